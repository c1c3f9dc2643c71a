/*
 * Room access to SM_note_tbl: single-row insert, update and delete of NoteListEntity, an
 * observable list of all notes, and lookup of one note by primary key.
 */
package com.melrivan.healthtipsintelugu.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.melrivan.healthtipsintelugu.entities.NoteListEntity

@Dao
interface NotelistDAO {

    @Insert
    fun insert(noteListEntity: NoteListEntity?)

    @Update
    fun update(noteListEntity: NoteListEntity?)

    @Delete
    fun delete(noteListEntity: NoteListEntity?)


    /**
     * Room re-runs this query whenever SM_note_tbl changes, so observers see inserts and deletes
     * without asking again.
     */
    @Query("SELECT * FROM SM_note_tbl")
    fun fetch(): LiveData<List<NoteListEntity?>>?


    @Query("SELECT * FROM SM_note_tbl WHERE id = :id")
    fun fetchsingledata(id: Int): NoteListEntity
}
