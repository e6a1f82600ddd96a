package com.daldetix.aimei;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import aimeiserver.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: one backend stand-in per test JVM on a free port of this machine, with the app pointed at it through
 * the setting aimei.server before the URL constants load; and a wait that runs the main looper while the app's
 * requests are answered.
 */
public final class Backend {

    /**
     * One server for the whole JVM, created on first use under the class lock.
     */
    private static BackendServer server;

    private Backend() {
    }

    /**
     * Port 0 lets the system pick a free port. The property must be set before anything reads the
     * server URL, so tests call this before any app code runs. Later calls return the same server
     * and leave the property as it is.
     */
    public static synchronized BackendServer server() {
        if (server == null) {
            server = BackendServer.start(0);
            System.setProperty("aimei.server", "http://127.0.0.1:" + server.port());
        }
        return server;
    }

    /** Registers the mobile (password "123456") with its logged SMS code and logs it in through LoginActivity; returns its uid. */
    public static String login(String mobile) {
        server();
        // A one-element array, because the callbacks below can't assign a local.
        boolean[] done = {false};
        com.daldetix.aimei.http.HttpManager http = com.daldetix.aimei.http.HttpManager.getInstance();
        if (server.userId(mobile) == 0) { // a second login of the same mobile skips registration
            http.getSendCode(mobile, (c, m, d) -> done[0] = true);
            waitFor(() -> done[0]);
            // Cleared before the second request, or the next wait would return at once.
            done[0] = false;
            // Registration takes the mobile with the "86-" prefix, while the login screen below
            // takes it bare.
            http.getRegist("86-" + mobile, "123456", server.lastSmsCode(mobile), "", (c, m, d) -> done[0] = true);
            waitFor(() -> done[0]);
        }
        android.app.Activity login = org.robolectric.Robolectric.buildActivity(com.daldetix.aimei.activity.LoginActivity.class).setup().get();
        ((android.widget.EditText) login.findViewById(R.id.m_phone_et)).setText(mobile);
        ((android.widget.EditText) login.findViewById(R.id.m_password_et)).setText("123456");
        com.daldetix.aimei.utils.AntiShake.check(0); // a tap elsewhere first, so a second login within 1 s isn't dropped
        login.findViewById(R.id.m_login_tv).performClick();
        // LoginActivity finishes only on a successful login. A failed one ends in the
        // thirty-second timeout.
        waitFor(login::isFinishing);
        return String.valueOf(server.userId(mobile));
    }

    /** Taps MainActivity's bottom tab at the position; returns the fragment that shows after it. */
    public static androidx.fragment.app.Fragment tab(com.daldetix.aimei.activity.MainActivity main, int position) {
        ((android.view.ViewGroup) ((android.view.ViewGroup) main.findViewById(R.id.m_tab)).getChildAt(2)).getChildAt(position).performClick();
        // Lets the fragment transaction from the click commit before visibility is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // The first visible fragment wins. The result is null when none shows.
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) return f;
        }
        return null;
    }

    /** Runs the main looper until the condition holds; fails after thirty seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (true) {
            // The looper runs before each check, so the condition is tested at least once even
            // past the deadline.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            try {
                // Gives the HTTP threads time to deliver between rounds.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Rethrown unchecked, because waitFor declares no checked exceptions.
                throw new IllegalStateException(e);
            }
        }
    }
}
