/*
 * Checks data binding under Robolectric. A plain Activity is built and
 * DataBindingUtil.setContentView inflates activity_init_message into it, returning the generated
 * binding. The test checks the binding's type, then that the binding's fields are the same view
 * objects findViewById finds.
 */
package app.databinding;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.databinding.DataBindingUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import co.garrivio.android.R;

@RunWith(RobolectricTestRunner.class)
public class DataBindingTest {

    @Test
    public void aScreensLayoutComesBackBoundToItsViews() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityInitMessageBinding binding = DataBindingUtil.setContentView(activity, R.layout.activity_init_message);

        assertTrue(binding instanceof LoginFragmentBinding);
        // assertSame checks identity, so each binding field must be the inflated view itself, not
        // an equal copy.
        assertSame(activity.findViewById(R.id.button_login), binding.buttonLogin);
        assertSame(activity.findViewById(R.id.button_join), binding.buttonJoin);
        assertSame(activity.findViewById(R.id.text_title), binding.textTitle);
    }
}
