/*
 * Drives a real EditText through a RangeInputFilter bounded by "0" and "99", checking the text
 * left after each edit.
 */
package app.support;

import static org.junit.Assert.assertEquals;

import android.text.InputFilter;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RangeInputFilterTest {

    @Test
    public void ageInputKeepsOnlyValuesInRange() {
        EditText editText = new EditText(RuntimeEnvironment.getApplication());
        editText.setFilters(new InputFilter[]{new RangeInputFilter("0", "99")});

        editText.setText("42");
        // Appending "7" would make "427", above 99, so the text stays "42".
        editText.append("7");
        assertEquals("42", editText.getText().toString());

        // Typing over a selection checks the text that results: "5", not "425".
        editText.getText().replace(0, 2, "5");
        assertEquals("5", editText.getText().toString());

        editText.setText("");
        // A lone minus sign is not kept, so the field stays empty.
        editText.append("-");
        assertEquals("", editText.getText().toString());
    }
}
