package org.renvaren.app.android.common.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.renvaren.app.android.common.R;

/**
 * A four-function calculator. The display text is handed to the listener whenever "=" is pressed.
 */

public class CalculatorFragment extends Fragment implements View.OnClickListener {
    private CalculatorListener listener = null;
    private TextView display;
    /**
     * Left-hand value of the pending operation.
     */
    private double operand = 0;
    /**
     * Key text of the operator waiting for its right-hand value, or null.
     */
    private String pendingOperator = null;
    /**
     * True means the next digit replaces the display instead of being appended.
     */
    private boolean startNew = true;

    /**
     * Listener informed of the calculator display when "=" is pressed.
     */

    public interface CalculatorListener {

        /**
         * Called with the display text when "=" is pressed.
         *
         * @param value the display text
         */

        void onCalculatorResult(String value);
    }

    /**
     * Create a calculator fragment.
     *
     * @return the calculator fragment
     */

    public static CalculatorFragment newInstance() {
        return new CalculatorFragment();
    }

    /**
     * Set the calculator listener.
     *
     * @param listener the listener
     */

    public void setListener(CalculatorListener listener) {
        this.listener = listener;
    }

    /**
     * Create the calculator view and wire every key to this fragment.
     */

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_calculator, container, false);
        display = view.findViewById(R.id.calculator_display);
        ViewGroup keypad = view.findViewById(R.id.calculator_keypad);
        // Assumes every keypad child is a row of keys and every key is a TextView, since onClick
        // reads its text.
        for (int row = 0; row < keypad.getChildCount(); row++) {
            ViewGroup keys = (ViewGroup) keypad.getChildAt(row);
            for (int key = 0; key < keys.getChildCount(); key++) {
                keys.getChildAt(key).setOnClickListener(this);
            }
        }
        return view;
    }

    /**
     * Handle a key press, identified by the key text.
     */

    @Override
    public void onClick(View v) {
        String key = ((TextView) v).getText().toString();
        String text = display.getText().toString();
        // Keys are told apart by their text: a leading digit, then clear, then equals; any other
        // key is taken as an operator.
        if (Character.isDigit(key.charAt(0))) {
            // A lone "0" is replaced, so there are no leading zeros: "0" then 7 gives "7", and
            // "12" then 3 gives "123".
            display.setText(startNew || text.equals("0") ? key : text + key);
            startNew = false;
        } else if (key.equals(getString(R.string.calculator_clear))) {
            display.setText("0");
            pendingOperator = null;
            startNew = true;
        } else if (key.equals(getString(R.string.calculator_equals))) {
            // With no pending operator the display is left as it is, and the listener still gets
            // its text.
            calculate();
            pendingOperator = null;
            startNew = true;
            if (listener != null) {
                listener.onCalculatorResult(display.getText().toString());
            }
        } else {
            // Chains operations: 2 + 3 × shows 5 before × is stored. Two operators in a row only
            // replace the first, because startNew is already true.
            if (!startNew) {
                calculate();
            }
            operand = getDisplayValue();
            pendingOperator = key;
            startNew = true;
        }
    }

    /**
     * Apply the pending operator to the stored operand and the display value, and show the result.
     */

    private void calculate() {
        if (pendingOperator == null) {
            return;
        }
        double value = getDisplayValue();
        double result;
        // Any operator other than add, subtract or multiply is taken as divide.
        if (pendingOperator.equals(getString(R.string.calculator_add))) {
            result = operand + value;
        } else if (pendingOperator.equals(getString(R.string.calculator_subtract))) {
            result = operand - value;
        } else if (pendingOperator.equals(getString(R.string.calculator_multiply))) {
            result = operand * value;
        } else if (value != 0) {
            result = operand / value;
        } else {
            result = Double.NaN;
        }
        pendingOperator = null;
        if (Double.isNaN(result) || Double.isInfinite(result)) {
            display.setText(R.string.calculator_error);
        } else if (result == Math.rint(result) && Math.abs(result) < 1e15) {
            display.setText(String.valueOf((long) result));
        } else {
            display.setText(String.valueOf(result));
        }
    }

    /**
     * Get the number shown on the display.
     *
     * @return the display value, or 0 when the display shows an error
     */

    private double getDisplayValue() {
        try {
            return Double.parseDouble(display.getText().toString());
        } catch (NumberFormatException e) {
            // The error text does not parse, so an operation after an error starts from 0.
            return 0;
        }
    }
}
