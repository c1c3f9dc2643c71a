/*
 * Builds the Room database file named QuestionBank, which holds the question, note, chapter and
 * clip tables at schema version 3, and hands out its DAOs. getDatabase builds the database on its
 * first call, stores it in instance and returns that stored object on later calls. It registers a
 * 1→2 and a 2→3 migration, so an installed file at version 1 or 2 is upgraded in place. The 1→2
 * step uses doesColumnExistInTable so that each column is added only when it is missing.
 * Main-thread queries are allowed, so DAO calls may block the UI thread.
 */
package com.melrivan.healthtipsintelugu.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.melrivan.healthtipsintelugu.dao.ChapterDAO
import com.melrivan.healthtipsintelugu.dao.ClipDAO
import com.melrivan.healthtipsintelugu.dao.NotelistDAO
import com.melrivan.healthtipsintelugu.dao.QuestionDAO
import com.melrivan.healthtipsintelugu.entities.ChapterEntity
import com.melrivan.healthtipsintelugu.entities.Clips
import com.melrivan.healthtipsintelugu.entities.NoteListEntity
import com.melrivan.healthtipsintelugu.entities.QuestionEntity

/**
 * The version must equal the end version of the last registered migration. exportSchema = false
 * means Room writes no schema file at build time.
 */
@Database(entities = [QuestionEntity::class, NoteListEntity::class, ChapterEntity::class, Clips::class], version = 3, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    abstract fun clipDAO(): ClipDAO?
    abstract fun questionDAO(): QuestionDAO?
    abstract fun notelistDAO(): NotelistDAO?
    abstract fun chapterDAO(): ChapterDAO?

    companion object {
        // Null until the first getDatabase call builds the database.
        private var instance: AppDatabase? = null
        private const val DATABASE_NAME = "QuestionBank"
        // Reads only the column layout of the table. It returns false both when the column is
        // absent and when the query throws, for example because the table does not exist.
        fun doesColumnExistInTable(db: SupportSQLiteDatabase, tableName: String, columnToCheck: String?): Boolean {
            return try {
                // Query no rows, only the column layout is needed
                db.query("SELECT * FROM $tableName LIMIT 0", null).use { cursor ->
                    // getColumnIndex() gives us the index (0 to ...) of the column - otherwise we get a -1
                    return cursor.getColumnIndex(columnToCheck) != -1
                }
            } catch (e: Exception) {
                // Something went wrong. Missing the database? The table?
                false
            }
        }

        fun getDatabase(context: Context): AppDatabase? {
            // Adds the two question_table columns that version 2 expects. Each ALTER runs only
            // when its column is absent, because SQLite rejects adding a column that already
            // exists.
            val MIGRATION_1_2: Migration = object : Migration(1, 2) {
                override fun migrate(database: SupportSQLiteDatabase) {
                    try {
                        var isColumnExists = doesColumnExistInTable(database, "question_table", "questionsChapterId")
                        var isColumnExists2 = doesColumnExistInTable(database, "question_table", "question_language_id")
                        if(!isColumnExists)
                        {
                            database.execSQL("ALTER TABLE 'question_table' ADD COLUMN 'questionsChapterId' TEXT")

                        }
                        if(!isColumnExists2)
                        {
                            database.execSQL("ALTER TABLE 'question_table' ADD COLUMN 'question_language_id' TEXT")

                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }


            val MIGRATION_2_3: Migration = object : Migration(2, 3) {
                override fun migrate(database: SupportSQLiteDatabase) {
                    try {
                        // The column types, nullability and primary key mirror ChapterEntity. Room
                        // checks the table against the entity after migrating, so this definition
                        // must change whenever the entity does.
                        database.execSQL("CREATE TABLE IF NOT EXISTS 'chapter_tbl' ('id' INTEGER NOT NULL, 'questionsChapterId' TEXT," +
                                "'questionsChaptername' TEXT," +
                                "'language' TEXT NOT NULL,PRIMARY KEY('id'))")
                    } catch (e: java.lang.Exception) {
                        e.message
                    }
                }
            }

            // Only the first call builds the database. Later calls get the stored instance,
            // whatever context they pass.
            if (instance == null) {

                // applicationContext is used so the stored database keeps no reference to an
                // Activity.
                instance = Room.databaseBuilder(context.applicationContext,
                    AppDatabase::class.java, DATABASE_NAME)
                    .addMigrations(MIGRATION_1_2,MIGRATION_2_3)
                    .allowMainThreadQueries().build()

            }
            return instance
        }
    }
}
