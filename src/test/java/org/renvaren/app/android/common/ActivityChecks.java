package org.renvaren.app.android.common;

import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.ProgressBar;

/**
 * What the tests look for on MainActivity's screen.
 */
final class ActivityChecks {

    private ActivityChecks() {}

    /**
     * True while the progress indicator stands over the content.
     */
    static boolean hasProgress(MainActivity activity) {
        // Only direct children of the content frame are checked, so a ProgressBar nested deeper
        // inside a layout is not counted.
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof ProgressBar) {
                return true;
            }
        }
        return false;
    }

    /**
     * The number of fragments shown under the tag.
     */
    static int count(MainActivity activity, String tag) {
        int count = 0;
        // The tag must not be null, since equals is called on it. Each fragment under the tag adds
        // one, and no match gives zero.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            count += tag.equals(f.getTag()) ? 1 : 0;
        }
        return count;
    }
}
