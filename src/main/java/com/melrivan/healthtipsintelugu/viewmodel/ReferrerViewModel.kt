/*
 * Passes device, package, referrer, build-type and version strings to a repository and returns the
 * resulting Retrofit Call<Referrer> to the caller.
 */
package com.melrivan.healthtipsintelugu.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.melrivan.healthtipsintelugu.model.Referrer
import com.melrivan.healthtipsintelugu.repository.ReferrerRepository
import kotlinx.coroutines.runBlocking
import retrofit2.Call

class ReferrerViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Set once in init, so the safe call below reaches the repository after construction.
     */
    private var referrerRepository: ReferrerRepository?=null

    init {
        referrerRepository= ReferrerRepository()
    }

    /**
     * Declared for Java callers, since runBlocking can throw InterruptedException when the waiting
     * thread is interrupted.
     */
    @Throws(InterruptedException::class)
    fun putReferrer(deviceType: String, deviceUDID: String, packageName: String, referer: String, is_dev_or_prod: String, versionName: String)
            : Call<Referrer>? = runBlocking() {
        referrerRepository?.putReferrer(deviceType,deviceUDID,packageName,referer,is_dev_or_prod,versionName)
    }
}
