/*
 * Room access to question_table: insert rows, clear the table, and read all rows, one chapter's
 * rows, or one row by id.
 */
package com.melrivan.healthtipsintelugu.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.melrivan.healthtipsintelugu.entities.QuestionEntity

@Dao
interface QuestionDAO {
    /**
     * Room's default conflict handling aborts, so inserting an existing questionsId throws.
     */
    @Insert
    fun insert(questionEntity: QuestionEntity?)

    @Query("DELETE FROM question_table")
    fun deleteAll()

    @Query("SELECT * FROM question_table")
    fun fetchQuestions(): List<QuestionEntity>

    @Query("SELECT * FROM question_table WHERE questionsChapterId = :chapterId")
    fun fetchChapterQuestions(chapterId: String): List<QuestionEntity>

    /**
     * Returns null when no row has that id.
     */
    @Query("SELECT * FROM question_table WHERE questionsId = :id")
    fun fetchsingledata(id: Int): QuestionEntity?
}
