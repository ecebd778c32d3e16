package org.renvaren.app.android.common.fragments;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.renvaren.app.android.common.BaseApplication;
import org.renvaren.app.android.common.R;
import org.renvaren.app.lib.common.b.LabelValue;
import org.renvaren.app.lib.common.model.settings.SettingItem;

/**
 * A dialog that shows the choices of one setting item and stores the one picked.
 */

public class SettingItemFragment extends DialogFragment {
    /**
     * Key of the item's position in the config's setting items, kept in the arguments.
     */
    private static final String ARG_INDEX = "index";
    /**
     * Not kept in the arguments, so a fragment built again by the system has no listener until
     * setListener is called.
     */
    private SettingsListener listener = null;

    /**
     * Listener informed when a setting is changed.
     */

    public interface SettingsListener {

        /**
         * Called after a new value of the setting item has been stored.
         *
         * @param settingItem the setting item changed
         */

        void onSettingChanged(SettingItem settingItem);
    }

    /**
     * Create a setting item fragment.
     *
     * @param index the index of the item in the config's setting items
     * @return the setting item fragment
     */

    public static SettingItemFragment newInstance(int index) {
        SettingItemFragment fragment = new SettingItemFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_INDEX, index);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Set the settings listener.
     *
     * @param listener the listener
     */

    public void setListener(SettingsListener listener) {
        this.listener = listener;
    }

    /**
     * Create the view with the item's title and one radio button per choice.
     */

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting_item, container, false);
        final BaseApplication application = (BaseApplication) getActivity().getApplication();
        // The index must be valid for the config's current list; the item is looked up again each
        // time the view is created.
        final SettingItem item = application.getAppConfig().getSettingItems().get(getArguments().getInt(ARG_INDEX));
        ((TextView) view.findViewById(R.id.setting_item_title)).setText(item.getTitle());
        RadioGroup choices = view.findViewById(R.id.setting_item_choices);
        // Null when nothing is stored yet, so no button starts checked.
        String currentValue = application.getUserSettings().getString(item.getKey(), null);
        for (LabelValue choice : item.getChoices().getEntries()) {
            final String value = choice.getValue();
            RadioButton button = new RadioButton(getActivity());
            button.setText(choice.getLabel());
            // A choice with a null value never matches and is never shown checked.
            button.setChecked(value != null && value.equals(currentValue));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stores and saves before notifying, so a listener that reads the user
                    // settings sees the new value.
                    application.getUserSettings().putString(item.getKey(), value);
                    application.getSettingsStore().save();
                    // With a listener, closing the dialog is left to it; without one, the dialog
                    // closes itself.
                    if (listener != null) {
                        listener.onSettingChanged(item);
                    } else {
                        // Allowed after the state has been saved, where a plain dismiss would
                        // throw.
                        dismissAllowingStateLoss();
                    }
                }
            });
            choices.addView(button);
        }
        return view;
    }
}
