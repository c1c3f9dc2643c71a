/*
 * Drives MainActivity under Robolectric and checks its navigation and dialogs: each options-menu
 * entry, the ConstantsKoltin alert helpers, the last-alert path that switches to chapters, and
 * back-press handling. Every test starts from a freshly set-up activity built after
 * TestSupport.setUp, and TestSupport.tearDown runs after each. Each action is followed by
 * TestSupport.idle before asserting. The current screen is read as whichever fragment occupies
 * R.id.container.
 */
package com.melrivan.healthtipsintelugu

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.View
import androidx.appcompat.view.menu.MenuBuilder
import androidx.core.content.ContextCompat
import com.melrivan.healthtipsintelugu.activities.MainActivity
import com.melrivan.healthtipsintelugu.fragment.ClipsFragment
import com.melrivan.healthtipsintelugu.fragment.NotesList
import com.melrivan.healthtipsintelugu.fragments.ChapterFragment
import com.melrivan.healthtipsintelugu.utils.ConstantsKoltin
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
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * Activity under test, rebuilt in setUp for every test so that navigation done by one test
     * does not carry into the next.
     */
    private lateinit var a: MainActivity

    @Before
    fun setUp() {
        TestSupport.setUp()
        // setup() takes the activity through create, start and resume, so the menu and first
        // fragment exist before any test acts.
        a = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        TestSupport.idle()
    }

    @After
    fun tearDown() = TestSupport.tearDown()

    private fun shown() = a.supportFragmentManager.findFragmentById(R.id.container)

    @Test
    fun eachMenuEntryOpensItsScreen() {
        // Clicks go through the activity shadow's menu. Screens are checked by their fragment
        // type. The two dialog entries are recognised by a view that only their layout holds:
        // ratingBar for rate-us and app_id for the testing team.
        fun open(id: Int) { shadowOf(a).clickMenuItem(id); TestSupport.idle() }
        open(R.id.menu_notes); assertTrue(shown() is NotesList)
        open(R.id.menu_clips); assertTrue(shown() is ClipsFragment)
        open(R.id.menu_chapters); assertTrue(shown() is ChapterFragment)
        open(R.id.menu_rate_us)
        assertTrue(ShadowDialog.getLatestDialog().run { isShowing && findViewById<View>(R.id.ratingBar) != null })
        open(R.id.menu_testing_team)
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().run { isShowing && findViewById<View>(R.id.app_id) != null })
    }

    @Test
    fun customAlertsShowTheirTextsAndOkClosesThemTintedByNightMode() {
        // The newest alert must show every given text. Its OK button background must carry a SRC
        // colour filter of the expected colour, and clicking OK must dismiss it.
        fun check(texts: List<String>, color: Int) {
            val d = ShadowAlertDialog.getLatestAlertDialog()
            assertTrue(d.isShowing && TestSupport.texts(d.window!!.decorView).containsAll(texts))
            val ok = d.findViewById<View>(R.id.btnOk)
            assertEquals(PorterDuffColorFilter(ContextCompat.getColor(a, color), PorterDuff.Mode.SRC), ok.background.colorFilter)
            ok.performClick(); TestSupport.idle()
            assertFalse(d.isShowing)
        }
        ConstantsKoltin.showCustomAlert(a, "Some text", "A title"); TestSupport.idle()
        check(listOf("A title", "Some text"), R.color.colorPrimary)
        // Night mode is switched on after the first alert, so the second and third alerts expect
        // the black secondary tint. The third uses showCustomAlert again to show that the tint
        // follows the preference rather than the helper used.
        PreferenceManager.getInstance(a).isNightModeActivated = true
        // showDialogCustomAlert takes no title, and the check expects the app name in the title's
        // place.
        ConstantsKoltin.showDialogCustomAlert(a, "Other text"); TestSupport.idle()
        check(listOf(a.getString(R.string.app_name), "Other text"), R.color.colorSecondaryBlack)
        ConstantsKoltin.showCustomAlert(a, "x", "y"); TestSupport.idle()
        check(listOf("y", "x"), R.color.colorSecondaryBlack)
    }

    @Test
    fun lastAlertOkMarksChaptersAndOpensThem() {
        // A MenuBuilder is filled through onCreateOptionsMenu so items can be selected directly
        // and, after the dialog, prepared again to read which item is checked.
        val menu = MenuBuilder(a)
        a.onCreateOptionsMenu(menu)
        // Notes is opened first so that the later ChapterFragment can only have come from the
        // dialog's OK.
        a.onOptionsItemSelected(menu.findItem(R.id.menu_notes)); TestSupport.idle()
        ConstantsKoltin.showLastCustomAlert(a, "Nothing here yet", a); TestSupport.idle()
        val d = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(TestSupport.texts(d.window!!.decorView).contains("Nothing here yet"))
        d.findViewById<View>(R.id.btnOk).performClick(); TestSupport.idle()
        assertFalse(d.isShowing)
        assertTrue(shown() is ChapterFragment)
        a.onPrepareOptionsMenu(menu)
        assertTrue(menu.findItem(R.id.menu_chapters).isChecked)
    }

    @Test
    fun backFromClipsShowsChaptersWithTheActionBar() {
        shadowOf(a).clickMenuItem(R.id.menu_clips); TestSupport.idle()
        // Opening clips hides the action bar. The back press must restore it along with the
        // chapters screen.
        assertFalse(a.supportActionBar!!.isShowing)
        a.onBackPressedDispatcher.onBackPressed(); TestSupport.idle()
        assertTrue(shown() is ChapterFragment && a.supportActionBar!!.isShowing)
    }

    @Test
    fun backOnTheFirstScreenLeavesTheApp() {
        // On the first screen a back press is expected to finish the activity rather than swap
        // fragments.
        a.onBackPressedDispatcher.onBackPressed(); TestSupport.idle()
        assertTrue(a.isFinishing)
    }
}
