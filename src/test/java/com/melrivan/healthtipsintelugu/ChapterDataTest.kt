/*
 * Checks the chapter and question data against the app's real AppDatabase. It covers the shipped
 * JSON, chapter selection, the testing-code reload dialog, the delete helpers, the chapter
 * queries, and an upgrade from a version 1 file built by hand.
 */
package com.melrivan.healthtipsintelugu

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import android.view.View
import android.widget.EditText
import androidx.fragment.app.ListFragment
import com.melrivan.healthtipsintelugu.activities.MainActivity
import com.melrivan.healthtipsintelugu.database.AppDatabase
import com.melrivan.healthtipsintelugu.entities.ChapterEntity
import com.melrivan.healthtipsintelugu.entities.Clips
import com.melrivan.healthtipsintelugu.entities.NoteListEntity
import com.melrivan.healthtipsintelugu.entities.QuestionEntity
import com.melrivan.healthtipsintelugu.fragment.QuestionFragment
import com.melrivan.healthtipsintelugu.utils.ConstantsKoltin
import com.melrivan.healthtipsintelugu.utils.DataBaseHelper
import com.melrivan.healthtipsintelugu.utils.DataUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class ChapterDataTest {
    private lateinit var app: Application
    /**
     * A getter, so each use asks AppDatabase again instead of holding one instance across tests.
     */
    private val db get() = AppDatabase.getDatabase(app)!!
    private val names = listOf("Chapter 1: Water and food", "Chapter 2: Sleep and rest")

    @Before
    fun setUp() { app = TestSupport.setUp() }

    @After
    fun tearDown() = TestSupport.tearDown()

    /**
     * Robolectric's setup drives MainActivity to resumed before the test idles.
     */
    private fun start() = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { TestSupport.idle() }

    /**
     * Each loader empties its table first, so calling fill twice leaves the same rows.
     */
    private fun fill() = DataBaseHelper(app).run { readChapterData(); readquestionData() }

    @Test
    fun tapOnAChapterShowsOnlyItsQuestions() {
        val a = start()
        val list = (a.supportFragmentManager.findFragmentById(R.id.container) as ListFragment).listView
        // Position 1 is the second row, chapter 2, so the chosen id becomes "2" and the container
        // switches to QuestionFragment.
        list.performItemClick(list.getChildAt(1), 1, 1); TestSupport.idle()
        val f = a.supportFragmentManager.findFragmentById(R.id.container) as QuestionFragment
        val adapter = f.listAdapter!!
        assertEquals("2", DataUtils.ChapterId)
        // Of the three shipped questions, only one belongs to chapter 2.
        assertEquals(listOf("Go to bed at the same time each night."),
            (0 until adapter.count).map { (adapter.getItem(it) as QuestionEntity).questionsName })
    }

    @Test
    fun testingTeamCodeReadsTheDataAgainAndAWrongOneIsRefused() {
        val a = start()
        // Renaming chapter 1 and dropping all questions makes a reload visible in the assertions.
        db.chapterDAO()!!.update(ChapterEntity(1, "1", "Old name", "1"))
        db.questionDAO()!!.deleteAll()
        // Set beforehand, so that its reset to the empty string shows that the reload clears the
        // selection.
        DataUtils.ChapterId = "2"
        ConstantsKoltin.showTestinContentCustomAlert(a); TestSupport.idle()
        val d = ShadowAlertDialog.getLatestAlertDialog()
        val code = d.findViewById<EditText>(R.id.app_id)
        code.setText("wrong")
        d.findViewById<View>(R.id.btnSubmit).performClick(); TestSupport.idle()
        // A wrong code marks the field with an error, keeps the dialog open and reloads nothing.
        assertNotNull(code.error)
        assertTrue(d.isShowing && db.questionDAO()!!.fetchQuestions().isEmpty())
        code.setText("TESTING_ACCESS_CODE")
        d.findViewById<View>(R.id.btnSubmit).performClick(); TestSupport.idle()
        // The right code closes the dialog, clears the chapter choice and reloads both tables: the
        // old name is back and three questions exist.
        assertFalse(d.isShowing)
        assertEquals("", DataUtils.ChapterId)
        assertEquals(names, db.chapterDAO()!!.fetchChapterName())
        assertEquals(3, db.questionDAO()!!.fetchQuestions().size)
    }

    @Test
    fun deleteChapterEmptiesChaptersAndDeleteAndResetEmptiesAllAndRestartsIds() {
        fill()
        ConstantsKoltin.deleteChpater(app)
        // deleteChpater removes the chapters only, and all three questions survive.
        assertTrue(db.chapterDAO()!!.fetchChapterId().isEmpty())
        assertEquals(3, db.questionDAO()!!.fetchQuestions().size)
        fill()
        db.clipDAO()!!.insert(Clips(1, "q", "b", null, 5))
        // With an id of 0, the database assigns the ids, here 1 and 2.
        repeat(2) { db.notelistDAO()!!.insert(NoteListEntity(0, "old", "d", 0, 0, 0)) }
        // deleteAndReset empties clips, questions, chapters and notes and restarts the note ids:
        // the next note gets id 1, and id 2 no longer exists.
        ConstantsKoltin.deleteAndReset(app)
        assertTrue(db.clipDAO()!!.question.isEmpty() && db.questionDAO()!!.fetchQuestions().isEmpty())
        assertTrue(db.chapterDAO()!!.fetchChapterId().isEmpty())
        db.notelistDAO()!!.insert(NoteListEntity(0, "new", "d", 0, 0, 0))
        assertEquals("new", db.notelistDAO()!!.fetchsingledata(1).tittle)
        assertNull(db.notelistDAO()!!.fetchsingledata(2))
    }

    @Test
    fun chapterQueries() {
        fill()
        val dao = db.chapterDAO()!!
        assertTrue(dao.getSingleChapterID("2"))
        assertFalse(dao.getSingleChapterID("9"))
        // The result does not follow argument order: ids 2, 1 and 9 give chapter 1 then chapter 2,
        // and the unknown 9 is dropped. An empty id list gives an empty list.
        assertEquals(names, dao.fetchFavouriteChapterName(listOf("2", "1", "9")))
        assertEquals(emptyList<String>(), dao.fetchFavouriteChapterName(emptyList()))
        assertEquals(listOf("2"), dao.fetchChapterSelectedId(listOf("2", "9")))
        assertEquals(listOf(names[0]), dao.fetchReadListChapterName(listOf("1")))
        assertEquals(listOf(names[1]), dao.fetchHistoryChapterName(listOf("2")))
        assertEquals(ChapterEntity(2, "2", names[1], "1"), dao.fetchsingledata(2))
        assertNull(dao.fetchsingledata(9))
    }

    @Test
    fun versionOneDatabaseOpensAtVersionThreeWithItsRows() {
        // Builds the file that Room will open by hand, with the version 1 schema: there is no
        // chapter table and no chapter or language columns on questions. mkdirs is called because
        // the databases directory may not exist yet.
        SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("QuestionBank").apply { parentFile!!.mkdirs() }, null).use {
            it.execSQL("CREATE TABLE question_table (questionsId INTEGER NOT NULL, questionsName TEXT, questionsBookname TEXT, imagurl TEXT, PRIMARY KEY(questionsId))")
            it.execSQL("CREATE TABLE `SM_note_tbl` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `tittle` TEXT, `description` TEXT, `remind_enabled` INTEGER NOT NULL, `remind_date` INTEGER NOT NULL, `notification_enabled` INTEGER NOT NULL)")
            it.execSQL("CREATE TABLE `clips_table` (`questionsId` INTEGER NOT NULL, `questionsName` TEXT, `questionsBookname` TEXT, `imagurl` TEXT, `imagaddedon` INTEGER NOT NULL, PRIMARY KEY(`questionsId`))")
            it.execSQL("INSERT INTO question_table VALUES (7, 'Q', 'B', 'u')")
            it.execSQL("INSERT INTO SM_note_tbl (tittle, description, remind_enabled, remind_date, notification_enabled) VALUES ('n', 'd', 0, 0, 0)")
            it.execSQL("INSERT INTO clips_table VALUES (7, 'Q', 'B', 'u', 5)")
            // Setting user_version to 1 makes Room run its upgrade path when the test next opens
            // the database.
            it.version = 1
        }
        // The old question survives with null in both new columns.
        assertEquals(QuestionEntity(7, "Q", "B", "u", null, null), db.questionDAO()!!.fetchsingledata(7))
        assertEquals(3, db.openHelper.readableDatabase.version)
        db.questionDAO()!!.insert(QuestionEntity(8, "R", "B", "u", "1", "1"))
        // Only question 8 matches chapter 1, since the migrated question 7 has no chapter.
        assertEquals(8, db.questionDAO()!!.fetchChapterQuestions("1").single().questionsId)
        // Note and clip rows pass through the upgrade unchanged.
        assertEquals("n", db.notelistDAO()!!.fetchsingledata(1).tittle)
        assertEquals(listOf(Clips(7, "Q", "B", "u", 5)), db.clipDAO()!!.question)
        // The chapter table exists after the upgrade, although version 1 had none.
        db.chapterDAO()!!.insert(ChapterEntity(1, "1", "c", "1"))
        assertEquals(listOf("c"), db.chapterDAO()!!.fetchChapterName())
    }
}
