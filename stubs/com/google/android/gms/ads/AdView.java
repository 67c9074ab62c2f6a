// Stand-in for the ad service's banner view. Ad services are not rebuilt here: no ad is ever loaded, so
// the banner stays empty and takes no room.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    /** Asks for a banner; with no ad service there is none to show. */
    public void loadAd(AdRequest request) {
    }
}
