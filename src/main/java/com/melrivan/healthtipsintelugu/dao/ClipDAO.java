/*
 * Room access to saved clips: add or replace one, delete one, or read them all.
 */
package com.melrivan.healthtipsintelugu.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.melrivan.healthtipsintelugu.entities.Clips;

import java.util.List;

@Dao
public interface ClipDAO {
    /**
     * REPLACE lets a clip with an existing questionsId overwrite that row, so saving a question
     * twice keeps one clip with the newer imagaddedon.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(Clips clips);

    @Delete
    void delete(Clips clips);

    @Query("SELECT * FROM clips_table")
    List<Clips> getQuestion();
}
