/*
 * Stand-in for the app's backend, which can't be had here: a plain HTTP server on 127.0.0.1 (JDK
 * com.sun.net.httpserver) that keeps its state in memory (StubState) and answers the endpoints
 * the app calls, from that state and the request, in the JSON shape of the app's response classes
 * ({"result": {"code", "message"}, "data": ...}). The run command and the tests start it in their
 * own JVM and point the app at it through the stored server_url preference.
 */
package backend;

import com.google.gson.Gson;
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
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class StubServer {

    /** One endpoint: gets the request, returns the object sent back as JSON (a Page as HTML, bytes as a PNG image). */
    public interface Endpoint {
        Object answer(Request request) throws Exception;
    }

    /** Thrown by an endpoint to answer with an HTTP error status (401 expired session, 403 other device). */
    public static class Refusal extends RuntimeException {
        final int status;

        public Refusal(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** A plain web page an endpoint answers with instead of JSON (the pages the app opens in a WebView). */
    public static class Page {
        final String html;

        public Page(String html) {
            this.html = html;
        }
    }

    /** What an endpoint reads of a request: headers, query, and the JSON or form body. */
    public static class Request {
        public final String path;
        public final JsonObject body;
        public final Map<String, String> query;
        /** The body as sent; a multipart body is left to the endpoint to read from here. */
        public final byte[] raw;
        private final HttpExchange exchange;

        Request(HttpExchange exchange, String path, JsonObject body, Map<String, String> query, byte[] raw) {
            this.exchange = exchange;
            this.raw = raw;
            this.path = path;
            this.body = body;
            this.query = query;
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /** A body field, else a query parameter, else "". */
        public String param(String name) {
            JsonElement value = body.get(name);
            if (value != null && !value.isJsonNull()) {
                return value.isJsonPrimitive() ? value.getAsString() : value.toString();
            }
            return query.getOrDefault(name, "");
        }
    }

    public final StubState state = new StubState();
    /** Requests answered so far, so a driver can tell when the app has stopped talking to it. */
    public final java.util.concurrent.atomic.AtomicInteger answered = new java.util.concurrent.atomic.AtomicInteger();
    private final Map<String, Endpoint> endpoints = new LinkedHashMap<>();
    private final Gson gson = new Gson();
    private HttpServer server;

    public static StubServer start() throws IOException {
        StubServer stub = new StubServer();
        LaunchEndpoints.register(stub);
        // Endpoints of the later issues, one line each.
        PensionEndpoints.register(stub);
        OnboardingEndpoints.register(stub);
        PortfolioEndpoints.register(stub);
        InboxEndpoints.register(stub);
        FreeTradeEndpoints.register(stub);
        SettingEndpoints.register(stub);
        SupportEndpoints.register(stub);
        IdentityEndpoints.register(stub);
        ContractEndpoints.register(stub);
        stub.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        stub.server.createContext("/", stub::handle);
        stub.server.start();
        return stub;
    }

    public void stop() {
        server.stop(0);
    }

    /** The base URL the app is pointed at, with the trailing slash Retrofit needs. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void on(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    /** The usual success answer: result code 0 and the data. */
    public static Map<String, Object> ok(Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("result", result(0, ""));
        answer.put("data", data);
        return answer;
    }

    /** A refusal the app shows: a non-zero result code with its message. */
    public static Map<String, Object> fail(int code, String message) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("result", result(code, message));
        return answer;
    }

    private static Map<String, Object> result(int code, String message) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("code", code);
        result.put("message", message);
        return result;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/", "");
        byte[] reply;
        int status = 200;
        String type = "application/json; charset=utf-8";
        try {
            byte[] raw = exchange.getRequestBody().readAllBytes();
            String text = new String(raw, StandardCharsets.UTF_8);
            Map<String, String> query = decode(exchange.getRequestURI().getRawQuery());
            JsonObject body = new JsonObject();
            if (text.trim().startsWith("{")) {
                body = JsonParser.parseString(text).getAsJsonObject();
            } else if (!String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type")).startsWith("multipart/")) {
                for (Map.Entry<String, String> field : decode(text).entrySet()) {
                    body.addProperty(field.getKey(), field.getValue());
                }
            }
            Endpoint endpoint = endpoints.get(path);
            if (endpoint == null) {
                // A path that ends in an id (check/account/owner/{aim_id}) is registered with "*" for it.
                endpoint = endpoints.get(path.replaceFirst("[^/]+(/?)$", "*$1"));
            }
            if (endpoint == null) {
                status = 404;
                reply = gson.toJson(fail(404, "no endpoint " + path)).getBytes(StandardCharsets.UTF_8);
            } else {
                Object answer;
                synchronized (state) {
                    answer = endpoint.answer(new Request(exchange, path, body, query, raw));
                }
                if (answer instanceof Page) {
                    type = "text/html; charset=utf-8";
                    reply = ((Page) answer).html.getBytes(StandardCharsets.UTF_8);
                } else if (answer instanceof byte[]) {
                    type = "image/png";
                    reply = (byte[]) answer;
                } else {
                    reply = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (Refusal e) {
            status = e.status;
            reply = gson.toJson(fail(e.status, e.getMessage())).getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            status = 500;
            reply = gson.toJson(fail(500, String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
        }
        System.out.println("[stub] " + exchange.getRequestMethod() + " /" + path + " -> " + status);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
        answered.incrementAndGet();
    }

    private static Map<String, String> decode(String raw) {
        Map<String, String> fields = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return fields;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return fields;
    }
}
