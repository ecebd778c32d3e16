package org.renvaren.app.android.common.fragments;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.renvaren.app.android.common.R;
import org.renvaren.app.lib.common.model.ButtonType;

/**
 * A dialog that shows a message with an optional title, a progress bar and buttons.
 */

public class MessageFragment extends DialogFragment {
    /**
     * Held in a field and not in the arguments, so a fragment recreated by the system has none.
     */
    private MessageInfo messageInfo = null;
    private ProgressBar progressBar = null;

    /**
     * Create a message fragment.
     *
     * @param messageInfo the message to show
     * @return the message fragment
     */

    public static MessageFragment newInstance(MessageInfo messageInfo) {
        MessageFragment fragment = new MessageFragment();
        fragment.messageInfo = messageInfo;
        return fragment;
    }

    /**
     * Create the message view.
     */

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message, container, false);
        if (messageInfo == null) {
            // Recreated by the system without its message: nothing to show.
            dismissAllowingStateLoss();
            return view;
        }
        TextView titleView = view.findViewById(R.id.message_title);
        titleView.setText(messageInfo.getTitle());
        // The title view is hidden, not left blank, when there is no title.
        titleView.setVisibility(messageInfo.hasTitle() ? View.VISIBLE : View.GONE);
        ((TextView) view.findViewById(R.id.message_text)).setText(messageInfo.getText());
        progressBar = view.findViewById(R.id.message_progress);

        LinearLayout buttonLayout = view.findViewById(R.id.message_buttons);
        // One button per ButtonType, in the EnumSet's order, which is the enum's declaration
        // order. An empty set gives no buttons.
        for (final ButtonType buttonType : messageInfo.getButtons()) {
            Button button = new Button(getActivity());
            button.setText(R.string.button_ok);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MessageListener listener = messageInfo.getListener();
                    if (listener != null) {
                        // The listener runs while the dialog is still shown; the dialog closes
                        // afterwards either way.
                        listener.onButtonPressed(MessageFragment.this, buttonType);
                    }
                    close();
                }
            });
            buttonLayout.addView(button);
        }
        return view;
    }

    /**
     * Show the progress bar with the given progress and inform the listener.
     *
     * @param progress the progress value
     */

    public void setProgress(int progress) {
        // The bar is null until the view exists; before that only the listener is informed.
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(progress);
        }
        if (messageInfo != null && messageInfo.getListener() != null) {
            // isIncrement is always false here: the value is an absolute progress, not a step.
            messageInfo.getListener().onProgressUpdate(this, progress, false);
        }
    }

    /**
     * Close the message.
     */

    public void close() {
        // Allowing state loss avoids an IllegalStateException when closing after the state has
        // been saved; that dismissal may then not be kept.
        dismissAllowingStateLoss();
    }
}
