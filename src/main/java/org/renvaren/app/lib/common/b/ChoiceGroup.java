/*
 * A ChoiceList of LanguageInfo items with a wrap flag, which defaults to true, and a count of
 * selected items worked out on demand.
 */
package org.renvaren.app.lib.common.b;

import org.renvaren.app.lib.common.language.ChoiceList;
import org.renvaren.app.lib.common.language.LanguageInfo;

public class ChoiceGroup extends ChoiceList {

    private boolean wrap = true;

    public void setWrap(boolean wrap) {
        this.wrap = wrap;
    }

    public boolean isWrap() {
        return wrap;
    }

    /**
     * Walks every item and counts those whose isSelected is true. An empty group gives 0, and
     * nothing is cached, so each call reflects the current selection.
     */
    @Override
    public int countSelected() {
        int count = 0;

        for (LanguageInfo info : this) {
            if (info.isSelected()) {
                count++;
            }
        }
        return count;
    }
}
