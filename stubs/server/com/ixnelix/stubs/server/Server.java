// API stand-in: stands in for the app's two API hosts (https://app-api.example:4431/api/ and
// https://tuwo-api.example:4432/tuwo/) and Taobao's item-detail host (https://acs.m.taobao.com/h5/…)
// on 127.0.0.1 over HTTPS, the payment page the app-api host serves under /pay/ (a billing service
// not available here: it shows each order unpaid), and starts the picture host (Pictures). Ports, TLS,
// dispatch and JSON helpers live here; the state and the endpoints (one method each) live in State.
package com.ixnelix.stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * The stand-in's HTTPS hosts. A POST to {@code /<service>/<endpoint>} calls the public method
 * {@code State.<service>_<endpoint>(JsonObject request)}, so adding an endpoint is adding that one
 * method. Every reply is HTTP 200 with a JSON object holding {@code Result} and {@code Description}
 * beside the keys the method returns.
 */
public class Server {

    /** JVM-wide marker: Robolectric's sandbox loads its own copy of this class, so a static flag is not enough. */
    static final String RUNNING = "stubs.server.running";
    static final String PASSWORD = "stubpass";
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    static State state;

    /**
     * A failed request: the reply carries {@code code} as Result and {@code description} as Description,
     * and beside them the keys of {@code extra} (for callers that read a payload even on failure).
     */
    public static class Fail extends RuntimeException {
        final int code;
        final JsonObject extra;

        public Fail(int code, String description) {
            this(code, description, new JsonObject());
        }

        public Fail(int code, String description, JsonObject extra) {
            super(description);
            this.code = code;
            this.extra = extra;
        }
    }

    /**
     * Starts the three hosts and the picture host once per JVM; a no-op when they already run. A port
     * that cannot be bound is reported on stderr and as an IllegalStateException, and nothing is left
     * listening.
     */
    public static void start() {
        synchronized (System.class) {
            if (System.getProperty(RUNNING) != null) {
                return;
            }
            state = State.load(new File(System.getProperty("stubs.data")));
            SSLContext ssl = sslContext(System.getProperty("stubs.keystore"));
            List<HttpServer> servers = new ArrayList<>();
            try {
                servers.add(listen(ssl, "app-api.example", 4431, "api", "stub", "pay"));
                servers.add(listen(ssl, "tuwo-api.example", 4432, "tuwo"));
                servers.add(listen(ssl, "acs.m.taobao.com", 443, "h5"));
                servers.add(Pictures.listen(new File(System.getProperty("stubs.data"))));
            } catch (IllegalStateException e) {
                for (HttpServer s : servers) {
                    s.stop(0);
                }
                System.err.println(e.getMessage());
                throw e;
            }
            System.setProperty(RUNNING, "4431 4432 443 80");
            System.out.println("API stand-in: https://app-api.example:4431/api/, https://tuwo-api.example:4432/tuwo/,"
                    + " https://acs.m.taobao.com/h5/ and http://img.example/ listening on 127.0.0.1");
        }
    }

    /**
     * The stand-in's own test hook (not part of the app's API): makes a session for a seeded member,
     * as login will, and returns its SessionKey. It asks the running stand-in over HTTPS, so it works
     * from Robolectric's sandbox too.
     */
    public static String createSession(int memberId) {
        JsonObject req = new JsonObject();
        req.addProperty("MemberID", memberId);
        return hook("createSession", req).get("SessionKey").getAsString();
    }

    /** Asks the running stand-in's test hook /stub/{name}; a refusal is an IllegalStateException. */
    static JsonObject hook(String name, JsonObject req) {
        JsonObject reply = post("https://app-api.example:4431/stub/" + name, req);
        if (reply.get("Result").getAsInt() != 0) {
            throw new IllegalStateException(reply.get("Description").getAsString());
        }
        return reply;
    }

    /**
     * The stand-in's own test hook (not part of the app's API): the code its SMS gateway stand-in
     * last made for phone, as the SMS would show it. Over HTTPS, like {@link #createSession(int)}.
     */
    public static String smsCode(String phone) {
        JsonObject req = new JsonObject();
        req.addProperty("Phone", phone);
        return hook("smsCode", req).get("Code").getAsString();
    }

    /**
     * The stand-in's own test hook (not part of the app's API): marks a member-benefit order paid,
     * as the billing service would, which raises the member's level.
     */
    public static void payOrder(String orderNo) {
        JsonObject req = new JsonObject();
        req.addProperty("OrderNo", orderNo);
        hook("payOrder", req);
    }

    /** The stand-in's own test hook: the feedback logContact stored last, or JSON null. */
    public static JsonElement lastContact() {
        return hook("lastContact", new JsonObject()).get("Contact");
    }

    static SSLContext sslContext(String keystore) {
        try (InputStream in = new FileInputStream(keystore)) {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            ks.load(in, PASSWORD.toCharArray());
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, PASSWORD.toCharArray());
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            // Initialise the JDK's TLS classes now: Robolectric later puts Conscrypt first among the
            // JVM's security providers, and the JDK's TLS set-up then fails on Conscrypt's EC parameters.
            ssl.createSSLEngine();
            return ssl;
        } catch (Exception e) {
            throw new IllegalStateException("API stand-in: cannot load keystore " + keystore + ": " + e, e);
        }
    }

    static HttpsServer listen(SSLContext ssl, String host, int port, String... services) {
        HttpsServer server;
        try {
            server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("API stand-in: cannot listen on 127.0.0.1:" + port + " for " + host
                    + " (" + e + ")", e);
        }
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        for (String service : services) {
            server.createContext("/" + service + "/", ex -> handle(ex, service));
        }
        server.start();
        return server;
    }

    static void handle(HttpExchange ex, String service) throws IOException {
        try {
            JsonObject reply = null;
            String path = ex.getRequestURI().getPath();
            String page = null;
            if (service.equals("h5")) {
                synchronized (state) {
                    reply = state.taobaoDetail(itemNumId(ex.getRequestURI().getRawQuery()));
                }
            } else if (service.equals("pay")) {
                synchronized (state) {
                    page = state.payPage(path.substring(path.lastIndexOf('/') + 1));
                }
            } else {
                reply = call(service, path.substring(path.lastIndexOf('/') + 1), body(ex));
            }
            byte[] bytes = (page != null ? page : GSON.toJson(reply)).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", (page != null ? "text/html" : "application/json") + "; charset=utf-8");
            ex.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        } finally {
            ex.close();
        }
    }

    /** Runs State's method for the endpoint and wraps what it returns in the Result/Description envelope. */
    static JsonObject call(String service, String name, JsonObject req) {
        JsonObject reply;
        try {
            Method m = State.class.getMethod(service + "_" + name, JsonObject.class);
            reply = result(0, "成功");
            synchronized (state) {
                for (Map.Entry<String, JsonElement> e : ((JsonObject) m.invoke(state, req)).entrySet()) {
                    reply.add(e.getKey(), e.getValue());
                }
            }
        } catch (NoSuchMethodException e) {
            reply = result(-1, "未知接口 " + name);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof Fail) {
                Fail fail = (Fail) e.getCause();
                reply = result(fail.code, fail.getMessage());
                for (Map.Entry<String, JsonElement> x : fail.extra.entrySet()) {
                    reply.add(x.getKey(), x.getValue());
                }
            } else {
                e.getCause().printStackTrace();
                reply = result(-1, "服务器错误 " + e.getCause());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        System.out.println("API stand-in: " + service + "/" + name + " " + req + " -> " + reply.get("Result"));
        return reply;
    }

    static JsonObject result(int code, String description) {
        JsonObject reply = new JsonObject();
        reply.addProperty("Result", code);
        reply.addProperty("Description", description);
        return reply;
    }

    /** The POST body as a JSON object whatever the Content-Type; a missing or invalid body is an empty object. */
    static JsonObject body(HttpExchange ex) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        try (InputStream in = ex.getRequestBody()) {
            for (int n; (n = in.read(buf)) > 0; ) {
                bytes.write(buf, 0, n);
            }
        }
        return object(bytes.toString("UTF-8"));
    }

    static JsonObject object(String json) {
        try {
            JsonElement e = JsonParser.parseString(json);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (JsonParseException e) {
            return new JsonObject();
        }
    }

    /** itemNumId from the Taobao query {@code data={"itemNumId":"<id>"}} (percent-encoded), or null. */
    static String itemNumId(String rawQuery) throws IOException {
        if (rawQuery != null) {
            for (String part : rawQuery.split("&")) {
                if (part.startsWith("data=")) {
                    return str(object(URLDecoder.decode(part.substring(5), "UTF-8")), "itemNumId");
                }
            }
        }
        return null;
    }

    /** A string value of the request, or null when the key is absent or JSON null. */
    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static JsonObject post(String url, JsonObject body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
            }
            try (Reader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(in).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
