/*
 * Holds the single image view of a detailed_clips_item page and fills it through setVariable.
 * Handing it a Clips under variable 1 loads that clip's image URL into the view at once. The
 * binding keeps no copy of the clip, so the page shows whichever clip was set last.
 */
package com.melrivan.healthtipsintelugu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.melrivan.healthtipsintelugu.R;
import com.melrivan.healthtipsintelugu.entities.Clips;
import com.melrivan.healthtipsintelugu.utils.ConstantsKoltin;

public class DetailedClipsItemBinding extends ViewDataBinding {
    public final AppCompatImageView imgQuotes;

    public DetailedClipsItemBinding(View root) {
        super(root);
        imgQuotes = root.findViewById(R.id.imgQuotes);
    }

    /**
     * When attachToParent is true the parent must be non-null, as the root is inflated detached
     * and then added to it.
     */
    public static DetailedClipsItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.detailed_clips_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DetailedClipsItemBinding bind(View view) {
        return new DetailedClipsItemBinding(view);
    }

    // Variable 1 is the page's clip; its image URL goes to imgQuotes.
    @Override
    public boolean setVariable(int variableId, Object value) {
        // A null value or any other type fails the instanceof test, and any other id is refused.
        // Both cases return false and leave the image unchanged.
        if (variableId == 1 && value instanceof Clips) {
            ConstantsKoltin.loadQuoteImage(imgQuotes, ((Clips) value).getImagurl());
            return true;
        }
        return false;
    }
}
