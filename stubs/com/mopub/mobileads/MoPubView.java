// Stand-in for MoPub's banner view (the SDK is not served by the registry; ads are not rebuilt):
// an empty view that shows no ad.
package com.mopub.mobileads;

import android.content.Context;
import android.view.View;

public class MoPubView extends View {
    public MoPubView(Context context) {
        super(context);
    }

    /**
     * Loads no ad, unlike the SDK's view.
     */
    public void loadAd() {
    }
}
