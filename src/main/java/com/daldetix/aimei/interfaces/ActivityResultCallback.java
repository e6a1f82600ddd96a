/*
 * Activity-result callback: onSuccess receives the result Intent; overriding onFailure is
 * optional.
 */
package com.daldetix.aimei.interfaces;

import android.content.Intent;

public abstract class ActivityResultCallback {

    public void onFailure() {
    }
    public abstract void onSuccess(Intent data);
}
