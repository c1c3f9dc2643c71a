/*
 * Wraps the app_preferences file with typed getters and one setter. Every getInstance call builds
 * a new wrapper over that same file, so all of them see the same values. Unset keys read as false,
 * 0 or the empty string.
 */
package com.melrivan.healthtipsintelugu.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings.
 */
public class PreferenceManager {
    private static final String PREF_NAME = "app_preferences";
    private static final String KEY_NIGHT_MODE = "is_night_mode_activated";
    private static final String KEY_AD_TYPE = "ad_type";
    private static final String KEY_GOOGLE_BANNER_AD_ID = "google_banner_ad_id";
    private static final String KEY_FEEDBACK_EMAIL = "feedback_email";

    private final SharedPreferences mPreferences;

    private PreferenceManager(Context context) {
        mPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static PreferenceManager getInstance(Context context) {
        return new PreferenceManager(context);
    }

    public boolean getIsNightModeActivated() {
        return mPreferences.getBoolean(KEY_NIGHT_MODE, false);
    }

    public void setIsNightModeActivated(boolean isNightModeActivated) {
        // apply writes to disk in the background, but later reads in this process already see the
        // new value.
        mPreferences.edit().putBoolean(KEY_NIGHT_MODE, isNightModeActivated).apply();
    }

    public int getAdType() {
        return mPreferences.getInt(KEY_AD_TYPE, 0);
    }

    public String getGoogleBannerAdId() {
        return mPreferences.getString(KEY_GOOGLE_BANNER_AD_ID, "");
    }

    public String getFeedbackEmail() {
        return mPreferences.getString(KEY_FEEDBACK_EMAIL, "");
    }
}
