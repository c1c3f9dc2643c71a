/*
 * Holds the views of the activiy_feedback layout, found once by id, and passes taps on the close
 * image to a FeedbackActivity.ClickHandler's onBackPressed. The edit field, progress bar and web
 * view are only exposed as public fields, and the caller drives how they behave.
 */
package com.melrivan.healthtipsintelugu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.melrivan.healthtipsintelugu.R;
import com.melrivan.healthtipsintelugu.activities.FeedbackActivity;

public class ActiviyFeedbackBinding extends ViewDataBinding {
    public final AppCompatImageView close;
    public final EditText edit;
    public final ProgressBar progressBar1;
    public final WebView webView;
    private FeedbackActivity.ClickHandler listener;

    public ActiviyFeedbackBinding(View root) {
        super(root);
        close = root.findViewById(R.id.close);
        edit = root.findViewById(R.id.edit);
        progressBar1 = root.findViewById(R.id.progressBar1);
        webView = root.findViewById(R.id.webView);
    }

    /**
     * The root is inflated without attaching and added by hand on request, so an attachToParent of
     * true needs a non-null parent.
     */
    public static ActiviyFeedbackBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activiy_feedback, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActiviyFeedbackBinding bind(View view) {
        return new ActiviyFeedbackBinding(view);
    }

    public FeedbackActivity.ClickHandler getListener() {
        return listener;
    }

    /**
     * Only close gets a listener. Passing null clears it, so the view no longer holds the old
     * handler.
     */
    public void setListener(final FeedbackActivity.ClickHandler listener) {
        this.listener = listener;
        if (listener == null) {
            close.setOnClickListener(null);
            return;
        }
        close.setOnClickListener(v -> listener.onBackPressed());
    }

    /**
     * This binding takes no variables and answers false for every id.
     */
    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }
}
