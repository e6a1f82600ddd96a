// Stand-in for CrazyShadow (com.hitomi.cslibrary): casts the shadow with the platform's elevation, in the
// given colour (API 28+) and radius (dp); the direction and drawing style are not told apart.
package com.hitomi.cslibrary;

import android.content.Context;
import android.os.Build;
import android.view.View;

public class CrazyShadow {
    private CrazyShadow() {
    }

    public static class Builder {
        private Context context;
        private int color;
        private float radius;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setDirection(int direction) {
            return this;
        }

        public Builder setBaseShadowColor(int color) {
            this.color = color;
            return this;
        }

        public Builder setShadowRadius(float radius) {
            this.radius = radius;
            return this;
        }

        public Builder setImpl(String impl) {
            return this;
        }

        public CrazyShadow action(View view) {
            view.setElevation(radius * context.getResources().getDisplayMetrics().density);
            if (Build.VERSION.SDK_INT >= 28) {
                view.setOutlineAmbientShadowColor(color);
                view.setOutlineSpotShadowColor(color);
            }
            return new CrazyShadow();
        }
    }
}
