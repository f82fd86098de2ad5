/*
 * Bottom view subclass whose constructors each run the inherited init with the context after the
 * matching superclass constructor; showView adds nothing to the inherited behaviour.
 */
package co.garrivio.android.scene.base.view.bottom;

import android.content.Context;
import android.util.AttributeSet;

public class AIMAccountInformationBottomView extends AIMBottomView {

    public AIMAccountInformationBottomView(Context context) {
        super(context);

        this.init(context);
    }

    public AIMAccountInformationBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.init(context);
    }

    public AIMAccountInformationBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.init(context);
    }

    public AIMAccountInformationBottomView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        this.init(context);
    }

    @Override
    public void showView() {
        super.showView();
    }
}
