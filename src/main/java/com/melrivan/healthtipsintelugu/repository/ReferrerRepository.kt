/*
 * Hands the six referrer fields unchanged to the API client and returns the Retrofit Call without
 * running it, so the caller must execute or enqueue it.
 */
package com.melrivan.healthtipsintelugu.repository

import com.melrivan.healthtipsintelugu.model.Referrer
import retrofit2.Call

class ReferrerRepository {
    private val apiService = ApiClient.service()

    fun putReferrer(deviceType: String, deviceUDID: String, packageName: String, referer: String, is_dev_or_prod: String,
                    versionName: String): Call<Referrer> =
        apiService.putReferrer(deviceType, deviceUDID, packageName, referer, is_dev_or_prod, versionName)
}
