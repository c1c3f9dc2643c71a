/*
 * A RecyclerView adapter that lists saved Clips, with one row per list entry. Each row shows
 * questionsName, the save date, an image loaded by Glide, and a background that depends on night
 * mode. Tapping a row opens DetailImageActivity with that row's adapter position. The adapter
 * keeps the caller's list by reference, so getItemCount and onBindViewHolder read it directly.
 */
package com.melrivan.healthtipsintelugu.adapter

import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.melrivan.healthtipsintelugu.R
import com.melrivan.healthtipsintelugu.database.AppDatabase
import com.melrivan.healthtipsintelugu.databinding.ClipsListItemBinding
import com.melrivan.healthtipsintelugu.entities.Clips
import com.melrivan.healthtipsintelugu.activities.DetailImageActivity
import com.melrivan.healthtipsintelugu.utils.ConstantsKoltin
import com.melrivan.healthtipsintelugu.utils.PreferenceManager
import com.bumptech.glide.Glide

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale

class ClipsAdapter(private val clipsActivity: Context, private val clipsList: ArrayList<Clips>, private val mAppDatabase: AppDatabase) : RecyclerView.Adapter<ClipsAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ClipsListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return clipsList.size
    }

    fun setcontent(clipsList: ArrayList<Clips>) {
    }

    /**
     * Keeps the inflated row binding in a nullable field, which init fills from the constructor
     * argument.
     */
    inner class ViewHolder(clipsListItemBindings: ClipsListItemBinding) : RecyclerView.ViewHolder(clipsListItemBindings.root) {
        private var clipsListItemBinding: ClipsListItemBinding? = null

        fun bind(obj: Clips) {
            clipsListItemBinding?.setVariable(0, obj)
            clipsListItemBinding?.executePendingBindings()
            clipsListItemBinding!!.txtAppName.text = obj.questionsName
            // The date uses the English locale whatever the device language is, giving an
            // abbreviated month, a two-digit day and a four-digit year after "Saved On :".
            clipsListItemBinding!!.txtAppNameDesc.text = "Saved On :" + SimpleDateFormat("MMM dd ,yyyy", Locale.ENGLISH).format(obj.imagaddedon)
            println("ImageUrl " + obj.imagurl)
            Glide.with(clipsActivity)
                    .load(obj.imagurl)
                    .placeholder(R.drawable.app_banner)
                    .centerCrop()
                    .into(clipsListItemBinding!!.imgAppIcon)

            clipsListItemBinding!!.root.setOnClickListener(
                    object : View.OnClickListener {
                        override fun onClick(view: View) {
                            val intent = Intent(clipsActivity, DetailImageActivity::class.java)
                            // Only the position is passed, not the clip, so the detail screen has
                            // to read its data in the same order as this list.
                            intent.putExtra(ConstantsKoltin.KEY_POSITION, adapterPosition)
                            clipsActivity.startActivity(intent)
                        }
                    }
            )

            val preferenceManager = PreferenceManager.getInstance(clipsActivity)
            if (preferenceManager.isNightModeActivated) {
                // In night mode a SRC colour filter replaces the drawn pixels of the current
                // background with colorSecondaryBlack. In day mode a fresh gradient drawable is
                // set instead, so a recycled row does not keep its night tint.
                val mDrawable: Drawable = clipsListItemBinding!!.viewClips.background
                mDrawable.setColorFilter(clipsActivity.resources.getColor(R.color.colorSecondaryBlack), PorterDuff.Mode.SRC)
                clipsListItemBinding!!.viewClips.background = mDrawable
            } else {
                clipsListItemBinding!!.viewClips.background = clipsActivity.resources.getDrawable(R.drawable.bg_gradient_them)
            }
        }

        init {
            // Copies the constructor's binding so bind can reach the row's views.
            clipsListItemBinding = clipsListItemBindings
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(clipsList[position])
    }
}
