/*
 * Stores and reads string values in its own shared_helper file, kept apart from
 * PreferenceManager's settings; an unset key reads as null.
 */
package com.melrivan.healthtipsintelugu.utils

import android.content.Context

class SharedHelper {
    fun putKey(context: Context, key: String, value: String) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply()
    }

    fun getKey(context: Context, key: String): String? {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(key, null)
    }

    companion object {
        private const val PREF_NAME = "shared_helper"
    }
}
