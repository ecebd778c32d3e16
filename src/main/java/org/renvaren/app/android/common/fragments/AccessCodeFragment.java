package org.renvaren.app.android.common.fragments;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import org.renvaren.app.android.common.R;

/**
 * A dialog, placed below the status bar, in which the user enters an access code.
 */

public class AccessCodeFragment extends DialogFragment {
    /**
     * Kept in the arguments Bundle so the height survives when the system recreates the fragment.
     */
    private static final String ARG_STATUS_BAR_HEIGHT = "status-bar-height";
    /**
     * Not kept in the arguments, so a fragment recreated by the system has no listener until
     * setListener is called again. Until then no default code is shown, OK only shows the error,
     * and Cancel only dismisses.
     */
    private AccessCodeListener listener = null;

    /**
     * Listener that supplies, checks and receives the access code.
     */

    public interface AccessCodeListener {

        /**
         * Get the code initially shown.
         *
         * @return the default code
         */

        String getDefaultCode();

        /**
         * Check the code entered.
         *
         * @param code the code entered
         * @return true if the code is valid
         */

        boolean isValid(String code);

        /**
         * Called when the user cancels code entry.
         */

        void onCancel();

        /**
         * Called with a valid code when the user saves it.
         *
         * @param code the valid code
         */

        void onSave(String code);
    }

    /**
     * Create an access code fragment.
     *
     * @param statusBarHeight the status bar height in pixels
     * @return the access code fragment
     */

    public static AccessCodeFragment newInstance(int statusBarHeight) {
        // The height goes into the arguments instead of a field so it survives recreation.
        AccessCodeFragment fragment = new AccessCodeFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_STATUS_BAR_HEIGHT, statusBarHeight);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Set the access code listener.
     *
     * @param listener the listener
     */

    public void setListener(AccessCodeListener listener) {
        this.listener = listener;
    }

    /**
     * Create the code entry view.
     */

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Access is granted only through the OK button, so the dialog cannot be cancelled by Back.
        setCancelable(false);
        View view = inflater.inflate(R.layout.fragment_access_code, container, false);
        // The layout's own setCancelable(false) above also stops taps outside the dialog from
        // cancelling it.
        final EditText codeInput = view.findViewById(R.id.access_code_input);
        final TextView errorView = view.findViewById(R.id.access_code_error);
        if (listener != null) {
            codeInput.setText(listener.getDefaultCode());
        }
        view.findViewById(R.id.access_code_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = codeInput.getText().toString();
                // On an invalid code the dialog stays open and the error stays visible; nothing
                // hides it again.
                if (listener != null && listener.isValid(code)) {
                    // The listener gets the code while the dialog is still showing; it is
                    // dismissed afterwards.
                    listener.onSave(code);
                    dismiss();
                } else {
                    errorView.setText(R.string.access_code_wrong);
                    errorView.setVisibility(View.VISIBLE);
                }
            }
        });
        view.findViewById(R.id.access_code_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                }
                // Dismisses whether or not there is a listener.
                dismiss();
            }
        });
        return view;
    }

    /**
     * Position the dialog window below the status bar.
     */

    @Override
    public void onStart() {
        super.onStart();
        // There is no dialog when the fragment is embedded instead of shown as a dialog;
        // positioning is then skipped.
        Window window = (getDialog() != null ? getDialog().getWindow() : null);
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // With TOP gravity, y is the offset in pixels from the top edge, so a height of 63
            // places the dialog 63 px down.
            params.gravity = Gravity.TOP;
            params.y = getArguments().getInt(ARG_STATUS_BAR_HEIGHT);
            window.setAttributes(params);
        }
    }
}
