package cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Stand-in for the sensor cloud's REST API that the sdk (com.ralrovo: ServiceGenerator, UserService,
 * Cloud.LoginService, ContainerService) talks to, which cannot be reached here. A small HTTP/JSON
 * server on 127.0.0.1 that keeps users with their passwords, issued tokens, containers and password
 * reset requests in memory and answers each request from that store, with the JSON names of the
 * sdk's Gson models and ISO-8601 dates in UTC. Start: {@code java cloud.CloudServer [port]} (0 or
 * none: any free port); the app is pointed at it with -Dcom.ralrovo.cloud.url=http://127.0.0.1:PORT/.
 */
public class CloudServer {

    private final HttpServer server;
    /** Users by lower-cased username (e-mail plus account tag), in the User JSON the sdk reads. */
    private final Map<String, JsonObject> users = new HashMap<>();
    private final Map<String, String> passwords = new HashMap<>();
    /** Partner auth server a user signed up through, or none for a plain account. */
    private final Map<String, String> authServers = new HashMap<>();
    /** Issued access tokens and the user each belongs to. */
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, JsonObject> containers = new LinkedHashMap<>();
    /** Container id to data type to the date its data last changed. */
    private final Map<String, Map<String, String>> dataUpdates = new HashMap<>();
    private final List<JsonObject> passwordResets = Collections.synchronizedList(new ArrayList<>());
    /** Hubs (the user's phones, with their push tokens) by lower-cased username, then by hub id. */
    private final Map<String, Map<String, JsonObject>> hubs = new HashMap<>();
    /** Push messages sent to hubs, oldest first: the hub's token, a title and a body. */
    private final List<JsonObject> pushes = Collections.synchronizedList(new ArrayList<>());

    public CloudServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        CloudServer cloud = new CloudServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Cloud stand-in listening on " + cloud.getBaseUrl());
    }

    /** The base URL to give the app, ending with a slash. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The password reset requests received for known users, oldest first. */
    public List<JsonObject> getPasswordResets() {
        return new ArrayList<>(passwordResets);
    }

    /** The push messages sent to the users' hubs, oldest first, for the push service to deliver. */
    public List<JsonObject> getPushes() {
        return new ArrayList<>(pushes);
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            List<String> path = new ArrayList<>();
            for (String part : exchange.getRequestURI().getPath().split("/")) {
                if (!part.isEmpty()) path.add(part);
            }
            int size = path.size();
            if (size >= 3 && path.get(0).equals("users") && path.get(2).equals("hubs")) {
                hubs(exchange, path, method);
            } else if (size >= 2 && path.get(0).equals("users")) {
                String name = path.get(1);
                if (name.equals("oauth") && method.equals("POST") && size <= 3) {
                    login(exchange, size == 3 ? path.get(2) : null);
                } else if (size <= 3 && method.equals("PUT")) {
                    register(exchange, name, size == 3 ? path.get(2) : null);
                } else if (size == 2 && (method.equals("GET") || method.equals("POST"))) {
                    user(exchange, name, method.equals("POST"));
                } else if (size == 4 && path.get(2).equals("password") && path.get(3).equals("reset") && method.equals("POST")) {
                    resetPassword(exchange, name);
                } else if (size == 3 && path.get(2).equals("containers") && method.equals("GET")) {
                    userContainers(exchange, name);
                } else if (size == 4 && path.get(2).equals("update") && path.get(3).equals("data") && method.equals("GET")) {
                    dataUpdates(exchange, name);
                } else {
                    error(exchange, 404, "No such endpoint");
                }
            } else if (size == 2 && path.get(0).equals("containers")) {
                container(exchange, path.get(1), method);
            } else {
                error(exchange, 404, "No such endpoint");
            }
        } catch (IllegalStateException | UnsupportedOperationException | NumberFormatException
                | com.google.gson.JsonParseException e) {
            error(exchange, 400, "Malformed JSON body");
        }
    }

    // ---USERS------------------------------------------------------------------------------------

    /** POST users/oauth[/{authServer}]: HTTP Basic credentials and grant_type=password give a token. */
    private void login(HttpExchange exchange, String authServer) throws IOException {
        String[] basic = basicAuth(exchange);
        JsonObject body = readBody(exchange);
        if (!"password".equals(string(body, "grant_type"))) {
            error(exchange, 400, "unsupported_grant_type");
            return;
        }
        String key = basic == null ? null : basic[0].toLowerCase(Locale.ROOT);
        if (key == null || !users.containsKey(key) || !passwords.get(key).equals(basic[1])
                || !Objects.equals(authServer, authServers.get(key))) {
            error(exchange, 401, "Wrong username or password");
            return;
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, key);
        JsonObject credential = new JsonObject();
        credential.addProperty("access_token", token);
        credential.addProperty("token_type", "bearer");
        send(exchange, 200, credential);
    }

    /** PUT users/{username}[/{authServer}]: the Basic credentials name the new user and its password. */
    private void register(HttpExchange exchange, String username, String authServer) throws IOException {
        String[] basic = basicAuth(exchange);
        if (basic == null || !basic[0].equalsIgnoreCase(username) || basic[1].isEmpty()) {
            error(exchange, 401, "The credentials must name the new user and its password");
            return;
        }
        JsonObject body = readBody(exchange);
        String key = username.toLowerCase(Locale.ROOT);
        if (users.containsKey(key)) {
            error(exchange, 422, "An account with this username already exists");
            return;
        }
        JsonObject user = new JsonObject();
        user.addProperty("username", username);
        user.addProperty("emailAddress", string(body, "emailAddress"));
        user.addProperty("created", string(body, "created") != null ? string(body, "created") : now());
        editUser(user, body);
        users.put(key, user);
        passwords.put(key, basic[1]);
        if (authServer != null) authServers.put(key, authServer);
        send(exchange, 200, user);
    }

    /** GET users/{username}/ returns the user; POST replaces the fields the user edits. */
    private void user(HttpExchange exchange, String username, boolean post) throws IOException {
        String key = authorize(exchange, username);
        if (key == null) return;
        JsonObject user = users.get(key);
        if (post) editUser(user, readBody(exchange));
        send(exchange, 200, user);
    }

    /** Names, metadata, log window and opt-in, as a UserBody carries them; stamps lastModified. */
    private void editUser(JsonObject user, JsonObject body) {
        user.addProperty("givenName", string(body, "givenName"));
        user.addProperty("surname", string(body, "surname"));
        user.addProperty("contents", string(body, "contents"));
        String logUntil = string(body, "logUntil");
        // An empty logUntil is no log window.
        user.addProperty("logUntil", logUntil == null || logUntil.isEmpty() ? null : logUntil);
        user.addProperty("optIn", body.has("optIn") ? body.get("optIn").getAsInt() : 1);
        user.addProperty("lastModified", now());
    }

    /** POST users/{username}/password/reset?brand=: recorded, as the cloud would send the e-mail. */
    private void resetPassword(HttpExchange exchange, String username) throws IOException {
        JsonObject body = readBody(exchange);
        if (!users.containsKey(username.toLowerCase(Locale.ROOT))) {
            error(exchange, 404, "No such user");
            return;
        }
        JsonObject reset = new JsonObject();
        reset.addProperty("username", username);
        reset.addProperty("userEmailAddress", string(body, "userEmailAddress"));
        reset.addProperty("brand", query(exchange, "brand"));
        reset.addProperty("requested", now());
        passwordResets.add(reset);
        JsonObject answer = new JsonObject();
        answer.addProperty("userEmailAddress", string(body, "userEmailAddress"));
        send(exchange, 200, answer);
    }

    /** GET users/{username}/containers?accessLevel=Owner: the containers this user owns. */
    private void userContainers(HttpExchange exchange, String username) throws IOException {
        String key = authorize(exchange, username);
        if (key == null) return;
        JsonArray owned = new JsonArray();
        for (JsonObject container : containers.values()) {
            if (key.equalsIgnoreCase(string(container, "ownerUsername"))) owned.add(container);
        }
        send(exchange, 200, owned);
    }

    /** GET users/{username}/update/data: when each data type of the user's containers last changed. */
    private void dataUpdates(HttpExchange exchange, String username) throws IOException {
        String key = authorize(exchange, username);
        if (key == null) return;
        JsonArray updates = new JsonArray();
        for (JsonObject container : containers.values()) {
            String id = string(container, "containerId");
            if (!key.equalsIgnoreCase(string(container, "ownerUsername")) || !dataUpdates.containsKey(id)) continue;
            for (Map.Entry<String, String> type : dataUpdates.get(id).entrySet()) {
                JsonObject update = new JsonObject();
                update.addProperty("containerId", id);
                update.addProperty("dataType", type.getKey());
                update.addProperty("lastModified", type.getValue());
                updates.add(update);
            }
        }
        send(exchange, 200, updates);
    }

    // ---CONTAINERS-------------------------------------------------------------------------------

    /** PUT containers/{id}/ creates or replaces, POST edits, DELETE removes; the token's user owns it. */
    private void container(HttpExchange exchange, String id, String method) throws IOException {
        String key = authorize(exchange, null);
        if (key == null) return;
        JsonObject container = containers.get(id);
        if (container != null && !key.equalsIgnoreCase(string(container, "ownerUsername"))) {
            error(exchange, 403, "The container belongs to another user");
            return;
        }
        if (method.equals("PUT") || (method.equals("POST") && container != null)) {
            JsonObject body = readBody(exchange);
            if (container == null) {
                container = new JsonObject();
                container.addProperty("containerId", id);
                container.addProperty("ownerUsername", users.get(key).get("username").getAsString());
                container.add("linkedDevices", new JsonArray());
                containers.put(id, container);
            }
            container.addProperty("name", string(body, "name"));
            container.addProperty("contents", string(body, "contents"));
            container.addProperty("containerType", string(body, "containerType"));
            container.addProperty("appName", string(body, "appName"));
            if (body.has("linkedDevices")) container.add("linkedDevices", body.get("linkedDevices"));
            container.addProperty("lastModified", now());
            send(exchange, 200, container);
        } else if (method.equals("DELETE") && container != null) {
            containers.remove(id);
            dataUpdates.remove(id);
            send(exchange, 200, container);
        } else if (container == null) {
            error(exchange, 404, "No such container");
        } else {
            error(exchange, 405, "Method not allowed");
        }
    }

    // ---HUBS---------------------------------------------------------------------------------------

    /**
     * PUT users/{u}/hubs registers a hub, GET lists them, DELETE users/{u}/hubs/{id} removes one;
     * PUT users/{u}/hubs/notify sends the title and message to every hub of the user as a push.
     */
    private void hubs(HttpExchange exchange, List<String> path, String method) throws IOException {
        String key = authorize(exchange, path.get(1));
        if (key == null) return;
        Map<String, JsonObject> owned = hubs.computeIfAbsent(key, k -> new LinkedHashMap<>());
        if (path.size() == 3 && method.equals("PUT")) {
            JsonObject body = readBody(exchange);
            JsonObject hub = new JsonObject();
            hub.addProperty("hubId", UUID.randomUUID().toString());
            hub.addProperty("appName", string(body, "appName"));
            hub.addProperty("notificationTokenId", string(body, "notificationTokenId"));
            hub.addProperty("subscribedToSilentNotifications", body.has("subscribedToSilentNotifications")
                    && body.get("subscribedToSilentNotifications").getAsBoolean());
            hub.addProperty("created", now());
            owned.put(hub.get("hubId").getAsString(), hub);
            send(exchange, 200, hub);
        } else if (path.size() == 3 && method.equals("GET")) {
            JsonArray list = new JsonArray();
            owned.values().forEach(list::add);
            send(exchange, 200, list);
        } else if (path.size() == 4 && path.get(3).equals("notify") && method.equals("PUT")) {
            JsonObject body = readBody(exchange);
            JsonObject last = null;
            for (JsonObject hub : owned.values()) {
                JsonObject push = new JsonObject();
                push.addProperty("token", string(hub, "notificationTokenId"));
                push.addProperty("title", string(body, "title"));
                push.addProperty("body", string(body, "message"));
                pushes.add(push);
                hub.addProperty("lastNotified", now());
                last = hub;
            }
            if (last == null) error(exchange, 404, "The user has no hub");
            else send(exchange, 200, last);
        } else if (path.size() == 4 && method.equals("DELETE") && owned.containsKey(path.get(3))) {
            send(exchange, 200, owned.remove(path.get(3)));
        } else {
            error(exchange, 404, "No such endpoint");
        }
    }

    // ---HTTP-------------------------------------------------------------------------------------

    /**
     * The user of the request's "bearer" token, or null after answering 401 for a missing or
     * unknown token and 403 when the token is another user's than the one in the path.
     */
    private String authorize(HttpExchange exchange, String username) throws IOException {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        String[] parts = header == null ? new String[0] : header.trim().split("\\s+");
        String key = parts.length == 2 && parts[0].equalsIgnoreCase("bearer") ? tokens.get(parts[1]) : null;
        if (key == null) {
            error(exchange, 401, "Missing or unknown access token");
            return null;
        }
        if (username != null && !key.equalsIgnoreCase(username)) {
            error(exchange, 403, "The token belongs to another user");
            return null;
        }
        return key;
    }

    /** Username and password of an HTTP Basic Authorization header, or null without one. */
    private static String[] basicAuth(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        if (header == null || !header.regionMatches(true, 0, "Basic ", 0, 6)) return null;
        String decoded;
        try {
            decoded = new String(Base64.getDecoder().decode(header.substring(6).trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
        int colon = decoded.indexOf(':');
        return colon < 0 ? null : new String[]{decoded.substring(0, colon), decoded.substring(colon + 1)};
    }

    private static JsonObject readBody(HttpExchange exchange) throws IOException {
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        return text.isBlank() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
    }

    private static String query(HttpExchange exchange, String name) {
        String query = exchange.getRequestURI().getQuery();
        if (query == null) return null;
        for (String pair : query.split("&")) {
            if (pair.startsWith(name + "=")) return URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8);
        }
        return null;
    }

    private static String string(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /** The current time as the sdk's ISODateAdapter reads it, e.g. 2020-01-15T10:30:00.000Z. */
    private static String now() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    private static void error(HttpExchange exchange, int status, String message) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("message", message);
        send(exchange, status, body);
    }

    private static void send(HttpExchange exchange, int status, JsonElement body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
