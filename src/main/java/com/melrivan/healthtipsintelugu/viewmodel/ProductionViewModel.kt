/*
 * Asks a repository for a Retrofit Call<Production> built from the package, app, device, version
 * and image fields, and hands that Call back to the caller.
 */
package com.melrivan.healthtipsintelugu.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.melrivan.healthtipsintelugu.model.Production
import com.melrivan.healthtipsintelugu.repository.ProductionRepository
import kotlinx.coroutines.runBlocking
import okhttp3.RequestBody
import retrofit2.Call

class ProductionViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Only assigned in init, so the safe call below yields a Call whenever construction succeeded.
     */
    private var productionRepository: ProductionRepository?=null

    init {
        productionRepository= ProductionRepository()
    }

    /**
     * runBlocking makes the caller's thread wait until the repository has produced the Call.
     */
    fun fetchAppProduction(packageName: RequestBody, deviceType: String, appName: RequestBody, deviceUDID: RequestBody,
                           appVersion: RequestBody, appImage: RequestBody): Call<Production>? = runBlocking() {
        productionRepository?.getAppProduction(packageName,deviceType,appName,deviceUDID,appVersion,appImage)
    }
}
