/*
 * Exercises the notes feature end to end through MainActivity. It covers the list with its empty
 * state and shortened descriptions, and the add/edit form with its validation, date and time
 * pickers and deletion. It also covers reminders scheduled through AlarmManager that
 * ReminderService turns into notifications, and the night-mode toggles. Notes are inserted
 * straight through the DAO or created via the form, and stored rows are read back with raw SQL on
 * SM_note_tbl so ids and titles are checked apart from the UI. Each test opens its own activity
 * with openNotes; alarms and notifications are inspected and fired through Robolectric shadows.
 */
package com.melrivan.healthtipsintelugu

import android.app.AlarmManager
import android.app.Application
import android.app.DatePickerDialog
import android.app.Dialog
import android.app.NotificationManager
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.TimePicker
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.melrivan.healthtipsintelugu.activities.MainActivity
import com.melrivan.healthtipsintelugu.database.AppDatabase
import com.melrivan.healthtipsintelugu.entities.NoteListEntity
import com.melrivan.healthtipsintelugu.fragment.AddNotesFragment
import com.melrivan.healthtipsintelugu.fragment.NotesList
import com.melrivan.healthtipsintelugu.services.ReminderService
import com.melrivan.healthtipsintelugu.utils.PreferenceManager
import com.melrivan.healthtipsintelugu.utils.RangeTimePickerDialog
import com.melrivan.healthtipsintelugu.utils.SharedHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class NotesTest {
    private lateinit var app: Application
    private lateinit var act: MainActivity
    /**
     * Trigger time 30 days (30 × 86,400,000 ms) ahead, so seeded reminders are always in the
     * future while a test runs.
     */
    private val future = System.currentTimeMillis() + 30L * 86_400_000

    @Before
    fun setUp() {
        app = TestSupport.setUp()
    }

    @After
    fun tearDown() = TestSupport.tearDown()

    private fun dao() = AppDatabase.getDatabase(app)!!.notelistDAO()!!
    /**
     * Reads id and title ordered by id and formats each row as "id title", e.g. "2 Tip", so
     * assertions compare a plain list of strings.
     */
    private fun rows(): List<String> =
        AppDatabase.getDatabase(app)!!.openHelper.readableDatabase.query("SELECT id, tittle FROM SM_note_tbl ORDER BY id")
            .use { c -> generateSequence { if (c.moveToNext()) "${c.getInt(0)} ${c.getString(1)}" else null }.toList() }
    private fun <T : View> v(id: Int): T = act.findViewById(id)
    private fun click(id: Int) { v<View>(id).performClick(); TestSupport.idle() }
    private fun text(id: Int) = v<TextView>(id).text.toString()
    private fun screen() = act.supportFragmentManager.findFragmentById(R.id.container)
    private fun fmt(p: String, t: Long) = SimpleDateFormat(p, Locale.ENGLISH).format(t)
    private fun dialogTexts() = TestSupport.texts(ShadowDialog.getLatestDialog().window!!.decorView)
    private fun ok(d: Dialog) { (d as android.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick(); TestSupport.idle() }
    private fun statusBar(night: Boolean) = ContextCompat.getColor(app, if (night) R.color.colorStatuesBarBlack else R.color.colorDarkPrimary)
    /**
     * Depth-first search of the view tree for the first view of class c. It is used to reach the
     * TimePicker inside a dialog's decor view.
     */
    private fun <T> find(v: View, c: Class<T>): T? =
        if (c.isInstance(v)) c.cast(v) else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), c) } }

    /**
     * Without an intent, the notes entry is clicked from the menu. With one, such as a
     * notification's content intent, the activity is expected to reach notes by itself.
     */
    private fun openNotes(intent: Intent? = null) {
        act = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        if (intent == null) shadowOf(act).clickMenuItem(R.id.menu_notes)
        // && binds tighter than ||, so the wait ends either when the notes list is shown and
        // array_size has been written, or once rows are already laid out.
        TestSupport.idleUntil { screen() is NotesList && SharedHelper().getKey(act, "array_size") != null || rowCount() > 0 }
    }
    /**
     * RecyclerView only creates child views during layout, so it is measured and laid out at
     * 1080×1920 before its children are counted.
     */
    private fun rowCount(): Int { act.findViewById<RecyclerView>(R.id.nodeList)?.run { measure(1080, 1920); layout(0, 0, 1080, 1920) }; return act.findViewById<RecyclerView>(R.id.nodeList)?.childCount ?: 0 }
    private fun alarms() = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms
    private fun notifications() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
    /**
     * Sends the alarm's PendingIntent and checks that it started ReminderService. The service is
     * then created and given the start intent with startId 1, because the shadow only records the
     * start.
     */
    private fun fire(alarm: ShadowAlarmManager.ScheduledAlarm) {
        alarm.operation!!.send()
        TestSupport.idle()
        val started = shadowOf(app).nextStartedService
        assertEquals(ReminderService::class.java.name, started.component!!.className)
        Robolectric.buildService(ReminderService::class.java, started).create().startCommand(0, 1)
    }
    private fun fill(title: String, desc: String) { v<TextView>(R.id.title).text = title; v<TextView>(R.id.titleDesc).text = desc }

    @Test
    fun listShowsSavedNotesWithShortDescriptionsAndTheEmptyState() {
        openNotes()
        assertTrue(TestSupport.texts(act.window.decorView).contains("No notes yet."))
        // 70 a's plus "bcdefghij" makes 79 characters. The list must show the first 75 and five
        // dots: 70 a's, "bcdef" and ".....".
        val long = "a".repeat(70) + "bcdefghij"
        // Rows inserted while the list is open must appear without reopening it, replacing the
        // empty-state text.
        dao().insert(NoteListEntity(2, "Sleep", long, 0, 0, 0))
        dao().insert(NoteListEntity(3, "Walk", "Walk daily", 0, 0, 0))
        TestSupport.idleUntil { rowCount() == 2 }
        val texts = TestSupport.texts(act.window.decorView)
        assertTrue(texts.containsAll(listOf("Sleep", "a".repeat(70) + "bcdef.....", "Walk", "Walk daily")))
        assertTrue("No notes yet." !in texts)
    }

    @Test
    fun addRefusesBadInputThenSavesUnderTheNextId() {
        openNotes()
        click(R.id.imgPlus)
        assertEquals("Create new note", text(R.id.txtTrimesterTittle))
        // Each triple is a title, a description and the expected toast. A title starting with a
        // space counts as no title. Turning on the schedule without picking a later date or time
        // is refused.
        val refusals = listOf(
            Triple("", "d", R.string.label_no_tiitle), Triple(" tip", "d", R.string.label_no_tiitle),
            Triple("Tip", "", R.string.label_no_desc), Triple("Tip", "d", R.string.msg_time_should_be_greater))
        for ((t, d, msg) in refusals) {
            // Schedule is a toggle: it is switched on only for the last refusal.
            if (msg == R.string.msg_time_should_be_greater) click(R.id.schedule)
            fill(t, d)
            val shown = ShadowToast.shownToastCount()
            click(R.id.txtSave)
            assertEquals(shown + 1, ShadowToast.shownToastCount())
            assertEquals(app.getString(msg), ShadowToast.getTextOfLatestToast())
            // Every refusal must leave the table empty.
            assertEquals(emptyList<String>(), rows())
        }
        // Clicking schedule again switches the reminder back off, so this save passes without the
        // time check.
        click(R.id.schedule)
        fill("Tip", "Drink water")
        click(R.id.txtSave)
        assertTrue(dialogTexts().contains("Saved successfully."))
        // On an empty table the first saved note gets id 2, and array_size is written as "2".
        assertEquals(listOf("2 Tip"), rows())
        assertEquals("2", SharedHelper().getKey(act, "array_size"))
    }

    @Test
    fun editFillsAndReplacesDeleteConfirmsAndCancelReturns() {
        dao().insert(NoteListEntity(5, "Walk", "Walk daily", 1, future, 1))
        openNotes()
        act.onBackPressedDispatcher.onBackPressed()
        shadowOf(act).clickMenuItem(R.id.menu_notes)
        TestSupport.idleUntil { rowCount() > 0 }
        act.findViewById<RecyclerView>(R.id.nodeList).getChildAt(0).performClick()
        TestSupport.idle()
        assertEquals("Edit note", text(R.id.txtTrimesterTittle))
        // The stored time is shown in the form as dd-MM-yyyy and hh:mm a, and the schedule box
        // reflects the seeded reminder flag.
        assertEquals(listOf("Walk", "Walk daily", fmt("dd-MM-yyyy", future), fmt("hh:mm a", future)),
            listOf(R.id.title, R.id.titleDesc, R.id.editDate, R.id.editTime).map { text(it) })
        assertTrue(v<android.widget.CheckBox>(R.id.schedule).isChecked)
        fill("Walk more", "Walk daily")
        click(R.id.txtSave)
        // Editing keeps id 5 and replaces the title in place rather than adding a row.
        assertEquals(listOf("5 Walk more"), rows())
        click(R.id.txtDelete)
        val confirm = ShadowDialog.getLatestDialog()
        assertTrue(dialogTexts().contains("Do you want to delete this note?"))
        // The delete confirmation uses a custom layout, so its OK is btnOk rather than a positive
        // button.
        confirm.findViewById<View>(R.id.btnOk).performClick()
        TestSupport.idleUntil { screen() is NotesList && text(R.id.txtEmptyError).isNotEmpty() }
        assertEquals(emptyList<String>(), rows())
        // With no existing note open, both cancel and the delete button simply return to the list.
        for (back in listOf(R.id.cancel, R.id.txtDelete)) {
            click(R.id.imgPlus)
            assertTrue(screen() is AddNotesFragment)
            click(back)
            assertTrue(screen() is NotesList)
        }
    }

    @Test
    fun pickersWriteDateAndTimeAndTodaysTimeHasItsMinimum() {
        openNotes()
        click(R.id.imgPlus)
        // Minutes since midnight right now, the lower bound for a time picked on today's date.
        val now = Calendar.getInstance().run { get(Calendar.HOUR_OF_DAY) * 60 + get(Calendar.MINUTE) }
        click(R.id.editTime)
        val today = ShadowDialog.getLatestDialog() as RangeTimePickerDialog
        val picker = find(today.window!!.decorView, TimePicker::class.java)!!
        // Asking for 00:00 today must end up no earlier than the current minute.
        today.updateTime(0, 0)
        assertTrue(picker.hour * 60 + picker.minute >= now)
        ok(today)
        // The expected text is built from whatever the picker holds after that limit, formatted as
        // hh:mm a.
        val min = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, picker.hour); set(Calendar.MINUTE, picker.minute) }
        assertEquals(fmt("hh:mm a", min.timeInMillis), text(R.id.editTime))

        // A date next year lifts the minimum, so 21:05 is then accepted and shown as "09:05 PM".
        val year = Calendar.getInstance().get(Calendar.YEAR) + 1
        click(R.id.editDate)
        val date = ShadowDialog.getLatestDialog() as DatePickerDialog
        // Months are zero-based, so 0 is January and the field reads 15-01-year.
        date.updateDate(year, 0, 15)
        ok(date)
        assertEquals("15-01-$year", text(R.id.editDate))
        click(R.id.editTime)
        val later = ShadowDialog.getLatestDialog() as RangeTimePickerDialog
        later.updateTime(21, 5)
        ok(later)
        assertEquals("09:05 PM", text(R.id.editTime))
    }

    @Test
    fun futureReminderSchedulesAlarmWhoseNotificationOpensTheNotePopup() {
        openNotes()
        click(R.id.imgPlus)
        fill("Drink water", "Eight glasses a day")
        click(R.id.schedule)
        click(R.id.editDate)
        val date = ShadowDialog.getLatestDialog() as DatePickerDialog
        // Month 5 is June of next year. The time keeps its default, and the alarm must match what
        // the form shows.
        date.updateDate(Calendar.getInstance().get(Calendar.YEAR) + 1, 5, 10)
        ok(date)
        click(R.id.txtSave)
        // The trigger time must equal the form's date and time to the minute. The intent carries
        // the new note's id 2 as reminderId.
        val alarm = alarms().single()
        assertEquals("${text(R.id.editDate)} ${text(R.id.editTime)}", fmt("dd-MM-yyyy hh:mm a", alarm.triggerAtTime))
        assertEquals(2, shadowOf(alarm.operation).savedIntent.getIntExtra("reminderId", 0))

        fire(alarm)
        // ReminderService posts exactly one notification, titled with the note's title.
        val notification = notifications().single()
        assertEquals("Drink water", shadowOf(notification).contentTitle)

        // The notification's content intent starts MainActivity again, which must show the note in
        // a popup.
        openNotes(shadowOf(notification.contentIntent).savedIntent)
        assertTrue(dialogTexts().containsAll(listOf("Drink water", "Eight glasses a day")))
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnCancel).performClick()
        // The dialog count is recorded so that going from the form back to the list can be shown
        // to open no further popup.
        val shown = ShadowDialog.getShownDialogs().size
        click(R.id.imgPlus)
        act.onBackPressedDispatcher.onBackPressed()
        TestSupport.idle()
        assertTrue(screen() is NotesList)
        assertEquals(shown, ShadowDialog.getShownDialogs().size)
    }

    @Test
    // The alarm stays set after the reminder is turned off or the note deleted; it must then post nothing.
    fun alarmOfANoteWhoseReminderWasTurnedOffOrWhichWasDeletedPostsNothing() {
        // Saving this seeded note unchanged from the edit form schedules the single alarm captured
        // below.
        dao().insert(NoteListEntity(5, "Walk", "Walk daily", 1, future, 0))
        openNotes()
        act.findViewById<RecyclerView>(R.id.nodeList).getChildAt(0).performClick()
        TestSupport.idle()
        click(R.id.txtSave)
        val alarm = alarms().single()
        // Unchecking schedule and saving leaves the alarm in place, so firing it tests the
        // service's own check.
        click(R.id.schedule)
        click(R.id.txtSave)
        fire(alarm)
        assertEquals(0, notifications().size)
        click(R.id.txtDelete)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnOk).performClick()
        // After deletion the same alarm fires again and must still post nothing.
        fire(alarm)
        assertEquals(0, notifications().size)
    }

    @Test
    fun nightModeToggleFlipsTheFlagAndStatusBarInListAndForm() {
        openNotes()
        // imgDarkMode is the toggle on the list and reminder the toggle on the form. Each is
        // clicked twice, expecting night mode on and then off, with the status-bar colour
        // switching to match.
        for (toggle in listOf(R.id.imgDarkMode, R.id.reminder)) {
            for (night in listOf(true, false)) {
                click(toggle)
                assertEquals(night, PreferenceManager.getInstance(act).isNightModeActivated)
                assertEquals(statusBar(night), act.window.statusBarColor)
            }
            // The form is opened only after the list's round, so the reminder toggle is tried on
            // the form.
            if (toggle == R.id.imgDarkMode) click(R.id.imgPlus)
        }
    }
}
