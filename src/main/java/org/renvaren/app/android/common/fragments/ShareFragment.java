package org.renvaren.app.android.common.fragments;

import android.content.Intent;
import android.support.v4.app.Fragment;

import org.renvaren.app.android.common.R;

/**
 * A fragment without a view that shares the app's share text once permission has been granted.
 */

public class ShareFragment extends Fragment {

    /**
     * Carry out the share that waited for permission request 203.
     */

    public void onPermissionGranted() {
        // Plain text only; the text comes from resources, so it follows the current locale.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_text));
        // The chooser asks each time rather than using a default app; a null title leaves its own
        // heading.
        startActivity(Intent.createChooser(intent, null));
    }
}
