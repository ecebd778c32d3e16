package org.renvaren.app.android.common.utils;

/**
 * Encodes text by shifting each character by the matching character of a seed.
 */

public class SeedEncoder {
    /**
     * Must not be empty: a zero length makes the modulo below throw for any non-empty text.
     */
    private final String seed;

    /**
     * Create an encoder with the given seed.
     *
     * @param seed the seed (not empty)
     */

    public SeedEncoder(String seed) {
        this.seed = seed;
    }

    /**
     * Encode the text: each character is shifted up by the seed character at the same position,
     * cycling through the seed.
     *
     * @param text the text to encode
     * @return the encoded text
     */

    public String encode(String text) {
        StringBuilder builder = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            // Shifting 'A' (65) by a seed character of value 1 gives 'B' (66). The cast wraps sums
            // past 0xFFFF.
            builder.append((char) (text.charAt(i) + seed.charAt(i % seed.length())));
        }
        return builder.toString();
    }
}
