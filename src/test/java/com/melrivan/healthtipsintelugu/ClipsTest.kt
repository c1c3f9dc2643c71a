/*
 * Exercises saved clips from the database to the screens. Tests insert Clips rows straight through
 * clipDAO and build the list, the pager or the details screen with Robolectric. They then click
 * the real views and read back the database, dialogs, toasts and started intents. The screens
 * share state only through the database and the night-mode setting.
 */
package com.melrivan.healthtipsintelugu

import android.app.Activity
import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.melrivan.healthtipsintelugu.activities.ClipDetailActivity
import com.melrivan.healthtipsintelugu.activities.ClipsActivity
import com.melrivan.healthtipsintelugu.activities.DetailImageActivity
import com.melrivan.healthtipsintelugu.activities.MainActivity
import com.melrivan.healthtipsintelugu.database.AppDatabase
import com.melrivan.healthtipsintelugu.entities.Clips
import com.melrivan.healthtipsintelugu.fragment.ClipsFragment
import com.melrivan.healthtipsintelugu.fragment.QuestionFragment
import com.melrivan.healthtipsintelugu.utils.PreferenceManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ClipsTest {
    private lateinit var app: Application
    /**
     * Read through a getter, so it always follows the current AppDatabase instance.
     */
    private val dao get() = AppDatabase.getDatabase(app)!!.clipDAO()!!
    /**
     * These are the first two shipped question texts; the clip-a-question test finds the second
     * one in the question list.
     */
    private val names = listOf("Drink a glass of water when you wake up.", "Eat fruit and vegetables every day.")

    @Before
    fun setUp() {
        app = TestSupport.setUp()
    }

    @After
    fun tearDown() = TestSupport.tearDown()

    // 2024-03-15 12:00 UTC: the same day in any time zone within 11 hours of UTC.
    private fun insertTwo() = (1..2).forEach {
        // Clip ids 1 and 2 point at the bundled images q1.png and q2.png, and the fixed timestamp
        // gives the saved-on line that assertRows checks.
        dao.insert(Clips(it, names[it - 1], "Book $it", "file:///android_asset/images/q$it.png", 1710504000000L))
    }

    /**
     * Opens clips through the options menu, as a user would, and fails early if the container
     * holds anything else.
     */
    private fun mainWithClips(): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        TestSupport.idle()
        shadowOf(main).clickMenuItem(R.id.menu_clips)
        TestSupport.idle()
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.container) is ClipsFragment)
        return main
    }

    /**
     * position picks the pager page to open on, where 0 is the first clip.
     */
    private fun detail(position: Int = 0): DetailImageActivity =
        Robolectric.buildActivity(DetailImageActivity::class.java, Intent().putExtra("position", position)).setup().get()
            .also { TestSupport.idle() }

    private fun Activity.click(id: Int) = findViewById<View>(id).performClick().also { TestSupport.idle() }

    private fun assertRows(root: Activity) {
        val recycler = root.findViewById<RecyclerView>(R.id.recyclerView)
        // A non-empty list shows the recycler and hides the no-data view; both rows are laid out,
        // each with the clip text and its saved-on line.
        assertEquals(View.VISIBLE, recycler.visibility)
        assertEquals(View.GONE, root.findViewById<View>(R.id.linearNodataSearch).visibility)
        assertEquals(2, recycler.childCount)
        (0..1).forEach {
            val row = recycler.getChildAt(it)
            assertEquals(listOf(names[it], "Saved On :Mar 15 ,2024"), TestSupport.texts(row))
            // Glide swaps the placeholder for the clip image, cropped to the 72dp (144px) view.
            val img = row.findViewById<ImageView>(R.id.imgAppIcon)
            TestSupport.idleUntil { img.drawable.intrinsicWidth == 144 }
            assertEquals(144, img.drawable.intrinsicWidth)
        }
    }

    /**
     * Checks the stored flag and the colour it selects together, matching
     * CommonUtils.setStatusBarColor.
     */
    private fun statusBar(a: Activity, night: Boolean) {
        assertEquals(night, PreferenceManager.getInstance(app).isNightModeActivated)
        val color = if (night) R.color.colorStatuesBarBlack else R.color.colorDarkPrimary
        assertEquals(ContextCompat.getColor(a, color), a.window.statusBarColor)
    }

    @Test
    fun listShowsTwoClipsInFragmentAndActivityAndTheEmptyState() {
        // Built before any insert, ClipsActivity shows its empty view; after the insert, the
        // fragment and the activity must show the same two rows.
        val empty = Robolectric.buildActivity(ClipsActivity::class.java).setup().get()
        assertEquals(View.VISIBLE, empty.findViewById<View>(R.id.linearNodataSearch).visibility)
        assertEquals(View.GONE, empty.findViewById<View>(R.id.recyclerView).visibility)
        insertTwo()
        assertRows(mainWithClips())
        assertRows(Robolectric.buildActivity(ClipsActivity::class.java).setup().get())
    }

    @Test
    fun tapOnRowOpensThePagerAtThatRow() {
        insertTwo()
        val main = mainWithClips()
        // Row 1 starts DetailImageActivity with position 1; the pager built from that intent has
        // two pages and opens on the second.
        main.findViewById<RecyclerView>(R.id.recyclerView).getChildAt(1).performClick()
        val next = shadowOf(main).nextStartedActivity
        assertEquals(DetailImageActivity::class.java.name, next.component!!.className)
        assertEquals(1, next.getIntExtra("position", -1))
        val pager = Robolectric.buildActivity(DetailImageActivity::class.java, next).setup().get()
            .findViewById<ViewPager>(R.id.viewPager)
        assertEquals(2, pager.adapter!!.count)
        assertEquals(1, pager.currentItem)
    }

    @Test
    fun deleteAsksThenReloadsThePagerAndLeavesAfterTheLastClip() {
        insertTwo()
        val activity = detail(1)
        val pager = activity.findViewById<ViewPager>(R.id.viewPager)
        activity.click(R.id.txtDelete)
        // Cancel leaves both clips.
        ShadowAlertDialog.getLatestAlertDialog().findViewById<View>(R.id.btnCancel).performClick()
        assertEquals(2, dao.question.size)
        activity.click(R.id.txtDelete)
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        // OK on page 1 deletes clip 2, reloads the pager to one page, shows a toast and keeps the
        // activity open; deleting the last clip finishes the activity.
        dialog.findViewById<View>(R.id.btnOk).performClick()
        TestSupport.idle()
        assertFalse(dialog.isShowing)
        assertEquals(listOf(1), dao.question.map { it.questionsId })
        assertEquals(1, pager.adapter!!.count)
        assertEquals("Deleted successfully.", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        activity.click(R.id.txtDelete)
        ShadowAlertDialog.getLatestAlertDialog().findViewById<View>(R.id.btnOk).performClick()
        assertTrue(dao.question.isEmpty())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun shareWritesTheImageToTheCacheAndHandsItsProviderUriToTheChooser() {
        insertTwo()
        val activity = detail(1)
        activity.click(R.id.txtShare)
        // Share first copies the clip image, q2.png, into the external cache, then shows the sheet
        // titled with the question text.
        val file = File(activity.externalCacheDir, "q2.png")
        assertTrue(file.length() > 0)
        val sheet = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(names[1], shadowOf(sheet).title)
        // The Share button starts a chooser that wraps ACTION_SEND, whose stream is a content Uri
        // with the app's package as provider authority.
        sheet.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TestSupport.idle()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("content://com.melrivan.healthtipsintelugu/external_cache/q2.png", uri.toString())
    }

    @Test
    fun detailedViewShowsTheClippedQuestion() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        insertTwo()
        val activity = detail(1)
        activity.click(R.id.txtDetails)
        val next = shadowOf(activity).nextStartedActivity
        // The details extra is 2, while the page index was 1.
        assertEquals(2, next.getIntExtra("position", -1))
        val shown = Robolectric.buildActivity(ClipDetailActivity::class.java, next).setup().get()
        assertEquals(names[1], shown.findViewById<TextView>(R.id.txtQuestion).text.toString())
        // The book line is not the clip's "Book 2", so ClipDetailActivity takes it from somewhere
        // other than the clip row.
        assertEquals("Placeholder tips, part 1", shown.findViewById<TextView>(R.id.txtBook).text.toString())
    }

    @Test
    fun nightModeTogglesInListAndPager() {
        insertTwo()
        val main = mainWithClips()
        // Night mode is one stored flag, and each toggle inverts it whichever screen it is on, so
        // list, pager, pager and list give on, off, on, off.
        main.click(R.id.imgDarkMode)
        statusBar(main, true)
        val pager = detail()
        pager.click(R.id.imgDarkMode)
        statusBar(pager, false)
        pager.click(R.id.imgDarkMode)
        statusBar(pager, true)
        main.click(R.id.imgDarkMode)
        statusBar(main, false)
    }

    @Test
    fun backLeavesListAndPager() {
        insertTwo()
        val main = mainWithClips()
        // Back from the clips fragment starts MainActivity and finishes; the pager and
        // ClipsActivity only finish.
        main.click(R.id.txtBack)
        assertEquals(MainActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        assertTrue(main.isFinishing)
        detail().apply { click(R.id.txtBack); assertTrue(isFinishing) }
        Robolectric.buildActivity(ClipsActivity::class.java).setup().get().apply { click(R.id.txtBack); assertTrue(isFinishing) }
    }

    @Test
    fun goToClipThenClipAQuestionShowsItInTheList() {
        val main = mainWithClips()
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.linearNodataSearch).visibility)
        // The empty state's button switches the container to QuestionFragment, and populateItems
        // lays out the list rows so that row 1 can be read.
        main.click(R.id.btnEmpty)
        val questions = main.supportFragmentManager.findFragmentById(R.id.container) as QuestionFragment
        val list = questions.listView
        shadowOf(list).populateItems()
        val row = list.getChildAt(1)
        assertEquals(names[1], row.findViewById<TextView>(R.id.txtQuestion).text.toString())
        // Clipping row 1 and pressing back returns to ClipsFragment, which now lists that one
        // question.
        row.findViewById<View>(R.id.btnClip).performClick()
        main.onBackPressedDispatcher.onBackPressed()
        TestSupport.idle()
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.container) is ClipsFragment)
        val recycler = main.findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(1, recycler.childCount)
        assertEquals(names[1], TestSupport.texts(recycler.getChildAt(0))[0])
    }
}
