/*
 * Declares the Room queries over chapter_tbl. They insert, update and delete whole ChapterEntity
 * rows, test whether a chapter id is present, and read chapter names or ids, either for every row
 * or only for rows whose questionsChapterId is in a given list. None of them are suspend functions
 * or return LiveData, so each call blocks its caller until SQLite answers.
 */
package com.melrivan.healthtipsintelugu.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.melrivan.healthtipsintelugu.entities.ChapterEntity

@Dao
interface ChapterDAO {
    @Insert
    fun insert(chapterEntity: ChapterEntity?)

    @Update
    fun update(chapterEntity: ChapterEntity?)

    @Delete
    fun delete(chapterEntity: ChapterEntity?)

    /**
     * EXISTS yields 1 when any row has this questionsChapterId and 0 otherwise, and Room maps that
     * to true or false.
     */
    @Query("SELECT EXISTS(SELECT * FROM chapter_tbl WHERE questionsChapterId = :cquestionId)")
    fun getSingleChapterID(cquestionId: String): Boolean

    @Query("SELECT questionsChaptername FROM chapter_tbl")
    fun fetchChapterName(): List<String?>

    /**
     * Room expands the list into one bind parameter per element. Ids with no matching row are left
     * out, and there is no ORDER BY, so the names need not follow the order of the ids passed in.
     */
    @Query("SELECT questionsChaptername FROM chapter_tbl WHERE questionsChapterId IN (:questionId)")
    fun fetchFavouriteChapterName(questionId: List<String>): List<String?>

    /**
     * Returns null when no row has this primary key.
     */
    @Query("SELECT * FROM chapter_tbl WHERE id = :id")
    fun fetchsingledata(id: Int): ChapterEntity?

    @Query("SELECT questionsChapterId FROM chapter_tbl WHERE questionsChapterId IN (:questionId)")
    fun fetchChapterSelectedId(questionId: List<String>): List<String?>

    /**
     * Runs the same SQL as fetchFavouriteChapterName.
     */
    @Query("SELECT questionsChaptername FROM chapter_tbl WHERE questionsChapterId IN (:questionId)")
    fun fetchReadListChapterName(questionId: List<String>): List<String?>

    /**
     * Runs the same SQL as fetchFavouriteChapterName.
     */
    @Query("SELECT questionsChaptername FROM chapter_tbl WHERE questionsChapterId IN (:questionId)")
    fun fetchHistoryChapterName(questionId: List<String>): List<String?>

    @Query("SELECT questionsChapterId FROM chapter_tbl")
    fun fetchChapterId(): List<String?>
}
