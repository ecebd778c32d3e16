package org.renvaren.app.lib.common.utils;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Static helpers for strings. A null string counts as empty.
 */
public class StringUtils {

    private StringUtils() {}

    public static boolean isEmpty(String text) {
        return (text == null || text.isEmpty());
    }

    public static boolean isNotEmpty(String text) {
        return !isEmpty(text);
    }

    /**
     * Pads on the right with '0' up to the length; longer text is returned as it is.
     */
    public static String padToLength(String text, int length) {
        // The text must not be null here. padToLength("12", 4) gives "1200".
        StringBuilder sb = new StringBuilder(text);
        while (sb.length() < length) {
            sb.append('0');
        }
        return sb.toString();
    }

    /**
     * Unicode NFC form, so a decomposed "e" plus accent equals the composed letter.
     */
    public static String normalize(String text) {
        return Normalizer.normalize(text, Normalizer.Form.NFC);
    }

    /**
     * What follows the last '.', or "" when there is none.
     */
    public static String getFileExtension(String fileName) {
        // "a.tar.gz" gives "gz", "name." gives "", and null gives "".
        int dot = (fileName != null) ? fileName.lastIndexOf('.') : -1;
        return (dot >= 0) ? fileName.substring(dot + 1) : "";
    }

    /**
     * Same parts as String.split on the literal character, so trailing empty parts are dropped.
     */
    public static List<String> split(String text, char separator) {
        // Quoting makes '.' or '|' literal. split("a|b||", '|') gives [a, b]; "" gives one empty
        // part. The list can be changed.
        return new ArrayList<>(Arrays.asList(text.split(Pattern.quote(String.valueOf(separator)))));
    }

    /**
     * Numbers of a comma- or whitespace-separated list; parts that do not parse are left out.
     */
    public static List<Float> toFloatList(String text) {
        List<Float> values = new ArrayList<>();
        if (text != null) {
            // "1, 2.5 x" gives [1.0, 2.5]. A leading separator yields an empty first part, which
            // fails to parse and is left out.
            for (String part : text.split("[,\\s]+")) {
                try {
                    values.add(Float.parseFloat(part));
                } catch (NumberFormatException e) {
                    // left out
                }
            }
        }
        return values;
    }
}
