/*
 * Panel whose title and subtitle are set to standby texts for either a selling-asset or a refund
 * request, chosen by survey type.
 */
package co.garrivio.android.scene.base.view.bottom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.support.AppState;

import co.garrivio.android.R;

public class AIMRefundSellingAssetBottomView extends AIMBottomView {

    public AIMRefundSellingAssetBottomView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public AIMRefundSellingAssetBottomView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AIMRefundSellingAssetBottomView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    public void showView() {
        // Adds nothing to the base show; the texts come only from setText, which can be called
        // before or after showing.
        super.showView();
    }

    public void setText(AppState.SupportSurveyType type) {
        // Only selling_asset and refund change the texts; any other type, including null, leaves
        // whatever text was shown before.
        if (type == AppState.SupportSurveyType.selling_asset) {
            ((TextView)findViewById(R.id.text_refund_selling_asset_title)).setText(context.getString(R.string.selling_asset_standby));
            ((TextView)findViewById(R.id.text_refund_selling_asset_sub_title)).setText(context.getString(R.string.selling_asset_content));
        } else if (type == AppState.SupportSurveyType.refund) {
            ((TextView)findViewById(R.id.text_refund_selling_asset_title)).setText(context.getString(R.string.refund_standby));
            ((TextView)findViewById(R.id.text_refund_selling_asset_sub_title)).setText(context.getString(R.string.refund_content));
        }
    }
}
