package org.renvaren.app.lib.common.language;

import java.util.ArrayList;

/**
 * A list of languages to choose from.
 */
public abstract class ChoiceList extends ArrayList<LanguageInfo> {

    /**
     * How the count is made is left to each subclass.
     */
    public abstract int countSelected();
}
