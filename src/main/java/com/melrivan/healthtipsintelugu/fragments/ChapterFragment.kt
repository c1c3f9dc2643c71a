/*
 * Lists chapter names from the database. A tap stores that chapter's id in DataUtils.ChapterId and
 * opens QuestionFragment, titled with the tapped name.
 */
package com.melrivan.healthtipsintelugu.fragments

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.ListFragment
import com.melrivan.healthtipsintelugu.database.AppDatabase
import com.melrivan.healthtipsintelugu.fragment.QuestionFragment
import com.melrivan.healthtipsintelugu.utils.ConstantsKoltin
import com.melrivan.healthtipsintelugu.utils.DataUtils

/**
 * Lists the chapters; a tap opens that chapter's questions.
 */
class ChapterFragment : ListFragment() {
    private var chapterIds: List<String?> = emptyList()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // ClipsFragment hides the action bar; this screen shows it again with its menu.
        (activity as AppCompatActivity?)!!.supportActionBar!!.show()
        val chapterDAO = AppDatabase.getDatabase(requireActivity())!!.chapterDAO()!!
        // Names and ids come from two separate queries and are paired by position, so both must
        // return the same rows in the same order. For example, row 2 of the list uses
        // chapterIds[2].
        chapterIds = chapterDAO.fetchChapterId()
        listAdapter = ArrayAdapter(requireActivity(), android.R.layout.simple_list_item_1, chapterDAO.fetchChapterName())
    }

    override fun onListItemClick(l: ListView, v: View, position: Int, id: Long) {
        // A null id becomes the empty string, which QuestionFragment treats as a request for all
        // questions.
        DataUtils.ChapterId = chapterIds[position] ?: ""
        ConstantsKoltin.callFrage(QuestionFragment(), l.getItemAtPosition(position).toString(), requireActivity())
    }
}
