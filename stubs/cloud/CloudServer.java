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
import java.time.Instant;
import java.time.OffsetDateTime;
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
            if (size >= 2 && path.get(0).equals("users")) {
                String name = path.get(1);
                if (size >= 3 && size <= 4 && path.get(2).equals("hubs")) {
                    hubs(exchange, name, size == 4 ? path.get(3) : null, method);
                } else if (name.equals("oauth") && method.equals("POST") && size <= 3) {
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
            } else if ((size == 3 || size == 4) && path.get(0).equals("containers") && path.get(2).equals("data")) {
                containerData(exchange, path.get(1), size == 4 ? path.get(3) : null, method);
            } else if (size >= 2 && path.get(0).equals("messages")) {
                messages(exchange, path, method);
            } else if (size >= 2 && path.get(0).equals("shop")) {
                shop(exchange, path, method);
            } else if (path.get(0).equals("devices") || path.get(0).equals("containers")) {
                devices(exchange, path, method);
            } else {
                error(exchange, 404, "No such endpoint");
            }
        } catch (IllegalStateException | UnsupportedOperationException | NumberFormatException
                | com.google.gson.JsonParseException | java.time.DateTimeException e) {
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
        owned(key).forEach(owned::add);
        send(exchange, 200, owned);
    }

    /** The containers this user owns, as the cloud keeps them. */
    private List<JsonObject> owned(String username) {
        List<JsonObject> owned = new ArrayList<>();
        for (JsonObject container : containers.values()) {
            if (username.equalsIgnoreCase(string(container, "ownerUsername"))) owned.add(container);
        }
        return owned;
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
            samples.remove(id);
            send(exchange, 200, container);
        } else if (container == null) {
            error(exchange, 404, "No such container");
        } else {
            error(exchange, 405, "Method not allowed");
        }
    }

    // ---HUBS, CONTAINER DATA, MESSAGES (the background jobs: push, sync, messages inbox)----------

    /** Path type of GET containers/{id}/data/{type}/, key of its samples, and its users/{u}/update/data type. */
    private static final String[][] DATA_TYPES = {
            {"ambient", "ambientSamples", "ambient"}, {"battery", "batterySamples", "battery"},
            {"accelerometer", "accelerometerSamples", "accelerometer"}, {"activity", "activitySamples", "activity"},
            {"errorState", "errorStateSamples", "error"}, {"connection", "connectionSamples", "connection"}};
    /** The phones (hubs) that take each user's push messages, by lower-cased username, oldest first. */
    private final Map<String, List<JsonObject>> hubs = new HashMap<>();
    /** Uploaded samples by container id and sample key (ambientSamples, ...), each with its ingestionTimestamp. */
    private final Map<String, Map<String, List<JsonObject>>> samples = new HashMap<>();
    /** The messages of all inboxes, oldest first. */
    private final List<JsonObject> messages = new ArrayList<>();

    /** The hubs registered for a user, oldest first. */
    public synchronized List<JsonObject> getHubs(String username) {
        return new ArrayList<>(hubs.getOrDefault(username.toLowerCase(Locale.ROOT), Collections.emptyList()));
    }

    /** The samples of one kind (e.g. ambientSamples) uploaded for a container, in upload order. */
    public synchronized List<JsonObject> getSamples(String containerId, String sampleKey) {
        return new ArrayList<>(samples.getOrDefault(containerId, Collections.emptyMap()).getOrDefault(sampleKey, Collections.emptyList()));
    }

    /** The messages of all inboxes (the hubs' notifications among them), oldest first. */
    public synchronized List<JsonObject> getMessages() {
        return new ArrayList<>(messages);
    }

    /**
     * PUT users/{u}/hubs registers a hub (or updates the user's hub the body names), GET lists them,
     * DELETE users/{u}/hubs/{hubId} removes one, PUT users/{u}/hubs/notify stamps every hub's
     * lastNotified and keeps the notification as an alert in the user's messages.
     */
    private void hubs(HttpExchange exchange, String username, String hubId, String method) throws IOException {
        String key = authorize(exchange, username);
        if (key == null) return;
        List<JsonObject> userHubs = hubs.computeIfAbsent(key, k -> new ArrayList<>());
        if (hubId == null && method.equals("GET")) {
            JsonArray list = new JsonArray();
            userHubs.forEach(list::add);
            send(exchange, 200, list);
        } else if (hubId == null && method.equals("PUT")) {
            JsonObject body = readBody(exchange);
            JsonObject hub = findHub(userHubs, string(body, "hubId"));
            if (hub == null) {
                hub = new JsonObject();
                hub.addProperty("hubId", UUID.randomUUID().toString());
                hub.addProperty("created", now());
                userHubs.add(hub);
            }
            hub.addProperty("appName", string(body, "appName"));
            hub.addProperty("notificationTokenId", string(body, "notificationTokenId"));
            hub.add("subscribedToSilentNotifications", body.get("subscribedToSilentNotifications"));
            send(exchange, 200, hub);
        } else if ("notify".equals(hubId) && method.equals("PUT")) {
            JsonObject body = readBody(exchange);
            for (JsonObject hub : userHubs) hub.addProperty("lastNotified", now());
            JsonObject payload = new JsonObject();
            JsonArray tags = new JsonArray();
            tags.add(string(body, "title"));
            payload.add("tags", tags);
            payload.addProperty("content", string(body, "message"));
            payload.addProperty("alert", "true");
            addMessage(users.get(key).get("username").getAsString(), payload);
            body.addProperty("lastNotified", now());
            send(exchange, 200, body);
        } else if (hubId != null && method.equals("DELETE") && findHub(userHubs, hubId) != null) {
            JsonObject hub = findHub(userHubs, hubId);
            userHubs.remove(hub);
            send(exchange, 200, hub);
        } else {
            error(exchange, 404, "No such hub");
        }
    }

    private static JsonObject findHub(List<JsonObject> userHubs, String hubId) {
        for (JsonObject hub : userHubs) {
            if (hubId != null && hubId.equals(string(hub, "hubId"))) return hub;
        }
        return null;
    }

    /**
     * PUT containers/{id}/data/ keeps the samples of a ContainerDataBody (a sample with the same
     * timestamp is replaced), stamped with their ingestion time, and dates the changed data types
     * for users/{u}/update/data. GET containers/{id}/data/{type}/?start&end&limit&pageFormat pages
     * them: by ingestion time for the *Ingestion formats, else by timestamp, both bounds included;
     * TakeFirst*, TakeLast* or TakeEach (spread evenly) picks at most limit of them.
     */
    private void containerData(HttpExchange exchange, String id, String type, String method) throws IOException {
        String key = authorize(exchange, null);
        if (key == null) return;
        JsonObject container = containers.get(id);
        if (container == null || !key.equalsIgnoreCase(string(container, "ownerUsername"))) {
            error(exchange, 404, "No such container");
            return;
        }
        Map<String, List<JsonObject>> stored = samples.computeIfAbsent(id, k -> new HashMap<>());
        if (type == null && method.equals("PUT")) {
            JsonObject body = readBody(exchange);
            String ingested = now();
            for (String[] dataType : DATA_TYPES) {
                if (!body.has(dataType[1]) || !body.get(dataType[1]).isJsonArray() || body.getAsJsonArray(dataType[1]).size() == 0) continue;
                List<JsonObject> list = stored.computeIfAbsent(dataType[1], k -> new ArrayList<>());
                for (JsonElement element : body.getAsJsonArray(dataType[1])) {
                    JsonObject sample = element.getAsJsonObject().deepCopy();
                    sample.addProperty("ingestionTimestamp", ingested);
                    list.removeIf(old -> Objects.equals(string(old, "timestamp"), string(sample, "timestamp")));
                    list.add(sample);
                }
                dataUpdates.computeIfAbsent(id, k -> new HashMap<>()).put(dataType[2], ingested);
            }
            send(exchange, 200, body);
            return;
        }
        if ("average".equals(type) && method.equals("GET")) {
            average(exchange, stored);
            return;
        }
        String[] dataType = null;
        for (String[] candidate : DATA_TYPES) {
            if (candidate[0].equals(type)) dataType = candidate;
        }
        if (dataType == null || !method.equals("GET")) {
            error(exchange, 404, "No such data endpoint");
            return;
        }
        String format = Objects.requireNonNullElse(query(exchange, "pageFormat"), "TakeFirst");
        String field = format.endsWith("Ingestion") ? "ingestionTimestamp" : "timestamp";
        String start = query(exchange, "start");
        String end = query(exchange, "end");
        List<JsonObject> window = new ArrayList<>();
        for (JsonObject sample : stored.getOrDefault(dataType[1], Collections.emptyList())) {
            Instant at = instant(string(sample, field));
            if ((start == null || !at.isBefore(instant(start))) && (end == null || !at.isAfter(instant(end)))) window.add(sample);
        }
        window.sort(java.util.Comparator.comparing((JsonObject sample) -> instant(string(sample, field)))
                .thenComparing(sample -> instant(string(sample, "timestamp"))));
        String limitText = query(exchange, "limit");
        int limit = limitText == null ? window.size() : Math.min(Integer.parseInt(limitText), window.size());
        JsonArray page = new JsonArray();
        for (int i = 0; i < limit; i++) {
            int index = format.startsWith("TakeLast") ? window.size() - limit + i
                    : format.equals("TakeEach") ? (int) ((long) i * window.size() / limit) : i;
            page.add(window.get(index));
        }
        JsonObject metadata = new JsonObject();
        metadata.addProperty("pageStart", start);
        metadata.addProperty("pageEnd", end);
        metadata.addProperty("limit", limitText == null ? window.size() : Integer.parseInt(limitText));
        metadata.addProperty("pageFormat", format);
        metadata.addProperty("totalRecords", window.size());
        metadata.addProperty("totalRecordsInPage", page.size());
        JsonObject answer = new JsonObject();
        answer.add("pageMetadata", metadata);
        answer.add(dataType[1], page);
        send(exchange, 200, answer);
    }

    private static Instant instant(String iso) {
        return OffsetDateTime.parse(iso).toInstant();
    }

    // ---AVERAGES (instrument views: history)-----------------------------------------------------

    /** A container as the cloud keeps it, or null. */
    public synchronized JsonObject getContainer(String id) {
        return containers.get(id);
    }

    /**
     * GET containers/{id}/data/average/?start&end: the weighted averages, with the highest and lowest
     * sample, of the ambient and accelerometer samples timed in [start, end); null for a kind with none.
     */
    private void average(HttpExchange exchange, Map<String, List<JsonObject>> stored) throws IOException {
        String start = query(exchange, "start");
        String end = query(exchange, "end");
        JsonObject answer = new JsonObject();
        answer.add("ambientWeightedAverage", weightedAverage(stored.get("ambientSamples"), start, end,
                new String[]{"humidityRH", "temperatureC"}, new String[]{"HumidityRH", "TemperatureC"}));
        answer.add("accelerometerWeightedAverage", weightedAverage(stored.get("accelerometerSamples"), start, end,
                new String[]{"magnitudeG"}, new String[]{"MagnitudeG"}));
        send(exchange, 200, answer);
    }

    /**
     * Per field, average{Name} weighs each interval between consecutive samples by its length (the
     * trapezoid rule), leaving out gaps over six hours as the app's own averaging does, or is the plain
     * mean when no interval remains; high{Name}Sample and low{Name}Sample are the extreme samples.
     */
    private static JsonObject weightedAverage(List<JsonObject> samples, String start, String end, String[] fields, String[] names) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject sample : samples == null ? Collections.<JsonObject>emptyList() : samples) {
            Instant at = instant(string(sample, "timestamp"));
            if ((start == null || !at.isBefore(instant(start))) && (end == null || at.isBefore(instant(end)))) found.add(sample);
        }
        if (found.isEmpty()) return null;
        found.sort(java.util.Comparator.comparing(sample -> instant(string(sample, "timestamp"))));
        JsonObject answer = new JsonObject();
        for (int f = 0; f < fields.length; f++) {
            double area = 0, sum = 0;
            long span = 0;
            JsonObject high = found.get(0), low = found.get(0);
            for (int i = 0; i < found.size(); i++) {
                double value = found.get(i).get(fields[f]).getAsDouble();
                sum += value;
                if (value > high.get(fields[f]).getAsDouble()) high = found.get(i);
                if (value < low.get(fields[f]).getAsDouble()) low = found.get(i);
                long gap = i == 0 ? 0 : instant(string(found.get(i), "timestamp")).toEpochMilli()
                        - instant(string(found.get(i - 1), "timestamp")).toEpochMilli();
                if (gap > 0 && gap <= 6 * 3600_000L) {
                    area += (found.get(i - 1).get(fields[f]).getAsDouble() + value) / 2 * gap;
                    span += gap;
                }
            }
            answer.addProperty("average" + names[f], span > 0 ? area / span : sum / found.size());
            JsonObject[] extremes = {high, low};
            for (int e = 0; e < 2; e++) {
                JsonObject generic = new JsonObject();
                generic.add("timestamp", extremes[e].get("timestamp"));
                generic.add("sample", extremes[e].get(fields[f]));
                answer.add((e == 0 ? "high" : "low") + names[f] + "Sample", generic);
            }
        }
        return answer;
    }

    /** A new message in the inbox of a user, with the given payload fields. */
    private void addMessage(String username, JsonObject payload) {
        String id = UUID.randomUUID().toString();
        JsonObject owner = new JsonObject();
        owner.addProperty("username", username);
        payload.addProperty("messageId", id);
        payload.addProperty("bookmark", "false");
        payload.addProperty("lastModified", now());
        JsonObject message = new JsonObject();
        message.addProperty("messageId", id);
        message.addProperty("created", now());
        message.add("owner", owner);
        message.add("payload", payload);
        messages.add(message);
    }

    /**
     * GET messages/{u}?limit&offset&isAlert&isBookmark: a page of the user's messages, newest
     * first, filtered on the alert and bookmark flags given. messages/{owner}/msg/{id}, where the
     * owner is the message's username, container id or serial number: GET reads it, PUT .../read
     * sets the read date the body carries, PUT .../bookmark sets the bookmark flag.
     */
    private void messages(HttpExchange exchange, List<String> path, String method) throws IOException {
        String key = authorize(exchange, null);
        if (key == null) return;
        String owner = path.get(1);
        if (path.size() == 2 && method.equals("GET")) {
            if (!key.equalsIgnoreCase(owner)) {
                error(exchange, 403, "The token belongs to another user");
                return;
            }
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject message : messages) {
                JsonObject payload = message.getAsJsonObject("payload");
                if (key.equalsIgnoreCase(string(message.getAsJsonObject("owner"), "username"))
                        && matches(query(exchange, "isAlert"), string(payload, "alert"))
                        && matches(query(exchange, "isBookmark"), string(payload, "bookmark"))) {
                    found.add(0, message);
                }
            }
            int offset = query(exchange, "offset") == null ? 0 : Math.min(Integer.parseInt(query(exchange, "offset")), found.size());
            int limit = query(exchange, "limit") == null ? found.size() - offset : Integer.parseInt(query(exchange, "limit"));
            List<JsonObject> page = found.subList(offset, Math.min(found.size(), offset + limit));
            JsonArray list = new JsonArray();
            page.forEach(list::add);
            JsonObject self = new JsonObject();
            self.addProperty("href", exchange.getRequestURI().toString());
            self.addProperty("rel", "self");
            JsonObject answer = new JsonObject();
            answer.add("id", self);
            answer.addProperty("limit", limit);
            answer.addProperty("offset", offset);
            answer.addProperty("numberOfElements", page.size());
            answer.addProperty("totalElements", found.size());
            answer.addProperty("firstPage", offset == 0);
            answer.addProperty("lastPage", offset + page.size() >= found.size());
            answer.add("messages", list);
            send(exchange, 200, answer);
            return;
        }
        JsonObject message = null;
        for (JsonObject candidate : messages) {
            JsonObject owners = candidate.getAsJsonObject("owner");
            if (path.size() >= 4 && path.get(2).equals("msg") && path.get(3).equals(string(candidate, "messageId"))
                    && key.equalsIgnoreCase(string(owners, "username"))
                    && (owner.equalsIgnoreCase(string(owners, "username")) || owner.equals(string(owners, "containerId"))
                    || owner.equals(string(owners, "serialNumber")))) {
                message = candidate;
            }
        }
        String action = path.size() == 5 ? path.get(4) : null;
        if (message == null || path.size() > 5 || (action == null ? !method.equals("GET") : !method.equals("PUT"))) {
            error(exchange, 404, "No such message");
            return;
        }
        JsonObject payload = message.getAsJsonObject("payload");
        if ("read".equals(action)) {
            payload.addProperty("read", string(readBody(exchange), "read"));
        } else if ("bookmark".equals(action)) {
            payload.addProperty("bookmark", String.valueOf(readBody(exchange).get("bookmark").getAsBoolean()));
        } else if (action != null) {
            error(exchange, 404, "No such message endpoint");
            return;
        }
        if (action != null) payload.addProperty("lastModified", now());
        send(exchange, 200, message);
    }

    /** Whether a stored "true"/"false" flag passes a filter; no filter passes all. */
    private static boolean matches(String filter, String flag) {
        return filter == null || Boolean.parseBoolean(filter) == Boolean.parseBoolean(flag);
    }

    // ---DEVICES----------------------------------------------------------------------------------

    /** Sensors by serial number, in the Device JSON the sdk reads. */
    private final Map<String, JsonObject> devices = new HashMap<>();
    /** The PNG last posted as each container's avatar. */
    private final Map<String, byte[]> avatars = new HashMap<>();

    /**
     * GET|PUT|POST devices/{serial}/; PUT|DELETE containers/{id}/devices/{serial} links or unlinks a sensor (one a
     * container, one container a sensor); POST containers/{id}/avatar takes the container's picture.
     */
    private void devices(HttpExchange exchange, List<String> path, String method) throws IOException {
        String key = authorize(exchange, null);
        if (key == null) return;
        if (path.size() == 2 && path.get(0).equals("devices")) {
            device(exchange, path.get(1), method);
            return;
        }
        JsonObject container = containers.get(path.get(1));
        boolean link = path.size() == 4 && path.get(2).equals("devices");
        boolean avatar = path.size() == 3 && path.get(2).equals("avatar") && method.equals("POST");
        if (!link && !avatar) {
            error(exchange, 404, "No such endpoint");
        } else if (container == null) {
            error(exchange, 404, "No such container");
        } else if (!key.equalsIgnoreCase(string(container, "ownerUsername"))) {
            error(exchange, 403, "The container belongs to another user");
        } else if (avatar) {
            avatars.put(path.get(1), multipartFile(exchange));
            container.addProperty("avatarLink", getBaseUrl() + "containers/" + path.get(1) + "/avatar");
            container.addProperty("avatarLastModified", now());
            send(exchange, 200, container);
        } else if (method.equals("PUT") && !devices.containsKey(path.get(3))) {
            error(exchange, 404, "No such device");
        } else if (method.equals("PUT") && linkedContainer(path.get(3)) != null && linkedContainer(path.get(3)) != container) {
            error(exchange, 409, "The device is linked to another container");
        } else if (method.equals("PUT") || method.equals("DELETE")) {
            JsonArray linked = new JsonArray();
            if (method.equals("PUT")) linked.add(path.get(3));
            container.add("linkedDevices", linked);
            container.addProperty("lastModified", now());
            send(exchange, 200, container);
        } else {
            error(exchange, 405, "Method not allowed");
        }
    }

    /** GET returns the sensor; PUT creates or replaces it; POST edits a known one. */
    private void device(HttpExchange exchange, String serial, String method) throws IOException {
        JsonObject device = devices.get(serial);
        if (method.equals("PUT") || (method.equals("POST") && device != null)) {
            JsonObject body = readBody(exchange);
            device = new JsonObject();
            device.addProperty("serialNumber", serial);
            for (String field : new String[]{"hardwareVersion", "softwareVersion", "firmwareRevision", "metadata"}) {
                device.addProperty(field, string(body, field));
            }
            device.addProperty("lastModified", now());
            devices.put(serial, device);
            send(exchange, 200, device);
        } else if (device == null) {
            error(exchange, 404, "No such device");
        } else if (method.equals("GET")) {
            send(exchange, 200, device);
        } else {
            error(exchange, 405, "Method not allowed");
        }
    }

    private JsonObject linkedContainer(String serial) {
        for (JsonObject container : containers.values()) {
            if (container.has("linkedDevices") && container.getAsJsonArray("linkedDevices").contains(new com.google.gson.JsonPrimitive(serial))) {
                return container;
            }
        }
        return null;
    }

    /** The bytes of the one file part of a multipart/form-data body. */
    private static byte[] multipartFile(HttpExchange exchange) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String boundary = "\r\n--" + type.substring(type.indexOf("boundary=") + 9);
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        int start = body.indexOf("\r\n\r\n") + 4;
        return body.substring(start, body.indexOf(boundary, start)).getBytes(StandardCharsets.ISO_8859_1);
    }

    /** The avatar posted for a container, or null. */
    public byte[] getAvatar(String containerId) {
        return avatars.get(containerId);
    }

    /** The user's containers, as the cloud keeps them. */
    public synchronized List<JsonObject> getContainers(String username) {
        List<JsonObject> owned = new ArrayList<>();
        owned(username).forEach(container -> owned.add(container.deepCopy()));
        return owned;
    }

    public synchronized JsonObject getDevice(String serial) {
        return devices.containsKey(serial) ? devices.get(serial).deepCopy() : null;
    }

    /** The id of the container the sensor with this serial number is linked to, or null when it is free. */
    public synchronized String getLinkedContainer(String serialNumber) {
        JsonObject container = linkedContainer(serialNumber);
        return container == null ? null : string(container, "containerId");
    }

    // ---SHOP (reorder and purchase of consumables)------------------------------------------------

    /** The shop's items by vendor id, in the StoreItem JSON (id, name, price, reorderable, itemGroup, ...). */
    private final Map<String, List<JsonObject>> storeItems = new HashMap<>();
    /** By lower-cased username: stored addresses (Address JSON with its type), payment profiles, reorder profiles, orders. */
    private final Map<String, List<JsonObject>> addresses = new HashMap<>();
    private final Map<String, List<JsonObject>> paymentProfiles = new HashMap<>();
    private final Map<String, List<JsonObject>> reorderProfiles = new HashMap<>();
    private final Map<String, List<JsonObject>> orders = new HashMap<>();
    /** Sales tax rate of each state code; other states pay none. */
    private final Map<String, Double> taxRates = new HashMap<>();
    /** Shipping services: name, service code, base price, price per unit, transit days, carrier. */
    private static final Object[][] SHIPPING = {{"Ground", "GND", 4.95, 0.55, "5", "Post"}, {"Express", "EXP", 14.95, 1.10, "2", "Post"}};

    public synchronized void addStoreItem(String vendorId, JsonObject item) {
        item.addProperty("vendorId", vendorId);
        storeItems.computeIfAbsent(vendorId, k -> new ArrayList<>()).add(item);
    }

    /** Stores an address (its "type" shipping or billing) or a payment profile for the user. */
    public synchronized void addAddress(String username, JsonObject address) {
        addresses.computeIfAbsent(username.toLowerCase(Locale.ROOT), k -> new ArrayList<>()).add(address);
    }

    public synchronized void addPaymentProfile(String username, JsonObject profile) {
        paymentProfiles.computeIfAbsent(username.toLowerCase(Locale.ROOT), k -> new ArrayList<>()).add(profile);
    }

    public synchronized void setTaxRate(String state, double rate) {
        taxRates.put(state, rate);
    }

    public synchronized void addReorderProfile(String username, JsonObject profile) {
        reorderProfiles.computeIfAbsent(username.toLowerCase(Locale.ROOT), k -> new ArrayList<>()).add(profile);
    }

    public synchronized List<JsonObject> getReorderProfiles(String username) {
        return new ArrayList<>(reorderProfiles.getOrDefault(username.toLowerCase(Locale.ROOT), Collections.emptyList()));
    }

    /** The user's orders, oldest first, each recorded "unpaid": the stand-in takes no payment. */
    public synchronized List<JsonObject> getOrders(String username) {
        return new ArrayList<>(orders.getOrDefault(username.toLowerCase(Locale.ROOT), Collections.emptyList()));
    }

    /**
     * GET shop/items/{vendorId} (each item with its groups); GET shop/address/{vendorId}?type=; GET shop/payment/{vendorId};
     * shop/reorders/...; POST shop/shipping/options/{vendorId}, shop/taxes/calculate/{vendorId}, shop/orders/{vendorId}.
     */
    private void shop(HttpExchange exchange, List<String> path, String method) throws IOException {
        String key = authorize(exchange, null);
        if (key == null) return;
        String kind = path.get(1);
        List<String> ids = path.subList(kind.equals("shipping") || kind.equals("taxes") ? 3 : 2, path.size());
        String vendor = ids.isEmpty() ? null : ids.get(0);
        if (kind.equals("reorders")) {
            reorders(exchange, key, ids, method);
        } else if (method.equals("POST") && (kind.equals("shipping") || kind.equals("taxes") || kind.equals("orders")) && vendor != null) {
            JsonObject order = readBody(exchange);
            String refused = priced(vendor, order);
            if (refused != null) {
                error(exchange, 400, refused);
            } else if (kind.equals("shipping")) {
                send(exchange, 200, shippingOptions(vendor, order));
            } else if (kind.equals("taxes")) {
                send(exchange, 200, order);
            } else if (!order.has("payment") || !order.get("payment").isJsonObject() || string(order.getAsJsonObject("payment"), "ppid") == null && string(order.getAsJsonObject("payment"), "cardNbr") == null) {
                error(exchange, 400, "No payment profile");
            } else {
                List<JsonObject> placed = orders.computeIfAbsent(key, k -> new ArrayList<>());
                order.addProperty("id", placed.size() + 1);
                order.addProperty("creationDate", now());
                order.addProperty("lastUpdated", now());
                order.addProperty("orderStatus", "unpaid");
                placed.add(order);
                send(exchange, 200, order);
            }
        } else if (!method.equals("GET") || ids.size() != 1) {
            error(exchange, 405, "Method not allowed");
        } else if (kind.equals("items")) {
            send(exchange, 200, list(storeItems.get(vendor), null, null));
        } else if (kind.equals("address")) {
            String type = query(exchange, "type");
            send(exchange, 200, list(addresses.get(key), vendor, type == null || type.equals("all") ? null : type));
        } else if (kind.equals("payment")) {
            send(exchange, 200, list(paymentProfiles.get(key), vendor, null));
        } else {
            error(exchange, 404, "No such endpoint");
        }
    }

    /** The stored objects of a vendor (all without one) and of a type (all without one). */
    private static JsonArray list(List<JsonObject> stored, String vendor, String type) {
        JsonArray list = new JsonArray();
        for (JsonObject object : stored == null ? Collections.<JsonObject>emptyList() : stored) {
            if ((vendor == null || string(object, "vendorId") == null || vendor.equals(string(object, "vendorId")))
                    && (type == null || type.equalsIgnoreCase(string(object, "type")))) {
                list.add(object);
            }
        }
        return list;
    }

    /**
     * Prices the order sent, in place, from the shop's own prices: each item's price, the shipping
     * method's price (when one is chosen) for its units, the sales tax of the shipping state on the
     * items, and the total. Returns why it is refused: an unknown item, no units, or a shipping
     * address without state and zip code.
     */
    private String priced(String vendor, JsonObject order) {
        double subtotal = 0;
        int units = 0;
        for (JsonElement element : order.has("items") ? order.getAsJsonArray("items") : new JsonArray()) {
            JsonObject item = element.getAsJsonObject();
            JsonObject stored = null;
            for (JsonObject candidate : storeItems.getOrDefault(vendor, Collections.emptyList())) {
                if (candidate.get("id").getAsInt() == item.get("id").getAsInt()) stored = candidate;
            }
            if (stored == null) return "No such item: " + item.get("id");
            item.addProperty("price", string(stored, "price"));
            units += item.get("qty").getAsInt();
            subtotal += item.get("qty").getAsInt() * Double.parseDouble(string(stored, "price"));
        }
        JsonObject shipping = order.has("shipping") && order.get("shipping").isJsonObject() ? order.getAsJsonObject("shipping") : new JsonObject();
        if (units <= 0) return "No items";
        if (string(shipping, "state") == null || string(shipping, "zipCode") == null) return "No shipping address";
        double shippingPrice = 0;
        JsonObject method = order.has("shippingMethod") && order.get("shippingMethod").isJsonObject() ? order.getAsJsonObject("shippingMethod") : new JsonObject();
        for (JsonElement option : shippingOptions(vendor, order)) {
            if (option.getAsJsonObject().get("serviceCode").getAsString().equals(string(method, "serviceCode"))) {
                shippingPrice = Double.parseDouble(option.getAsJsonObject().get("price").getAsString());
                order.add("shippingMethod", option);
            }
        }
        double tax = Math.round(subtotal * taxRates.getOrDefault(string(shipping, "state"), 0.0) * 100) / 100.0;
        order.addProperty("vendorId", vendor);
        order.addProperty("salesTax", String.format(Locale.US, "%.2f", tax));
        order.addProperty("total", String.format(Locale.US, "%.2f", subtotal + shippingPrice + tax));
        return null;
    }

    /** Each shipping service priced for the units of the order. */
    private static JsonArray shippingOptions(String vendor, JsonObject order) {
        int units = 0;
        for (JsonElement item : order.getAsJsonArray("items")) units += item.getAsJsonObject().get("qty").getAsInt();
        JsonArray options = new JsonArray();
        for (Object[] service : SHIPPING) {
            JsonObject option = new JsonObject();
            option.addProperty("name", (String) service[0]);
            option.addProperty("serviceCode", (String) service[1]);
            option.addProperty("price", String.format(Locale.US, "%.2f", (Double) service[2] + (Double) service[3] * units));
            option.addProperty("transitDays", (String) service[4]);
            option.addProperty("carrier", (String) service[5]);
            option.addProperty("vendorId", vendor);
            options.add(option);
        }
        return options;
    }

    /**
     * GET shop/reorders[/{containerId}[/{vendorId}[/{itemId}]]] lists the user's reorder profiles (one by its item);
     * PUT .../{containerId}/{vendorId}/{itemId} sets the container's profile for that item, POST edits the one of
     * that item (its body may name another item), DELETE removes it.
     */
    private void reorders(HttpExchange exchange, String key, List<String> ids, String method) throws IOException {
        List<JsonObject> profiles = reorderProfiles.computeIfAbsent(key, k -> new ArrayList<>());
        JsonObject found = null;
        JsonArray listed = new JsonArray();
        for (JsonObject profile : profiles) {
            boolean match = true;
            String[] fields = {"containerId", "vendorId", "itemId"};
            for (int i = 0; i < ids.size() && i < 3; i++) match &= ids.get(i).equals(string(profile, fields[i]));
            if (match) {
                listed.add(profile);
                found = profile;
            }
        }
        if (method.equals("GET") && ids.size() < 3) {
            send(exchange, 200, listed);
        } else if (ids.size() != 3) {
            error(exchange, 404, "No such endpoint");
        } else if (method.equals("PUT") && !containers.containsKey(ids.get(0))) {
            error(exchange, 404, "No such container");
        } else if (method.equals("PUT") && !key.equalsIgnoreCase(string(containers.get(ids.get(0)), "ownerUsername"))) {
            error(exchange, 403, "The container belongs to another user");
        } else if (method.equals("PUT")) {
            profiles.remove(found);
            JsonObject profile = readBody(exchange);
            profile.addProperty("containerId", ids.get(0));
            profile.addProperty("vendorId", ids.get(1));
            profile.addProperty("itemId", Integer.parseInt(ids.get(2)));
            profile.addProperty("username", key);
            profiles.add(profile);
            send(exchange, 200, profile);
        } else if (found == null) {
            error(exchange, 404, "No such reorder profile");
        } else if (method.equals("GET")) {
            send(exchange, 200, found);
        } else if (method.equals("POST")) {
            JsonObject body = readBody(exchange);
            for (String field : new String[]{"itemId", "qty", "status", "expDate"}) {
                if (body.has(field)) found.add(field, body.get(field));
            }
            send(exchange, 200, found);
        } else if (method.equals("DELETE")) {
            profiles.remove(found);
            send(exchange, 200, found);
        } else {
            error(exchange, 405, "Method not allowed");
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
