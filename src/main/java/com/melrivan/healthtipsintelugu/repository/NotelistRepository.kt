/*
 * Forwards note inserts, updates, deletes and reads one to one to NotelistDAO, with no caching or
 * threading of its own. Each call therefore runs on whatever thread calls it, unless the DAO moves
 * it. fetch gives the live list of notes, and fetchsingledata gives one note by its id.
 */
package com.melrivan.healthtipsintelugu.repository

import androidx.lifecycle.LiveData
import com.melrivan.healthtipsintelugu.dao.NotelistDAO
import com.melrivan.healthtipsintelugu.entities.NoteListEntity

class NotelistRepository(private val notelistDAO: NotelistDAO) {

    fun insert(noteListEntity: NoteListEntity) = notelistDAO.insert(noteListEntity)

    fun update(noteListEntity: NoteListEntity) = notelistDAO.update(noteListEntity)

    fun delete(noteListEntity: NoteListEntity) = notelistDAO.delete(noteListEntity)

    /**
     * Room never emits null rows, so the DAO's list of nullable notes is a list of notes.
     */
    @Suppress("UNCHECKED_CAST")
    fun fetch(): LiveData<List<NoteListEntity>> = notelistDAO.fetch() as LiveData<List<NoteListEntity>>

    fun fetchsingledata(id: Int): NoteListEntity = notelistDAO.fetchsingledata(id)
}
