/*
 * Keeps the minimum as an hour field and a minute field, which onTimeChanged compares against on
 * every wheel change.
 */
package com.melrivan.healthtipsintelugu.utils

import android.app.TimePickerDialog
import android.content.Context
import android.widget.TimePicker

/**
 * A TimePickerDialog that, after setMin, moves any earlier time back to that minimum.
 */
class RangeTimePickerDialog(
    context: Context, themeResId: Int, listener: OnTimeSetListener,
    hourOfDay: Int, minute: Int, is24HourView: Boolean
) : TimePickerDialog(context, themeResId, listener, hourOfDay, minute, is24HourView) {
    /**
     * -1 is below any real hour, so nothing is clamped until setMin runs.
     */
    private var minHour = -1
    private var minMinute = -1

    fun setMin(hour: Int, minute: Int) {
        minHour = hour
        minMinute = minute
    }

    override fun onTimeChanged(view: TimePicker, hourOfDay: Int, minute: Int) {
        // The hour is compared first, then the minute: with a minimum of 9:30, both 9:15 and 8:45
        // snap to 9:30, while 10:05 stays.
        if (hourOfDay < minHour || (hourOfDay == minHour && minute < minMinute)) {
            updateTime(minHour, minMinute)
        }
    }
}
