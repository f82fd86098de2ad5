/*
 * A plain view that draws only a rounded gauge-bar background, tinted by a color from the layout
 * attribute read in init or from setBackgroundColorResource.
 */
package co.garrivio.android.scene.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import co.garrivio.android.R;

public class GuegeBarView extends View
{
	private int backgroundColor = 0;
	
    public GuegeBarView(Context context)
	{
        super(context);
        init(context, null);
    }
	
	public void init(Context context, AttributeSet attrs)
	{
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GuegeBarView);
		// Reads the first styleable attribute with a default of 0. Here 0 means no color was
		// given, so the background is left as it is, and a color value of 0 cannot be requested
		// this way.
		backgroundColor = typedArray.getColor(0, 0);
		typedArray.recycle();
		
		if(backgroundColor != 0)
		{
			setBackgroundResource(R.drawable.round_gauge_bar);
			GradientDrawable shape = (GradientDrawable)getBackground();
			shape.setColor(backgroundColor);
		}
	}
	
	public void setBackgroundColorResource(int color)
	{
		// Takes a color value rather than a resource id, because it goes to setColor. The cast
		// needs round_gauge_bar to be a GradientDrawable.
		setBackgroundResource(R.drawable.round_gauge_bar);
		GradientDrawable shape = (GradientDrawable)getBackground();
		shape.setColor(color);
	}
	
    public GuegeBarView(Context context, AttributeSet attrs)
	{
        super(context, attrs);
        init(context, attrs);
    }
	
    public GuegeBarView(Context context, AttributeSet attrs, int defStyleAttr)
	{
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }
	
	public GuegeBarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
	{
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }
}
