/*
 * Panel that, on each show, fills three zone message texts from the MDD zone info that
 * Asset.data() provides, after the base show has started.
 */
package co.garrivio.android.scene.base.view.bottom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import co.garrivio.android.R;
import co.garrivio.android.data.Asset;

public class AIMEstherBottomView extends AIMBottomView {

    public AIMEstherBottomView(@NonNull Context context) {
        super(context);
    }

    public AIMEstherBottomView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AIMEstherBottomView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AIMEstherBottomView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void showView() {
        // Requires mdd_zone_list to hold at least three entries: index 0 fills the green message,
        // 1 the orange and 2 the red; a shorter list throws. The zone info is fetched once per
        // text.
        super.showView();
        // Set information
        ((TextView)findViewById(R.id.text_green_zone_message)).setText(Asset.data().getMddZoneInfo(getContext()).mdd_zone_list.get(0).description);
        ((TextView)findViewById(R.id.text_orange_zone_message)).setText(Asset.data().getMddZoneInfo(getContext()).mdd_zone_list.get(1).description);
        ((TextView)findViewById(R.id.text_red_zone_message)).setText(Asset.data().getMddZoneInfo(getContext()).mdd_zone_list.get(2).description);
    }
}
