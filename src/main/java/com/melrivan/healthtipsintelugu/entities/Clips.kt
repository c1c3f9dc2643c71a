package com.melrivan.healthtipsintelugu.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A question saved as a clip; the id is the question's id and imagaddedon the time it was saved.
 */
@Entity(tableName = "clips_table")
data class Clips(
    @PrimaryKey
    @ColumnInfo(name = "questionsId")
    val questionsId: Int,
    @ColumnInfo(name = "questionsName")
    val questionsName: String?,
    @ColumnInfo(name = "questionsBookname")
    val questionsBookname: String?,
    @ColumnInfo(name = "imagurl")
    val imagurl: String?,
    @ColumnInfo(name = "imagaddedon")
    val imagaddedon: Long
)
