/*
 * Stand-in for the campus server (every placeholder host the app names: erp.example, portal.example,
 * campus.example, ...). A small HTTP server on a free loopback port: an in-memory store loaded from the
 * seed files in stubs/server/seed, sessions, and one routes class per part of the app. It is not the
 * real server; it answers each call the app makes by querying and changing its store.
 */
package com.oblaro.campusserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public final class CampusServer {

    /** What a route answers: a JSON value (object, array, number, string), bytes of a file, or an error. */
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    private static final String[] ROUTES = {
            "CoreRoutes", "ProfileRoutes", "FeesRoutes", "MyRequestRoutes", "ServicesRoutes",
            "ExamAssignmentRoutes", "CoursesRoutes", "NoticeRoutes"};

    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private final Map<String, Boolean> open = new LinkedHashMap<>();
    private final Map<String, JsonObject> sessions = new ConcurrentHashMap<>();
    private final Store store;
    private HttpServer http;

    public CampusServer() throws IOException {
        store = Store.load();
        for (String name : ROUTES) {
            try {
                Routes r = (Routes) Class.forName("com.oblaro.campusserver." + name).getDeclaredConstructor().newInstance();
                r.register(this);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("routes " + name, e);
            }
        }
    }

    public Store store() {
        return store;
    }

    /** A route that needs a session token (Authorization: "<type> <token>"). */
    public void route(String method, String path, Handler handler) {
        routes.put(method + " " + path, handler);
    }

    /** A route that answers without a session (token requests, the logo, ...). */
    public void openRoute(String method, String path, Handler handler) {
        routes.put(method + " " + path, handler);
        open.put(method + " " + path, true);
    }

    /**
     * Opens a session for the user with this user name, as a granted token request would. Only code in
     * the same process can call it: there is no HTTP route to it, and oauth/token itself always answers
     * the licence status.
     */
    public String openSession(String userName) {
        JsonObject user = store.userByName(userName);
        if (user == null) throw new IllegalArgumentException("no user " + userName);
        String token = java.util.UUID.randomUUID().toString();
        sessions.put(token, user);
        return token;
    }

    public void closeSession(String token) {
        sessions.remove(token);
    }

    JsonObject sessionUser(String token) {
        return token == null ? null : sessions.get(token);
    }

    public CampusServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        return this;
    }

    /** http://127.0.0.1:port, the address the app's setting points every campus host at. */
    public String address() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        if (http != null) http.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            Request request = new Request(this, exchange);
            String key = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath();
            Handler handler = routes.get(key);
            if (handler == null) { // a route registered as ".../*" takes any last path segment (an id)
                key = key.substring(0, key.lastIndexOf('/') + 1) + "*";
                handler = routes.get(key);
            }
            if (handler == null) {
                send(exchange, 404, error("No such resource: " + exchange.getRequestURI().getPath()));
                return;
            }
            if (!open.containsKey(key) && request.user() == null) {
                send(exchange, 401, error("Session expired, please login again"));
                return;
            }
            Object answer = handler.handle(request);
            if (answer instanceof Request.Failure) {
                Request.Failure f = (Request.Failure) answer;
                send(exchange, f.status, error(f.message));
            } else {
                send(exchange, 200, answer);
            }
        } catch (Exception e) {
            send(exchange, 500, error(String.valueOf(e)));
        } finally {
            exchange.close();
        }
    }

    private static JsonObject error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("error", "request_failed");
        o.addProperty("error_message", message);
        return o;
    }

    private static void send(HttpExchange exchange, int status, Object body) throws IOException {
        byte[] bytes;
        if (body instanceof Request.FileBody) {
            Request.FileBody f = (Request.FileBody) body;
            bytes = f.bytes;
            exchange.getResponseHeaders().set("Content-Type", f.contentType);
            exchange.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"" + f.name + "\"");
        } else {
            bytes = (body instanceof JsonElement ? body.toString() : String.valueOf(body)).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type",
                    body instanceof JsonElement ? "application/json;charset=UTF-8" : "text/plain;charset=UTF-8");
        }
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Runs the stand-in alone: java ... CampusServer [port]; prints its address. */
    public static void main(String[] args) throws Exception {
        CampusServer server = new CampusServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.address());
    }
}
