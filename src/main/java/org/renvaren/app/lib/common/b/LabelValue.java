/*
 * Splits text of the form "label|value" into a trimmed label and value; any other text serves as
 * both label and value.
 */
package org.renvaren.app.lib.common.b;

import java.util.List;
import org.renvaren.app.lib.common.utils.StringUtils;

public class LabelValue {
    private String label;
    private String value;

    public LabelValue(String text) {

        // A leading '|' skips the split, so "|x" keeps "|x" as both label and value. Null text
        // throws.
        if (text.contains("|") && !text.startsWith("|")) {
            // text holds a label and a value separated by '|'
            List<String> parts = StringUtils.split(text, '|');
            label = parts.get(0).trim();
            // With a single part the value stays null. Otherwise "Red | r" gives label "Red" and
            // value "r", and parts after the second are ignored.
            if (parts.size() <= 1) { return; }
            text = parts.get(1).trim();
        } else {
            label = text;
        }
        value = text;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }
}
