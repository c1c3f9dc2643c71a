/*
 * Lists the clips stored in the app database, or shows an empty-state panel when there are none.
 * onCreate only inflates the data-bound layout and wires the back text. onResume reloads the clips
 * on every return to the foreground, builds a new adapter and swaps which view is visible.
 */
package com.melrivan.healthtipsintelugu.activities

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.melrivan.healthtipsintelugu.R
import com.melrivan.healthtipsintelugu.adapter.ClipsAdapter
import com.melrivan.healthtipsintelugu.database.AppDatabase
import com.melrivan.healthtipsintelugu.databinding.FragmentClipsListBinding
import com.melrivan.healthtipsintelugu.entities.Clips
import com.melrivan.healthtipsintelugu.utils.CommonUtils

class ClipsActivity : AppCompatActivity() {

    private var binding: FragmentClipsListBinding? = null
    private var clipsAdapter : ClipsAdapter? = null
    private var mAppDatabase : AppDatabase? = null
    private var questionList: ArrayList<Clips> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.fragment_clips_list)
        binding!!.txtBack.setOnClickListener { ClickHandler().onBackPressed() }
    }

    override fun onResume() {
        super.onResume()

        mAppDatabase = AppDatabase.getDatabase(this)

        questionList.clear()
        // The DAO result is cast to ArrayList because ClipsAdapter takes that type along with the
        // database.
        questionList = mAppDatabase!!.clipDAO()!!.question as ArrayList<Clips>

        // With zero clips only linearNodataSearch is shown; with one or more, only the recycler
        // view.
        if (questionList.size > 0) {
            val layoutManager = LinearLayoutManager(this)

            binding?.recyclerView!!.layoutManager = layoutManager

            // A new adapter is created on each resume, so the list matches the database at that
            // moment.
            clipsAdapter = ClipsAdapter(this@ClipsActivity, questionList, mAppDatabase!!)
            binding?.recyclerView?.adapter = clipsAdapter

            binding?.linearNodataSearch!!.visibility = View.GONE
            binding?.recyclerView!!.visibility = View.VISIBLE
        } else {
            binding?.linearNodataSearch!!.visibility = View.VISIBLE
            binding?.recyclerView!!.visibility = View.GONE
        }

        CommonUtils.setStatusBarColor(this)
    }

    /**
     * Declared inner so that finish() closes the enclosing activity.
     */
    inner class ClickHandler {
        fun onBackPressed(){
            finish()
        }
    }
}
