// A stand-in for the app's backend, which can't be had: a small in-memory HTTP server (JDK
// HttpServer) that follows the server contract (shared API.md). This file is the HTTP plumbing; Store holds the state.
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

/**
 * Binds to loopback and fills a Store from the seed JSON (path taken from the stubserver.seed
 * property), then routes each request through handle on a four-thread pool: page/ and files/
 * return stored HTML or bytes, debug/sms returns a phone's last code as plain text,
 * employer/upload is read as multipart, and any other path goes to Store.call as a JSON body
 * merged with query parameters. A successful call is wrapped as code "0" with its data; a
 * Store.Fail becomes its own code and message, sent as HTTP 404 only for code "404", and any other
 * throwable becomes a 500 answer.
 */
public class StubServer {
    private final HttpServer http;
    private final ExecutorService pool = Executors.newFixedThreadPool(4);
    private final Store store;

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        String seedPath = System.getProperty("stubserver.seed", "stubs/server/seed.json");
        try {
            JSONObject seed = new JSONObject(new String(Files.readAllBytes(Paths.get(seedPath)), StandardCharsets.UTF_8));
            store = new Store("http://127.0.0.1:" + http.getAddress().getPort(), seed);
        } catch (IOException e) {
            http.stop(0);
            throw e;
        } catch (Exception e) {
            http.stop(0);
            throw new IOException("bad seed file " + seedPath + ": " + e, e);
        }
        http.createContext("/", this::handle);
        http.setExecutor(pool);
    }

    /** Binds 127.0.0.1:port with fresh state from the seed file and starts serving. */
    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer(port);
        s.http.start();
        return s;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The last SMS code made for that phone, or null. */
    public String smsCode(String phone) {
        return store.smsCode(phone);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8123;
        start(port);
        System.out.println("stub server listening on http://127.0.0.1:" + port + "/");
    }

    private void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            JSONObject query = parseQuery(ex.getRequestURI().getRawQuery());
            if (path.startsWith("page/")) {
                String html = store.page(path.substring(5));
                if (html == null) send(ex, 404, "text/plain; charset=utf-8", "页面不存在".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("files/")) {
                byte[] bytes = store.file(path.substring(6));
                if (bytes == null) sendJson(ex, 404, error("404", "文件不存在"));
                else send(ex, 200, contentType(path), bytes);
            } else if (path.equals("debug/sms")) {
                String code = store.smsCode(Store.str(query, "phone"));
                send(ex, code == null ? 404 : 200, "text/plain; charset=utf-8", (code == null ? "" : code).getBytes(StandardCharsets.UTF_8));
            } else {
                byte[] body = readAll(ex.getRequestBody());
                JSONObject data;
                try {
                    if (path.equals("employer/upload")) {
                        Object[] file = parseMultipart(ex.getRequestHeaders().getFirst("Content-Type"), body, query);
                        data = store.upload(query, (byte[]) file[0], (String) file[1]);
                    } else {
                        data = store.call(path, parseJson(body, query));
                    }
                } catch (Store.Fail f) {
                    sendJson(ex, "404".equals(f.code) ? 404 : 200, error(f.code, f.getMessage()));
                    return;
                }
                sendJson(ex, 200, new JSONObject().put("code", "0").put("msg", "").put("data", data));
            }
        } catch (Throwable t) {
            t.printStackTrace();
            try { sendJson(ex, 500, error("500", "服务器错误")); } catch (Throwable ignored) { }
        } finally {
            ex.close();
        }
    }

    /** The JSON body (empty means {}), with query parameters added where the body lacks them. */
    private static JSONObject parseJson(byte[] body, JSONObject query) throws Exception {
        String text = new String(body, StandardCharsets.UTF_8).trim();
        JSONObject req;
        try {
            req = text.isEmpty() ? new JSONObject() : new JSONObject(text);
        } catch (Exception e) {
            throw new Store.Fail("400", "请求格式错误");
        }
        for (java.util.Iterator<String> it = query.keys(); it.hasNext(); ) {
            String k = it.next();
            if (!req.has(k)) req.put(k, query.opt(k));
        }
        return req;
    }

    /** Reads a multipart/form-data body: text parts go into fields, the part "file" is returned as {bytes, file name}. */
    private static Object[] parseMultipart(String contentType, byte[] body, JSONObject fields) throws Exception {
        int b = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (b < 0) throw new Store.Fail("400", "请求格式错误");
        String boundary = "--" + contentType.substring(b + 9).split(";")[0].replace("\"", "").trim();
        String all = new String(body, StandardCharsets.ISO_8859_1); // one char per byte
        Object[] file = {null, ""};
        for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) continue;
            String head = part.substring(0, headEnd);
            String content = part.substring(headEnd + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            String name = param(head, "name");
            if ("file".equals(name)) {
                file[0] = content.getBytes(StandardCharsets.ISO_8859_1);
                file[1] = param(head, "filename");
            } else if (name != null) {
                fields.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        return file;
    }

    private static String param(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static JSONObject parseQuery(String raw) throws Exception {
        JSONObject q = new JSONObject();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            String[] kv = pair.split("=", 2);
            q.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        return q;
    }

    private static JSONObject error(String code, String msg) throws Exception {
        return new JSONObject().put("code", code).put("msg", msg);
    }

    private static String contentType(String path) {
        String t = URLConnection.guessContentTypeFromName(path);
        return t == null ? "application/octet-stream" : t;
    }

    private static void sendJson(HttpExchange ex, int status, JSONObject body) throws IOException {
        send(ex, status, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
