package com.melrivan.healthtipsintelugu.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * questionsChapterId and question_language_id are nullable TEXT, as MIGRATION_1_2 adds them.
 */
@Entity(tableName = "question_table")
data class QuestionEntity(
    @PrimaryKey
    @ColumnInfo(name = "questionsId")
    val questionsId: Int,
    @ColumnInfo(name = "questionsName")
    val questionsName: String?,
    @ColumnInfo(name = "questionsBookname")
    val questionsBookname: String?,
    @ColumnInfo(name = "imagurl")
    val imagurl: String?,
    @ColumnInfo(name = "questionsChapterId")
    val questionsChapterId: String?,
    @ColumnInfo(name = "question_language_id")
    val question_language_id: String?
)
