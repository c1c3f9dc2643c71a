/*
 * Hosts every screen in one container and swaps them through loadFragment. The options menu and
 * the MenuClicked callback both set currentMenuId, and onPrepareOptionsMenu uses it to check the
 * item of the screen now showing. Each creation runs in this order: fill the database if the
 * chapter table is empty, pick the first screen unless one is being restored, then call the
 * production and referrer reports.
 */
package com.melrivan.healthtipsintelugu.activities

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.melrivan.healthtipsintelugu.R
import com.melrivan.healthtipsintelugu.database.AppDatabase
import com.melrivan.healthtipsintelugu.fragment.ClipsFragment
import com.melrivan.healthtipsintelugu.fragment.NotesList
import com.melrivan.healthtipsintelugu.fragments.ChapterFragment
import com.melrivan.healthtipsintelugu.interfaces.MenuClicked
import com.melrivan.healthtipsintelugu.utils.AppConstants
import com.melrivan.healthtipsintelugu.utils.CommonUtils
import com.melrivan.healthtipsintelugu.utils.ConstantsKoltin
import com.melrivan.healthtipsintelugu.utils.DataBaseHelper
import com.melrivan.healthtipsintelugu.utils.Utility
import com.melrivan.healthtipsintelugu.viewmodel.ProductionViewModel

/**
 * The app's hub: hosts the screens in one container and opens them from the options menu. Started
 * from a reminder with "notification_id", it opens the notes with that note's popup.
 */
class MainActivity : AppCompatActivity(), MenuClicked {
    /**
     * Id of the menu item shown as checked. It starts on chapters, moves to notes for a reminder
     * launch, and changes on checkable menu picks or a CHAPTER callback.
     */
    private var currentMenuId = R.id.menu_chapters

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        CommonUtils.setStatusBarColor(this)
        // An empty result from fetchChapterId is taken as an empty database. The two
        // DataBaseHelper reads then run, chapters first and questions second, and they run only on
        // a start that finds the table empty.
        if (AppDatabase.getDatabase(this)!!.chapterDAO()!!.fetchChapterId().isEmpty()) {
            val dataBaseHelper = DataBaseHelper(this)
            dataBaseHelper.readChapterData()
            dataBaseHelper.readquestionData()
        }
        // On recreation the fragment manager restores the container's screen itself, so loading
        // one here as well would replace it with a fresh screen.
        if (savedInstanceState == null) {
            // 0 is both the default and the value for no reminder, so a launch carrying a reminder
            // id of 0 opens chapters.
            val notificationId = intent.getIntExtra("notification_id", 0)
            if (notificationId != 0) {
                currentMenuId = R.id.menu_notes
                loadFragment(notesList(notificationId), getString(R.string.label_notes))
            } else {
                loadFragment(ChapterFragment(), AppConstants.CHAPTER)
            }
        }
        // These calls sit outside the savedInstanceState check, so both reports run on every
        // creation, rotation included.
        ConstantsKoltin.getAppProduction(this, ViewModelProvider(this).get(ProductionViewModel::class.java))
        ConstantsKoltin.InstallReferrer(this)
    }

    fun loadFragment(fragment: Fragment, name: String) {
        // The first screen goes in without a back stack entry, so back on it leaves the app.
        val transaction = supportFragmentManager.beginTransaction().replace(R.id.container, fragment)
        if (supportFragmentManager.findFragmentById(R.id.container) != null) transaction.addToBackStack(name)
        transaction.commit()
    }

    /**
     * The reminder id travels in the fragment's arguments. The menu path passes 0, the same value
     * onCreate treats as no reminder.
     */
    private fun notesList(notificationId: Int): NotesList {
        val notesList = NotesList()
        notesList.arguments = Bundle().apply { putInt("notification_id", notificationId) }
        return notesList
    }

    /**
     * Only CHAPTER is acted on, and other types leave the check mark where it is.
     * invalidateOptionsMenu makes the framework call onPrepareOptionsMenu again, which moves the
     * mark.
     */
    override fun menuClicked(type: String) {
        if (type == AppConstants.CHAPTER) {
            currentMenuId = R.id.menu_chapters
            invalidateOptionsMenu()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main_menu, menu)
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // currentMenuId must name an item in main_menu, since isChecked is set on the findItem
        // result without a null check.
        menu.findItem(currentMenuId).isChecked = true
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Screen items go through loadFragment, which adds a back stack entry because a screen is
     * already in the container. The rate and testing team items hand off to helper calls and leave
     * the container untouched.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_chapters -> loadFragment(ChapterFragment(), AppConstants.CHAPTER)
            R.id.menu_notes -> loadFragment(notesList(0), getString(R.string.label_notes))
            R.id.menu_clips -> loadFragment(ClipsFragment(), getString(R.string.label_clips))
            R.id.menu_rate_us -> Utility.rateDialog(this)
            R.id.menu_testing_team -> ConstantsKoltin.showTestinContentCustomAlert(this)
            else -> return super.onOptionsItemSelected(item)
        }
        // Only items marked checkable in main_menu move the check mark; the others leave it on the
        // item of the screen in the container.
        if (item.isCheckable) {
            currentMenuId = item.itemId
            invalidateOptionsMenu()
        }
        return true
    }
}
