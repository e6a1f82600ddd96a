/*
 * The TextView form of openCityPicker turns the CityUtils data into two index-aligned lists,
 * provinces and the city names of each, and hands them to the list form. The list form chains two
 * dialogs, and its listener maps the picked indexes back to a name. options3 is always 0 and the
 * view always null.
 */
package com.daldetix.aimei.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.daldetix.aimei.bean.CityDataBean;

import java.util.ArrayList;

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
        // which is the tapped row, passed as options1 with options2 as 0.
        new AlertDialog.Builder(activity)
                .setItems(list.toArray(new String[0]), (dialog, which) -> listener.onOptionsSelect(which, 0, 0, null))
                .show();
    }

    public static void openCityPicker(Activity activity, List<String> provinces, List<List<String>> cities,
                                      OnPickerOptionsClickListener listener) {
        // Tapping a province opens the second dialog with cities.get(province), so cities needs
        // one entry for each province, in the same order.
        new AlertDialog.Builder(activity)
                .setItems(provinces.toArray(new String[0]), (dialog, province) ->
                        new AlertDialog.Builder(activity)
                                .setTitle(provinces.get(province))
                                .setItems(cities.get(province).toArray(new String[0]),
                                        (d, city) -> listener.onOptionsSelect(province, city, 0, null))
                                .show())
                .show();
    }

    /**
     * The cities of CityUtils by province; the picked city's name goes into cityView.
     */
    public static void openCityPicker(Activity activity, TextView cityView) {
        List<CityDataBean> cityData = new CityUtils().getCityData(activity);
        // Without city data no dialog is shown.
        if (cityData == null) {
            return;
        }
        List<String> provinces = new ArrayList<>();
        List<List<String>> cities = new ArrayList<>();
        // Each province adds exactly one city list, keeping cities.get(i) the cities of
        // provinces.get(i).
        for (CityDataBean province : cityData) {
            provinces.add(province.getProvince());
            List<String> array = new ArrayList<>();
            for (int j = 0; j < province.getCities().size(); j++) {
                array.add(province.getCities().get(j).getCity());
            }
            cities.add(array);
        }
        // The same cities list built above turns the two indexes back into a name.
        openCityPicker(activity, provinces, cities, (options1, options2, options3, v) -> cityView.setText(cities.get(options1).get(options2)));
    }
}
