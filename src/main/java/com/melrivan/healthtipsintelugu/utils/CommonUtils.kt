/*
 * Companion-object helpers that activities and fragments call without an instance. Most of them
 * read settings through PreferenceManager at call time, so a change to night mode or to the ad id
 * takes effect on the next call. Sharing takes two steps: shareFile packs the title, book name and
 * file path into fragment arguments and shows ShareSheet. ShareSheet's Share button later rebuilds
 * the send intent from those arguments.
 */
package com.melrivan.healthtipsintelugu.utils

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.google.android.gms.ads.AdView
import com.melrivan.healthtipsintelugu.R
import com.mopub.mobileads.MoPubView
import java.io.File

class CommonUtils {

    companion object {
        /**
         * "1" and "3" make the notes and clips screens hide their own title bar.
         */
        var return_type: String = ""

        /**
         * Reads night mode on each call: true gives the black status bar colour and false the dark
         * primary one, as ClipsTest checks after each toggle.
         */
        fun setStatusBarColor(activity: Activity?) {
            val color = if (PreferenceManager.getInstance(activity).isNightModeActivated) R.color.colorStatuesBarBlack else R.color.colorDarkPrimary
            activity!!.window.statusBarColor = ContextCompat.getColor(activity, color)
        }

        fun showToast(context: Context?, message: String) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }

        fun isOnline(context: Context): Boolean = Utility.isOnline(context)

        fun hideKeboard(activity: Activity) {
            // With nothing focused, the decor view still supplies a window token, so the keyboard
            // hides either way.
            val view = activity.currentFocus ?: activity.window.decorView
            val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
        }

        fun showBannerAds(context: Context, adLayout: LinearLayout, screen: String) {
            val adView = AdView(context)
            // The unit id comes from stored settings; an unset one reads as the empty string.
            adView.setAdUnitId(PreferenceManager.getInstance(context).googleBannerAdId)
            adLayout.addView(adView)
            adView.loadAd()
        }

        fun showMoPubBannerAds(context: Context, adLayout: LinearLayout, screen: String) {
            val moPubView = MoPubView(context)
            adLayout.addView(moPubView)
            moPubView.loadAd()
        }

        /**
         * Shows a share sheet through the fragment manager; its Share button hands the file, the
         * title and the book name to the system chooser.
         */
        fun shareFile(fragmentManager: FragmentManager, title: String?, bookName: String?, type: String, file: File) {
            // Only strings go into the bundle, and the file goes in as its absolute path, because
            // a DialogFragment's arguments are kept and restored with the dialog.
            val shareSheet = ShareSheet()
            shareSheet.arguments = Bundle().apply {
                putString("title", title)
                putString("bookName", bookName)
                putString("file", file.absolutePath)
            }
            shareSheet.show(fragmentManager, "share")
        }
    }

    /**
     * Needs the three arguments that shareFile sets; requireArguments throws if the sheet has
     * none.
     */
    class ShareSheet : DialogFragment() {
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            val args = requireArguments()
            // The shared text is the title, a newline, then the book name.
            val text = args.getString("title") + "\n" + args.getString("bookName")
            return AlertDialog.Builder(requireActivity())
                .setTitle(args.getString("title"))
                .setMessage(args.getString("bookName"))
                .setPositiveButton(R.string.label_share) { _, _ ->
                    val intent = Intent(Intent.ACTION_SEND)
                    intent.type = "image/*"
                    intent.putExtra(Intent.EXTRA_TEXT, text)
                    // ConstantsKoltin.fromFile turns the file into the stream Uri; ClipsTest sees
                    // it as a content Uri under the app's package authority.
                    intent.putExtra(Intent.EXTRA_STREAM, ConstantsKoltin.fromFile(requireActivity(), File(args.getString("file")!!), intent))
                    startActivity(Intent.createChooser(intent, getString(R.string.label_share)))
                }
                .setNegativeButton(R.string.label_cancel, null)
                .create()
        }
    }
}
