/*
 * Accepts an edit only when the resulting text parses as an int within the inclusive range, with
 * the bounds given in either order.
 */
package app.support;

import android.text.InputFilter;
import android.text.Spanned;

public class RangeInputFilter implements InputFilter{
    private int minValue;
    private int maxValue;

    public RangeInputFilter(int min, int max) {
        this.minValue = min;
        this.maxValue = max;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            // Builds the text as it would be after the edit: with dest "12", inserting "5" at 1
            // gives "152". A parse failure, including an empty result or a lone minus sign,
            // rejects the edit.
            int input = Integer.parseInt(dest.toString().substring(0, dstart) + source.subSequence(start, end) + dest.toString().substring(dend));
            if (isInRange(minValue, maxValue, input))
                return null;
        } catch (NumberFormatException nfe) { }
        return "";
    }

    public RangeInputFilter(String min, String max) {
        this.minValue = Integer.parseInt(min);
        this.maxValue = Integer.parseInt(max);
    }

    private boolean isInRange(int a, int b, int c) {
        return b > a ? c >= a && c <= b : c >= b && c <= a;
    }
}
