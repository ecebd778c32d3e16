/*
 * One key with its value stored as text. Typed setters write text and typed readers parse it back,
 * falling back to false or zero.
 */
package org.renvaren.app.lib.common.b;

import org.renvaren.app.lib.common.utils.StringUtils;

public class Setting {

    private String key;
    private String value;

    public Setting(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public void setFloatValue(float value) {
        this.value = String.valueOf(value);
    }

    public void setIntValue(int value) {
        this.value = Integer.toString(value);
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setBoolValue(boolean value) {
        this.value = (value) ? "true" : "false";
    }

    /**
     * Case-insensitive, so "TRUE" is true while "yes" or "1" is false. A null value throws.
     */
    public boolean asBoolean() {
        return value.equalsIgnoreCase("true");
    }

    /**
     * Any value Integer.parseInt rejects gives 0, including null and "2.0". A float stored through
     * setFloatValue(2f) as "2.0" therefore reads back as 0 here.
     */
    public int asInt() {
        int num = 0;

        try {
            num = Integer.parseInt(value);
        }
        catch (NumberFormatException e) {
            // ok
        }
        return num;
    }

    public float asFloat() {
        float num = 0.0f;
        if (StringUtils.isNotEmpty(value)) {
            try {
                num = Float.parseFloat(value);
            }
            catch (NumberFormatException e) {
                // ok
            }
        }
        return num;
    }
}
