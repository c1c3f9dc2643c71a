/*
 * Row type of chapter_tbl: a caller-supplied integer key, the chapter's id string and name (both
 * nullable), and a required language.
 */
package com.melrivan.healthtipsintelugu.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "chapter_tbl")
data class ChapterEntity(

    @PrimaryKey()
    @ColumnInfo(name = "id")
    val id: Int,
    @ColumnInfo(name = "questionsChapterId")
    val questionsChapterId: String?,
    @ColumnInfo(name = "questionsChaptername")
    val questionsChaptername: String?,
    @ColumnInfo(name = "language")
    val language: String
)
