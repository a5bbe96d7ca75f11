// Stand-in for the app's web APIs (UrlConfig's bases): one HTTP server, routes by family prefix, state in memory and files on disk.
package com.belrebex.stub.web;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPOutputStream;

public class WebStubServer {

    static final Gson GSON = new Gson();

    /** What a route answers: a String or an object goes out as JSON text, a byte[] as it is, a Reply as it says. */
    interface Handler {
        Object handle(Call call) throws Exception;
    }

    /** A reply with its own status and content type. */
    static class Reply {
        final int status;
        final String contentType;
        final byte[] body;

        Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        static Reply error(int status, int code, String msg) {
            JsonObject object = new JsonObject();
            object.addProperty("code", code);
            object.addProperty("msg", msg);
            return new Reply(status, "application/json", object.toString().getBytes(StandardCharsets.UTF_8));
        }

        static Reply html(String html) {
            return new Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static class Route {
        final String method;
        final Pattern path;
        final boolean gzip;
        final Handler handler;

        Route(String method, String path, boolean gzip, Handler handler) {
            this.method = method;
            this.path = Pattern.compile(path);
            this.gzip = gzip;
            this.handler = handler;
        }
    }

    /** One request: its path groups, query, headers and body, and the caller named by its token. */
    static class Call {
        final HttpExchange exchange;
        final Matcher match;
        final Map<String, String> query;
        final byte[] body;
        final String base;

        Call(HttpExchange exchange, Matcher match, byte[] body) {
            this.exchange = exchange;
            this.match = match;
            this.body = body;
            this.query = form(exchange.getRequestURI().getRawQuery());
            this.base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
        }

        String group(int i) {
            return match.group(i);
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        /** The posted parameters: a JSON object (BaseRequest's default) or a url-encoded form. */
        Map<String, String> params() {
            String text = text().trim();
            if (text.startsWith("{")) {
                return GSON.fromJson(text, new TypeToken<Map<String, String>>() {}.getType());
            }
            return form(text);
        }

        /** The caller: the user id its token holds when the token is a JSON object, else the token itself. */
        String user() {
            String token = header("token");
            if (token == null) {
                token = query.get("uid");
            }
            if (token == null) {
                return "";
            }
            try {
                JsonObject object = new JsonParser().parse(token).getAsJsonObject();
                for (String key : new String[] {"uid", "userId"}) {
                    if (object.has(key)) {
                        return object.get(key).getAsString();
                    }
                }
            } catch (RuntimeException notJson) {
                // a plain token names its user by itself
            }
            return token;
        }
    }

    private final List<Route> routes = new ArrayList<>();
    private final File dataDir;
    private HttpServer server;

    public WebStubServer(File dataDir) {
        this.dataDir = dataDir;
        dataDir.mkdirs();
        new DiskApi(this);
        new VoteApi(this);
        new CardApi(this);
        new FileApi(this);
        new PageApi(this);
    }

    void route(String method, String path, Handler handler) {
        routes.add(new Route(method, path, false, handler));
    }

    /** A route whose reply the app reads through GzipUtils (the requests whose isGZip() is true). */
    void gzipRoute(String method, String path, Handler handler) {
        routes.add(new Route(method, path, true, handler));
    }

    File file(String folder, String name) {
        File dir = new File(dataDir, folder);
        dir.mkdirs();
        return new File(dir, name.replaceAll("[^A-Za-z0-9._-]", "_"));
    }

    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = read(exchange.getRequestBody());
        Reply reply = Reply.error(404, 404, "no such path: " + path);
        boolean gzip = false;
        for (Route route : routes) {
            Matcher match = route.path.matcher(path);
            if (route.method.equals(exchange.getRequestMethod()) && match.matches()) {
                gzip = route.gzip;
                try {
                    reply = toReply(route.handler.handle(new Call(exchange, match, body)));
                } catch (Exception e) {
                    e.printStackTrace();
                    reply = Reply.error(500, 500, String.valueOf(e));
                }
                break;
            }
        }
        byte[] out = gzip ? gzip(reply.body) : reply.body;
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.getResponseHeaders().set("X-Reqid", Long.toString(System.nanoTime()));
        exchange.sendResponseHeaders(reply.status, out.length == 0 ? -1 : out.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            stream.write(out);
        }
    }

    private static Reply toReply(Object result) {
        if (result instanceof Reply) {
            return (Reply) result;
        }
        if (result instanceof byte[]) {
            return new Reply(200, "application/octet-stream", (byte[]) result);
        }
        String text = result == null ? "" : result instanceof String ? (String) result : GSON.toJson(result);
        return new Reply(200, "application/json", text.getBytes(StandardCharsets.UTF_8));
    }

    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static byte[] gzip(byte[] data) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream zip = new GZIPOutputStream(out)) {
            zip.write(data);
        }
        return out.toByteArray();
    }

    static Map<String, String> form(String text) {
        Map<String, String> map = new HashMap<>();
        if (text == null || text.isEmpty()) {
            return map;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    static String now() {
        return Long.toString(System.currentTimeMillis());
    }

    /** Starts the stand-in: an optional first argument names another port, a second the folder for the files. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        File dir = args.length > 1 ? new File(args[1]) : Files.createTempDirectory("web-stub").toFile();
        new WebStubServer(dir).start(port);
        System.out.println("web API stand-in on http://127.0.0.1:" + port + "/, files in " + dir);
    }
}
