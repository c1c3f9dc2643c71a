/*
 * Describes the two report calls as a Retrofit interface and builds a client for them against
 * baseUrl. Callers get a Call from service() and run it themselves. Gson parses the responses into
 * Production and Referrer.
 */
package com.melrivan.healthtipsintelugu.repository

import com.melrivan.healthtipsintelugu.model.Production
import com.melrivan.healthtipsintelugu.model.Referrer
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface ApiService {
    /**
     * Each part is a RequestBody that the caller builds, sent as one multipart form part under the
     * given name.
     */
    @Multipart
    @POST("app_production")
    fun getAppProduction(
        @Part("package_name") packageName: RequestBody, @Part("device_type") deviceType: RequestBody,
        @Part("app_name") appName: RequestBody, @Part("device_id") deviceUDID: RequestBody,
        @Part("app_version") appVersion: RequestBody, @Part("app_image") appImage: RequestBody
    ): Call<Production>

    /**
     * Plain strings sent as URL-encoded form fields under the given names.
     */
    @FormUrlEncoded
    @POST("referrer")
    fun putReferrer(
        @Field("device_type") deviceType: String, @Field("device_id") deviceUDID: String,
        @Field("package_name") packageName: String, @Field("referrer") referer: String,
        @Field("is_dev_or_prod") is_dev_or_prod: String, @Field("app_version") versionName: String
    ): Call<Referrer>
}

object ApiClient {
    /**
     * The server the reports go to; a setting, so tests point it at a local server.
     */
    var baseUrl = "https://api.example.com/"

    /**
     * A new Retrofit is built on every call and reads baseUrl at that moment, so a changed baseUrl
     * applies to later calls. Retrofit rejects a base URL that does not end in a slash.
     */
    fun service(): ApiService = Retrofit.Builder()
        .baseUrl(baseUrl)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(ApiService::class.java)
}
