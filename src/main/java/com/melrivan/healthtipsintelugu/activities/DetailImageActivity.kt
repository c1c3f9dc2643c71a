/*
 * Shows the clips returned by `clipDAO().getQuestion()` as pages in a pager and lets the user
 * delete, share or open the page on screen. `onResume` reloads the list from the database, builds
 * a new `DetailedClipsAdapter` and jumps to the position passed in the intent. `ClickHandler`
 * receives the layout's clicks through data binding. Every action finds its clip by using the
 * pager's `currentItem` as an index into `imageList`, so the list and the adapter must always be
 * replaced together. The night mode preference decides the colours used here and in the delete
 * dialog.
 */
package com.melrivan.healthtipsintelugu.activities

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.melrivan.healthtipsintelugu.R
import com.melrivan.healthtipsintelugu.adapter.DetailedClipsAdapter
import com.melrivan.healthtipsintelugu.database.AppDatabase
import com.melrivan.healthtipsintelugu.databinding.ActivityDetailClipsBinding
import com.melrivan.healthtipsintelugu.entities.Clips
import com.melrivan.healthtipsintelugu.utils.CommonUtils
import com.melrivan.healthtipsintelugu.utils.ConstantsKoltin
import com.melrivan.healthtipsintelugu.utils.PreferenceManager
import com.melrivan.healthtipsintelugu.views.TextViewFont
import java.io.File
import java.io.FileOutputStream

/**
 * Holds the binding, the loaded clips and the adapter built from them; all three are set again in
 * `onResume` and after a delete.
 */
class DetailImageActivity : AppCompatActivity() {
    private var binding: ActivityDetailClipsBinding? = null
    private var imageList = ArrayList<Clips>()
    private var detailedImageAdapter: DetailedClipsAdapter? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(
            this,
            R.layout.activity_detail_clips
        )

        // Wires the layout's click bindings to `ClickHandler`; the pager is filled later, in
        // `onResume`.
        binding?.setListener(ClickHandler())
    }


    /**
     * Builds and shows a confirmation dialog for deleting one clip. On OK it deletes the clip,
     * reloads the list and rebuilds the pager.
     */
    fun fun_Delete_alert(deleteValue: Clips) {
        var activity: AppCompatActivity = this
        var build: AlertDialog.Builder = AlertDialog.Builder(activity)
        val inflater: LayoutInflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val dialogLayout: View = inflater.inflate(R.layout.layout_custom_alert, null)
        // The dialog cannot be cancelled by tapping outside it or pressing back, so only OK or
        // Cancel closes it.
        build.setCancelable(false)
        build.setView(dialogLayout)

        val alertDialog = build.create()

        val txtTitle: AppCompatTextView = dialogLayout.findViewById(R.id.alert_title)
        val txtDesc: AppCompatTextView = dialogLayout.findViewById(R.id.alert_desc)
        val btnOK: TextViewFont = dialogLayout.findViewById(R.id.btnOk)
        val btnCancel: TextViewFont = dialogLayout.findViewById(R.id.btnCancel)
        val image: AppCompatImageView = dialogLayout.findViewById(R.id.alert_image)
        btnCancel.setVisibility(View.VISIBLE)
        // The dialog reuses a shared alert layout, so the image is hidden and the Cancel button is
        // shown for this use.
        image.setVisibility(View.GONE)
        val linearAd: LinearLayout = dialogLayout.findViewById(R.id.linearAd)

        txtTitle.setText(resources.getString(R.string.label_delete_tittle))

        txtDesc.setText(resources.getString(R.string.label_delete_desc_clips))
        btnOK.setText(resources.getString(R.string.label_ok))
        btnCancel.setText(resources.getString(R.string.label_cancel))


        btnOK.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                try {
                    val database = AppDatabase.getDatabase(this@DetailImageActivity)!!

                    database.clipDAO()!!.let {
                        it.delete(deleteValue)
                        alertDialog.dismiss()
                        // The index is saved before the adapter is replaced, because setting a new
                        // adapter can move the pager. Example: deleting the clip at index 3 of 5
                        // leaves 4 clips, and the pager is put back at index 3, which now shows
                        // the clip that followed.
                        var currentPosition = binding?.viewPager?.currentItem!!
                        println("viewPager currentItem "+binding?.viewPager?.currentItem!!)
                        imageList.clear()
                        // The list is reassigned rather than refilled, so the new adapter below
                        // must be built from this new instance.
                        imageList = database.clipDAO()!!.getQuestion() as ArrayList<Clips>
                        detailedImageAdapter = DetailedClipsAdapter(this@DetailImageActivity, imageList)
                        binding?.viewPager?.setAdapter(detailedImageAdapter)
                        println("viewPager currentItem "+binding?.viewPager?.currentItem!!)
                        // At position 0 nothing is restored, and the pager stays where the new
                        // adapter left it.
                        if (currentPosition > 0) {
                            binding?.viewPager?.setCurrentItem(currentPosition, true)
                        }
                        // When nothing is left to show, this calls the activity's `onBackPressed`,
                        // not `ClickHandler`'s, and leaves the screen.
                        if (imageList.size == 0)
                            onBackPressed()

                        CommonUtils.showToast(this@DetailImageActivity, "Deleted successfully.")
                    }
                } catch (e: Exception) {
                    // Any failure while deleting or reloading is only printed, and the dialog may
                    // stay open.
                    e.printStackTrace()
                }
            }
        })
        btnCancel.setOnClickListener { alertDialog.dismiss() }

        // The OK button's background is tinted with `SRC` mode, so the colour replaces the
        // drawable's own colours. The Cancel border drawable matches the current theme.
        if (PreferenceManager.getInstance(activity).getIsNightModeActivated()) {
            val background = btnOK.getBackground()
            background.setColorFilter(ContextCompat.getColor(activity, R.color.colorSecondaryBlack), PorterDuff.Mode.SRC)
            btnOK.setBackground(background)
            btnCancel.setBackgroundDrawable(resources.getDrawable(R.drawable.layout_border_primary))
        } else {
            val background = btnOK.getBackground()
            background.setColorFilter(ContextCompat.getColor(activity, R.color.colorPrimary), PorterDuff.Mode.SRC)
            btnOK.setBackground(background)
            btnCancel.setBackgroundDrawable(resources.getDrawable(R.drawable.layout_border_them))
        }

        // Ads are tried only when online. Type 1 needs a non-empty banner id, and type 2 uses a
        // second banner method. The ad container is hidden only when offline.
        if (CommonUtils.isOnline(activity)) {
            var adType = PreferenceManager.getInstance(activity).getAdType()
            if (adType == 1) {
                var googleBannerAdId = PreferenceManager.getInstance(activity).getGoogleBannerAdId()
                if (googleBannerAdId != null && !googleBannerAdId.isEmpty()) {
                    //Google AdBanner
                    CommonUtils.showBannerAds(activity, linearAd, "Alert")
                }
            } else if (PreferenceManager.getInstance(activity).getAdType().equals(2)) {
                //MoPub AdBanner
                CommonUtils.showMoPubBannerAds(activity, linearAd, "Alert")
            }
        } else {
            linearAd.setVisibility(View.GONE)
        }

        // Window features must be requested before the dialog is shown. The transparent background
        // lets the custom layout's own shape show through.
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        alertDialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        alertDialog.show()


    }
    /**
     * The methods here are called from the layout through the binding.
     */
    inner class ClickHandler {
        fun onBackPressed() {
            finish()
        }

        /**
         * Flips the stored night mode flag, then restyles the status bar and the views. The toast
         * reads the flag back, so it reports the new state.
         */
        fun OnDarkModeClicked() {
            val isNightMode: Boolean = PreferenceManager.getInstance(this@DetailImageActivity).getIsNightModeActivated()
            PreferenceManager.getInstance(this@DetailImageActivity).setIsNightModeActivated(!isNightMode)
            CommonUtils.setStatusBarColor(this@DetailImageActivity)

            DarkModer()

            CommonUtils.showToast(this@DetailImageActivity, if (PreferenceManager.getInstance(this@DetailImageActivity).getIsNightModeActivated())
                resources.getString(R.string.message_night_mode_activated)
            else
                resources.getString(R.string.message_night_mode_deactivated)
            )
        }

        fun OnDetailedView() {
            var intent = Intent(this@DetailImageActivity, ClipDetailActivity::class.java)
            // Passes the current clip's `questionsId`, not the pager index, under `KEY_POSITION`.
            intent.putExtra(ConstantsKoltin.KEY_POSITION,imageList[binding?.viewPager?.currentItem!!].questionsId)
            startActivity(intent)
        }
        fun onDeleteClicked() {
            fun_Delete_alert(imageList[binding?.viewPager?.currentItem!!]);
        }
        fun onShareClicked() {
             // Asks the adapter for the image view of the current page and renders it to a bitmap.
             val bitmap = getImageFromView(detailedImageAdapter?.getImageView(binding?.viewPager?.currentItem!!)!!)
             shareImage(bitmap)
        }
    }
    /**
     * Renders a view into a bitmap of the view's current size, so the view must already be laid
     * out. The view's background is drawn first, or plain white if it has none, and then the view
     * itself.
     */
    private fun getImageFromView(view: View)= Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).let {
        Canvas(it).apply {
            view.background?.draw(this) ?: drawColor(Color.WHITE)
            view.draw(this)
        }
        it
    }
    /**
     * Writes the bitmap as a JPEG at quality 100 to the external cache and hands the file to
     * `CommonUtils.shareFile` with the clip's name and book name.
     */
    private fun shareImage(bitmap: Bitmap) {
        try {
            // The file name comes from the clip's `imagurl`. If a file with that name already
            // exists, it is shared as is and the new bitmap is not written.
            var cachePath = File(getExternalCacheDir(), ConstantsKoltin.getFilename(imageList[binding?.viewPager?.currentItem!!].imagurl!!))
            if (!cachePath.exists()) {
                val stream = FileOutputStream(cachePath)
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
                stream.flush()
                stream.close()
            }
            // Skips sharing when the activity is already closing.
            if (!isFinishing)
                CommonUtils.shareFile(supportFragmentManager, imageList[binding?.viewPager?.currentItem!!].questionsName,imageList[binding?.viewPager?.currentItem!!].questionsBookname, "1", cachePath)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * Runs each time the screen returns to the foreground. It reloads the list and jumps back to
     * the intent's position, which defaults to 0, not to the page the user last viewed.
     */
    override fun onResume() {
        super.onResume()


        CommonUtils.setStatusBarColor(this)
        DarkModer()
        val database = AppDatabase.getDatabase(this)
        imageList.clear()
        imageList = database!!.clipDAO()!!.getQuestion() as ArrayList<Clips>
        val position = intent!!.getIntExtra(ConstantsKoltin.KEY_POSITION, 0)

        detailedImageAdapter = DetailedClipsAdapter(this, imageList)
        binding?.viewPager?.setAdapter(detailedImageAdapter)
        binding?.viewPager?.setCurrentItem(position, true)
    }
    /**
     * Applies the title bar, page background and toggle icon for the current night mode flag. It
     * is called from `onResume` and from the toggle.
     */
    fun DarkModer() {

        if (PreferenceManager.getInstance(this@DetailImageActivity).getIsNightModeActivated()) {
            binding?.fftittle?.setBackgroundColor(
                resources.getColor(R.color.colorTittleBar)
            )

            binding?.llMainHome?.setBackgroundColor(
                ContextCompat.getColor(this@DetailImageActivity, R.color.colorHomeBlack)
            )
            binding!!.imgDarkMode.setImageResource(R.drawable.night_on)
        } else {
            binding!!.imgDarkMode.setImageResource(R.drawable.night_off)
            binding?.llMainHome?.setBackgroundColor(
                resources.getColor(R.color.colorRecyclerBG)
            )
            binding?.fftittle?.setBackgroundResource(R.drawable.bg_gradient_them)
        }


    }


}
