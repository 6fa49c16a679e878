// Stand-in for Meta Audience Network (an ad service, not rebuilt): the native ad container, only a type here.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeAdLayout extends FrameLayout {
    public NativeAdLayout(Context context) {
        super(context);
    }
}
