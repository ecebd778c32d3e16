package org.renvaren.app.android.common.components;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Shows an indeterminate progress bar over an activity.
 */

public class ProgressHelper {
    private final ProgressBar progressBar;

    /**
     * Create a helper for the given progress bar.
     *
     * @param progressBar the progress bar shown
     */

    private ProgressHelper(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    /**
     * Show a large, centred, indeterminate progress bar over the activity's content.
     *
     * @param activity the activity
     * @return the progress helper
     */

    public static ProgressHelper create(Activity activity) {
        // The style attribute makes this the large spinner instead of the default size.
        ProgressBar progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleLarge);
        progressBar.setIndeterminate(true);
        FrameLayout content = activity.findViewById(android.R.id.content);
        // Without a content frame the bar is never shown; dismiss then finds no parent and does
        // nothing.
        if (content != null) {
            // Added last, so it draws above the content views already there; views added later can
            // cover it.
            content.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        return new ProgressHelper(progressBar);
    }

    /**
     * Remove the progress bar. Does nothing if it is already removed.
     */

    public void dismiss() {
        // The parent is null once the bar has been removed, so repeated calls do nothing.
        ViewGroup parent = (ViewGroup) progressBar.getParent();
        if (parent != null) {
            parent.removeView(progressBar);
        }
    }
}
