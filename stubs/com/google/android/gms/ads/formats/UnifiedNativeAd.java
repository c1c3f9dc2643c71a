// Stand-in for Google Mobile Ads' native ad type (the SDK is not served by the registry; ads are
// not rebuilt): only the type that the app's fields name.
package com.google.android.gms.ads.formats;

/**
 * Has no members, unlike the SDK's native ad.
 */
public class UnifiedNativeAd {
}
