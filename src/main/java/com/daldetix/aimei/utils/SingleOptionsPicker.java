package com.daldetix.aimei.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import java.util.List;

/**
 * Pickers as plain list dialogs: one list, or a province list followed by that province's cities.
 * The picked indexes go to the listener as options1 and options2.
 */
public class SingleOptionsPicker {

    public interface OnPickerOptionsClickListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static void openOptionsPicker(Activity activity, List<String> list, OnPickerOptionsClickListener listener) {
        new AlertDialog.Builder(activity)
                .setItems(list.toArray(new String[0]), (dialog, which) -> listener.onOptionsSelect(which, 0, 0, null))
                .show();
    }

    public static void openCityPicker(Activity activity, List<String> provinces, List<List<String>> cities,
                                      OnPickerOptionsClickListener listener) {
        new AlertDialog.Builder(activity)
                .setItems(provinces.toArray(new String[0]), (dialog, province) ->
                        new AlertDialog.Builder(activity)
                                .setTitle(provinces.get(province))
                                .setItems(cities.get(province).toArray(new String[0]),
                                        (d, city) -> listener.onOptionsSelect(province, city, 0, null))
                                .show())
                .show();
    }
}
