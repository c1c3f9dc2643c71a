/*
 * Shows the clips stored in the app database as a list, with an empty-state panel when there are
 * none, and lets the user switch night mode on or off. onCreateView creates the binding, and
 * onViewCreated attaches a ClickHandler and picks which title bar to show. onResume then calls
 * DarkModer, which repaints the screen from the saved night-mode preference and reloads the list
 * from the database. Toggling night mode in ClickHandler also calls DarkModer, so the colours and
 * the list refresh together. Because binding is read with !!, DarkModer must only run while the
 * view exists.
 */
package com.melrivan.healthtipsintelugu.fragment

import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.melrivan.healthtipsintelugu.R
import com.melrivan.healthtipsintelugu.activities.MainActivity
import com.melrivan.healthtipsintelugu.adapter.ClipsAdapter
import com.melrivan.healthtipsintelugu.database.AppDatabase
import com.melrivan.healthtipsintelugu.databinding.FragmentClipsListBinding
import com.melrivan.healthtipsintelugu.entities.Clips
import com.melrivan.healthtipsintelugu.utils.CommonUtils
import com.melrivan.healthtipsintelugu.utils.PreferenceManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

class ClipsFragment : Fragment() {
    /**
     * Set in onCreateView and read with !! in every later view step.
     */
    private var binding: FragmentClipsListBinding? = null
    private var clipsAdapter: ClipsAdapter? = null
    private var mAppDatabase: AppDatabase? = null
    /**
     * Replaced with a fresh database result on each DarkModer call.
     */
    private var questionList: ArrayList<Clips> = arrayListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        binding = FragmentClipsListBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Hands the handler to the layout's binding variable, so click attributes in the XML call
        // ClickHandler's methods.
        binding?.setListener(ClickHandler())

        // A return_type of "3" or "1" hides this fragment's own title bar and leaves the
        // activity's action bar alone. Any other value, such as "2", hides the action bar and
        // shows fftittle in its place.
        if (CommonUtils.return_type == "3" || CommonUtils.return_type == "1") {
            binding!!.fftittle.visibility = View.GONE
        } else {
            (activity as AppCompatActivity?)!!.supportActionBar!!.hide()
            binding!!.fftittle.visibility = View.VISIBLE
        }
    }

    /**
     * Called from onResume and after each toggle, so it both re-themes the screen and rebuilds the
     * list.
     */
    fun DarkModer() {
        // The button's own background drawable is tinted in place. SRC mode replaces its pixels
        // with the solid colour, and the drawable is assigned back further down.
        val background = binding!!.btnEmpty.background
        if (PreferenceManager.getInstance(activity).isNightModeActivated) {
            binding!!.fftittle.setBackgroundColor(resources.getColor(R.color.colorTittleBar))
            binding!!.llMainHome.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.colorHomeBlack))
            binding!!.recyclerView.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.colorHomeBlack))
            Glide.with(requireActivity())
                .load(R.drawable.night_on).placeholder(R.drawable.night_on)
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(binding!!.imgDarkMode)

            Glide.with(requireActivity())
                .load(R.drawable.clips_night).placeholder(R.drawable.clips_night)
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(binding!!.imgEmptyError)
            binding!!.txtEmptyError.setTextColor(Color.WHITE)
            background.setColorFilter(resources.getColor(R.color.colorSecondaryBlack), PorterDuff.Mode.SRC)
        } else {
            background.setColorFilter(resources.getColor(R.color.colorPrimary), PorterDuff.Mode.SRC)
            Glide.with(requireActivity())
                .load(R.drawable.night_off).placeholder(R.drawable.night_off).diskCacheStrategy(DiskCacheStrategy.ALL).into(binding!!.imgDarkMode)

            Glide.with(requireActivity())
                .load(R.drawable.clips_empty).placeholder(R.drawable.clips_empty).diskCacheStrategy(DiskCacheStrategy.ALL).into(binding!!.imgEmptyError)
            binding!!.llMainHome.setBackgroundColor(resources.getColor(R.color.colorRecyclerBG))
            binding!!.recyclerView.setBackgroundColor(resources.getColor(R.color.colorRecyclerBG))
            binding!!.fftittle.setBackgroundResource(R.drawable.bg_gradient_them)
            binding!!.txtEmptyError.setTextColor(Color.BLACK)
        }
        binding!!.btnEmpty.background = background
        // The list is read again on every call, so clips saved while away appear when the user
        // returns.
        mAppDatabase = AppDatabase.getDatabase(requireActivity())
        questionList.clear()
        questionList = mAppDatabase!!.clipDAO()!!.question as ArrayList<Clips>
        // With zero clips, only the no-data panel is shown. The adapter is not replaced in that
        // case, so an adapter set on an earlier call stays attached to the hidden list.
        if (questionList.size>0){
            val layoutManager = LinearLayoutManager(requireActivity())
            binding!!.recyclerView.layoutManager = layoutManager
            clipsAdapter = ClipsAdapter(requireActivity(), questionList,mAppDatabase!!)
            binding!!.recyclerView.adapter = clipsAdapter
            binding!!.linearNodataSearch.visibility = View.GONE
            binding!!.recyclerView.visibility = View.VISIBLE
        }else{
            binding!!.linearNodataSearch.visibility = View.VISIBLE
            binding!!.recyclerView.visibility = View.GONE
        }


    }

    override fun onResume() {
        super.onResume()
        CommonUtils.setStatusBarColor(activity)
        DarkModer()
    }

    /**
     * Hands the fragment to the host MainActivity. If the context is not a MainActivity, the cast
     * throws, and the exception is printed and the call ignored.
     */
    private fun callFrage(fragment: Fragment, aBackStackName: String) {
        try {
            (context as MainActivity?)!!.loadFragment(fragment, aBackStackName)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    inner class ClickHandler {
        fun onBackPressed() {
            // Back opens a new MainActivity and finishes the current host activity.
            startActivity(Intent(activity, MainActivity::class.java))
            requireActivity().finish()
        }

        fun OnDarkModeClicked() {
            // Flips the stored flag first, so the status bar colour, the toast and DarkModer all
            // read the new value.
            PreferenceManager.getInstance(activity)!!.isNightModeActivated = !PreferenceManager.getInstance(activity)!!.isNightModeActivated
            CommonUtils.setStatusBarColor(activity)
            CommonUtils.showToast(
                activity,
                if (PreferenceManager.getInstance(activity)!!.isNightModeActivated) resources.getString(R.string.message_night_mode_activated) else resources.getString(
                    R.string.message_night_mode_deactivated
                )
            )
            DarkModer()

        }
        fun onMoveClicked(){
            // The back stack entry is named with the label_goto_clip string.
            callFrage(QuestionFragment(),resources.getString(R.string.label_goto_clip))
        }
    }
}
