/*
 * Lets the user create or edit a note with a title, a description, an optional reminder date and
 * time and a notification flag, saves it through the activity's NotelistViewModel and, for
 * reminders, schedules an alarm broadcast. The host must call setCurrentView and setArrayPosition
 * before the view is created: position 0 loads the note with that id for editing, and any other
 * position starts a blank note whose id will be position + 1. The fields remind_enabled,
 * notifcation_enable and timeInMillis hold the form state. The switches change the two flags, and
 * each picker rebuilds timeInMillis from its own result plus the other field's text. onSave copies
 * all three into a NoteListEntity. Cancel, confirmed delete and discard all return to NotesList
 * through MainActivity.loadFragment.
 */
package com.melrivan.healthtipsintelugu.fragment

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.AlarmManager
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.melrivan.healthtipsintelugu.R
import com.melrivan.healthtipsintelugu.activities.MainActivity
import com.melrivan.healthtipsintelugu.database.AppDatabase
import com.melrivan.healthtipsintelugu.databinding.FragmentAddNotestBinding
import com.melrivan.healthtipsintelugu.entities.NoteListEntity
import com.melrivan.healthtipsintelugu.services.AlarmReceiver
import com.melrivan.healthtipsintelugu.services.ReminderService
import com.melrivan.healthtipsintelugu.utils.CommonUtils
import com.melrivan.healthtipsintelugu.utils.ConstantsKoltin
import com.melrivan.healthtipsintelugu.utils.PreferenceManager
import com.melrivan.healthtipsintelugu.utils.RangeTimePickerDialog
import com.melrivan.healthtipsintelugu.utils.SharedHelper
import com.melrivan.healthtipsintelugu.viewmodel.NotelistViewModel
import com.melrivan.healthtipsintelugu.views.TextViewFont

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.StringTokenizer

/**
 * Clicks from the data-bound layout arrive in ClickHandler, which calls the dialog, persistence
 * and alarm helpers defined here.
 */
class AddNotesFragment : Fragment() {
    /**
     * Id of the note being edited, set by setCurrentView. In edit mode it is also the id used for
     * update, delete and the alarm's request code.
     */
    private var currentViews = 0
    /**
     * 0 selects edit mode. Any other value selects create mode, where the new note's id is this
     * value + 1.
     */
    var array_position = 0
    var notelistViewModel: NotelistViewModel? = null
    /**
     * 1 or 0, following the schedule switch; when 1, onSave requires timeInMillis to be in the
     * future.
     */
    var remind_enabled = 0
    /**
     * 1 or 0, following radioReminder; stored in the entity only.
     */
    var notifcation_enable = 0
    /**
     * Reminder moment in epoch milliseconds, stored with the note and used as the alarm trigger
     * time; both pickers overwrite it.
     */
    var timeInMillis: Long = 0
    var selectedDate: Date? = null
    /**
     * Used by InsertValue to persist the last assigned id under "array_size".
     */
    val sharedhelper = SharedHelper()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the activity, so this fragment shares the same ViewModel instance with other
        // fragments of that activity.
        notelistViewModel = ViewModelProvider(requireActivity())[NotelistViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is kept in a field so ClickHandler and the helper methods can reach the
        // views; it stays null until this runs.
        binding = FragmentAddNotestBinding.inflate(inflater, container, false)
        return binding?.root
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Gives the layout's click bindings the ClickHandler methods to call.
        binding?.listener = ClickHandler()
        if (array_position == 0) {
            try {
                // A synchronous lookup by id; any exception thrown while loading is printed and
                // leaves the form as inflated.
                val entity = notelistViewModel!!.fetchsingledata(currentViews)
                if (!entity.equals("null")) {
                    val calendar = Calendar.getInstance()
                    // Starts at now, so a note saved without a reminder still stores the current
                    // moment; replaced below when the note has a reminder.
                    timeInMillis = calendar.timeInMillis
                    binding?.title?.setText(entity.tittle)
                    binding?.titleDesc?.setText(entity.description)
                    // Validation shows the stored date and time only when the note's reminder is
                    // enabled, and otherwise shows the current moment.
                    binding?.editDate?.setText(
                        Validation().getDay(
                            entity.remind_date,
                            entity.remind_enabled
                        )
                    )
                    binding?.editTime?.setText(
                        Validation().getTime(
                            entity.remind_date,
                            entity.remind_enabled
                        )
                    )
                    binding!!.txtDelete.text = resources.getString(R.string.label_delete_trimester)
                    binding!!.txtTrimesterTittle.text =
                        requireActivity().resources?.getString(R.string.lablel_edit)
                    // The switch is set here before Schedule() attaches its listener, so the date
                    // row visibility and the flag are set by hand as well.
                    if (entity.remind_enabled == 1) {
                        timeInMillis = entity.remind_date
                        remind_enabled = 1
                        binding!!.schedule.isChecked = true
                        binding?.lldate?.visibility = View.VISIBLE
                        binding!!.txtschedule.setTextColor(Color.parseColor("#0579ED"))
                    } else {
                        remind_enabled = 0
                        binding!!.schedule.isChecked = false
                        binding?.lldate?.visibility = View.GONE
                    }
                    if (entity.notification_enabled == 1) {
                        binding!!.radioReminder.isChecked = true
                        notifcation_enable = 1
                    } else {
                        binding!!.radioReminder.isChecked = false
                        notifcation_enable = 0
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
              // Create mode: the form starts empty, with date and time showing the current moment,
              // which matches timeInMillis.
              binding!!.txtTrimesterTittle.text =
                  requireActivity().resources?.getString(R.string.label_create_new)
            val calendar = Calendar.getInstance()
            timeInMillis = calendar.timeInMillis

            binding?.editDate?.setText(Validation().getDay(calendar.timeInMillis, 0))
            binding?.editTime?.setText(Validation().getTime(calendar.timeInMillis, 0))
            // In create mode the delete button acts as a cancel that leaves without saving.
            binding!!.txtDelete.text = resources.getString(R.string.label_cancel)
        }
        // The listeners are attached after the initial state is applied, so the setChecked calls
        // above do not trigger them.
        Schedule()
        Notofication()
        // Any touch on the background hides the keyboard before the view handles the touch.
        binding!!.llMainHome.setOnTouchListener { v, event ->
            ConstantsKoltin.closeSoftKeyboard(
                requireActivity(),
                binding!!.llMainHome.rootView
            )
            // Passes the event on to the view's normal handling; a null view counts as consumed.
            v?.onTouchEvent(event) ?: true
        }
    }

    /**
     * Must be called before onViewCreated, which reads this id.
     */
    fun setCurrentView(notesid: Int) {
        currentViews = notesid
    }

    /**
     * Must be called before onViewCreated, which uses this value to choose between edit and create
     * mode.
     */
    fun setArrayPosition(arrayPosition: Int) {
        array_position = arrayPosition
    }

    /**
     * The switch shows or hides the date and time row and sets remind_enabled; switching it off
     * leaves timeInMillis unchanged.
     */
    fun Schedule() {
        ConstantsKoltin.closeSoftKeyboard(requireActivity(), binding!!.schedule)
        binding!!.schedule.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                binding?.lldate?.visibility = View.VISIBLE
                remind_enabled = 1
            } else {
                binding?.lldate?.visibility = View.GONE
                remind_enabled = 0
            }
        }
    }

    /**
     * Keeps notifcation_enable equal to the radio button's checked state.
     */
    fun Notofication() {
        binding!!.radioReminder.setOnCheckedChangeListener { _, b ->
            notifcation_enable = if (b) {
                1
            } else {
                0
            }
        }
    }

    /**
     * Creates the row with id array_position + 1; for example, position 4 gives id 5 and
     * "array_size" is stored as "5". The title is stored as typed, the description trimmed of
     * characters at or below a space. "array_size" is written even when the ViewModel is null.
     */
    fun InsertValue() {
        val newid = array_position + 1
        if (notelistViewModel != null) {
            notelistViewModel!!.insert(
                NoteListEntity(
                    newid, "${binding?.title!!.text}",
                    "${binding?.titleDesc?.text}".trim { it <= ' ' }, remind_enabled,
                    timeInMillis, notifcation_enable
                )
            )
        }
        sharedhelper.putKey(requireActivity(), "array_size", newid.toString())
    }

    /**
     * Writes the same fields as InsertValue but keeps currentViews as the id, so the existing row
     * with that id is replaced.
     */
    fun updateValue() {
        if (notelistViewModel != null) {
            notelistViewModel!!.update(
                NoteListEntity(
                    currentViews, "${binding?.title!!.text}",
                    "${binding?.titleDesc?.text}".trim { it <= ' ' }, remind_enabled,
                    timeInMillis, notifcation_enable
                )
            )
        }
    }

    /**
     * Shows a custom confirmation dialog; OK deletes the note currentViews and returns to the
     * list, and Cancel only closes the dialog.
     */
    fun fun_Delete_alert() {
        val builder = AlertDialog.Builder(activity)
        val dialogLayout =
            (activity?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                R.layout.layout_custom_alert,
                null
            )
        // Back presses and outside taps do not close it, so only the two buttons can.
        builder.setCancelable(false)
        builder.setView(dialogLayout)
        val alertDialog = builder.create()
        val txt_del_title = dialogLayout.findViewById<AppCompatTextView>(R.id.alert_title)
        val txt_del_desc = dialogLayout.findViewById<AppCompatTextView>(R.id.alert_desc)
        val btn_del = dialogLayout.findViewById<TextViewFont>(R.id.btnOk)
        val btn_cancel = dialogLayout.findViewById<TextViewFont>(R.id.btnCancel)
        val imageView = dialogLayout.findViewById<AppCompatImageView>(R.id.alert_image)
        val linearAd = dialogLayout.findViewById<LinearLayout>(R.id.linearAd)
        btn_cancel.visibility = View.VISIBLE
        imageView.visibility = View.GONE

        txt_del_title.text = resources.getString(R.string.label_delete_tittle)
        txt_del_desc.text = resources.getString(R.string.label_delete_desc)
        btn_del.text = resources.getString(R.string.label_ok)
        btn_cancel.text = resources.getString(R.string.label_cancel)
        // Loads the entity again by id and deletes it. Any exception is printed; if it is thrown
        // before dismiss, the dialog stays open.
        btn_del.setOnClickListener {
            try {
                val entity = notelistViewModel?.fetchsingledata(currentViews)
                notelistViewModel!!.delete(entity!!)
                alertDialog.dismiss()
                val notesList = NotesList()
                val args = Bundle()
                // The same argument that every other path back to the list passes.
                args.putInt("notification_id", 0)

                notesList.arguments = args
                callFrage(
                    notesList, requireActivity().resources.getString(
                        R.string.label_notes
                    )
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        btn_cancel.setOnClickListener { alertDialog.dismiss() }
        // The OK button's background is tinted for the active theme. SRC mode replaces the
        // drawable's pixels with the solid color.
        val preferenceManager= PreferenceManager.getInstance(activity)
        if(preferenceManager.isNightModeActivated) {
            val background = btn_del.background
            background.setColorFilter(
                ContextCompat.getColor(
                    requireActivity(),
                    R.color.colorSecondaryBlack
                ), PorterDuff.Mode.SRC
            )
            btn_del.background = background

            btn_cancel.background=resources.getDrawable(R.drawable.layout_border_primary)
        }else{

            val background = btn_del.background
            background.setColorFilter(
                ContextCompat.getColor(
                    requireActivity(),
                    R.color.colorPrimary
                ), PorterDuff.Mode.SRC
            )
            btn_del.background = background
            btn_cancel.background=resources.getDrawable(R.drawable.layout_border_them)

        }
        // The ad area is hidden when offline. Online, type 1 requests the Google banner when a
        // non-empty id is stored, and type 2 the MoPub banner.
        if (CommonUtils.isOnline(requireActivity())) {
            if (PreferenceManager.getInstance(requireActivity()).adType == 1) {
                val googleBannerAdId =
                    PreferenceManager.getInstance(requireActivity()).googleBannerAdId
                if (googleBannerAdId != null && googleBannerAdId.isNotEmpty()) {
                    CommonUtils.showBannerAds(requireActivity(), linearAd, "Alert")
                }
            } else if (PreferenceManager.getInstance(requireActivity()).adType == 2) {
                CommonUtils.showMoPubBannerAds(requireActivity(), linearAd, "Alert")
            }
        } else {
            linearAd.visibility = View.GONE
        }
        // Must be requested before show(), because window features cannot be changed once the
        // content has been added.
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Makes the window background transparent, so only the inflated layout's own background
        // shows.
        alertDialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        alertDialog.show()
    }

    /**
     * Opens a date picker on today. The chosen day, combined with the hour and minute parsed from
     * editTime, becomes the new timeInMillis.
     */
    fun ShowDateAlert() {
        val calendar = Calendar.getInstance()
        val year = calendar[Calendar.YEAR]
        val month = calendar[Calendar.MONTH]
        val day = calendar[Calendar.DAY_OF_MONTH]

        val preferenceManager= PreferenceManager.getInstance(activity)
        var theme:Int= R.style.DateDialogTheme
        if (preferenceManager.isNightModeActivated) {
            theme=R.style.DateDialogDarkTheme
        }



        val datePickerDialog = DatePickerDialog(requireActivity(),theme,
            { view, year, monthOfYear, dayOfMonth ->
                val date = "month " + monthOfYear + " day " + dayOfMonth + " year " + year
                println(date)
                // editTime holds text such as "07:30 PM": the ":" split gives "07" and "30 PM",
                // and the space split of the second part gives the minute and the marker.
                val remind_time = binding!!.editTime.text.toString()
                val time = StringTokenizer(remind_time, ":")
                val remindHours = time.nextToken()
                val remind_min_ast = time.nextToken()
                val min_ast = StringTokenizer(remind_min_ast, " ")
                val remindMinute = min_ast.nextToken()
                // editTime is shown as "hh:mm a", so the hour needs the AM/PM marker
                val amPm = if (min_ast.hasMoreTokens()) min_ast.nextToken() else ""
                val remindHour = remindHours.toInt()
                // Starts from the current moment, so the seconds and milliseconds of the result
                // come from now rather than zero.
                val calendar2 = Calendar.getInstance()
                // For example, "07:30 PM" gives 7 % 12 + 12 = 19, "12:05 AM" gives 0 and "12:05
                // PM" gives 12; without a marker, the hour is taken as 24-hour.
                calendar2[Calendar.HOUR_OF_DAY] = when (amPm) {
                    "PM" -> remindHour % 12 + 12
                    "AM" -> remindHour % 12
                    else -> remindHour
                }
                calendar2[Calendar.MINUTE] = remindMinute.toInt()
                calendar2[Calendar.YEAR] = year
                calendar2[Calendar.MONTH] = monthOfYear
                calendar2[Calendar.DAY_OF_MONTH] = dayOfMonth
                timeInMillis = calendar2.timeInMillis
                // The date text is rebuilt in dd-MM-yyyy, the format that ShowTimeAlert parses
                // back.
                binding?.editDate?.setText(SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format((timeInMillis)))
            }, year, month, day

        )
        val datePicker = datePickerDialog.datePicker
        // Days before today cannot be picked; an earlier time on today is still possible, and
        // onSave rejects it.
        datePicker.minDate = calendar.timeInMillis
        datePickerDialog.show()
        // Once shown, the picker moves to the day held in timeInMillis, so an edited note opens on
        // its stored reminder day.
        if (timeInMillis != 0L) {
            val date = Date(timeInMillis)
            println(date)
            val calendar4 = Calendar.getInstance()
            calendar4.time=date
            val year = calendar4[Calendar.YEAR]
            val month = calendar4[Calendar.MONTH]
            val day = calendar4[Calendar.DAY_OF_MONTH]
            datePickerDialog.datePicker.updateDate(year, month, day)
        }
    }

    /**
     * Opens a 12-hour time picker. The chosen time, combined with the day parsed from editDate,
     * becomes timeInMillis and is shown as "hh:mm a".
     */
    fun ShowTimeAlert() {
        val calendar = Calendar.getInstance()
        val hour = calendar[Calendar.HOUR_OF_DAY]
        val minute = calendar[Calendar.MINUTE]

        val preferenceManager= PreferenceManager.getInstance(activity)
        var theme: Int = R.style.DateDialogTheme
        if (preferenceManager.isNightModeActivated) {
            theme = R.style.DateDialogDarkTheme
        }
        val timePickerDialog = RangeTimePickerDialog(
           requireActivity(),
        theme,
        { view, hoursDay, Minutes ->
            Log.i("TAG", "HoursDay = $hoursDay Minutes = $Minutes")
            // editDate holds dd-MM-yyyy. The "-" split gives day, month and year in that order,
            // and the month is lowered by one because Calendar months count from 0, so "03"
            // becomes 2.
            val remind_date = binding!!.editDate.text.toString()
            val date = StringTokenizer(remind_date, "-")
            val remindDays = date.nextToken()
            val remindMonth = date.nextToken()
            val remindYear = date.nextToken()
            val date1 = "month " + (remindMonth.toInt() - 1) + " day " + remindDays + " year " + remindYear
            println(date1)
            val calendar2 = Calendar.getInstance()
            calendar2[Calendar.HOUR_OF_DAY] = hoursDay
            calendar2[Calendar.MINUTE] = Minutes
            calendar2[Calendar.YEAR] = remindYear.toInt()
            calendar2[Calendar.MONTH] = remindMonth.toInt() - 1
            calendar2[Calendar.DAY_OF_MONTH] = remindDays.toInt()
            timeInMillis = calendar2.timeInMillis
            // The time text is rebuilt as "hh:mm a", the format that ShowDateAlert parses back.
            binding?.editTime?.setText(SimpleDateFormat("hh:mm a", Locale.ENGLISH).format((timeInMillis)))
        },
        hour,
        minute,
        false
        )

        val currentDate = Calendar.getInstance()
        val date = SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format((currentDate.timeInMillis))
        // Today is detected by comparing the field text with today's date formatted the same way.
        if (binding!!.editDate.text.toString() == date) {
            // For today, times earlier than now cannot be picked
            timePickerDialog.setMin(hour, minute)
        }
        timePickerDialog.show()
        // Once shown, the picker moves to the hour and minute of timeInMillis, so an edited note
        // opens on its stored time.
        if (timeInMillis != 0L) {
            val date2 = Date(timeInMillis)
            println(date2)
            val calendar7 = Calendar.getInstance()
            calendar7.time = date2
            val hour = calendar7[Calendar.HOUR_OF_DAY]
            val minute = calendar7[Calendar.MINUTE]
            timePickerDialog.updateTime(hour, minute)
        }
    }

    /**
     * Schedules a broadcast to AlarmReceiver at timeInMillis, carrying the note id as
     * "reminderId".
     */
    private fun setRemainderAlarm(currentViews: Int) {
        val alarmManager: AlarmManager =
            requireActivity().getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val service = ReminderService()
        val intent = Intent(activity, AlarmReceiver::class.java)
        intent.putExtra("reminderId", currentViews)
        // Records whether ReminderService was running at scheduling time, not when the alarm
        // fires.
        intent.putExtra("isServiceRunning", isServiceRunning(service))
        val pendingIntent =
            PendingIntent.getBroadcast(activity, currentViews, intent, 0)
        Log.d(
            "TimeSetInMillis:",
            ConstantsKoltin.getFormattedDateInString(timeInMillis, "dd/MM/YYYY HH:mm")
        )
        Log.d("savedReminderId:", currentViews.toString() + "")
        // This DAO lookup runs on the calling thread, and its result is only used for the log
        // lines below.
        val database = AppDatabase.getDatabase(requireActivity())
        val noteListDao = database!!.notelistDAO()
        val entity = noteListDao!!.fetchsingledata(currentViews)
        Log.d("ReminderService", "" + entity.tittle)
        Log.d("ReminderService", "" + entity.id)
        // From API 23 the alarm can also fire while the device is idle in Doze. RTC_WAKEUP uses
        // wall-clock time and wakes the device.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            alarmManager.setAndAllowWhileIdle(
                AlarmManager.RTC_WAKEUP,
                timeInMillis,
                pendingIntent
            )
        }
        else{alarmManager.set(
            AlarmManager.RTC_WAKEUP,
            timeInMillis,
            pendingIntent
        )}

    }

    /**
     * Searches the system's running-service list for an entry whose class name equals
     * ReminderService's.
     */
    private fun isServiceRunning(reminderService: ReminderService): Boolean {
        val manager = requireActivity().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        for (service in manager.getRunningServices(Int.MAX_VALUE)) {
            if (reminderService.javaClass.name == service.service.className) {
                Log.i("isMyServiceRunning?", true.toString() + "")
                return true
            }
        }
        Log.i("isMyServiceRunning?", false.toString() + "")
        return false
    }
    /**
     * Applies the theme again each time the fragment resumes, since the night-mode preference may
     * have changed while it was away.
     */
    override fun onResume() {
        super.onResume()
        DarkMode()
    }
    /**
     * Both branches set every themed view, so switching either way fully repaints the screen and
     * the status bar.
     */
    fun DarkMode(){
        binding!!.reminder.setImageResource(R.drawable.night_off)

        val preferenceManager= PreferenceManager.getInstance(activity)
        if (preferenceManager.isNightModeActivated) {
            binding!!.reminder.setColorFilter( ContextCompat.getColor(requireActivity(),  R.color.colorYellow))

            binding?.txtTittle?.setTextColor(Color.WHITE)
            binding?.txtDesc?.setTextColor(Color.WHITE)

            binding?.txtDate?.setTextColor(Color.WHITE)
            binding?.txtTime?.setTextColor(Color.WHITE)
            binding?.txtschedule?.setTextColor(Color.WHITE)

            binding?.fftittle?.setBackgroundColor(resources.getColor(R.color.colorTittleBar))
            binding?.llMainHome?.setBackgroundColor(
                ContextCompat.getColor(requireActivity(),  R.color.colorHomeBlack)
            )
            requireActivity().window.setStatusBarColor(resources.getColor(R.color.colorStatuesBarBlack))

            binding?.schedule!!.setButtonDrawable(resources.getDrawable(R.drawable.switch_button_night_desgin))
        }else{
            binding!!.reminder.setColorFilter( ContextCompat.getColor(requireActivity(),  R.color.colorWhite))
            binding?.schedule!!.setButtonDrawable(resources.getDrawable(R.drawable.switch_button_desgin))
            requireActivity().window.setStatusBarColor(resources.getColor(R.color.colorDarkPrimary))
            binding?.llMainHome?.setBackgroundColor(resources.getColor(R.color.colorRecyclerBG))
            binding?.fftittle?.setBackgroundResource(R.drawable.bg_gradient_them)
            binding?.txtTittle?.setTextColor(Color.BLACK)
            binding?.txtDesc?.setTextColor(Color.BLACK)

            binding?.txtDate?.setTextColor(Color.BLACK)
            binding?.txtTime?.setTextColor(Color.BLACK)
            binding?.txtschedule?.setTextColor(Color.BLACK)


        }
    }


    /**
     * Builds the texts shown in the date and time fields, formatted with the English locale.
     */
    inner class Validation {
        fun getDay(remind_date: Long, remind_enabled: Int): String {
            val day: String
            // With the flag at 0, remind_date is ignored and the current moment is formatted
            // instead.
            day = if (remind_enabled == 0) {
                SimpleDateFormat(
                    "dd-MM-yyyy",
                    Locale.ENGLISH
                ).format(Calendar.getInstance().timeInMillis)
            } else {
                SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(
                    remind_date
                )
            }
            return day
        }

        /**
         * Same rule as getDay, in 12-hour "hh:mm a" form, which ShowDateAlert later splits on ":"
         * and a space.
         */
        fun getTime(remind_date: Long, remind_enabled: Int): String {
            val day: String
            day = if (remind_enabled == 0) {
                SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(
                    Calendar.getInstance().timeInMillis
                )
            } else {
                SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(remind_date)
            }
            return day
        }
    }

    inner class ClickHandler {
        /**
         * Returns to the list without saving anything and hides the keyboard.
         */
        fun onCancel() {
            val notesList = NotesList()
            val args = Bundle()
            args.putInt("notification_id", 0)

            notesList.arguments = args
            callFrage(
                notesList, requireActivity().resources.getString(
                    R.string.label_notes
                )
            )
            ConstantsKoltin.closeSoftKeyboard(
                requireActivity(),
                binding!!.cancel
            )
        }

        /**
         * Title and description must both be non-empty with no leading or trailing whitespace; for
         * example, " Tea" is rejected with a message rather than trimmed.
         */
        fun onSave() {
            if (binding?.title!!.text.toString().length > 0 &&
                "${binding?.title!!.text}" == "${binding?.title!!.text}".trim { it <= ' ' }
            ) {
                if ("${binding?.titleDesc?.text}".length > 0
                    && "${binding?.titleDesc?.text}" == "${binding?.titleDesc?.text}".trim { it <= ' ' }
                ) {
                    if (remind_enabled == 1) {
                        // The comparison is strict, so a reminder set for the current moment or
                        // earlier is rejected.
                        if (timeInMillis > System.currentTimeMillis()) {
                            if (array_position == 0) {
                                println("remind_enabled Condition $remind_enabled")
                                updateValue()
                                setRemainderAlarm(currentViews)
                            } else {
                                // Uses the same formula as InsertValue, so the alarm's reminderId
                                // and request code match the id of the inserted row.
                                val id = array_position + 1
                                InsertValue()
                                if (remind_enabled == 1) {
                                    setRemainderAlarm(id)
                                }
                            }
                            // Only a success dialog is shown; the fragment stays on screen.
                            ConstantsKoltin.showDialogCustomAlert(requireActivity(), requireActivity().resources.getString(
                                R.string.label_success))

                        } else {
                            CommonUtils.showToast(
                                activity,
                                resources.getString(R.string.msg_time_should_be_greater)
                            )
                        }
                    } else {
                        // Without a reminder, no time check is made and no alarm is scheduled.
                        if (array_position == 0) {
                            updateValue()
                        } else {
                            InsertValue()
                        }
                        ConstantsKoltin.showDialogCustomAlert(requireActivity(), requireActivity().resources.getString(
                            R.string.label_success))

                    }
                } else {
                    CommonUtils.showToast(
                        activity,
                        resources.getString(R.string.label_no_desc)
                    )
                }
            } else {
                CommonUtils.showToast(
                    activity,
                    resources.getString(R.string.label_no_tiitle)
                )

            }
        }

        /**
         * Edit mode asks for confirmation before deleting; create mode has nothing stored yet, so
         * it just goes back to the list.
         */
        fun onDelete() {
            if (array_position == 0) {
                fun_Delete_alert()
            } else {
                val notesList = NotesList()
                val args = Bundle()
                args.putInt("notification_id", 0)

                notesList.arguments = args
                callFrage(
                    notesList, requireActivity().resources.getString(
                        R.string.label_notes
                    )
                )
            }
        }


        /**
         * Flips the stored preference first, so the status bar, DarkMode and the toast all use the
         * new value.
         */
        fun onNightMode() {
            val preferenceManager= PreferenceManager.getInstance(activity)
            preferenceManager.isNightModeActivated = !preferenceManager.isNightModeActivated
            CommonUtils.setStatusBarColor(activity)
            DarkMode()
            CommonUtils.showToast(activity,if (preferenceManager.isNightModeActivated) resources
                .getString(R.string.message_night_mode_activated) else resources
            .getString(R.string.message_night_mode_deactivated))
        }

        /**
         * Hides the keyboard and clears focus from the text fields, so they do not bring the
         * keyboard back while the picker is open.
         */
        fun onDate() {
            ConstantsKoltin.closeSoftKeyboard(
                requireActivity(),
                binding!!.editTime
            )
            ShowDateAlert()
            binding!!.title.clearFocus()
            binding!!.titleDesc.clearFocus()
        }

        fun onTime() {
            ConstantsKoltin.closeSoftKeyboard(
                requireActivity(),
                binding!!.editTime
            )
            ShowTimeAlert()
            binding!!.title.clearFocus()
            binding!!.titleDesc.clearFocus()
        }

        /**
         * Same keyboard and focus handling as OnScrolledClicked, for taps on the main container.
         */
        fun OnMainClicked() {
            ConstantsKoltin.closeSoftKeyboard(
                requireActivity(),
                binding!!.llMainHome.rootView
            )
            binding!!.title.clearFocus()
            binding!!.titleDesc.clearFocus()
        }

        fun OnScrolledClicked() {
            ConstantsKoltin.closeSoftKeyboard(
                requireActivity(),
                binding!!.llMainHome.rootView
            )
            binding!!.title.clearFocus()
            binding!!.titleDesc.clearFocus()
        }

        /**
         * Clears focus before hiding the keyboard, so neither text field asks for it again after
         * the switch is tapped.
         */
        fun OnSchedule() {
            binding!!.title.clearFocus()
            binding!!.titleDesc.clearFocus()
            ConstantsKoltin.closeSoftKeyboard(
                requireActivity(),
                binding!!.schedule
            )
        }

    }

    /**
     * Null until onCreateView runs; many methods use !! on it, so they may only run while the view
     * exists.
     */
    var binding: FragmentAddNotestBinding? = null

    /**
     * Swaps the screen through MainActivity.loadFragment under the given back-stack name; a cast
     * or load failure is printed and ignored.
     */
    private fun callFrage(fragment: Fragment, aBackStackName: String) {
        try {
            (context as MainActivity?)!!.loadFragment(fragment, aBackStackName)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
