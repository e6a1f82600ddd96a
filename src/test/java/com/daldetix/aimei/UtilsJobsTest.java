/*
 * Two Robolectric tests drive the app's screens against a backend reached over HTTP through the
 * Backend helper, which signs in, finds tabs and polls for results. The first test refuses and
 * then grants the location permission on MainActivity and waits for the place to be saved through
 * SPUtils. It then picks a staged PNG on PushActivity and waits for its upload URL, publishes the
 * moment, and reads the feed and the file back over HTTP. The second test opens the profile tab,
 * follows the intent it starts into MyInfoActivity, and walks the province and city dialogs.
 * ShanghaiGeocoder fixes the geocoder's answer, and answer() replays a permission result the way
 * the system sends it.
 */
package com.daldetix.aimei;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.daldetix.aimei.activity.MainActivity;
import com.daldetix.aimei.activity.MyInfoActivity;
import com.daldetix.aimei.activity.PushActivity;
import com.daldetix.aimei.adapter.AddImageadapter;
import com.daldetix.aimei.url.URL;
import com.daldetix.aimei.utils.LocationUtil;
import com.daldetix.aimei.utils.SPUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The jobs that the app's utils carry: the device place (LocationUtil, asked through ProcessResultUtil) and the picture
 * upload (OssServiceUtil) of a published moment, and the profile that IntentUtils hands to the edit screen with its
 * city picker (CityUtils).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = UtilsJobsTest.ShanghaiGeocoder.class)
public class UtilsJobsTest {

    /**
     * The application context is used for SPUtils reads, the location service and granting
     * permissions on the shadow application.
     */
    private final Context context = ApplicationProvider.getApplicationContext();

    /** The device's geocoder: every point lies in 上海市. */
    @Implements(Geocoder.class)
    public static class ShanghaiGeocoder {
        /**
         * Reports a geocoder as present, so code that checks Geocoder.isPresent() still goes on to
         * the lookup.
         */
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        /**
         * The coordinates and the max are ignored, so every lookup gives one address with the
         * locality 上海市.
         */
        @Implementation
        protected List<Address> getFromLocation(double lat, double lng, int max) {
            Address address = new Address(Locale.CHINA);
            address.setLocality("上海市");
            return Collections.singletonList(address);
        }
    }

    @Test
    public void momentGoesOutWithTheUploadedPictureAndThePlaceOnceLocationIsGranted() throws Exception {
        // Each test signs in with a different phone number.
        Backend.login("13800720001");
        LocationUtil.getInstance().stopLocation(); // the singleton may still be started by a MainActivity that an earlier test left open
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.23);
        here.setLongitude(121.47);
        here.setTime(System.currentTimeMillis());
        // The last known GPS fix is seeded here and not read from a provider, so the 31.23 checked
        // below can only come from this fix.
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The first request is refused, so nothing may be stored under locationLat yet.
        answer(main.get(), false);
        assertNull(SPUtils.get(context, "locationLat", null));
        // Pausing and resuming brings the screen back to the front, where it asks again; this
        // second request is the one that gets granted.
        main.pause().resume();
        answer(main.get(), true);
        // Polls until the geocoded city is saved and the config value is no longer empty.
        Backend.waitFor(() -> "上海市".equals(SPUtils.get(context, "locationCity", "")) && !"".equals(SPUtils.get(context, "config", "")));
        // The latitude is stored as the string "31.23", not as a number.
        assertEquals("31.23", SPUtils.get(context, "locationLat", ""));

        File picture = new File(context.getCacheDir(), "spring.png");
        // The bytes start like a PNG signature and end with three arbitrary bytes; they are
        // compared byte for byte after the download.
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        Files.write(picture.toPath(), bytes);
        // Staging the media makes the selector hand back this file without showing any picker UI.
        PictureSelector.stageForPick(Collections.singletonList(new LocalMedia(picture.getPath(), "image/png")));
        Bundle moment = new Bundle();
        moment.putInt("type", 0);
        PushActivity push = Robolectric.buildActivity(PushActivity.class, new Intent().putExtras(moment)).setup().get();
        RecyclerView images = push.findViewById(R.id.m_image_recy);
        // The first child is the add tile; tapping it asks for a permission, which the next line
        // grants.
        images.getChildAt(0).findViewById(R.id.m_add_img).performClick();
        answer(push, true);
        AddImageadapter adapter = (AddImageadapter) images.getAdapter();
        // The adapter ends with two entries, and the picked picture at index 1 gets its image URL
        // only once the upload has finished.
        Backend.waitFor(() -> adapter.getData().size() == 2 && !adapter.getItem(1).getImageUrl().isEmpty());
        String url = adapter.getItem(1).getImageUrl();
        ((EditText) push.findViewById(R.id.m_count_et)).setText("春日");
        // Publishing finishes PushActivity, so isFinishing marks that the post has been sent.
        push.findViewById(R.id.m_push).performClick();
        Backend.waitFor(push::isFinishing);

        // A plain client asks the backend directly, so the check does not depend on the app's own
        // parsing.
        OkHttpClient http = new OkHttpClient();
        String feed = http.newCall(new Request.Builder().url(URL.WechatMoments_List)
                .post(new FormBody.Builder().add("uid", "").add("page", "1").build()).build()).execute().body().string();
        JsonObject post = null;
        // Finds the post whose JSON holds the uploaded URL; if none does, post stays null and the
        // next assertion throws a NullPointerException.
        for (JsonElement e : JsonParser.parseString(feed).getAsJsonObject().getAsJsonObject("data").getAsJsonArray("data")) {
            if (e.toString().contains(url)) post = e.getAsJsonObject();
        }
        // Joining title and city checks both fields in a single assertion.
        assertEquals("春日|上海市", post.get("title").getAsString() + "|" + post.get("city").getAsString());
        // Downloads the uploaded file and requires the exact bytes written above.
        assertArrayEquals(bytes, http.newCall(new Request.Builder().url(url).build()).execute().body().bytes());
        // The MainActivity is torn down, so a later test does not find the location singleton
        // still started.
        main.pause().stop().destroy();
    }

    @Test
    public void meHandsTheLoadedProfileToTheEditScreenWhoseCityPickerListsTheShippedCities() {
        Backend.login("13800720002");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // Backend.tab gives tab 4 of the main screen, and its view holds the profile row and the
        // name.
        View me = Backend.tab(main, 4).getView();
        TextView name = me.findViewById(R.id.m_name_tv);
        // The name leaves the 点击登录 placeholder only once the profile has loaded.
        Backend.waitFor(() -> !name.getText().toString().equals("点击登录"));
        me.findViewById(R.id.m_myinfo_rela).performClick();
        // Robolectric records the intent without launching anything, so MyInfoActivity is built by
        // hand from that same intent and its extras.
        Intent started = shadowOf(main).getNextStartedActivity();
        MyInfoActivity info = Robolectric.buildActivity(MyInfoActivity.class, started).setup().get();
        // The edit screen must show the nickname the profile tab displayed.
        assertEquals(name.getText().toString(), ((EditText) info.findViewById(R.id.m_nicename_et)).getText().toString());

        // Tapping the location row opens a list dialog of provinces; choosing one opens the city
        // list.
        info.findViewById(R.id.m_location_line).performClick();
        pick("广东省");
        pick("深圳市");
        assertEquals("深圳市", ((TextView) info.findViewById(R.id.m_location_tv)).getText().toString());
        controller.pause().stop().destroy();
    }

    /** Taps the item of the open list dialog. */
    private static void pick(String item) {
        // Takes the dialog shown last and taps the item whose text matches.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(Arrays.asList(shadowOf(dialog).getItems()).indexOf(item));
        // Idling the main looper runs the click handler, so any follow-up dialog or text change is
        // in place when this returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The user answers the screen's last permission request; the answer comes back the way the system's dialog sends it. */
    private void answer(Activity activity, boolean granted) {
        // Idles first so a permission request that was posted but not yet made gets recorded.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // Gives one result per requested permission, all of them the same answer.
        int[] results = new int[asked.requestedPermissions.length];
        Arrays.fill(results, granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (granted) {
            // Granting on the shadow application makes later permission checks agree with the
            // answer that was sent.
            shadowOf((Application) context).grantPermissions(asked.requestedPermissions);
        }
        // The extras carry the names and results under the keys Android uses in the result of a
        // permission request.
        Intent answer = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        // The "@android:requestPermissions:" tag makes Activity route this result to
        // onRequestPermissionsResult with the given request code.
        shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:", asked.requestCode, Activity.RESULT_OK, answer);
        // Idles again so work posted by the permission callback runs before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
