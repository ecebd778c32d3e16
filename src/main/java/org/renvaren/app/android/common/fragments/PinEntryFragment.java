package org.renvaren.app.android.common.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.renvaren.app.android.common.R;

/**
 * A fragment in which the user enters a numeric PIN of a fixed maximum length.
 */

public class PinEntryFragment extends Fragment {
    /**
     * Key under which newInstance stores the length and onCreateView reads it back, so the length
     * lives in the fragment's arguments.
     */
    private static final String ARG_PIN_LENGTH = "pin-length";

    /**
     * Create a PIN entry fragment.
     *
     * @param pinLength the number of digits in the PIN
     * @return the PIN entry fragment
     */

    public static PinEntryFragment newInstance(int pinLength) {
        PinEntryFragment fragment = new PinEntryFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PIN_LENGTH, pinLength);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Create the PIN entry view, limited to the PIN length.
     */

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pin_entry, container, false);
        EditText pinInput = view.findViewById(R.id.pin_entry_input);
        // Needs the arguments set by newInstance; a fragment built without them has no bundle to
        // read.
        int pinLength = getArguments().getInt(ARG_PIN_LENGTH);
        // Replaces any filters the layout set. With a length of 4, a fifth typed digit is dropped.
        pinInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(pinLength) });
        return view;
    }
}
