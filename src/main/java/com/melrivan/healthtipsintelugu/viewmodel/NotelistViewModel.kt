/*
 * Gives the UI access to note-list storage through a repository built from the app database's DAO
 * when the view model is created. Writes run as coroutines in viewModelScope, while reads block
 * the calling thread until the repository returns.
 */
package com.melrivan.healthtipsintelugu.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.melrivan.healthtipsintelugu.database.AppDatabase
import com.melrivan.healthtipsintelugu.entities.NoteListEntity
import com.melrivan.healthtipsintelugu.repository.NotelistRepository
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class NotelistViewModel(application: Application) : AndroidViewModel(application) {

    private val notelistRepository: NotelistRepository

    init {
        // The !! operators throw a NullPointerException if the database or its DAO comes back
        // null, so construction fails.
        val notelistDAO = AppDatabase.getDatabase(application)!!.notelistDAO()!!
        notelistRepository = NotelistRepository(notelistDAO)
    }

    /**
     * The launched Job is cancelled when the view model is cleared; update returns Unit instead of
     * the Job.
     */
    fun insert(noteListEntity: NoteListEntity) = viewModelScope.launch {
        notelistRepository.insert(noteListEntity)
    }

    fun update(noteListEntity: NoteListEntity) {
        viewModelScope.launch {
            notelistRepository.update(noteListEntity)
        }
    }

    fun delete(noteListEntity: NoteListEntity) = viewModelScope.launch {
        notelistRepository.delete(noteListEntity)
    }

    /**
     * runBlocking holds the caller's thread only while the LiveData is obtained, and later changes
     * arrive through it.
     */
    fun fetch():LiveData<List<NoteListEntity>> = runBlocking() {
        notelistRepository.fetch()
    }
    /**
     * Blocks the calling thread until the single record for this id is read.
     */
    fun fetchsingledata(id:Int):NoteListEntity = runBlocking() {
        notelistRepository.fetchsingledata(id)
    }
}
