/*
 * Holds the views of the fragment_noteslist_recyler screen, found once by id: the nodeList
 * recycler, the header, the plus image, and an empty-state block with two messages. Taps on dark
 * mode, back and the plus image are passed to a NotesList.ClickHandler. Filling nodeList and
 * switching to the empty block are left to the caller through the public fields.
 */
package com.melrivan.healthtipsintelugu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.melrivan.healthtipsintelugu.R;
import com.melrivan.healthtipsintelugu.fragment.NotesList;
import com.melrivan.healthtipsintelugu.views.TextViewFont;

public class FragmentNoteslistRecylerBinding extends ViewDataBinding {
    public final LinearLayout fftittle;
    public final ImageView imgDarkMode;
    public final ImageView imgEmptyError;
    public final AppCompatImageView imgPlus;
    public final LinearLayout linearNodataSearch;
    public final LinearLayout llMainNotes;
    public final RecyclerView nodeList;
    public final TextViewFont txtBack;
    public final TextViewFont txtEmptyError;
    public final TextViewFont txtEmptyErrorTwo;
    /**
     * The last handler set, returned by getListener. The lambdas capture their own reference to
     * it.
     */
    private NotesList.ClickHandler listener;

    public FragmentNoteslistRecylerBinding(View root) {
        super(root);
        fftittle = root.findViewById(R.id.fftittle);
        imgDarkMode = root.findViewById(R.id.imgDarkMode);
        imgEmptyError = root.findViewById(R.id.imgEmptyError);
        imgPlus = root.findViewById(R.id.imgPlus);
        linearNodataSearch = root.findViewById(R.id.linearNodataSearch);
        llMainNotes = root.findViewById(R.id.llMainNotes);
        nodeList = root.findViewById(R.id.nodeList);
        txtBack = root.findViewById(R.id.txtBack);
        txtEmptyError = root.findViewById(R.id.txtEmptyError);
        txtEmptyErrorTwo = root.findViewById(R.id.txtEmptyErrorTwo);
    }

    /**
     * The root is inflated detached and added only when attachToParent is true, so a true value
     * needs a non-null parent.
     */
    public static FragmentNoteslistRecylerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_noteslist_recyler, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentNoteslistRecylerBinding bind(View view) {
        return new FragmentNoteslistRecylerBinding(view);
    }

    public NotesList.ClickHandler getListener() {
        return listener;
    }

    /**
     * Passing null clears the three listeners, so the views drop the old handler. Otherwise each
     * view gets a lambda for this handler, replacing earlier ones. The three ids must exist in the
     * layout.
     */
    public void setListener(final NotesList.ClickHandler listener) {
        this.listener = listener;
        if (listener == null) {
            imgDarkMode.setOnClickListener(null);
            txtBack.setOnClickListener(null);
            imgPlus.setOnClickListener(null);
            return;
        }
        imgDarkMode.setOnClickListener(v -> listener.OnDarkModeClicked());
        txtBack.setOnClickListener(v -> listener.onBackPressed());
        // imgPlus calls OnAddClicked. The empty-state texts and images get no listener here.
        imgPlus.setOnClickListener(v -> listener.OnAddClicked());
    }

    /**
     * This binding declares no variables and returns false for every id.
     */
    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }
}
