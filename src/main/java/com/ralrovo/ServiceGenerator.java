/*
 * Builds Retrofit service proxies for the cloud server, with RxJava 2 call adapters and a Gson
 * instance that reads and writes Date fields through ISODateAdapter. All services share one static
 * OkHttp client builder and one Retrofit builder. Each factory method clears the builder's
 * interceptors, adds a basic logger and one header interceptor, then builds a fresh client and
 * service, which is why those methods are synchronized. The token-based variants read the current
 * user's OAuth2 credential from SystemManager and fall back to an unauthenticated service when
 * there is none. The base URL is fixed once, when the class is initialized.
 */
package com.ralrovo;

import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.ralrovo.logger.Log;

import java.io.IOException;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServiceGenerator {

    //  Private class members

    private static OkHttpClient.Builder httpClienBuilder = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS);

    /**
     * Date fields go through ISODateAdapter in both directions. Null fields are left out of
     * serialized JSON because serializeNulls is not enabled.
     */
    private static Gson gson = new GsonBuilder()
            .registerTypeAdapter(Date.class, new ISODateAdapter())
            .create();

    /**
     * getBaseURL() runs once here, during class initialization. SystemManager must therefore
     * already be started unless the com.ralrovo.cloud.url property is set. Later changes to the
     * property or the configured server do not affect services built afterwards.
     */
    private static Retrofit.Builder retrofitBuilder = new Retrofit.Builder()
            .baseUrl(getBaseURL())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create());

    /**
     * Drops the previous call's header interceptor and adds back basic-level logging, so each
     * service gets exactly one logger plus its own header interceptor.
     */
    private static void clearInterceptors() {
        // interceptors() returns the builder's modifiable list, so clearing it removes the header
        // interceptors added by earlier calls.
        if (!httpClienBuilder.interceptors().isEmpty()) {
            httpClienBuilder.interceptors().clear();
        }
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
        httpClienBuilder.addInterceptor(logging);
    }

    /**
     * Sends a JSON Accept header with the current user's credential. getUser() must return a user
     * here, since its credential is read directly. The lock comes from the synchronized
     * three-argument overload it delegates to.
     */
    public static <S> S createService(Class<S> serviceClass) {
        OAuth2Credential token = SystemManager.shared().getCloud().getUser().getCredential();
        return createService(serviceClass, token, "application/json");
    }

    public static <S> S createServiceForImage(Class<S> serviceClass) {
        OAuth2Credential token = SystemManager.shared().getCloud().getUser().getCredential();
        return createService(serviceClass, token, "*/*");
    }

    /**
     * Adds only an Accept: application/json header; requests go out without Authorization.
     */
    public static synchronized <S> S createServiceWithoutToken(Class<S> serviceClass) {
        clearInterceptors();
        httpClienBuilder.addInterceptor(
                chain -> {
                    Request original = chain.request();

                    // Request customization: add Accept header
                    Request.Builder builder = original.newBuilder()
                            .header("Accept", "application/json")
                            .method(original.method(), original.body());

                    Request request = builder.build();
                    return chain.proceed(request);
                });
        // build() copies the builder's current interceptors, so this client keeps its header
        // interceptor even after a later call clears the shared builder.
        OkHttpClient client = httpClienBuilder.build();
        // retrofitBuilder is shared too; client() replaces the client a previous call set before
        // build() runs.
        Retrofit retrofit = retrofitBuilder.client(client).build();
        return retrofit.create(serviceClass);
    }

    /**
     * The system property com.ralrovo.cloud.url, when set, replaces the configured server's URL,
     * e.g. "http://127.0.0.1:8080/" for the cloud stand-in of stubs/cloud. Otherwise returns null
     * if the configured server matches none of the three cases.
     */
    static String getBaseURL() {
        String baseURLPath = System.getProperty("com.ralrovo.cloud.url");
        if (baseURLPath != null) {
            return baseURLPath;
        }
        // Requires a started SystemManager, since shared() returns null before startWithConfig.
        switch (SystemManager.shared().getConfig().getServer()) {
            case SERVER_DEVELOPMENT:
                baseURLPath = "https://dev.sensor-cloud.example/v1/";
                break;
            case SERVER_STAGING:
                baseURLPath = "https://staging.sensor-cloud.example/v1/";
                break;
            case SERVER_PRODUCTION:
                baseURLPath = "https://api.sensor-cloud.example/v1/";
                break;
        }
        return baseURLPath;
    }

    /**
     * Returns null without touching the shared builder if either argument is null.
     */
    public static synchronized <S> S createService(Class<S> serviceClass, String username, String password) {
        if ((username != null) && (password != null)) {
            // Basic authentication: "Basic " followed by the Base64 of username:password. NO_WRAP
            // keeps a trailing newline out of the header value.
            String authToken = "Basic " + Base64.encodeToString((username + ":" + password).getBytes(), Base64.NO_WRAP);
            clearInterceptors();
            // Adding the interceptor and building happen in one chain, after clearInterceptors has
            // left only the logger.
            OkHttpClient client = httpClienBuilder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request original = chain.request();

                    // Request customization: add Authorization and Accept headers
                    Request.Builder builder = original.newBuilder()
                            .header("Authorization", authToken)
                            .header("Accept", "application/json")
                            .method(original.method(), original.body());

                    Request request = builder.build();
                    return chain.proceed(request);
                }
            }).build();
            Retrofit retrofit = retrofitBuilder.client(client).build();
            return retrofit.create(serviceClass);
        }
        return null;
    }

    /**
     * Accept carries the given content type. Authorization is the token type, a space and the
     * access token, e.g. type "Bearer" with token "abc" gives "Bearer abc". Both getters run
     * inside the interceptor, so they are read again on every request.
     */
    static synchronized <S> S createService(Class<S> serviceClass, final OAuth2Credential token, final String contentType) {
        if (token != null) {
            clearInterceptors();
            httpClienBuilder.addInterceptor(
                    chain -> {
                        Request original = chain.request();

                        // Request customization: add Accept and Authorization headers
                        Request.Builder builder = original.newBuilder()
                                .header("Accept", contentType)
                                .header("Authorization", token.getTokenType() + " " + token.getAccessToken())
                                .method(original.method(), original.body());

                        Request request = builder.build();
                        return chain.proceed(request);
                    });
            OkHttpClient client = httpClienBuilder.build();
            Retrofit retrofit = retrofitBuilder.client(client).build();
            return retrofit.create(serviceClass);
        } else {
            Log.i("createService(): token is null");
            // The fallback always sends Accept: application/json, whatever contentType was asked
            // for.
            return createServiceWithoutToken(serviceClass);
        }

    }
}
