package org.renvaren.app.android.common.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import org.renvaren.app.android.common.BaseActivity;
import org.renvaren.app.android.common.BaseApplication;
import org.renvaren.app.android.common.R;
import org.renvaren.app.lib.common.b.LabelValue;
import org.renvaren.app.lib.common.model.settings.SettingItem;

/**
 * A fragment listing the setting items of the app config with their current values. A tap on a row
 * opens the item.
 */

public class SettingsFragment extends Fragment {
    /**
     * Rows are added in the order of getSettingItems(); updateSetting relies on that to find a row
     * by position.
     */
    private LinearLayout settingsList;

    /**
     * Create the settings view with one row per setting item.
     */

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        settingsList = view.findViewById(R.id.settings_list);
        for (final SettingItem item : getSettingItems()) {
            // Not attached here because addView below adds it; the parent is passed only for its
            // layout params.
            TextView row = (TextView) inflater.inflate(R.layout.fragment_settings_row, settingsList, false);
            row.setText(getRowText(item));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The hosting activity must be a BaseActivity.
                    BaseActivity activity = (BaseActivity) getActivity();
                    activity.openSettingsItem(item, activity);
                }
            });
            settingsList.addView(row);
        }
        return view;
    }

    /**
     * Show the current value of the given setting item in its row.
     *
     * @param item the setting item that changed
     */

    public void updateSetting(SettingItem item) {
        // Finds the row by the item's position in the config list; -1 when the item is not in it.
        int index = getSettingItems().indexOf(item);
        // settingsList is null before onCreateView, and the list may hold more items than rows
        // were built for.
        if (settingsList != null && index >= 0 && index < settingsList.getChildCount()) {
            ((TextView) settingsList.getChildAt(index)).setText(getRowText(item));
        }
    }

    /**
     * Get the setting items of the app config.
     *
     * @return the setting items
     */

    private List<SettingItem> getSettingItems() {
        return getAppContext().getAppConfig().getSettingItems();
    }

    /**
     * Get the row text of a setting item: its title and the label of its current value.
     *
     * @param item the setting item
     * @return the row text
     */

    private String getRowText(SettingItem item) {
        String value = getAppContext().getUserSettings().getString(item.getKey(), null);
        // Stays empty when nothing is stored or no choice has the stored value.
        String label = "";
        // No break, so when two choices share a value the label of the last one wins.
        for (LabelValue choice : item.getChoices().getEntries()) {
            if (value != null && value.equals(choice.getValue())) {
                label = choice.getLabel();
            }
        }
        // The title and the label fill the two arguments of the settings_row format string.
        return getString(R.string.settings_row, item.getTitle(), label);
    }

    /**
     * Get the application.
     *
     * @return the application
     */

    private BaseApplication getAppContext() {
        // Only valid while the fragment is attached to an activity.
        return (BaseApplication) getActivity().getApplication();
    }
}
