package com.renrevex.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's backend (the server behind the Retrofit {@code *ApiService} interfaces):
 * a JDK HTTP server on 127.0.0.1 whose answers are computed from the in-memory {@link Store}.
 * <p>
 * Envelope (NetBaseBean): {@code {"returnCode":"000000","returnMsg":"success","success":true,"toLogin":false,"data":...}}.
 * A failed rule answers its own code ({@code "000400"} bad request, {@code "000404"} unknown record) with
 * {@code success:false}; an endpoint behind login answers {@code "000001"} (INetRequestCode.TO_LOGIN) with {@code toLogin:true} when
 * the {@code token} header is missing or unknown. The HTTP status is always 200 for routed paths.
 * <p>
 * Start: {@code java -cp <classes>:gson.jar com.renrevex.backend.BackendServer [port]} (default 18080).
 */
public class BackendServer {

    public static final String OK = "000000", EXPIRED = "000001", BAD = "000400", MISSING = "000404";
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** A rule the request broke; answered in the envelope with its code and message. */
    public static class ApiError extends RuntimeException {
        final String code;
        public ApiError(String code, String msg) { super(msg); this.code = code; }
        public ApiError(String msg) { this(BAD, msg); }
    }

    /** Fields that go at the envelope's top level instead of under data. */
    public static class Top { final JsonObject fields; public Top(JsonObject f) { fields = f; } }

    /** Raw bytes answered as they are (uploaded files, the package file, the seed's pictures). */
    public static class Raw { final byte[] bytes; final String type; public Raw(byte[] b, String t) { bytes = b; type = t; } }

    public interface Handler { Object handle(Req r); }

    private record Route(String method, Pattern pattern, List<String> names, boolean auth, Handler handler) {}

    /** One parsed request: path variables, query/form/JSON-body parameters, multipart parts, user. */
    public static class Req {
        public final String method, path, base;
        public final Map<String, String> vars = new HashMap<>(), params = new HashMap<>(), headers = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();
        public JsonElement body = JsonNull.INSTANCE;
        public JsonObject user;

        Req(String method, String path, String base) { this.method = method; this.path = path; this.base = base; }

        public JsonObject json() { return body.isJsonObject() ? body.getAsJsonObject() : new JsonObject(); }
        public String s(String k) { String v = vars.containsKey(k) ? vars.get(k) : params.get(k); return v == null || v.isEmpty() ? null : v; }
        public String need(String k) { String v = s(k); if (v == null) throw new ApiError("missing " + k); return v; }
        public int i(String k, int def) { String v = s(k); try { return v == null ? def : (int) Double.parseDouble(v); } catch (NumberFormatException e) { throw new ApiError("bad " + k); } }
        public long l(String k) { String v = need(k); try { return (long) Double.parseDouble(v); } catch (NumberFormatException e) { throw new ApiError("bad " + k); } }
        public long userId() { return user.get("id").getAsLong(); }
    }

    final Store store;
    private final List<Route> routes = new ArrayList<>();
    private HttpServer http;
    /** Serves stored files as a file server does, for the download library: the head spells "Content-Length", which it
     *  looks up by its exact case (Android's header map ignores case; the JDK server writes "Content-length"), and a
     *  Range is answered 206 with its part (on a 200 it checks the file's length before its last write is flushed). */
    private ServerSocket files;

    public BackendServer(Store store) {
        this.store = store;
        new UserRoutes(this, store);
        new OrderRoutes(this, store, new ShopRoutes(this, store));
    }

    /** Registers a route; {@code {name}} segments become path variables; auth = behind login. */
    public void on(String method, String path, boolean auth, Handler h) {
        List<String> names = new ArrayList<>();
        Matcher m = Pattern.compile("\\{(\\w+)}").matcher(path);
        while (m.find()) names.add(m.group(1));
        String regex = Pattern.quote(path).replaceAll("\\{\\w+}", "\\\\E([^/]+)\\\\Q");
        routes.add(new Route(method, Pattern.compile(regex), names, auth, h));
    }

    public BackendServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
        files = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread t = new Thread(this::serveFiles, "backend-files");
        t.setDaemon(true);
        t.start();
        return this;
    }

    public int port() { return http.getAddress().getPort(); }

    /** The address of a stored file on the file socket, on the host the request was made to. */
    String fileUrl(Req r, String name) { return "http://" + URI.create(r.base).getHost() + ":" + files.getLocalPort() + "/files/" + name; }

    public void stop() {
        http.stop(0);
        ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
        try { files.close(); } catch (IOException ignored) { }
    }

    /** GET or HEAD /files/{name}, one connection at a time, closed after the answer. */
    private void serveFiles() {
        while (!files.isClosed()) {
            try (Socket c = files.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream(), StandardCharsets.ISO_8859_1));
                String[] line = in.readLine().split(" ");
                String range = null;
                for (String h = in.readLine(); h != null && !h.isEmpty(); h = in.readLine())
                    if (h.toLowerCase().startsWith("range: bytes=")) range = h.substring(13).trim();
                byte[] b;
                synchronized (store) { b = store.files.get(URLDecoder.decode(line[1].replaceFirst("^/files/", ""), StandardCharsets.UTF_8)); }
                String head = "404 Not Found";
                if (b != null && range != null) {
                    String[] ends = range.split("-", -1);
                    int from = Integer.parseInt(ends[0]), to = ends[1].isEmpty() ? b.length - 1 : Math.min(Integer.parseInt(ends[1]), b.length - 1);
                    head = "206 Partial Content\r\nContent-Range: bytes " + from + "-" + to + "/" + b.length;
                    b = java.util.Arrays.copyOfRange(b, from, to + 1);
                } else if (b != null) head = "200 OK";
                head += "\r\nContent-Type: application/octet-stream\r\nContent-Length: " + (b == null ? 0 : b.length);
                c.getOutputStream().write(("HTTP/1.1 " + head + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
                if (b != null && !"HEAD".equals(line[0])) c.getOutputStream().write(b);
            } catch (IOException | RuntimeException e) {
                // closed by stop(), or a broken request: the next connection is served
            }
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        byte[] out;
        String type = "application/json; charset=UTF-8";
        int status = 200;
        try {
            Req r = parse(ex);
            Object result = dispatch(r);
            if (result instanceof Raw raw) { out = raw.bytes; type = raw.type; }
            else out = GSON.toJson(result).getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            status = 500;
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        if (out.length > 0) ex.getResponseBody().write(out);
        ex.close();
    }

    /** Finds the route, checks the login token and wraps the handler's answer in the envelope. */
    public JsonElement dispatchJson(Req r) { Object o = dispatch(r); return o instanceof JsonElement j ? j : null; }

    Object dispatch(Req r) {
        for (Route route : routes) {
            Matcher m = route.pattern.matcher(r.path);
            if (!route.method.equals(r.method) || !m.matches()) continue;
            for (int i = 0; i < route.names.size(); i++) r.vars.put(route.names.get(i), URLDecoder.decode(m.group(i + 1), StandardCharsets.UTF_8));
            synchronized (store) {
                if (route.auth) {
                    r.user = store.userByToken(r.headers.get("token"));
                    if (r.user == null) return envelope(EXPIRED, "login expired, please log in again");
                }
                try {
                    Object data = route.handler.handle(r);
                    if (data instanceof Raw) return data;
                    JsonObject env = envelope(OK, "success");
                    if (data instanceof Top top) top.fields.entrySet().forEach(e -> env.add(e.getKey(), e.getValue()));
                    else env.add("data", data instanceof JsonElement j ? j : GSON.toJsonTree(data));
                    return pictures(env.deepCopy(), r.base);
                } catch (ApiError e) {
                    return envelope(e.code, e.getMessage());
                }
            }
        }
        return envelope(MISSING, "no such endpoint: " + r.method + " " + r.path);
    }

    /** The seed names its pictures relative to the server ("img/cat1.png"): they are answered at their URL on the address asked. */
    private JsonElement pictures(JsonElement e, String base) {
        if (e.isJsonObject()) e.getAsJsonObject().entrySet().forEach(f -> f.setValue(pictures(f.getValue(), base)));
        else if (e.isJsonArray()) for (int i = 0; i < e.getAsJsonArray().size(); i++) e.getAsJsonArray().set(i, pictures(e.getAsJsonArray().get(i), base));
        else if (e.isJsonPrimitive() && e.getAsString().startsWith("img/") && store.files.containsKey(e.getAsString())) return new JsonPrimitive(base + e.getAsString());
        return e;
    }

    static JsonObject envelope(String code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("returnCode", code);
        o.addProperty("returnMsg", msg);
        o.addProperty("success", OK.equals(code));
        o.addProperty("toLogin", EXPIRED.equals(code));
        return o;
    }

    private Req parse(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath().replaceFirst("^/+", "");
        String host = ex.getRequestHeaders().getFirst("Host");
        Req r = new Req(ex.getRequestMethod(), URLDecoder.decode(path, StandardCharsets.UTF_8),
                "http://" + (host != null ? host : "127.0.0.1:" + port()) + "/");
        ex.getRequestHeaders().forEach((k, v) -> r.headers.put(k.toLowerCase(), v.get(0)));
        form(ex.getRequestURI().getRawQuery(), r.params);
        byte[] body = ex.getRequestBody().readAllBytes();
        String ct = r.headers.getOrDefault("content-type", "");
        if (ct.startsWith("multipart/")) multipart(body, ct, r);
        else if (body.length > 0) {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{") || text.startsWith("[")) {
                r.body = JsonParser.parseString(text);
                if (r.body.isJsonObject()) r.body.getAsJsonObject().entrySet().forEach(e -> {
                    if (e.getValue().isJsonPrimitive()) r.params.put(e.getKey(), e.getValue().getAsString());
                });
            } else form(text, r.params);
        }
        return r;
    }

    static void form(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** Splits a multipart body; file parts go to files under their file name, fields to params. */
    private static void multipart(byte[] body, String ct, Req r) {
        byte[] boundary = ("--" + ct.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1")).getBytes(StandardCharsets.ISO_8859_1);
        List<Integer> marks = new ArrayList<>();
        for (int i = 0; i + boundary.length <= body.length; i++) {
            int j = 0;
            while (j < boundary.length && body[i + j] == boundary[j]) j++;
            if (j == boundary.length) { marks.add(i); i += boundary.length - 1; }
        }
        for (int k = 0; k + 1 < marks.size(); k++) {
            int start = marks.get(k) + boundary.length + 2, end = marks.get(k + 1) - 2;
            String part = new String(body, start, Math.max(0, end - start), StandardCharsets.ISO_8859_1);
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            data.write(body, start + split + 4, end - start - split - 4);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head), file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (file.find()) r.files.put(file.group(1).isEmpty() ? "upload" : file.group(1), data.toByteArray());
            else if (name.find()) r.params.put(name.group(1), data.toString(StandardCharsets.UTF_8));
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        new BackendServer(Store.fromSeed()).start(port);
        System.out.println("backend stand-in listening on http://127.0.0.1:" + port + "/");
    }
}
