/*
 * Shows a feedback web form in a WebView and loads it only when the device is online, with a query
 * string describing the device, app, locale and theme. Links open inside the same WebView, and the
 * progress bar is hidden when a page finishes loading. When the page asks for a file, a system
 * chooser opens and the page's callback is kept in mFilePathCallback. onActivityResult answers
 * that callback once and then clears it. onResume retints the close icon to match the night-mode
 * preference.
 */
package com.melrivan.healthtipsintelugu.activities

import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil

import com.melrivan.healthtipsintelugu.R
import com.melrivan.healthtipsintelugu.databinding.ActiviyFeedbackBinding
import com.melrivan.healthtipsintelugu.utils.CommonUtils
import com.melrivan.healthtipsintelugu.utils.PreferenceManager
import com.melrivan.healthtipsintelugu.utils.Utility

class FeedbackActivity : AppCompatActivity() {
    /**
     * Holds 1 when the night-mode preference is on and 0 otherwise; it is sent to the form as
     * theme_mode.
     */
    var dark_mode = 0
    private var binding: ActiviyFeedbackBinding? = null
    /**
     * Holds the page's pending file-input callback from onShowFileChooser until onActivityResult
     * delivers the picked URIs or null.
     */
    private var mFilePathCallback: ValueCallback<Array<Uri>>? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activiy_feedback)
        Initializable()

    }

    /**
     * The custom WebViewClient and WebChromeClient are set up here, and the client is assigned
     * before loadUrl runs so its onPageFinished handler is in place for the first page.
     */
    fun Initializable() {
        binding?.webView?.settings?.javaScriptEnabled = true
        binding?.listener = ClickHandler()

        //Getting the country code of the current locale.
        // API 24 and later expose a locale list, so the first entry is used; older builds only
        // have the single configuration locale.
        val String_Country_Name = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            resources.configuration.locales[0].country
        } else {
            resources.configuration.locale.country
        }
        CommonUtils.setStatusBarColor(this)
        val String_android_os_version = Build.VERSION.RELEASE


        binding?.edit?.requestFocus()
        binding?.edit?.isFocusable = true
        binding?.webView?.webViewClient = WebViewClient()
        WebView.setWebContentsDebuggingEnabled(false)
        val preferenceManager = PreferenceManager.getInstance(this)
        // Turns the night-mode preference into the 0/1 flag appended as theme_mode below.
        dark_mode = if (preferenceManager.isNightModeActivated) {
            1
        } else {
            0
        }
        binding?.webView?.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(
                view: WebView,
                url: String
            ): Boolean {
                Log.i(
                    "TAG",
                    "Processing webview url click..."
                )
                // Returning true after loading the URL here keeps navigation inside this WebView
                // instead of handing the link to another app.
                view.loadUrl(url)
                return true // The url is loaded in this same WebView.
            }

            override fun onPageFinished(view: WebView, url: String) {
                Log.i("TAG", "Finished loading URL: $url")
                // This runs for every finished page, including later in-form navigations, not only
                // the first load.
                binding?.progressBar1!!.visibility = View.GONE
            }
        }


        //Getting the device type.
        var String_Device_Type = "Phone"
        if (!Utility.isPhoneDevice(this)) {
            String_Device_Type = "Tablet"
        }
        val String_Device_Info = Build.MANUFACTURER + " - " + Build.MODEL
        // When offline nothing is loaded, so onPageFinished never runs and the progress bar is not
        // hidden here.
        if (Utility.isOnline(this)) {
            // The query carries the device id, version code, OS release, app name, the two country
            // values, the theme colour string, the device type and name, the screen size and the
            // dark-mode flag, with is_develop_or_prod fixed at 1.
            binding?.webView?.loadUrl(
                    "https://feedback.example/m_feedback/API/feedback_form_dev/index.php" + "?device_id=" + Utility.GetDevice_UDID(
                        this
                    ) + "&device_type=" + "android" + "&app_version=" + Utility.GetVersionCode(
                        this
                    ) + "&os_version=" + String_android_os_version + "&app_name=" + resources.getString(
                        R.string.app_name
                    ) + "&package_name=" + "com.melrivan.healthtipsintelugu" + "&app_type=" + "smart" + "&language=" + "en" + "&country_code=" + Utility.GetCountryCodeValue(
                        this
                    ) + "&theme_color=" + resources.getString(R.string.themColor) + "&country_code=" + String_Country_Name + "&is_develop_or_prod=" + 1 + "&device_model=" + String_Device_Type + "&device_name=" + String_Device_Info + "&width=" + Utility.getScreenWidth() + "&height=" + Utility.getScreenHeight() + "&theme_mode=" + dark_mode
                )
        }


        binding?.webView?.webChromeClient = object : WebChromeClient() {
            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: FileChooserParams?
            ): Boolean {
                // Returning true tells the WebView that this app handles the request and will
                // answer the stored callback later.
                mFilePathCallback = filePathCallback
                val i = Intent(Intent.ACTION_GET_CONTENT)
                i.addCategory(Intent.CATEGORY_OPENABLE)
                i.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
                i.type = "*/*"
                startActivityForResult(
                    Intent.createChooser(
                        i,
                        "File Chooser"
                    ), Utility.KEY_UPLOAD_IMAGE
                )
                return true
            }
        }
    }


    /**
     * Bound to the layout as its listener; its back action hides the keyboard before closing the
     * screen.
     */
    inner class ClickHandler {
        fun onBackPressed() {
            CommonUtils.hideKeboard(this@FeedbackActivity)
            finish()
        }
    }

    override fun onBackPressed() {
        finish()
        super.onBackPressed()
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        // Only the file-chooser request code is handled here; every result still reaches super
        // afterwards.
        if (requestCode ==  Utility.KEY_UPLOAD_IMAGE) {
            Log.i(
                "TAG",
                "Processing webview url click...$resultCode"
            )
            // Null data, for example after the chooser is cancelled, is answered with null below
            // so the page's request is completed.
            if (data != null) {
                if (mFilePathCallback == null) return
                val dataString = data.dataString
                val clipData = data.clipData
                var results: Array<Uri>? = null
                if (dataString != null) results = arrayOf(
                    Uri.parse(dataString)
                )
                // A multi-select result replaces the single dataString result, so picking 3 files
                // gives an array of 3 URIs taken from clipData.
                if (clipData != null) {
                    results = Array(clipData.itemCount) { i-> clipData.getItemAt(i).uri }
                }
                mFilePathCallback!!.onReceiveValue(results!!)
                // Cleared so a later result cannot answer the same callback a second time.
                mFilePathCallback = null
            } else {
                if (mFilePathCallback == null) return
                mFilePathCallback!!.onReceiveValue(null)
                mFilePathCallback = null
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onResume() {
        super.onResume()
        // Reapplied on every resume so theme changes made on other screens show when the user
        // returns.
        CommonUtils.setStatusBarColor(this)
        val preferenceManager = PreferenceManager.getInstance(this)
        val nightMode = preferenceManager.isNightModeActivated
        if (nightMode) {
            binding?.close!!.imageTintList =
                ColorStateList.valueOf(ContextCompat.getColor(this, R.color.colorWhite))
        } else {
            binding?.close!!.imageTintList =
                ColorStateList.valueOf(ContextCompat.getColor(this, R.color.colorPrimary))
        }
    }
}
