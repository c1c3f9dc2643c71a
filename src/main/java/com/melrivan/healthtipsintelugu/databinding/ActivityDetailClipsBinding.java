/*
 * Holds the views of the activity_detail_clips layout, found once by id when the binding is built,
 * and routes their clicks to a DetailImageActivity.ClickHandler. Callers create it through inflate
 * or bind, read the public view fields, and then call setListener. Until that call, this class
 * gives the back, dark mode, details, delete and share views no click listener.
 */
package com.melrivan.healthtipsintelugu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.melrivan.healthtipsintelugu.R;
import com.melrivan.healthtipsintelugu.activities.DetailImageActivity;
import com.melrivan.healthtipsintelugu.views.TextViewFont;

public class ActivityDetailClipsBinding extends ViewDataBinding {
    public final LinearLayout fftittle;
    public final AppCompatImageView imgDarkMode;
    public final LinearLayout llMainHome;
    public final TextViewFont txtBack;
    public final TextViewFont txtDelete;
    public final TextViewFont txtDetails;
    public final TextViewFont txtShare;
    public final ViewPager viewPager;
    /**
     * The handler last passed to setListener, kept so getListener can return it. The click lambdas
     * hold their own reference to the handler.
     */
    private DetailImageActivity.ClickHandler listener;

    public ActivityDetailClipsBinding(View root) {
        super(root);
        fftittle = root.findViewById(R.id.fftittle);
        imgDarkMode = root.findViewById(R.id.imgDarkMode);
        llMainHome = root.findViewById(R.id.llMainHome);
        txtBack = root.findViewById(R.id.txtBack);
        txtDelete = root.findViewById(R.id.txtDelete);
        txtDetails = root.findViewById(R.id.txtDetails);
        txtShare = root.findViewById(R.id.txtShare);
        viewPager = root.findViewById(R.id.viewPager);
    }

    /**
     * The layout is always inflated unattached and added to parent afterwards, so parent must be
     * non-null when attachToParent is true. When it is false, parent only supplies layout
     * parameters.
     */
    public static ActivityDetailClipsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_detail_clips, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityDetailClipsBinding bind(View view) {
        return new ActivityDetailClipsBinding(view);
    }

    public DetailImageActivity.ClickHandler getListener() {
        return listener;
    }

    /**
     * Passing null removes all five click listeners, so the views stop holding the old handler. A
     * non-null handler replaces any earlier lambdas, and each new lambda calls one handler method.
     * Every id must exist in the layout, because the fields are used without null checks.
     */
    public void setListener(final DetailImageActivity.ClickHandler listener) {
        this.listener = listener;
        if (listener == null) {
            txtBack.setOnClickListener(null);
            imgDarkMode.setOnClickListener(null);
            txtDetails.setOnClickListener(null);
            txtDelete.setOnClickListener(null);
            txtShare.setOnClickListener(null);
            return;
        }
        txtBack.setOnClickListener(v -> listener.onBackPressed());
        imgDarkMode.setOnClickListener(v -> listener.OnDarkModeClicked());
        txtDetails.setOnClickListener(v -> listener.OnDetailedView());
        txtDelete.setOnClickListener(v -> listener.onDeleteClicked());
        txtShare.setOnClickListener(v -> listener.onShareClicked());
    }

    /**
     * This binding declares no layout variables, so it refuses every id with false.
     */
    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }
}
