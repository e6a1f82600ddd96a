package com.daldetix.aimei.utils;

import com.google.gson.Gson;

public class GsonUtils {

    /**
     * A single shared instance; Gson is thread-safe once built.
     */
    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /**
     * Returns null for an empty string; text that is not valid JSON throws.
     */
    public static <T> T getBean(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }
}
