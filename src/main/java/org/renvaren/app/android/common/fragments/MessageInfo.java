package org.renvaren.app.android.common.fragments;

import java.util.EnumSet;

import org.renvaren.app.lib.common.model.ButtonType;
import org.renvaren.app.lib.common.utils.StringUtils;

/**
 * The content of a message: its title, text, buttons and listener.
 */

public class MessageInfo {
    private final String title;
    private final String text;
    /**
     * Starts empty, so a message shows no buttons until setButtons is called.
     */
    private EnumSet<ButtonType> buttons = EnumSet.noneOf(ButtonType.class);
    private MessageListener listener = null;
    private boolean logEnabled = false;

    /**
     * Create the message info.
     *
     * @param title the message title (may be empty)
     * @param text the message text
     */

    public MessageInfo(String title, String text) {
        this.title = title;
        this.text = text;
    }

    /**
     * Get the message title.
     *
     * @return the title
     */

    public String getTitle() {
        return title;
    }

    /**
     * Check whether the message has a title.
     *
     * @return true if the title is not empty
     */

    public boolean hasTitle() {
        // When this is false MessageFragment hides the title view.
        return StringUtils.isNotEmpty(title);
    }

    /**
     * Get the message text.
     *
     * @return the text
     */

    public String getText() {
        return text;
    }

    /**
     * Get the buttons shown under the message.
     *
     * @return the buttons
     */

    public EnumSet<ButtonType> getButtons() {
        // Returns the stored set itself, so changes made by the caller change the message's
        // buttons.
        return buttons;
    }

    /**
     * Set the buttons shown under the message.
     *
     * @param buttons the buttons
     */

    public void setButtons(EnumSet<ButtonType> buttons) {
        // The set is stored as given, not copied. It must not be null when the message is shown,
        // because MessageFragment iterates it.
        this.buttons = buttons;
    }

    /**
     * Get the message listener.
     *
     * @return the listener or null
     */

    public MessageListener getListener() {
        return listener;
    }

    /**
     * Set the message listener.
     *
     * @param listener the listener
     */

    public void setListener(MessageListener listener) {
        this.listener = listener;
    }

    /**
     * Check whether the message should be logged when shown.
     *
     * @return true if logging is enabled
     */

    public boolean isLogEnabled() {
        return logEnabled;
    }

    /**
     * Set whether the message should be logged when shown.
     *
     * @param logEnabled true to log the message
     */

    public void setLogEnabled(boolean logEnabled) {
        this.logEnabled = logEnabled;
    }
}
