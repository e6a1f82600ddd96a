package com.daldetix.aimei.utils;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;

import com.daldetix.aimei.MyAppLaction;

import java.util.List;
import java.util.Locale;

/**
 * Takes the device location from the platform LocationManager and keeps it in SharedPreferences
 * as strings under locationLat, locationLng and locationCity, where the publish requests read it.
 * startLocation is only called once the location permission is granted.
 */
public class LocationUtil implements LocationListener {

    private static final String TAG = "LocationUtil";
    /**
     * Built when the class loads, so every caller shares one listener and one started flag.
     */
    private static final LocationUtil sInstance = new LocationUtil();
    private boolean mStarted;

    public static LocationUtil getInstance() {
        return sInstance;
    }

    public void startLocation() {
        if (mStarted) {
            return;
        }
        LocationManager manager = (LocationManager) MyAppLaction.mContext.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return;
        }
        try {
            Location best = null;
            // Only enabled providers are used. The newest last-known fix among them is reported at
            // once, so the saved values fill before the first update.
            for (String provider : manager.getProviders(true)) {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null && (best == null || last.getTime() > best.getTime())) {
                    best = last;
                }
                // Updates at most once a minute or every 100 m, on the main thread.
                manager.requestLocationUpdates(provider, 60 * 1000, 100, this, Looper.getMainLooper());
                // This is only set once a provider is registered, so with none enabled a later
                // call tries again.
                mStarted = true;
            }
            if (best != null) {
                onLocationChanged(best);
            }
        } catch (SecurityException e) {
            Log.e(TAG, "startLocation", e);
        }
    }

    public void stopLocation() {
        LocationManager manager = (LocationManager) MyAppLaction.mContext.getSystemService(Context.LOCATION_SERVICE);
        if (manager != null) {
            manager.removeUpdates(this);
        }
        // Lets the next startLocation register again.
        mStarted = false;
    }

    @Override
    public void onLocationChanged(@NonNull Location location) {
        Context context = MyAppLaction.mContext;
        // Stored as strings, so readers must call get with a String default.
        SPUtils.put(context, "locationLat", String.valueOf(location.getLatitude()));
        SPUtils.put(context, "locationLng", String.valueOf(location.getLongitude()));
        if (!Geocoder.isPresent()) {
            return;
        }
        // The city name needs a reverse lookup, which may use the network, so it runs off the main
        // thread.
        new Thread(() -> {
            try {
                // With Locale.CHINA the city name comes back in Chinese.
                List<Address> list = new Geocoder(context, Locale.CHINA)
                        .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                // When the lookup finds no locality, the previously saved city is kept.
                if (list != null && !list.isEmpty() && list.get(0).getLocality() != null) {
                    SPUtils.put(context, "locationCity", list.get(0).getLocality());
                }
            } catch (Exception e) {
                Log.e(TAG, "city", e);
            }
        }).start();
    }
}
