// Stands in for the app's back end: a small HTTP server (JDK com.sun.net.httpserver) on
// 127.0.0.1 that answers the app's API paths from in-memory state seeded from seed.json.
package com.tallevo.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * HTTP plumbing of the stand-in. Every API call is a POST in one of the two forms the app sends:
 * a form post whose field {@code param} holds the JSON envelope, or the JSON envelope as the body.
 * The envelope is {cityCode, memberId, pcode, platform, terminalType, version, form: {...}}; the
 * reply is {code, info, data} with code 99 for success. The header {@code token} carries Base64 of
 * the session token issued at login; an unknown token gets HTTP 401.
 * <p>
 * Handler classes ({@link StartHandlers}, {@link AccountHandlers}) register their paths with
 * {@link #post(String, Access, Endpoint)}. Besides the API, {@code /img/<name>.png} serves a small
 * generated picture, {@code /h5/...} a one-line web page and {@code /apk/...} a placeholder
 * download, so the URLs in the data never leave the machine.
 */
public class StubServer {

    /** Who may call an endpoint. */
    public enum Access {
        /** Token not looked at (login, registration, SMS codes). */
        OPEN,
        /** No token needed, but a token that is sent must be known. */
        PUBLIC,
        /** A known token is required. */
        MEMBER
    }

    /** One API endpoint. */
    public interface Endpoint {
        Reply handle(ApiRequest request);
    }

    private static final class Route {
        final Access access;
        final Endpoint endpoint;

        Route(Access access, Endpoint endpoint) {
            this.access = access;
            this.endpoint = endpoint;
        }
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer server;
    private final ExecutorService executor;
    private final Map<String, Route> routes = new HashMap<String, Route>();
    private final String baseUrl;
    private final Store store;

    private StubServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        store = new Store(baseUrl);
        executor = Executors.newFixedThreadPool(4, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            }
        });
        server.setExecutor(executor);
        StartHandlers.register(this, store);
        AccountHandlers.register(this, store);
        ExpressHandlers.register(this, store);
        WalletHandlers.register(this, store);
        IntercityHandlers.register(this, store);
        CollectionHandlers.register(this, store);
        PortalHandlers.register(this, store);
        LogisticsLineHandlers.register(this, store);
        MineHandlers.register(this, store);
        CityHandlers.register(this, store);
        OldOrderHandlers.register(this, store);
        server.createContext("/", this::dispatch);
    }

    /** Starts the stand-in on 127.0.0.1, on a free port. */
    public static StubServer start() throws IOException {
        StubServer s = new StubServer();
        s.server.start();
        return s;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** "http://127.0.0.1:&lt;port&gt;", the app's URLConstant.BASE_URL. */
    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /**
     * The last SMS code issued to a phone number (any message type), or null. A test reads what a
     * user would read on the phone.
     */
    public String lastSmsCode(String mobile) {
        return store.lastSmsCode(mobile);
    }

    /** How many members are registered (the home statistics count them). */
    public int memberCount() {
        return store.memberCount();
    }

    /** The city a member last chose in the app (doChoiceCity), or null. */
    public String selectedCityCode(String mobile) {
        Store.Member m = store.memberByMobile(mobile);
        return m == null ? null : m.selectedCityCode;
    }

    /** Registers an API path (exact match, POST). */
    void post(String path, Access access, Endpoint endpoint) {
        routes.put(path, new Route(access, endpoint));
    }

    /** Registers an API path that several areas share: the form's orderType picks the endpoint. */
    void post(String path, String orderType, Access access, Endpoint endpoint) {
        routes.put(path + "?orderType=" + orderType, new Route(access, endpoint));
    }

    private void dispatch(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = readAll(ex.getRequestBody());
            if (path.startsWith("/img/")) {
                sendImage(ex, path);
                return;
            }
            if (path.startsWith("/h5/")) {
                String page = "<html><head><meta charset=\"UTF-8\"><title>" + path + "</title></head><body><h3>"
                        + path + "</h3></body></html>";
                send(ex, 200, "text/html; charset=UTF-8", page.getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (path.startsWith("/upload/")) {
                // the old screens ask for a picture in a size, as name_<w>x<h>.png (ImageURL.convertUrl)
                byte[] image = store.upload(path.substring("/upload/".length()).replaceFirst("_\\d+x\\d+(\\.\\w+)$", "$1"));
                if (image == null) {
                    send(ex, 404, "text/plain; charset=UTF-8", "no such upload".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, "image/png", image);
                }
                return;
            }
            if (path.startsWith("/apk/")) {
                send(ex, 200, "application/vnd.android.package-archive",
                        ("stand-in package " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            ApiRequest request = parse(ex, path, body);
            Route route = routes.get(path);
            if (route == null) {
                route = routes.get(path + "?orderType=" + request.form("orderType"));
            }
            if (route == null) {
                System.err.println("stub server: no handler for " + ex.getRequestMethod() + " " + path
                        + " body=" + shorten(new String(body, StandardCharsets.UTF_8)));
                send(ex, 404, "text/plain; charset=UTF-8", ("no stand-in for " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (route.access != Access.OPEN) {
                String token = request.header("token");
                if (token != null && request.member == null) {
                    System.err.println("stub server: 401 unknown token on " + path);
                    send(ex, 401, "application/json; charset=UTF-8", "{}".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                if (route.access == Access.MEMBER && request.member == null) {
                    System.err.println("stub server: 401 no token on " + path);
                    send(ex, 401, "application/json; charset=UTF-8", "{}".getBytes(StandardCharsets.UTF_8));
                    return;
                }
            }
            Reply reply = route.endpoint.handle(request);
            send(ex, 200, "application/json; charset=UTF-8", reply.toJson().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            System.err.println("stub server: error on " + ex.getRequestURI() + ": " + e);
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** Reads the envelope from either request form and resolves the token's member. */
    private ApiRequest parse(HttpExchange ex, String path, byte[] body) throws IOException {
        String text = new String(body, StandardCharsets.UTF_8);
        String contentType = ex.getRequestHeaders().getFirst("Content-Type");
        String json = null;
        if (contentType != null && contentType.contains("application/x-www-form-urlencoded")) {
            json = formFields(text).get("param");
        } else if (contentType != null && contentType.startsWith("multipart/")) {
            // an upload: the handler reads the raw body
        } else if (text.trim().length() > 0) {
            json = text;
        }
        JsonObject envelope = new JsonObject();
        if (json != null && json.trim().length() > 0) {
            JsonElement parsed = new JsonParser().parse(json);
            if (parsed.isJsonObject()) {
                envelope = parsed.getAsJsonObject();
            }
        }
        JsonObject form = new JsonObject();
        JsonElement f = envelope.get("form");
        if (f != null && f.isJsonObject()) {
            form = f.getAsJsonObject();
        } else if (f != null && f.isJsonPrimitive()) {
            // a form sent as a JSON text inside the envelope
            JsonElement inner = new JsonParser().parse(f.getAsString());
            if (inner.isJsonObject()) {
                form = inner.getAsJsonObject();
            }
        }
        Map<String, String> headers = new HashMap<String, String>();
        for (Map.Entry<String, java.util.List<String>> h : ex.getRequestHeaders().entrySet()) {
            if (!h.getValue().isEmpty()) {
                headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
            }
        }
        Store.Member member = null;
        String token = headers.get("token");
        if (token != null) {
            member = store.memberByToken(decodeToken(token));
        }
        return new ApiRequest(path, envelope, form, headers, member, body);
    }

    /** The header carries Base64 of the token's UTF-8 bytes. */
    private static String decodeToken(String header) {
        try {
            return new String(Base64.getDecoder().decode(header.trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static Map<String, String> formFields(String text) throws IOException {
        Map<String, String> fields = new LinkedHashMap<String, String>();
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return fields;
    }

    /** /img/&lt;name&gt;.png, also with the app's "_&lt;w&gt;x&lt;h&gt;" size suffix. */
    private void sendImage(HttpExchange ex, String path) throws IOException {
        String name = path.substring("/img/".length());
        int dot = name.lastIndexOf('.');
        if (dot > 0) {
            name = name.substring(0, dot);
        }
        int width = 64;
        int height = 64;
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(.*)_(\\d+)x(\\d+)$").matcher(name);
        if (m.matches()) {
            name = m.group(1);
            int w = Integer.parseInt(m.group(2));
            int h = Integer.parseInt(m.group(3));
            if (w > 0 && h > 0) {
                height = Math.max(8, Math.min(256, width * h / w));
            }
        }
        send(ex, 200, "image/png", Png.picture(name, width, height));
    }

    private static void send(HttpExchange ex, int status, String contentType, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            OutputStream out = ex.getResponseBody();
            out.write(bytes);
            out.close();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static String shorten(String s) {
        return s.length() > 300 ? s.substring(0, 300) + "..." : s;
    }
}
