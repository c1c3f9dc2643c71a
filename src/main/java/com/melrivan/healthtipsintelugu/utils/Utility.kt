/*
 * Gathers app-wide Android helpers in a companion object: screen size and density checks, a
 * connectivity test, package version lookups, device identifiers and a rate-us dialog. The rating
 * flow chains several of them. rateDialog shows the dialog and swaps the face image and message as
 * whole-star ratings change. Its OK button then opens the store listing, or FeedbackActivity when
 * isOnline reports a network, or falls back to initShareIntent. That fallback drafts an email
 * whose body comes from getHelpContent. PreferenceManager is read for the night-mode flag and the
 * stored feedback address.
 */
package com.melrivan.healthtipsintelugu.utils

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.util.DisplayMetrics
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.RatingBar
import android.widget.Toast
import android.content.res.ColorStateList
import android.content.res.Resources
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.content.pm.PackageInfoCompat
import com.melrivan.healthtipsintelugu.R
import com.melrivan.healthtipsintelugu.activities.FeedbackActivity
import com.melrivan.healthtipsintelugu.views.TextViewFont
import com.bumptech.glide.Glide
import com.google.android.gms.ads.InterstitialAd
import java.io.IOException
import java.nio.charset.Charset
import java.util.Locale
import java.util.UUID
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Holds no instance state, so callers reach every helper through the companion object.
 */
class Utility {

    /**
     * Extends IOException, so a catch block for IOException also catches it.
     */
    class ApiException(message: String) : IOException(message)

    companion object {
        /**
         * Created once, when the companion object is first initialised, and shared by all users of
         * Utility.
         */
        val sharedhelper = SharedHelper()
        val KEY_UPLOAD_IMAGE = 100
        private var mInterstitialAd: InterstitialAd? = null

        /**
         * Treats the device as a tablet only when the physical display, converted to dp, is larger
         * than the limits in both directions.
         */
        fun isPhoneDevice(context: Context): Boolean {
            val point = Point()
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            // getRealSize counts the full physical display, including areas taken by system bars.
            wm.defaultDisplay.getRealSize(point)
            point.x = pxToDp(wm, point.x)
            point.y = pxToDp(wm, point.y)
            val width = min(point.x, point.y)
            val height = max(point.x, point.y)
            // Compares the shorter and longer sides in dp, so orientation does not matter. For
            // example, 1080x1920 px at 480 dpi gives 360x640 dp and returns true: only a screen
            // beyond both strict limits is a tablet.
            return !(width > 480 && height > 640)
        }

        // Converts physical pixels to density-independent pixels
        fun pxToDp(windowManager: WindowManager, pixels: Int): Int {
            val displayMetrics = DisplayMetrics()
            windowManager.defaultDisplay.getRealMetrics(displayMetrics)
            // Divides by the real dpi and scales to the 160 dpi baseline, rounding to the nearest
            // int. For example, 1440 px at 560 dpi gives 1440 / 560 × 160 ≈ 411.43, which rounds
            // to 411 dp.
            return (pixels.toFloat() / displayMetrics.densityDpi * DisplayMetrics.DENSITY_DEFAULT).roundToInt()
        }

        /**
         * Looks only at the Wi-Fi and mobile network types, and returns true if either one is
         * connected.
         */
        fun isOnline(context: Context): Boolean {
            try {
                val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
                val netInfo2 = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
                // Short-circuits, so mobile is checked only when Wi-Fi is not connected. A null
                // NetworkInfo throws inside the try and ends as false.
                if (netInfo!!.isConnected || netInfo2!!.isConnected) {
                    return true
                }
            } catch (e: Exception) {
                e.printStackTrace()
                return false
            }
            return false
        }

        /**
         * Reads the system Resources, so no Context is needed. The value is in pixels for the
         * current orientation.
         */
        fun getScreenWidth(): Int {
            return Resources.getSystem().displayMetrics.widthPixels
        }

        fun getScreenHeight(): Int {
            return Resources.getSystem().displayMetrics.heightPixels
        }

        /**
         * The value comes from PackageInfoCompat, which returns the full long version code on any
         * API level, converted to a string. A null context throws because of the non-null
         * assertion.
         */
        fun GetVersionCode(context: Context?): String {
            val pInfo = context!!.packageManager.getPackageInfo(context.packageName, 0)
            return PackageInfoCompat.getLongVersionCode(pInfo).toString()
        }

        @Throws(PackageManager.NameNotFoundException::class)
        fun GetVersionName(context: Context?): String? {
            val pm = context!!.packageManager
            val pInfo = pm.getPackageInfo(context.packageName, 0)
            return pInfo.versionName
        }

        fun GetCountryCodeValue(context: Context?): String? {

            val tm = context?.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            return tm.networkCountryIso

        }

        /**
         * Hashes the ANDROID_ID bytes into a name-based UUID. The same ID therefore always maps to
         * the same string.
         */
        fun GetDevice_UDID(context: Context?): String {
            val androidID =
                Settings.Secure.getString(context?.contentResolver, Settings.Secure.ANDROID_ID)
            val UDID = UUID.nameUUIDFromBytes(androidID.toByteArray(Charset.forName("utf8")))
                .toString()
            return UDID
        }

        public fun rateDialog(context: Context) {
            val rateDialog = Dialog(context)
            rateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            rateDialog.window?.attributes?.windowAnimations = R.style.DialogAnimation
            rateDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            rateDialog.setContentView(R.layout.dialog_rate_us)
            // The dialog must be showing before the lookups below, because setContentView and show
            // inflate the views they find.
            if (!rateDialog.isShowing()) {
                rateDialog.show()
            }
            val txtMayBeLater = rateDialog.findViewById(R.id.txtMayBeLater) as TextViewFont
            val txtOk = rateDialog.findViewById(R.id.txtOk) as TextViewFont
            val ratingBar = rateDialog.findViewById(R.id.ratingBar) as RatingBar

            val imgRatingSimle = rateDialog.findViewById(R.id.imgRatingSimle) as AppCompatImageView
            val feedcontent = rateDialog.findViewById(R.id.txt_feedback_content) as TextViewFont

            // Only exact whole-number ratings match a branch. A rating of 2.5 matches none, so the
            // image and text from the previous rating stay on screen.
            ratingBar.onRatingBarChangeListener =
                RatingBar.OnRatingBarChangeListener { ratingBar, rating, fromUser ->
                    if (rating.compareTo(0) == 0) {
                        // A rating of zero is raised to one step, and the one-star face and
                        // message are shown. This keeps the user from leaving the bar empty.
                        ratingBar.setProgress(1)

                        Glide.with(context)
                            .load(R.drawable.rate_one)
                            .placeholder(R.drawable.rate_one)
                            .error(R.drawable.rate_one)
                            .into(imgRatingSimle)
                        feedcontent.setText(context.getResources().getString(R.string.msg_one_star))
                    } else if (rating.compareTo(1) == 0) {
                        Glide.with(context)
                            .load(R.drawable.rate_one)
                            .placeholder(R.drawable.rate_one)
                            .error(R.drawable.rate_one)
                            .into(imgRatingSimle)
                        feedcontent.setText(context.getResources().getString(R.string.msg_one_star))
                    } else if (rating.compareTo(2) == 0) {

                        Glide.with(context)
                            .load(R.drawable.rate_two)
                            .placeholder(R.drawable.rate_two)
                            .error(R.drawable.rate_two)
                            .into(imgRatingSimle);
                        feedcontent.setText(context.getResources().getString(R.string.msg_two_star));
                    } else if (rating.compareTo(3) == 0) {
                        Glide.with(context)
                            .load(R.drawable.rate_three)
                            .placeholder(R.drawable.rate_three)
                            .error(R.drawable.rate_three)
                            .into(imgRatingSimle);
                        feedcontent.setText(context.getResources()
                            .getString(R.string.msg_three_star));
                    } else if (rating.compareTo(4) == 0) {
                        Glide.with(context)
                            .load(R.drawable.rate_four)
                            .placeholder(R.drawable.rate_four)
                            .error(R.drawable.rate_four)
                            .into(imgRatingSimle);
                        feedcontent.setText(context.getResources().getString(R.string.msg_four_star));
                    } else if (rating.compareTo(5) == 0) {
                        Glide.with(context)
                            .load(R.drawable.rate_five)
                            .placeholder(R.drawable.rate_five)
                            .error(R.drawable.rate_five)
                            .into(imgRatingSimle);
                        feedcontent.setText(context.getResources().getString(R.string.msg_five_star));
                    }


                }

            // Sets the five-star face and text as the starting state, shown before any rating
            // change fires the listener.
            Glide.with(context)
                .load(R.drawable.rate_five)
                .placeholder(R.drawable.rate_five)
                .error(R.drawable.rate_five)
                .into(imgRatingSimle);
            feedcontent.setText(context.getResources().getString(R.string.msg_five_star));
            txtMayBeLater.setOnClickListener(object :View.OnClickListener{
                override fun onClick(v: View?) {
                    if (rateDialog.isShowing()) {
                        rateDialog.dismiss()
                    }
                }

            })
            // The dialog is dismissed first; the chosen destination is then started from the same
            // context.
            txtOk.setOnClickListener(object :View.OnClickListener{
                override fun onClick(v: View?) {
                    if (rateDialog.isShowing()) {
                        rateDialog.dismiss()
                    }
                    // The choice reads the bar's progress, not its rating. Progress above 3 opens
                    // the store page. Anything lower goes to FeedbackActivity when a network is
                    // up, and to the email draft otherwise.
                    if (ratingBar.getProgress() > 3) {
                        val intent = Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.melrivan.healthtipsintelugu")
                        )
                        context.startActivity(intent)
                    } else if (isOnline(context)) {
                        val intent = Intent(context, FeedbackActivity::class.java)
                        context.startActivity(intent)
                    } else {
                        initShareIntent(context)

                    }
                }

            })




            // The OK button and rating bar are tinted to match the theme. In night mode the
            // existing button background gets a colour filter; otherwise the gradient drawable is
            // set.
            val preferenceManager = PreferenceManager.getInstance(context)
            if (preferenceManager.isNightModeActivated) {
                val background: Drawable = txtOk.background
                background.setColorFilter(context.resources.getColor(R.color.colorSecondaryBlack), PorterDuff.Mode.SRC);
                txtOk.background = background

                val colorStateList: ColorStateList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorSecondaryBlack))
                ratingBar.progressTintList = colorStateList
            } else {
                val colorStateList: ColorStateList =
                    ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorPrimary))
                ratingBar.progressTintList = colorStateList
                txtOk.background = context.resources.getDrawable(R.drawable.bg_gradient_them_cornor)
            }



        }

        /**
         * Any exception raised while building or starting the email intent, including no matching
         * activity, is caught and shown as a long toast.
         */
        fun initShareIntent(context: Context) {
            var to: String
            try {
                // A stored feedback address is used only when it is non-null and non-empty;
                // otherwise the address from string resources is used.
                val isMailUse = PreferenceManager.getInstance(context).getFeedbackEmail() == null || PreferenceManager.getInstance(context).getFeedbackEmail().length == 0
                if (!isMailUse) {
                    to = PreferenceManager.getInstance(context).getFeedbackEmail()
                } else {
                    to = context.getResources().getString(R.string.mail_id);
                }

                val sendIntent = Intent(Intent.ACTION_VIEW);
                sendIntent.setType("text/plain");
                // The subject, body and recipient are joined into a single mailto URI. The body is
                // the feedback prompt, a blank line, then the device report from getHelpContent.
                sendIntent.setData(Uri.parse("mailto:?subject=" + context.getResources().getString(R.string.app_name) + " v1.0.7" + "&body=" + context.getResources().getString(R.string.msg_feedback) + "\n" + "\n" + getHelpContent(context) + "&to=" + to));
                context.startActivity(sendIntent);
            } catch (exception: java.lang.Exception) {
                Toast.makeText(context, "No E-mail clients found", Toast.LENGTH_LONG).show();
                exception.printStackTrace();
            }

        }


        /**
         * Builds a plain-text device report. Each entry starts with a space and is separated by a
         * blank line. The context must be non-null, because its content resolver is read with a
         * non-null assertion.
         */
        fun getHelpContent(context: Context?): String {
            val content = StringBuilder()
            content.append("Please do not delete the account details below").append("\n\n")
            content.append(" ").append("Device : "+Settings.Secure.getString(context!!.getContentResolver(), Settings.Secure.ANDROID_ID))
                .append("\n\n")
            content.append(" ").append("OS Version : " + Build.VERSION.RELEASE)
                .append("\n\n")
            content.append(" ").append("APP Version : 1.0.7")
                .append("\n\n")
            // Country and language come from the default Locale, not from the network country used
            // by GetCountryCodeValue.
            content.append(" ")
                .append("Country : " + Locale.getDefault().country)
                .append("\n\n")
            content.append(" ")
                .append("Language : " + Locale.getDefault().displayLanguage)
                .append("\n\n")
            // The last entry has no trailing newlines, so the report ends right after it.
            content.append(" ").append("Device Type : Android")
            return content.toString()
        }
    }


}
