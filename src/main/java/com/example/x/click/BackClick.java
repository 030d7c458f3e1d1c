/*
 * A click listener that finishes the activity given at construction, used for a title-bar back
 * action.
 */
package com.example.x.click;

import android.app.Activity;
import android.view.View;

/**
 * Closes the activity, as the title bar's back arrow.
 */
public class BackClick implements View.OnClickListener {
    private final Activity activity;

    public BackClick(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
