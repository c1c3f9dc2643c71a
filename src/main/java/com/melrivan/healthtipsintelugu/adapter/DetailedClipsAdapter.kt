/*
 * A ViewPager adapter that builds one page per Clips entry and uses the page's root view as its
 * key. isViewFromObject and destroyItem rely on that key. Each page's imgQuotes view is recorded
 * by position so getImageView can return it to callers.
 */
package com.melrivan.healthtipsintelugu.adapter

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter

import com.melrivan.healthtipsintelugu.activities.DetailImageActivity
import com.melrivan.healthtipsintelugu.databinding.DetailedClipsItemBinding
import com.melrivan.healthtipsintelugu.entities.Clips
import com.google.android.gms.ads.formats.UnifiedNativeAd

import java.util.ArrayList
import java.util.HashMap

class DetailedClipsAdapter(
    private val detailImageActivity: DetailImageActivity,
    private val imageList: ArrayList<Clips>
) :
    PagerAdapter() {

    var currentUnifiedNativeAd: UnifiedNativeAd? = null
    private val imageViews = HashMap<Int, View>()
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun getCount(): Int {
        return imageList.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val binding = DetailedClipsItemBinding.inflate(LayoutInflater.from(detailImageActivity), container, false)
        val obj: Clips = imageList.get(position)
        binding.setVariable(1, obj)
        binding.executePendingBindings()
        container.addView(binding.root)
        // The entry stays in the map after destroyItem, so a later instantiation of the same
        // position overwrites it.
        imageViews.put(position, binding.imgQuotes)
        Log.d("onImagePosition", "onImagePosition adapter=" + position)

        return binding.root

    }

    fun getImageView(position: Int): View {
        // Throws a NullPointerException when no page has been instantiated at this position yet.
        return imageViews.get(position)!!
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)

    }

}
