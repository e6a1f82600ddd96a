/*
 * Wraps one shared Gson instance for both directions. parse and parseBean are plain aliases of
 * fromJson with a class, and the TypeToken form serves generic targets such as a list of beans.
 */
package cn.zensaro.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

/** Turns beans into JSON and back with Gson; text that does not parse gives null. */
public final class JsonBeanParser {
    private static final Gson GSON = new Gson();

    private JsonBeanParser() {
    }

    public static String toJson(Object o) {
        return GSON.toJson(o);
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        try {
            return GSON.fromJson(json, cls);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static <T> T fromJson(String json, TypeToken<T> type) {
        try {
            return GSON.fromJson(json, type.getType());
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static <T> T parse(String json, Class<T> cls) {
        return fromJson(json, cls);
    }

    public static <T> T parseBean(String json, Class<T> cls) {
        return fromJson(json, cls);
    }
}
