/*
 * Row type of SM_note_tbl: one note's title and description plus its reminder and notification
 * settings, all stored as plain numbers.
 */
package com.melrivan.healthtipsintelugu.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "SM_note_tbl")
data class NoteListEntity(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    val id: Int,
    @ColumnInfo(name = "tittle")
    val tittle: String?,

    @ColumnInfo(name = "description")
    val description: String?,

    @ColumnInfo(name = "remind_enabled")
    val remind_enabled: Int,

    @ColumnInfo(name = "remind_date")
    val remind_date: Long,

    @ColumnInfo(name = "notification_enabled")
    val notification_enabled: Int,
)
