/*
 * Part of the campus-server stand-in: the in-memory store. Each seed file (seed/<part>.json on the
 * class path) holds named collections, arrays of JSON objects; all are merged into one store that the
 * routes query and change. Writes stay for the life of the server.
 */
package com.oblaro.campusserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public final class Store {

    private static final String[] SEEDS = {"core", "profile", "fees", "myrequest", "services",
            "examassignment", "courses", "notice"};

    private final JsonObject data = new JsonObject();
    private long nextId = 100000;

    static Store load() throws IOException {
        Store store = new Store();
        for (String seed : SEEDS) {
            try (InputStream in = Store.class.getResourceAsStream("/seed/" + seed + ".json")) {
                if (in == null) continue;
                JsonObject part = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : part.entrySet()) {
                    if (e.getValue().isJsonArray()) store.list(e.getKey()).addAll(e.getValue().getAsJsonArray());
                    else store.data.add(e.getKey(), e.getValue());
                }
            }
        }
        return store;
    }

    /** The collection with this name (created empty when absent). */
    public synchronized JsonArray list(String name) {
        JsonElement e = data.get(name);
        if (e == null || !e.isJsonArray()) {
            e = new JsonArray();
            data.add(name, e);
        }
        return e.getAsJsonArray();
    }

    /** A seed value that is not a collection (an object of settings), or null. */
    public synchronized JsonObject object(String name) {
        JsonElement e = data.get(name);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    public synchronized List<JsonObject> where(String name, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list(name)) {
            if (e.isJsonObject() && test.test(e.getAsJsonObject())) out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** Items whose field, read as text, equals value. */
    public List<JsonObject> where(String name, String field, Object value) {
        String wanted = String.valueOf(value);
        return where(name, o -> o.has(field) && !o.get(field).isJsonNull() && text(o.get(field)).equals(wanted));
    }

    public JsonObject find(String name, String field, Object value) {
        List<JsonObject> found = where(name, field, value);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Adds the item, giving it a new numeric id when it has none; returns it. */
    public synchronized JsonObject insert(String name, JsonObject item) {
        if (!item.has("id") || item.get("id").isJsonNull()) item.addProperty("id", newId());
        list(name).add(item);
        return item;
    }

    public synchronized boolean remove(String name, JsonObject item) {
        return list(name).remove(item);
    }

    public synchronized long newId() {
        return nextId++;
    }

    public JsonObject userByName(String userName) {
        return find("users", "userName", userName);
    }

    /** Wraps a list of items as a JSON array. */
    public static JsonArray array(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }

    private static String text(JsonElement e) {
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }
}
