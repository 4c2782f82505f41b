package eu.garvibex.marek.penguin.utils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Reads the members of one JSON object.
 */
public class JsonUtils {
    private final JsonObject json;

    public JsonUtils(String text) {
        this.json = JsonParser.parseString(text).getAsJsonObject();
    }

    public boolean has(String key) {
        return json.has(key);
    }

    /**
     * A plain value comes back as its text (3 and "3" both as 3), anything else as its JSON;
     * null when the key is missing.
     */
    public Object get(String key) {
        JsonElement element = json.get(key);
        return element != null && element.isJsonPrimitive() ? element.getAsString() : element;
    }
}
