/*
 * Holds the four views of one fragment_note_list entry, found once by id for an adapter to fill:
 * ffMainScreen, imgReminder, txtNotetiitle and txtNotedescprtation. It has no listener or
 * variables, so the caller sets any tap handling on these fields directly.
 */
package com.melrivan.healthtipsintelugu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.melrivan.healthtipsintelugu.R;
import com.melrivan.healthtipsintelugu.views.TextViewFont;

public class FragmentNoteListBinding extends ViewDataBinding {
    public final LinearLayout ffMainScreen;
    public final AppCompatImageView imgReminder;
    public final TextViewFont txtNotedescprtation;
    public final TextViewFont txtNotetiitle;

    public FragmentNoteListBinding(View root) {
        super(root);
        ffMainScreen = root.findViewById(R.id.ffMainScreen);
        imgReminder = root.findViewById(R.id.imgReminder);
        txtNotedescprtation = root.findViewById(R.id.txtNotedescprtation);
        txtNotetiitle = root.findViewById(R.id.txtNotetiitle);
    }

    /**
     * When attachToParent is true the parent must be non-null, as the detached root is added to it
     * after inflating.
     */
    public static FragmentNoteListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_note_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentNoteListBinding bind(View view) {
        return new FragmentNoteListBinding(view);
    }

    /**
     * No variables exist, so every id returns false.
     */
    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }
}
