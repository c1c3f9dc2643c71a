/*
 * Loads one question row by the id in the launching intent and puts its text, book name and image
 * into the detail layout, all once in onCreate with no later refresh.
 */
package com.melrivan.healthtipsintelugu.activities

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import com.melrivan.healthtipsintelugu.R
import com.melrivan.healthtipsintelugu.database.AppDatabase
import com.melrivan.healthtipsintelugu.utils.CommonUtils
import com.melrivan.healthtipsintelugu.utils.ConstantsKoltin

/**
 * Shows in full the question whose id comes in the "position" extra.
 */
class ClipDetailActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_clip_detail)
        CommonUtils.setStatusBarColor(this)
        // The id falls back to 0 when the extra is missing. When no row matches, the method
        // returns after setContentView, so the layout shows with its views unfilled.
        val question = AppDatabase.getDatabase(this)!!.questionDAO()!!
            .fetchsingledata(intent.getIntExtra(ConstantsKoltin.KEY_POSITION, 0)) ?: return
        findViewById<TextView>(R.id.txtQuestion).text = question.questionsName
        findViewById<TextView>(R.id.txtBook).text = question.questionsBookname
        ConstantsKoltin.loadQuoteImage(findViewById<AppCompatImageView>(R.id.imgQuestion), question.imagurl)
    }
}
