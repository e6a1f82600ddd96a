// Stand-in for FlycoRoundView (com.flyco.roundview): a TextView whose delegate paints a rounded background.
package com.flyco.roundview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class RoundTextView extends TextView {
    private RoundViewDelegate delegate;

    public RoundTextView(Context context, AttributeSet attrs) {
        // XML round attributes are ignored here; the library applies them when the view is built.
        super(context, attrs);
    }

    public RoundViewDelegate getDelegate() {
        if (delegate == null) delegate = new RoundViewDelegate(this);
        return delegate;
    }
}
