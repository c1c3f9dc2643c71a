/*
 * Shows the user's saved notes in a list fed by an activity-scoped NotelistViewModel, switching to
 * an empty-state panel when no notes exist, and applies a stored light or dark theme to its views.
 * onCreate obtains the shared view model, then onViewCreated binds ClickHandler, builds the
 * NotesAdapter and observes fetch(), so list updates reach the adapter. DarkMode recolors the
 * views and re-sends the cached reminderList to the adapter; it runs after view creation, on every
 * resume and after each theme toggle. When the arguments carry a nonzero notification_id, one note
 * is looked up and shown once in a custom dialog.
 */
package com.melrivan.healthtipsintelugu.fragment

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.melrivan.healthtipsintelugu.R
import com.melrivan.healthtipsintelugu.activities.MainActivity
import com.melrivan.healthtipsintelugu.adapter.NotesAdapter
import com.melrivan.healthtipsintelugu.databinding.FragmentNoteslistRecylerBinding
import com.melrivan.healthtipsintelugu.entities.NoteListEntity
import com.melrivan.healthtipsintelugu.utils.CommonUtils
import com.melrivan.healthtipsintelugu.utils.PreferenceManager
import com.melrivan.healthtipsintelugu.utils.SharedHelper
import com.melrivan.healthtipsintelugu.viewmodel.NotelistViewModel
import com.melrivan.healthtipsintelugu.views.TextViewFont
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

class NotesList : Fragment() {
    /**
     * Stays null until onCreateView inflates the layout, which is why each access goes through a
     * safe call.
     */
    private var binding: FragmentNoteslistRecylerBinding? = null
    /**
     * Scoped to the activity, so every fragment of that activity asking for NotelistViewModel this
     * way gets this same instance.
     */
    private var notelistViewModel: NotelistViewModel? = null
    var reminderAdapter: NotesAdapter? = null
    /**
     * Holds the last non-empty list from the observer; an empty update leaves it unchanged, and
     * DarkMode re-sends it to the adapter.
     */
    var reminderList: List<NoteListEntity>? = null
    /**
     * Scoped to this fragment, separate from notelistViewModel, and used here only to look up the
     * single note for a notification.
     */
    var mViewModel: NotelistViewModel? = null
    /**
     * Used for the "array_size" key, written on an empty list and read by OnAddClicked.
     */
    val sharedhelper = SharedHelper()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        notelistViewModel =
            ViewModelProvider(requireActivity()).get(NotelistViewModel::class.java)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentNoteslistRecylerBinding.inflate(inflater, container, false)
        mViewModel = ViewModelProvider(this).get(NotelistViewModel::class.java)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The layout's data binding routes its clicks to these ClickHandler methods.
        binding?.listener = ClickHandler()

        // The !! relies on onCreate having already set the view model, which the fragment
        // lifecycle ensures before onViewCreated.
        reminderAdapter = NotesAdapter(
            requireActivity(), notelistViewModel!!, requireActivity().supportFragmentManager
        )
        binding?.nodeList?.adapter = reminderAdapter
        notelistViewModel?.let {
            // The view is the lifecycle owner, so updates stop when this fragment's view is
            // destroyed.
            it.fetch().observe(
                viewLifecycleOwner,
                object : Observer<List<NoteListEntity>> {
                    override fun onChanged(list: List<NoteListEntity>) {
                        // A non-empty list shows the RecyclerView and hides the empty panel; an
                        // empty one does the reverse.
                        if (list.isNotEmpty()) {
                            reminderList = list
                            println("notes $reminderList")
                            binding?.nodeList?.visibility = View.VISIBLE
                            binding?.linearNodataSearch?.visibility = View.GONE
                            reminderAdapter!!.updateList(reminderList!!)
                        } else {
                            println("notes $list")
                            // Writes "1" as the position OnAddClicked passes to AddNotesFragment,
                            // and this is the only place that key is written here.
                            sharedhelper.putKey(requireActivity(), "array_size", "1");
                            binding?.nodeList?.visibility = View.GONE
                            binding?.linearNodataSearch?.visibility = View.VISIBLE
                        }
                    }
                })
        }
        // When return_type is "1" or "3" the title bar is hidden; any other value, including null,
        // shows it.
        if (CommonUtils.return_type == "1" || CommonUtils.return_type == "3") {
            binding?.fftittle?.visibility = View.GONE
        } else {
            binding?.fftittle?.visibility = View.VISIBLE
        }

        // Called after the binding exists so the theme colors reach the freshly inflated views.
        DarkMode()

        // Opened from a reminder notification: show that note in a dialog
        if (requireArguments().getInt("notification_id") != 0) {
            Log.i("REminder","ReminderScreen Id = ${requireArguments().getInt("notification_id") }")
            // The lookup returns the entity directly, so it runs on the calling thread, and the !!
            // calls below need the note to have a description and title.
            val reminder: NoteListEntity =  mViewModel!!.fetchsingledata(requireArguments().getInt("notification_id"))
            Log.i("REminder","ReminderScreen Id = ${reminder.tittle }")
            showCustomAlert(requireActivity(),reminder.description!!,reminder.tittle!!)
            // Shown once: a view recreated on return from another screen shows no popup.
            requireArguments().putInt("notification_id", 0)
        }
    }


    /**
     * Builds a non-cancelable dialog from layout_exit_alert, so back presses and outside touches
     * don't close it and only the Cancel button does.
     */
    fun showCustomAlert(context:Context,desc:String,tittle: String) {
        val builder = AlertDialog.Builder(context)
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val customAlertView = inflater.inflate(R.layout.layout_exit_alert, null)
        builder.setCancelable(false)
        builder.setView(customAlertView)

        val alertDialog = builder.create()

        val txtTitle = customAlertView.findViewById<AppCompatTextView>(R.id.alert_title)
        val txtDesc = customAlertView.findViewById<AppCompatTextView>(R.id.alert_desc)
        val btnCancel = customAlertView.findViewById<TextViewFont>(R.id.btnCancel)

        val imgBell = customAlertView.findViewById<AppCompatImageView>(R.id.imgbell)
        val preferenceManager =
            PreferenceManager.getInstance(context)
        // Night mode tints the Cancel button with colorSecondaryBlack and shows night_bell; day
        // mode uses colorPrimary and bell.
        if (preferenceManager.isNightModeActivated) {
            val drawable = btnCancel.background
            drawable.setColorFilter(
                ContextCompat.getColor(context, R.color.colorSecondaryBlack),
                PorterDuff.Mode.SRC
            )
            btnCancel.background = drawable

            Glide.with(requireActivity())
                .load(R.drawable.night_bell)
                .placeholder(R.drawable.night_bell)
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(imgBell)
        } else {
            val drawable = btnCancel.background
            drawable.setColorFilter(
                ContextCompat.getColor(context, R.color.colorPrimary),
                PorterDuff.Mode.SRC
            )
            btnCancel.background = drawable


            Glide.with(requireActivity())
                .load(R.drawable.bell)
                .placeholder(R.drawable.bell)
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(imgBell)

        }

        txtTitle.setText(tittle)
        txtDesc.setText(desc)


        // The dialog is created before this listener is set, so the lambda can capture it and
        // dismiss it.
        btnCancel.setOnClickListener {
            if (alertDialog != null && alertDialog.isShowing) {
                alertDialog.dismiss()
            }
        }

        // requestWindowFeature must come before show(), and the transparent window background lets
        // the custom layout's own shape show instead of the default dialog frame.
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        alertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        alertDialog.show()
    }

       /**
        * Inner so its methods can reach the fragment's activity, resources, sharedhelper and
        * DarkMode.
        */
       inner class ClickHandler {
            fun OnDarkModeClicked() {
                // Flips the stored night flag, then recolors the status bar and this screen; the
                // toast reads the flag after the flip, so its message matches the new mode.
                PreferenceManager.getInstance(activity).isNightModeActivated =
                    !PreferenceManager.getInstance(
                        activity
                    ).isNightModeActivated

                CommonUtils.setStatusBarColor(activity)
                DarkMode()
                CommonUtils.showToast(
                    activity, if (PreferenceManager.getInstance(
                            activity
                        ).isNightModeActivated
                    ) resources.getString(
                        R.string.message_night_mode_activated
                    ) else resources.getString(
                        R.string.message_night_mode_deactivated
                    )
                )
            }
           /**
            * Starts a new MainActivity and finishes the current one instead of popping the
            * fragment back stack.
            */
           fun onBackPressed() {
               val intent = Intent(activity, MainActivity::class.java)
               startActivity(intent)
               requireActivity().finish()
           }
            /**
             * Opens AddNotesFragment in view 0; the !!.toInt() needs "array_size" to hold an
             * integer string, which happens here only after the observer has seen an empty list.
             */
            fun OnAddClicked() {
                val addNotesFragment = AddNotesFragment()
                addNotesFragment.setCurrentView(0)
                addNotesFragment.setArrayPosition(sharedhelper.getKey(requireActivity(),"array_size")!!.toInt())
                callFrage(addNotesFragment, "Add Notes")
            }
        }


    /**
     * Applies the stored theme to every themed view and then re-sends reminderList so the adapter
     * redraws its rows. Each branch runs in a try block, so an exception, such as a null binding
     * hitting a !!, skips the rest of that branch and is only printed.
     */
    fun DarkMode() {
        if (PreferenceManager.getInstance(activity).isNightModeActivated) {
            try {
                binding?.txtEmptyError?.setTextColor(Color.WHITE)
                binding?.txtEmptyErrorTwo?.setTextColor(Color.WHITE)

                binding?.fftittle?.setBackgroundColor(resources.getColor(R.color.colorTittleBar))
                binding?.nodeList?.setBackgroundColor(resources.getColor(R.color.colorHomeBlack))
                binding?.llMainNotes?.setBackgroundColor(
                    ContextCompat.getColor(
                        requireActivity(),
                        R.color.colorHomeBlack
                    )
                )

                requireActivity().window.statusBarColor =
                    resources.getColor(R.color.colorStatuesBarBlack)
                Glide.with(this)
                    .load(R.drawable.night_on)
                    .placeholder(R.drawable.night_on)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(binding?.imgDarkMode!!)

                Glide.with(this)
                    .load(R.drawable.notes_empty_night)
                    .placeholder(R.drawable.notes_empty_night)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(binding?.imgEmptyError!!)

                binding?.imgPlus!!.background = resources.getDrawable(R.drawable.bg_bookmark_gradiant_nightmode)
                // Skipped until the observer has delivered a non-empty list, since there is
                // nothing to redraw before then.
                if (reminderList != null) {
                    reminderAdapter!!.updateList(reminderList!!)
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            try {
                binding?.imgPlus!!.background = resources.getDrawable(R.drawable.bg_bookmark_gradiant_circle)
                Glide.with(this).load(R.drawable.notes_empty)
                    .placeholder(R.drawable.notes_empty)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(binding?.imgEmptyError!!)

                requireActivity().window.statusBarColor =
                    resources.getColor(R.color.colorDarkPrimary)

                binding?.llMainNotes?.setBackgroundColor(
                    resources.getColor(R.color.colorGreyE8)
                )
                // Day mode uses a gradient drawable for the title bar, where night mode sets a
                // flat color.
                binding?.fftittle?.setBackgroundResource(R.drawable.bg_gradient_them)
                binding?.nodeList?.setBackgroundColor(
                    resources.getColor(R.color.colorGreyE8)
                )
                binding?.txtEmptyError?.setTextColor(Color.BLACK)
                binding?.txtEmptyErrorTwo?.setTextColor(Color.BLACK)


                Glide.with(this)
                    .load(R.drawable.night_off)
                    .placeholder(R.drawable.night_off)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(binding?.imgDarkMode!!)
                if (reminderList != null) {
                    reminderAdapter!!.updateList(reminderList!!)
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-applied on each resume so a night-mode change stored while this screen was paused
        // shows on return.
        CommonUtils.setStatusBarColor(activity)
        DarkMode()
    }

    /**
     * Navigation goes through MainActivity.loadFragment; if the context is null or not a
     * MainActivity, the exception is caught and printed and no fragment is loaded.
     */
    private fun callFrage(fragment: Fragment, aBackStackName: String) {
        try {
            (context as MainActivity?)!!.loadFragment(fragment, aBackStackName)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
