// Stand-in for Google Mobile Ads' interstitial type (the SDK is not served by the registry; ads
// are not rebuilt): only the type that the app's fields name.
package com.google.android.gms.ads;

/**
 * Has no members, unlike the SDK class.
 */
public class InterstitialAd {
}
