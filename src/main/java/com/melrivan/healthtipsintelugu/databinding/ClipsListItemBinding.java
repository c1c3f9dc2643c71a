/*
 * Holds the four views of one clips_list_item row, looked up once by id so an adapter can fill the
 * icon, name and description without searching again. It takes no listener or variables, so the
 * caller must set any click handling on the views itself.
 */
package com.melrivan.healthtipsintelugu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.melrivan.healthtipsintelugu.R;
import com.melrivan.healthtipsintelugu.views.TextViewFont;

public class ClipsListItemBinding extends ViewDataBinding {
    public final ImageView imgAppIcon;
    public final TextViewFont txtAppName;
    public final TextViewFont txtAppNameDesc;
    public final View viewClips;

    public ClipsListItemBinding(View root) {
        super(root);
        imgAppIcon = root.findViewById(R.id.imgAppIcon);
        txtAppName = root.findViewById(R.id.txtAppName);
        txtAppNameDesc = root.findViewById(R.id.txtAppNameDesc);
        viewClips = root.findViewById(R.id.viewClips);
    }

    /**
     * Pass a non-null parent when attachToParent is true, as the view is added to it after
     * inflation.
     */
    public static ClipsListItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.clips_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ClipsListItemBinding bind(View view) {
        return new ClipsListItemBinding(view);
    }

    /**
     * No variables exist here, so every id returns false.
     */
    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }
}
