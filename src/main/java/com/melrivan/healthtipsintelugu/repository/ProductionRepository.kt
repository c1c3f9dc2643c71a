/*
 * Builds the production-report call for the API client. Five parts arrive as ready request bodies,
 * while the device type is a plain string that is wrapped here as a text/plain body. The Retrofit
 * Call comes back unsent, so the caller chooses between execute and enqueue.
 */
package com.melrivan.healthtipsintelugu.repository

import com.melrivan.healthtipsintelugu.model.Production
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Call

class ProductionRepository {
    private val apiService = ApiClient.service()

    fun getAppProduction(packageName: RequestBody, deviceType: String, appName: RequestBody, deviceUDID: RequestBody,
                         appVersion: RequestBody, appImage: RequestBody): Call<Production> =
        apiService.getAppProduction(packageName, deviceType.toRequestBody("text/plain".toMediaTypeOrNull()), appName,
            deviceUDID, appVersion, appImage)
}
