package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * In-memory store of the stand-in backend: records of each kind ("users", "versions", "sessions", ...)
 * as Gson JsonObjects, loaded from stubs/server/data.json (or the file named by -Dstandin.data)
 * and the data-<area>.json files beside it.
 * Records are live: a change to a returned JsonObject is a change to the store.
 */
public class Store {
    public static final String DATA_PROPERTY = "standin.data";
    public static final String DEFAULT_DATA = "stubs/server/data.json";

    private final Map<String, List<JsonObject>> kinds = new LinkedHashMap<>();

    public Store() {
    }

    /** Builds a store from an object whose members are arrays of records, one per kind. */
    public Store(JsonObject data) {
        addAll(data);
    }

    private void addAll(JsonObject data) {
        for (Map.Entry<String, JsonElement> e : data.entrySet()) {
            if (!e.getValue().isJsonArray()) continue;
            for (JsonElement item : e.getValue().getAsJsonArray()) {
                if (item.isJsonObject()) add(e.getKey(), item.getAsJsonObject());
            }
        }
    }

    public static Path dataFile() {
        String prop = System.getProperty(DATA_PROPERTY);
        return Paths.get(prop != null && !prop.isEmpty() ? prop : DEFAULT_DATA);
    }

    public static Store load() throws IOException {
        return load(dataFile());
    }

    public static Store load(Path file) throws IOException {
        if (!Files.isRegularFile(file)) {
            throw new IOException("data file not found: " + file.toAbsolutePath()
                    + " (run from the repo root or set -D" + DATA_PROPERTY + ")");
        }
        Store store = new Store();
        List<Path> files = new ArrayList<>();
        files.add(file);
        // each area's records stand beside the main file as data-<area>.json
        try (java.util.stream.Stream<Path> s = Files.list(file.toAbsolutePath().getParent())) {
            s.filter(f -> f.getFileName().toString().matches("data-.+\\.json")).sorted().forEach(files::add);
        }
        for (Path f : files) {
            try (Reader r = Files.newBufferedReader(f, StandardCharsets.UTF_8)) {
                store.addAll(JsonParser.parseReader(r).getAsJsonObject());
            } catch (RuntimeException e) {
                throw new IOException("bad data file " + f.toAbsolutePath() + ": " + e.getMessage(), e);
            }
        }
        return store;
    }

    public synchronized Set<String> kinds() {
        return kinds.keySet();
    }

    /** A snapshot of the records of a kind (empty if none); the records themselves are live. */
    public synchronized List<JsonObject> list(String kind) {
        List<JsonObject> l = kinds.get(kind);
        return l == null ? new ArrayList<>() : new ArrayList<>(l);
    }

    /** The first record of the kind whose field, as a string, equals value; null if none. */
    public synchronized JsonObject find(String kind, String field, String value) {
        for (JsonObject o : list(kind)) {
            if (value != null && value.equals(str(o, field))) return o;
        }
        return null;
    }

    public synchronized List<JsonObject> findAll(String kind, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list(kind)) {
            if (value != null && value.equals(str(o, field))) out.add(o);
        }
        return out;
    }

    public synchronized JsonObject add(String kind, JsonObject record) {
        kinds.computeIfAbsent(kind, k -> new ArrayList<>()).add(record);
        return record;
    }

    /** Removes this very record (by identity); true if it was there. */
    public synchronized boolean remove(String kind, JsonObject record) {
        List<JsonObject> l = kinds.get(kind);
        if (l == null) return false;
        return l.removeIf(o -> o == record);
    }

    /** Removes every record of the kind whose field equals value; returns how many. */
    public synchronized int remove(String kind, String field, String value) {
        List<JsonObject> l = kinds.get(kind);
        if (l == null) return 0;
        int before = l.size();
        l.removeIf(o -> value != null && value.equals(str(o, field)));
        return before - l.size();
    }

    /** One more than the highest integer value of the field among the kind's records (1 if none). */
    public synchronized int nextId(String kind, String field) {
        int max = 0;
        for (JsonObject o : list(kind)) max = Math.max(max, num(o, field, 0));
        return max + 1;
    }

    /** The whole store as one JSON object, kind -> array of records. */
    public synchronized JsonObject toJson() {
        JsonObject out = new JsonObject();
        for (Map.Entry<String, List<JsonObject>> e : kinds.entrySet()) {
            JsonArray a = new JsonArray();
            e.getValue().forEach(a::add);
            out.add(e.getKey(), a);
        }
        return out;
    }

    /** The field as a string; null if absent, JSON null or not a primitive. */
    public static String str(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e != null && e.isJsonPrimitive() ? e.getAsString() : null;
    }

    public static int num(JsonObject o, String field, int dflt) {
        try {
            String s = str(o, field);
            return s == null ? dflt : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }
}
