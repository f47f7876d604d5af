/* Part of the campus-server stand-in: one HTTP request as the routes read it. */
package com.oblaro.campusserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Request {

    /** Returned by a route to answer with an error status; the body carries error_message. */
    public static final class Failure {
        final int status;
        final String message;

        Failure(int status, String message) {
            this.status = status;
            this.message = message;
        }
    }

    /** Returned by a route to answer with the bytes of a file. */
    public static final class FileBody {
        final String name;
        final String contentType;
        final byte[] bytes;

        FileBody(String name, String contentType, byte[] bytes) {
            this.name = name;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    public static Failure fail(int status, String message) {
        return new Failure(status, message);
    }

    public static FileBody file(String name, String contentType, byte[] bytes) {
        return new FileBody(name, contentType, bytes);
    }

    private final CampusServer server;
    private final HttpExchange exchange;
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new LinkedHashMap<>();
    private final byte[] body;
    private final String token;

    Request(CampusServer server, HttpExchange exchange) throws IOException {
        this.server = server;
        this.exchange = exchange;
        this.body = exchange.getRequestBody().readAllBytes();
        parseQuery(exchange.getRequestURI().getRawQuery());
        String type = header("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseQuery(new String(body, StandardCharsets.UTF_8));
        } else if (type != null && type.startsWith("multipart/form-data")) {
            Multipart.parse(type, body, params, files);
        }
        String auth = header("Authorization");
        token = auth == null ? null : auth.substring(auth.indexOf(' ') + 1).trim();
    }

    private void parseQuery(String query) {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    public CampusServer server() {
        return server;
    }

    public Store store() {
        return server.store();
    }

    /** The signed-in user of this request's token, or null. */
    public JsonObject user() {
        return server.sessionUser(token);
    }

    public String token() {
        return token;
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    public String path() {
        return exchange.getRequestURI().getPath();
    }

    /** A query, form or multipart text parameter, or null. */
    public String param(String name) {
        return params.get(name);
    }

    public int intParam(String name, int fallback) {
        String v = params.get(name);
        try {
            return v == null || v.isEmpty() ? fallback : Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public Map<String, String> params() {
        return params;
    }

    /** Uploaded multipart files by part name. */
    public Map<String, byte[]> files() {
        return files;
    }

    public byte[] body() {
        return body;
    }

    public String text() {
        return new String(body, StandardCharsets.UTF_8);
    }

    public JsonElement jsonBody() {
        return body.length == 0 ? new JsonObject() : JsonParser.parseString(text());
    }

    public JsonObject json() {
        JsonElement e = jsonBody();
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    public JsonArray jsonArray() {
        JsonElement e = jsonBody();
        return e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }
}
