/*
 * Reloads the chapter and question tables from bundled JSON arrays. Each loader first empties its
 * own table, then inserts one entity per array element in file order. The two loaders are
 * independent of each other, and ChapterDataTest runs them chapters first.
 */
package com.melrivan.healthtipsintelugu.utils

import android.content.Context
import com.melrivan.healthtipsintelugu.database.AppDatabase
import com.melrivan.healthtipsintelugu.entities.ChapterEntity
import com.melrivan.healthtipsintelugu.entities.QuestionEntity
import org.json.JSONArray

/**
 * Fills chapter_tbl and question_table from the data shipped in assets (chapters.json,
 * questions.json), replacing the rows they held.
 */
class DataBaseHelper(private val context: Context) {
    private val database = AppDatabase.getDatabase(context)!!

    fun readChapterData() {
        // Only chapters are cleared here; ChapterDataTest shows that the questions stay untouched.
        ConstantsKoltin.deleteChpater(context)
        val chapters = readAsset("chapters.json")
        for (i in 0 until chapters.length()) {
            val chapter = chapters.getJSONObject(i)
            // A missing key makes getInt or getString throw JSONException, and the rows that were
            // already deleted are not restored.
            database.chapterDAO()!!.insert(
                ChapterEntity(
                    chapter.getInt("id"), chapter.getString("questionsChapterId"),
                    chapter.getString("questionsChaptername"), chapter.getString("language")
                )
            )
        }
    }

    fun readquestionData() {
        database.questionDAO()!!.deleteAll()
        val questions = readAsset("questions.json")
        for (i in 0 until questions.length()) {
            val question = questions.getJSONObject(i)
            database.questionDAO()!!.insert(
                QuestionEntity(
                    question.getInt("questionsId"), question.getString("questionsName"),
                    question.getString("questionsBookname"), question.getString("imagurl"),
                    question.getString("questionsChapterId"), question.getString("question_language_id")
                )
            )
        }
    }

    private fun readAsset(name: String): JSONArray =
        JSONArray(context.assets.open(name).bufferedReader().use { it.readText() })
}
