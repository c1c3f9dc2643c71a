/*
 * Shows notes in a RecyclerView, with one FragmentNoteListBinding row per NoteListEntity.
 * updateList replaces the whole list and redraws it, and getItemCount and onBindViewHolder both
 * read that same stored list. Each bind fills in the title and a shortened description. It tints
 * the reminder icon by reminder state and time, and it colours the row by the night-mode
 * preference read at bind time. A tap opens AddNotesFragment for that note's id.
 */
package com.melrivan.healthtipsintelugu.adapter

import android.content.Context
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView

import com.melrivan.healthtipsintelugu.R
import com.melrivan.healthtipsintelugu.databinding.FragmentNoteListBinding
import com.melrivan.healthtipsintelugu.entities.NoteListEntity
import com.melrivan.healthtipsintelugu.fragment.AddNotesFragment
import com.melrivan.healthtipsintelugu.utils.ConstantsKoltin
import com.melrivan.healthtipsintelugu.utils.PreferenceManager
import com.melrivan.healthtipsintelugu.viewmodel.NotelistViewModel

class NotesAdapter(
    val activity: Context,
    private val notelistViewModel: NotelistViewModel,
    private val supportFragmentManager: FragmentManager
) :
    RecyclerView.Adapter<NotesAdapter.ViewHolder>() {

    /**
     * Stays null until updateList is first called, so the adapter reports zero rows before any
     * data arrives.
     */
    private var reminderList: List<NoteListEntity>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = FragmentNoteListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    /**
     * The list is kept as given, not copied, and notifyDataSetChanged rebinds every visible row
     * whatever changed.
     */
    fun updateList(reminderList: List<NoteListEntity>) {
        this.reminderList = reminderList
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // The null check gives an empty list before the first update, so onBindViewHolder is never
        // asked for a position until data exists.
        return if (reminderList != null) reminderList!!.size else 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Needs reminderList to be set; the RecyclerView only asks for positions below
        // getItemCount, so this holds once updateList has run.
        holder.bind(reminderList!![position])
    }

    inner class ViewHolder(fragmentNoteListBinding: FragmentNoteListBinding) :
        RecyclerView.ViewHolder(fragmentNoteListBinding.root) {
        /**
         * Holds the binding passed to the constructor, so every view lookup in bind goes through
         * it.
         */
        private var fragmentNoteListBinding: FragmentNoteListBinding? = null

        init {
            this.fragmentNoteListBinding = fragmentNoteListBinding
        }

        fun bind(obj: NoteListEntity) {
            fragmentNoteListBinding?.setVariable(0, obj)
            fragmentNoteListBinding?.executePendingBindings()
            fragmentNoteListBinding?.txtNotetiitle!!.setText(obj.tittle)
            fragmentNoteListBinding?.txtNotedescprtation!!.setText(obj.description)

            println("remind_enabled ${obj.remind_enabled}")
            println("remind_enabled ${obj.id}")

            // The icon is only coloured when remind_enabled is exactly 1; any other value leaves
            // it gray.
            if (obj.remind_enabled == 1) {
                if (PreferenceManager.getInstance(activity).isNightModeActivated) {
                    // remind_date is compared with System.currentTimeMillis, so a reminder whose
                    // time has passed goes gray, and a future one turns green in night mode or the
                    // primary colour otherwise.
                    if (obj.remind_date < System.currentTimeMillis()) {
                        fragmentNoteListBinding?.imgReminder!!.setColorFilter(activity.resources.getColor(R.color.icon_gray))
                    } else {
                        fragmentNoteListBinding?.imgReminder!!.setColorFilter(activity.resources.getColor(R.color.colorReminderGreen))
                    }
                } else {
                    if (obj.remind_date < System.currentTimeMillis()) {
                        fragmentNoteListBinding?.imgReminder!!.setColorFilter(activity.resources.getColor(R.color.icon_gray))
                    } else {
                        fragmentNoteListBinding?.imgReminder!!.setColorFilter(activity.resources.getColor(R.color.colorPrimary))
                    }
                }
            } else {
                fragmentNoteListBinding?.imgReminder!!.setColorFilter(activity.resources.getColor(R.color.icon_gray))
            }

            // Colours are set in both branches on every bind, because recycled rows would
            // otherwise keep the previous theme's colours.
            if (PreferenceManager.getInstance(activity).isNightModeActivated) {
                fragmentNoteListBinding?.txtNotetiitle!!.setTextColor(activity.resources.getColor(R.color.colorWhite))
                fragmentNoteListBinding?.txtNotedescprtation!!.setTextColor(activity.resources.getColor(R.color.colorWhite))
                // The existing background drawable is tinted with SRC mode, so its colour is fully
                // replaced by the theme colour while its shape is kept.
                val background = fragmentNoteListBinding?.ffMainScreen!!.background
                background.setColorFilter(
                    activity.resources.getColor(R.color.colorSecondaryBlack),
                    PorterDuff.Mode.SRC
                )
                fragmentNoteListBinding?.ffMainScreen!!.background = background
            } else {
                val background = fragmentNoteListBinding?.ffMainScreen!!.background
                background.setColorFilter(
                    activity.resources.getColor(R.color.colorWhite),
                    PorterDuff.Mode.SRC
                )
                fragmentNoteListBinding?.ffMainScreen!!.background = background
                fragmentNoteListBinding?.txtNotetiitle!!.setTextColor(activity.resources.getColor(R.color.colorBlack))
                fragmentNoteListBinding?.txtNotedescprtation!!.setTextColor(activity.resources.getColor(R.color.colorBlack))
            }

            // Long descriptions are cut to a 75-character preview
            var description: String = obj.description!!
            // Lines longer than 75 characters are cut. For example, a 100-character description
            // shows its first 75 characters plus "....." (80 in total), while one of exactly 75 is
            // shown whole.
            if (description.length > 75) {
                description = description.substring(0, 75) + "....."
                (fragmentNoteListBinding?.txtNotedescprtation)!!.setText(description)
            } else {
                (fragmentNoteListBinding?.txtNotedescprtation)!!.setText(obj.description)
            }

            // The listener is set again on each bind, so a recycled row always opens the note it
            // is showing now.
            fragmentNoteListBinding?.root?.setOnClickListener {
                val id = obj.id
                val addNotesFragment = AddNotesFragment()
                addNotesFragment.setCurrentView(id)
                addNotesFragment.setArrayPosition(0)
                ConstantsKoltin.callFrage(addNotesFragment, "Add Notes", activity)
            }
        }


    }
}
