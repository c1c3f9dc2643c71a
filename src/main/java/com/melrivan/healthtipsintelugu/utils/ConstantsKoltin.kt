/*
 * Shared helper routines for the app, kept in one companion object: custom alert dialogs, clearing
 * tables in the "QuestionBank" SQLite database, small string, date and URI helpers, a Glide
 * data-binding adapter, and two network reports. Each dialog is built the same way: inflate a
 * layout, find its views, tint the button from PreferenceManager's night-mode flag, drop the title
 * bar, make the window background transparent, then show it. The install-referrer flow runs in a
 * fixed order: InstallReferrer connects to the Play referrer service, and on OK getReferrerData
 * reads the details and ends the connection. A non-empty referrer string is then passed to
 * ApiReferrer, which sends it through ReferrerViewModel. getAppProduction sends the package, app
 * name, device id, version and a base64 PNG logo through ProductionViewModel, and it ignores the
 * response.
 */
package com.melrivan.healthtipsintelugu.utils

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.ProgressBar

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.databinding.BindingAdapter
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.melrivan.healthtipsintelugu.R
import com.melrivan.healthtipsintelugu.activities.MainActivity
import com.melrivan.healthtipsintelugu.fragments.ChapterFragment
import com.melrivan.healthtipsintelugu.interfaces.MenuClicked
import com.melrivan.healthtipsintelugu.model.Production
import com.melrivan.healthtipsintelugu.model.Referrer
import com.melrivan.healthtipsintelugu.viewmodel.ProductionViewModel
import com.melrivan.healthtipsintelugu.viewmodel.ReferrerViewModel
import com.melrivan.healthtipsintelugu.views.TextViewFont
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

import java.io.ByteArrayOutputStream
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale

import kotlin.jvm.JvmStatic

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Holds no instance state; every member sits in the companion object, so callers use
 * ConstantsKoltin.name with no instance.
 */
class ConstantsKoltin {

    companion object {
        /**
         * Created once, when the companion object is first initialized, and shared by every
         * caller.
         */
        val sharedHelper = SharedHelper()

        const val LAUNCH_DATE: String ="launch_date"


        /**
         * Returns the text after the last '/': "a/b/c.pdf" gives "c.pdf". With no slash,
         * lastIndexOf returns -1, so the substring starts at 0 and the whole string comes back. A
         * trailing slash gives "".
         */
        fun getFilename(path: String): String {
            return path.substring(path.lastIndexOf("/") + 1)
        }


        /**
         * Adds the read-grant flag to the intent so the receiving app can open the URI. On API 24
         * and up it builds a content URI through FileProvider, whose authority must match a
         * provider declared for that string. context and file must be non-null there, or the `!!`
         * throws. Older versions get a plain file URI.
         */
        fun fromFile(context: Context?, file: File?, intent: Intent): Uri {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                FileProvider.getUriForFile(context!!, "com.melrivan.healthtipsintelugu", file!!)
            } else {
                Uri.fromFile(file)
            }
        }




        /**
         * Non-cancelable, so only the OK button closes it; tittle fills alert_title and desc fills
         * alert_desc.
         */
        fun showCustomAlert(context: Context, desc: String, tittle: String) {
            val mDialogBuilder = AlertDialog.Builder(context)
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // A null root is passed because the dialog supplies the parent through setView.
            val view = inflater.inflate(R.layout.layout_custom_alert, null)
            mDialogBuilder.setCancelable(false)
            mDialogBuilder.setView(view)
            val mAlert = mDialogBuilder.create()

            val title = view.findViewById<AppCompatTextView>(R.id.alert_title)
            val alert_desc = view.findViewById<AppCompatTextView>(R.id.alert_desc)
            val ok_btn = view.findViewById<TextViewFont>(R.id.btnOk)
            val mPrefs = PreferenceManager.getInstance(context)
            // `!!` throws if getInstance returns null. The SRC color filter draws the chosen color
            // in place of the drawable's own colors: secondary black in night mode, primary
            // otherwise.
            if (mPrefs!!.isNightModeActivated) {
                val mDrawable = ok_btn!!.background
                mDrawable.setColorFilter(ContextCompat.getColor(context, R.color.colorSecondaryBlack), PorterDuff.Mode.SRC)
                ok_btn.background = mDrawable
            } else {
                val mDrawable = ok_btn!!.background
                mDrawable.setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary), PorterDuff.Mode.SRC)
                ok_btn.background = mDrawable

            }

            title.text = tittle
            alert_desc.text = desc

            ok_btn.setOnClickListener {
                mAlert.dismiss()
            }

            // Must run before show(), because the dialog installs its content when it is first
            // shown and window features cannot be requested after that.
            mAlert.requestWindowFeature(Window.FEATURE_NO_TITLE)
            if (mAlert.window != null)
                // A transparent window lets the inflated layout's own background act as the
                // visible frame, instead of the default dialog panel.
                mAlert.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            mAlert.show()
        }


        /**
         * Cancelable code-entry dialog. Only input exactly equal to "TESTING_ACCESS_CODE"
         * (case-sensitive) reloads chapter and question data through DataBaseHelper, clears
         * DataUtils.ChapterId and closes the dialog. Any other input sets an error on the field
         * and keeps the dialog open.
         */
        fun showTestinContentCustomAlert(context: Activity) {
            val mDialogBuilder = AlertDialog.Builder(context)
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view = inflater.inflate(R.layout.dialog_testing_team, null)
            mDialogBuilder.setCancelable(true)
            mDialogBuilder.setView(view)
            val mAlert = mDialogBuilder.create()

            val et_app_id = view.findViewById<AppCompatEditText>(R.id.app_id)
            val btnSubmit = view.findViewById<AppCompatButton>(R.id.btnSubmit)

            btnSubmit.setOnClickListener(View.OnClickListener {
                // Clears the previous error first, so a correct second attempt does not keep the
                // old message.
                et_app_id.error = null
                if (et_app_id.getText().toString().equals("TESTING_ACCESS_CODE")) {
                    val mDatabaseHelper = DataBaseHelper(context)
                    mDatabaseHelper.readChapterData()
                    mDatabaseHelper.readquestionData()
                    DataUtils.ChapterId = ""

                    mAlert.dismiss()
                } else {
                    et_app_id.error = "You are not authorized to use this feature."
                }
            })
            val mPrefs = PreferenceManager.getInstance(context)
            if (mPrefs!!.isNightModeActivated) {
                val mDrawable = btnSubmit!!.background
                mDrawable.setColorFilter(ContextCompat.getColor(context, R.color.colorSecondaryBlack), PorterDuff.Mode.SRC)
                btnSubmit.background = mDrawable
            } else {
                val mDrawable = btnSubmit!!.background
                mDrawable.setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary), PorterDuff.Mode.SRC)
                btnSubmit.background = mDrawable
            }

            mAlert.requestWindowFeature(Window.FEATURE_NO_TITLE)
            if (mAlert.window != null)
                mAlert.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            mAlert.show()
        }

        /**
         * Empties four tables and removes their sqlite_sequence rows. If context is null, db_path
         * stays null and the `!!` throws inside the try, so the exception is printed and nothing
         * is deleted. The statements run one by one with no transaction, so a failure partway
         * leaves the earlier tables already empty.
         */
        fun deleteAndReset(context: Context?) {

            var db_path: File? = null
            if (context != null) {
                db_path = context.getDatabasePath("QuestionBank")
            }
            var myDb: SQLiteDatabase? = null
            try {
                // openOrCreateDatabase creates an empty file if none exists. A DELETE on a missing
                // table then throws and the remaining statements are skipped.
                myDb = SQLiteDatabase.openOrCreateDatabase(db_path!!, null)
                myDb!!.execSQL("DELETE FROM 'clips_table'")
                myDb.execSQL("DELETE FROM 'SM_note_tbl'")
                myDb.execSQL("DELETE FROM 'question_table'")
                myDb.execSQL("DELETE FROM 'chapter_tbl'")
                // sqlite_sequence stores the last AUTOINCREMENT value per table; removing the row
                // makes the next inserted row in that table get id 1 again.
                myDb.execSQL("DELETE FROM sqlite_sequence WHERE name = 'clips_table'")
                myDb.execSQL("DELETE FROM sqlite_sequence WHERE name = 'SM_note_tbl'")
                myDb.execSQL("DELETE FROM sqlite_sequence WHERE name = 'question_table'")
                myDb.execSQL("DELETE FROM sqlite_sequence WHERE name = 'chapter_tbl'")

            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // Runs on success and failure alike; myDb is still null if opening failed, hence
                // the safe call.
                myDb?.close()
            }

        }

        /**
         * Same steps as deleteAndReset, but for chapter_tbl alone: after it runs, the next
         * inserted chapter gets id 1 and the other tables keep their rows.
         */
        fun deleteChpater(context: Context?) {

            var db_path: File? = null
            if (context != null) {
                db_path = context.getDatabasePath("QuestionBank")
            }
            var myDb: SQLiteDatabase? = null
            try {
                myDb = SQLiteDatabase.openOrCreateDatabase(db_path!!, null)
                myDb!!.execSQL("DELETE FROM 'chapter_tbl'")
                myDb.execSQL("DELETE FROM sqlite_sequence WHERE name = 'chapter_tbl'")

            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                myDb?.close()
            }

        }

        const val KEY_POSITION = "position"
        const val KEY_REFERRER = "referrer"


        /**
         * Cancelable variant with an image. OK dismisses the dialog, tells menuClicked about
         * AppConstants.CHAPTER, then casts context to MainActivity to load ChapterFragment under
         * that tag. If context is not a MainActivity, the cast throws in the click handler after
         * the callback has already run.
         */
        fun showLastCustomAlert(context: Context, desc: String, menuClicked: MenuClicked) {
            val mDialogBuilder = AlertDialog.Builder(context)
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view = inflater.inflate(R.layout.layout_custom_alert, null)
            mDialogBuilder.setCancelable(true)
            mDialogBuilder.setView(view)
            val mAlert = mDialogBuilder.create()

            val title = view.findViewById<AppCompatTextView>(R.id.alert_title)
            val alert_desc = view.findViewById<AppCompatTextView>(R.id.alert_desc)
            val ok_btn = view.findViewById<TextViewFont>(R.id.btnOk)
            val alert_image = view.findViewById<AppCompatImageView>(R.id.alert_image)
            // Of the three dialogs here that inflate layout_custom_alert, only this one sets the
            // image visible; the others leave it as the layout defines it.
            alert_image.setVisibility(View.VISIBLE)

            title.text = context.resources.getString(R.string.label_oops)
            alert_desc.text = desc
            ok_btn.setText(context.resources.getString(R.string.label_go_to_read))

            ok_btn.setOnClickListener {
                mAlert.dismiss()
                menuClicked.menuClicked(AppConstants.CHAPTER)
                (context as MainActivity).loadFragment(ChapterFragment(), AppConstants.CHAPTER)
            }


            val mPrefs = PreferenceManager.getInstance(context)
            if (mPrefs!!.isNightModeActivated) {
                val mDrawable = ok_btn!!.background
                mDrawable.setColorFilter(ContextCompat.getColor(context, R.color.colorSecondaryBlack), PorterDuff.Mode.SRC)
                ok_btn.background = mDrawable
                // The image matches the mode. The placeholder is the same resource, so no other
                // picture appears while Glide loads it.
                Glide.with(context).load(R.drawable.ic_go_to_read_night_mode).placeholder(R.drawable.ic_go_to_read_night_mode)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(alert_image!!)
            } else {
                Glide.with(context).load(R.drawable.ic_go_to_read).placeholder(R.drawable.ic_go_to_read)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(alert_image!!)

                val mDrawable = ok_btn!!.background
                mDrawable.setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary), PorterDuff.Mode.SRC)
                ok_btn.background = mDrawable

            }

            mAlert.requestWindowFeature(Window.FEATURE_NO_TITLE)
            if (mAlert.window != null)
                mAlert.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            mAlert.show()
        }


        /**
         * Flags 0 means the keyboard is hidden with no extra conditions; view only supplies the
         * window token of the window that has it open.
         */
        fun closeSoftKeyboard(context: Context, view: View) {
            val mInputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            mInputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
        }


        /**
         * ACTION_VIEW lets the system pick an app for the URI. If no activity can handle it,
         * startActivity throws ActivityNotFoundException, and nothing here catches it.
         */
        fun Redirectlick(context: Context, url:String) {
            val i = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            context.startActivity(i)

        }

        /**
         * Non-cancelable info dialog titled with the app name, which also hosts a banner in
         * linearAd.
         */
        fun showDialogCustomAlert(context: Context, desc: String) {
            val mDialogBuilder = AlertDialog.Builder(context)
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view = inflater.inflate(R.layout.layout_custom_alert, null)
            mDialogBuilder.setCancelable(false)
            mDialogBuilder.setView(view)
            val mAlert = mDialogBuilder.create()

            val title = view.findViewById<AppCompatTextView>(R.id.alert_title)
            val alert_desc = view.findViewById<AppCompatTextView>(R.id.alert_desc)
            val ok_btn = view.findViewById<TextViewFont>(R.id.btnOk)
            val mAdLayout = view.findViewById<LinearLayout>(R.id.linearAd)
            title.text = context.resources.getString(R.string.app_name)
            alert_desc.text = desc
            ok_btn.setText(context.resources.getString(R.string.label_ok))

            ok_btn.setOnClickListener {
                mAlert.dismiss()


            }
           // When offline, the ad container is hidden. When online with adType 1 and a non-empty
           // Google banner id, a Google banner is loaded into linearAd; with adType 2, a MoPub one.
           if (CommonUtils.isOnline(context)) {
               val mPrefs = PreferenceManager.getInstance(context)
               // An adType other than 1 or 2, or adType 1 with an empty Google id, loads nothing
               // but leaves the ad container visible.
               if (mPrefs.adType == 1) {
                   if (mPrefs.googleBannerAdId != null && mPrefs.googleBannerAdId.length != 0) {
                       CommonUtils.showBannerAds(context, mAdLayout, "Alert")
                   }
               } else if (mPrefs.adType == 2) {
                   CommonUtils.showMoPubBannerAds(context, mAdLayout, "Alert")
               }
           }else
           {
               mAdLayout!!.visibility= View.GONE
           }
            val mPrefs = PreferenceManager.getInstance(context)
            if (mPrefs!!.isNightModeActivated) {
                val mDrawable = ok_btn!!.background
                mDrawable.setColorFilter(ContextCompat.getColor(context, R.color.colorSecondaryBlack), PorterDuff.Mode.SRC)
                ok_btn.background = mDrawable
            } else {
                val mDrawable = ok_btn!!.background
                mDrawable.setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary), PorterDuff.Mode.SRC)
                ok_btn.background = mDrawable

            }

            mAlert.requestWindowFeature(Window.FEATURE_NO_TITLE)
            if (mAlert.window != null)
                mAlert.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            mAlert.show()
        }

        /**
         * Any exception, including a ClassCastException when context is not a MainActivity, is
         * printed and swallowed, so the caller gets no signal that loading failed.
         */
        fun callFrage(fragment: Fragment, aBackStackName: String, context: Context) {

            try {
                (context as MainActivity).loadFragment(fragment, aBackStackName)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * format uses SimpleDateFormat pattern syntax in the device locale and default time zone.
         * For example, 90000 ms with "HH:mm" in a UTC zone gives "00:01". A fresh formatter per
         * call means none is shared between threads.
         */
        fun getFormattedDateInString(timeInMillis: Long, format: String): String {
            val sdf = SimpleDateFormat(format, Locale.getDefault())
            return sdf.format(timeInMillis)
        }

        @BindingAdapter("bind:quoteImage")
        @JvmStatic
        fun loadQuoteImage(imageView: AppCompatImageView?, imageUrl: String?) {

            Glide.with(imageView!!.context)
                    .load(imageUrl)
                    .placeholder(R.drawable.app_banner)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView)
        }


        /**
         * Encodes the bundled playstore drawable and sends it with the app and device fields as
         * text/plain request parts. The call is enqueued, so it runs asynchronously. A response is
         * ignored and a failure is only printed. `call!!` throws if fetchAppProduction returns
         * null.
         */
        fun getAppProduction(context: Activity,productionViewModel : ProductionViewModel) {

            val bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.playstore)
            val stream = ByteArrayOutputStream()
            // PNG is lossless, so the quality value of 100 has no effect on the bytes.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
            val byteArray = stream.toByteArray()

            // NO_WRAP keeps the data URI on one line.
            val base64String = Base64.encodeToString(byteArray, Base64.NO_WRAP)
            val packagename: RequestBody = RequestBody.create("text/plain".toMediaTypeOrNull(), "com.melrivan.healthtipsintelugu")
            val appName: RequestBody = RequestBody.create("text/plain".toMediaTypeOrNull(), context.getResources().getString(R.string.app_name))
            val UDID: RequestBody = RequestBody.create("text/plain".toMediaTypeOrNull(), Utility.GetDevice_UDID(context))
            // The prefix turns the base64 text into a data URI that states its PNG type.
            val logo: RequestBody = RequestBody.create("text/plain".toMediaTypeOrNull(), "data:image/png;base64," + base64String)
           val version = "1.0.7"
            val versionName: RequestBody = RequestBody.create("text/plain".toMediaTypeOrNull(),  version)
            println("getAppProduction  versionName = "+ versionName)
            val call = productionViewModel.fetchAppProduction(packagename, "Android", appName, UDID ,versionName, logo)
            call!!.enqueue(object : Callback<Production> {
                override fun onResponse(call: Call<Production>, response: Response<Production>) {
                }

                override fun onFailure(call: Call<Production>, t: Throwable) {
                    t.printStackTrace()
                }
            })


        }


        /**
         * Non-cancelable dialog showing url in a WebView with JavaScript on; only the close icon
         * dismisses it. The second setWebViewClient replaces the first, so the active client is
         * the one that hides the progress bar.
         */
        fun FeedBackAlert(context: Context, url:String) {

            val builder: AlertDialog.Builder = AlertDialog.Builder(context)
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val dialogLayout: View = inflater.inflate(R.layout.dilaog_feedback, null)
            builder.setCancelable(false)
            builder.setView(dialogLayout)
            val mAlert = builder.create()

            val mWebview: WebView = dialogLayout.findViewById<WebView>(R.id.webView)!!
            val progressBar: ProgressBar = dialogLayout.findViewById<ProgressBar>(R.id.progressBar1)
            val imgClose:AppCompatImageView = dialogLayout.findViewById<AppCompatImageView>(R.id.close)!!

            val webSettings: WebSettings = mWebview.getSettings()
            webSettings.setJavaScriptEnabled(true)
            mWebview.setWebViewClient(WebViewClient())
            // A process-wide static switch, so it applies to every WebView in the app, not just
            // this one.
            WebView.setWebContentsDebuggingEnabled(false)
            mWebview.setWebViewClient(object : WebViewClient() {

                override fun onPageFinished(view: WebView?, url: String?) {
                    // Fires for each finished page, so later navigations just set GONE again.
                    progressBar.visibility = View.GONE
                }
            })

            val mPrefs = PreferenceManager.getInstance(context)
            if (mPrefs!!.isNightModeActivated) {

                // The close icon is tinted white in night mode and primary color otherwise, to
                // stay visible on either background.
                imgClose.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorWhite)))

            } else {

                imgClose.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorPrimary)))
            }

            mWebview.loadUrl(url)
            imgClose.setOnClickListener() {
                mAlert.dismiss()
            }

            mAlert.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Assumes the dialog already has a window; the `!!` throws otherwise, before the null
            // check that follows.
            mAlert.getWindow()!!.getAttributes().windowAnimations = R.style.dialog_animation;
            if (mAlert.getWindow() != null)
                mAlert.getWindow()!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));
            mAlert.show()

        }



        /**
         * Opens an asynchronous connection and reacts to the setup result. Codes not listed in the
         * when, and disconnects, are only printed or ignored; nothing retries.
         */
        fun InstallReferrer(context: Activity) {
            val referrerClient = InstallReferrerClient.newBuilder(context).build()
            referrerClient.startConnection(object : InstallReferrerStateListener {
                override fun onInstallReferrerSetupFinished(responseCode: Int) {
                    when (responseCode) {
                        InstallReferrerClient.InstallReferrerResponse.OK -> {
                            // Connection established.
                            getReferrerData(referrerClient, context)
                        }
                        InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> {
                            // API not available on the current Play Store app.
                            println("API not available on the current Play Store app.")
                        }
                        InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE -> {
                            // Connection couldn't be established.
                            println("Connection couldn't be established.")
                        }
                    }
                }

                override fun onInstallReferrerServiceDisconnected() {
                    println("service_disconnected")

                }
            })
        }
        /**
         * An exception in the reads is printed; endConnection runs either way.
         */
        internal fun getReferrerData(referrerClient: InstallReferrerClient, context: Activity) {
            try {
                // Reading installReferrer can throw if the service has dropped. The catch below
                // handles that, and endConnection still runs.
                val response = referrerClient.installReferrer
                val referrerUrl = response.installReferrer
                val referrerClickTime = response.referrerClickTimestampSeconds
                val appInstallTime = response.installBeginTimestampSeconds
                val instantExperienceLaunched = response.googlePlayInstantParam

                println("referrerUrl = $referrerUrl")
                println("referrerClickTime = $referrerClickTime")
                println("appInstallTime = $appInstallTime")
                println("instantExperienceLaunched = $instantExperienceLaunched")
                // An empty referrer string is not uploaded; only a non-empty one reaches
                // ApiReferrer.
                if (referrerUrl.length > 0) {
                    ApiReferrer(referrerUrl, context)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                referrerClient.endConnection()
            }

        }
        @Throws(InterruptedException::class)
        fun ApiReferrer(referrer: String, context: Activity) {
            // The cast requires an AppCompatActivity, or it throws ClassCastException.
            // ViewModelProvider returns the activity-scoped instance, so repeated calls in one
            // activity reuse the same ReferrerViewModel.
            val referrerModel: ReferrerViewModel = ViewModelProvider(context as AppCompatActivity).get(ReferrerViewModel::class.java)
            val call = referrerModel.putReferrer("Android", Utility.GetDevice_UDID(context), "com.melrivan.healthtipsintelugu", referrer, "1", "1.0.7")
            // Enqueued asynchronously: a response body is printed (null on an HTTP error) and a
            // failure's stack trace is printed. `call!!` throws if putReferrer returns null.
            call!!.enqueue(object : Callback<Referrer> {
                override fun onResponse(call: Call<Referrer>, response: Response<Referrer>) {
                    println("ApiReferrer response = " + response.body())
                }

                override fun onFailure(call: Call<Referrer>, t: Throwable) {
                    t.printStackTrace()
                }
            })
        }

    }
}
