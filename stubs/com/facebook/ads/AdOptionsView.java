// Stand-in for Facebook Audience Network (com.facebook.ads), an ad service with no server here.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** A plain view in place of the ad-choices icon. */
public class AdOptionsView extends View {
    public AdOptionsView(Context context, NativeAdBase ad, NativeAdLayout layout) {
        super(context);
    }

    /** Icon-sized like the real one; a plain View would fill the whole row or screen it is put in. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }
}
