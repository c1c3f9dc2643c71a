/*
 * Holds the views of the fragment_clips_list screen, found once by id: the clip list, its header,
 * and the empty-state block. Taps on back, dark mode and the empty-state button are passed to a
 * ClipsFragment.ClickHandler. This class sets no visibility, so the caller decides between showing
 * the list and the empty block through the public fields.
 */
package com.melrivan.healthtipsintelugu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.melrivan.healthtipsintelugu.R;
import com.melrivan.healthtipsintelugu.fragment.ClipsFragment;
import com.melrivan.healthtipsintelugu.views.TextViewFont;

public class FragmentClipsListBinding extends ViewDataBinding {
    public final TextViewFont btnEmpty;
    public final LinearLayout fftittle;
    public final ImageView imgDarkMode;
    public final ImageView imgEmptyError;
    public final LinearLayout linearNodataSearch;
    public final LinearLayout llMainHome;
    public final RecyclerView recyclerView;
    public final TextViewFont txtBack;
    public final TextViewFont txtEmptyError;
    /**
     * Kept for getListener only; each click lambda captures the handler it was created with.
     */
    private ClipsFragment.ClickHandler listener;

    public FragmentClipsListBinding(View root) {
        super(root);
        btnEmpty = root.findViewById(R.id.btnEmpty);
        fftittle = root.findViewById(R.id.fftittle);
        imgDarkMode = root.findViewById(R.id.imgDarkMode);
        imgEmptyError = root.findViewById(R.id.imgEmptyError);
        linearNodataSearch = root.findViewById(R.id.linearNodataSearch);
        llMainHome = root.findViewById(R.id.llMainHome);
        recyclerView = root.findViewById(R.id.recyclerView);
        txtBack = root.findViewById(R.id.txtBack);
        txtEmptyError = root.findViewById(R.id.txtEmptyError);
    }

    /**
     * The root is inflated detached, then added to parent only on request, so an attachToParent of
     * true needs a non-null parent.
     */
    public static FragmentClipsListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_clips_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentClipsListBinding bind(View view) {
        return new FragmentClipsListBinding(view);
    }

    public ClipsFragment.ClickHandler getListener() {
        return listener;
    }

    /**
     * A null handler removes all three listeners, and a new handler replaces them. A tap on
     * btnEmpty goes to onMoveClicked, not to a method named after the view.
     */
    public void setListener(final ClipsFragment.ClickHandler listener) {
        this.listener = listener;
        if (listener == null) {
            txtBack.setOnClickListener(null);
            imgDarkMode.setOnClickListener(null);
            btnEmpty.setOnClickListener(null);
            return;
        }
        txtBack.setOnClickListener(v -> listener.onBackPressed());
        imgDarkMode.setOnClickListener(v -> listener.OnDarkModeClicked());
        btnEmpty.setOnClickListener(v -> listener.onMoveClicked());
    }

    /**
     * No variables are declared, so every id returns false.
     */
    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }
}
