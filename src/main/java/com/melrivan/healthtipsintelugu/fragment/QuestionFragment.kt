/*
 * Shows one chapter's questions, or every question, as rows with text, book name and image, and
 * lets each row save its question as a clip. The chapter comes from DataUtils.ChapterId, which
 * ChapterFragment sets before opening this screen. The list is read once when the view is created,
 * so later database changes appear only after the view is rebuilt.
 */
package com.melrivan.healthtipsintelugu.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.ListFragment
import com.melrivan.healthtipsintelugu.R
import com.melrivan.healthtipsintelugu.database.AppDatabase
import com.melrivan.healthtipsintelugu.entities.Clips
import com.melrivan.healthtipsintelugu.entities.QuestionEntity
import com.melrivan.healthtipsintelugu.utils.CommonUtils
import com.melrivan.healthtipsintelugu.utils.ConstantsKoltin
import com.melrivan.healthtipsintelugu.utils.DataUtils

/**
 * Lists the questions of DataUtils.ChapterId (all of them when it is empty); each row's clip
 * control saves that question to the clips.
 */
class QuestionFragment : ListFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // ClipsFragment hides the action bar; this screen shows it again with its menu.
        (activity as AppCompatActivity?)!!.supportActionBar!!.show()
        val database = AppDatabase.getDatabase(requireActivity())!!
        // The empty string selects fetchQuestions. Any other value is matched as text against
        // questionsChapterId, so an id with no questions gives an empty list.
        val questions = if (DataUtils.ChapterId.isEmpty()) database.questionDAO()!!.fetchQuestions()
        else database.questionDAO()!!.fetchChapterQuestions(DataUtils.ChapterId)
        listAdapter = object : ArrayAdapter<QuestionEntity>(requireActivity(), R.layout.question_list_item, questions) {
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                // The list reuses rows, so every field and the click listener are set again on
                // each call to match the question at this position.
                val row = convertView ?: LayoutInflater.from(context).inflate(R.layout.question_list_item, parent, false)
                val question = getItem(position)!!
                row.findViewById<TextView>(R.id.txtQuestion).text = question.questionsName
                row.findViewById<TextView>(R.id.txtBook).text = question.questionsBookname
                ConstantsKoltin.loadQuoteImage(row.findViewById<AppCompatImageView>(R.id.imgQuestion), question.imagurl)
                // The listener captures this call's question, so after reuse a tap clips the
                // question the row now shows. Tapping twice stores the same questionsId again, and
                // ClipDAO's REPLACE keeps one row with the newer imagaddedon.
                row.findViewById<View>(R.id.btnClip).setOnClickListener {
                    database.clipDAO()!!.insert(
                        Clips(question.questionsId, question.questionsName, question.questionsBookname, question.imagurl, System.currentTimeMillis())
                    )
                    CommonUtils.showToast(context, context.getString(R.string.msg_clipped))
                }
                return row
            }
        }
    }
}
