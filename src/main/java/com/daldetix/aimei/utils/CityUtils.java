package com.daldetix.aimei.utils;

import android.content.Context;
import android.util.Log;

import com.daldetix.aimei.bean.CityDataBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Reads the province and city list from assets/city.json:
 * [{"province":"...","cities":[{"city":"..."}]}].
 */
public class CityUtils {

    private static final String FILE_NAME = "city.json";

    /**
     * Returns null when the file cannot be read; the screens then do not open the city picker.
     */
    public List<CityDataBean> getCityData(Context context) {
        // UTF-8 is stated explicitly, so the Chinese names decode the same whatever the default
        // charset is. The reader is closed on both paths.
        try (Reader reader = new InputStreamReader(context.getAssets().open(FILE_NAME), StandardCharsets.UTF_8)) {
            // The TypeToken keeps the element type; plain List.class would yield Gson's generic
            // maps. An empty file also gives null. Malformed JSON is not caught here and reaches
            // the caller.
            return new Gson().fromJson(reader, new TypeToken<List<CityDataBean>>() {
            }.getType());
        } catch (IOException e) {
            Log.e("CityUtils", "getCityData", e);
            return null;
        }
    }
}
