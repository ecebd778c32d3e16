package org.renvaren.app.android.common.components;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * A span that draws and measures text in the given typeface.
 */

public class TypefaceSpan extends MetricAffectingSpan {
    /**
     * A null typeface makes the paint fall back to the default typeface.
     */
    private final Typeface typeface;

    /**
     * Create a span for the given typeface.
     *
     * @param typeface the typeface
     */

    public TypefaceSpan(Typeface typeface) {
        this.typeface = typeface;
    }

    /**
     * Apply the typeface when drawing.
     *
     * @param paint the text paint
     */

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setTypeface(typeface);
    }

    /**
     * Apply the typeface when measuring.
     *
     * @param paint the text paint
     */

    @Override
    public void updateMeasureState(TextPaint paint) {
        // Measuring with the same typeface as drawing keeps line widths and heights right for the
        // drawn glyphs.
        paint.setTypeface(typeface);
    }
}
