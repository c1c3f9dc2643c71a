// Stand-in for Google Mobile Ads' banner view (the SDK is not served by the registry; ads are not
// rebuilt): an empty view that holds its ad unit id and shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Loads nothing here, while the SDK's loadAd takes an AdRequest and fetches an ad.
     */
    public void loadAd() {
    }
}
