/*
 * Holds the views of the fragment_add_notest layout, found once by id. These include the two text
 * inputs, the date and time views, the reminder and schedule check boxes, and the save and delete
 * texts. Taps on nine of these views are passed to an AddNotesFragment.ClickHandler. Callers build
 * the binding with inflate or bind and then call setListener. Reading and writing field contents,
 * such as the date text, is left to the handler, and the labels get no click wiring here.
 */
package com.melrivan.healthtipsintelugu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.melrivan.healthtipsintelugu.R;
import com.melrivan.healthtipsintelugu.fragment.AddNotesFragment;
import com.melrivan.healthtipsintelugu.views.TextViewFont;

public class FragmentAddNotestBinding extends ViewDataBinding {
    public final View cancel;
    public final TextViewFont editDate;
    public final TextViewFont editTime;
    public final LinearLayout fftittle;
    public final LinearLayout llMainHome;
    public final LinearLayout lldate;
    public final AppCompatCheckBox radioReminder;
    public final AppCompatImageView reminder;
    public final AppCompatCheckBox schedule;
    public final ScrollView scrollView;
    public final AppCompatEditText title;
    public final AppCompatEditText titleDesc;
    public final TextViewFont txtDate;
    public final TextViewFont txtDelete;
    public final TextViewFont txtDesc;
    public final TextViewFont txtSave;
    public final TextViewFont txtTime;
    public final TextViewFont txtTittle;
    public final TextViewFont txtTrimesterTittle;
    public final TextViewFont txtschedule;
    /**
     * The last handler given to setListener, returned by getListener. The lambdas keep their own
     * reference to it.
     */
    private AddNotesFragment.ClickHandler listener;

    /**
     * Every id below must exist in fragment_add_notest, because the fields are final and
     * setListener uses nine of them without null checks.
     */
    public FragmentAddNotestBinding(View root) {
        super(root);
        cancel = root.findViewById(R.id.cancel);
        editDate = root.findViewById(R.id.editDate);
        editTime = root.findViewById(R.id.editTime);
        fftittle = root.findViewById(R.id.fftittle);
        llMainHome = root.findViewById(R.id.llMainHome);
        lldate = root.findViewById(R.id.lldate);
        radioReminder = root.findViewById(R.id.radioReminder);
        reminder = root.findViewById(R.id.reminder);
        schedule = root.findViewById(R.id.schedule);
        scrollView = root.findViewById(R.id.scrollView);
        title = root.findViewById(R.id.title);
        titleDesc = root.findViewById(R.id.titleDesc);
        txtDate = root.findViewById(R.id.txtDate);
        txtDelete = root.findViewById(R.id.txtDelete);
        txtDesc = root.findViewById(R.id.txtDesc);
        txtSave = root.findViewById(R.id.txtSave);
        txtTime = root.findViewById(R.id.txtTime);
        txtTittle = root.findViewById(R.id.txtTittle);
        txtTrimesterTittle = root.findViewById(R.id.txtTrimesterTittle);
        txtschedule = root.findViewById(R.id.txtschedule);
    }

    /**
     * The root is inflated detached and added to parent only when attachToParent is true, which
     * then needs a non-null parent.
     */
    public static FragmentAddNotestBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_add_notest, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentAddNotestBinding bind(View view) {
        return new FragmentAddNotestBinding(view);
    }

    public AddNotesFragment.ClickHandler getListener() {
        return listener;
    }

    /**
     * Passing null clears all nine click listeners, so no view keeps the old handler. Otherwise
     * each view gets a lambda bound to this handler, replacing the previous one.
     */
    public void setListener(final AddNotesFragment.ClickHandler listener) {
        this.listener = listener;
        if (listener == null) {
            cancel.setOnClickListener(null);
            txtSave.setOnClickListener(null);
            txtDelete.setOnClickListener(null);
            reminder.setOnClickListener(null);
            editDate.setOnClickListener(null);
            editTime.setOnClickListener(null);
            llMainHome.setOnClickListener(null);
            scrollView.setOnClickListener(null);
            schedule.setOnClickListener(null);
            return;
        }
        // Taps are mapped by view, not by name. For example, a tap on the reminder image calls
        // onNightMode, and a tap on editDate calls onDate.
        cancel.setOnClickListener(v -> listener.onCancel());
        txtSave.setOnClickListener(v -> listener.onSave());
        txtDelete.setOnClickListener(v -> listener.onDelete());
        reminder.setOnClickListener(v -> listener.onNightMode());
        editDate.setOnClickListener(v -> listener.onDate());
        editTime.setOnClickListener(v -> listener.onTime());
        // The container and the scroll view also get listeners, so a tap on empty space reaches
        // the handler as OnMainClicked or OnScrolledClicked. A tap on a clickable child, such as
        // an edit text, is handled by that child instead.
        llMainHome.setOnClickListener(v -> listener.OnMainClicked());
        scrollView.setOnClickListener(v -> listener.OnScrolledClicked());
        // schedule is a check box, so a tap first toggles its checked state and then calls
        // OnSchedule. The handler therefore reads the new state.
        schedule.setOnClickListener(v -> listener.OnSchedule());
    }

    /**
     * This layout declares no variables, so setVariable always returns false.
     */
    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }
}
