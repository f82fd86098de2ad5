/*
 * Builds toasts showing a custom layout with one text view, from a string or a string resource,
 * and keeps the most recently built one in a static field. Each factory inflates its layout, sets
 * the text, creates a Toast with the given duration and that view, stores it and returns it;
 * show() then displays the stored toast. The dark variants use other layouts and anchor the toast
 * to the bottom, raised by a dp offset.
 */
package co.garrivio.android.scene.base.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.support.DisplayHelper;

import co.garrivio.android.R;

public class AIMToast
{
	/**
	 * Overwritten by every factory call; null until the first one, and then show() does nothing.
	 */
	private static Toast toast;

	public static Toast makeText(Context context, String text, int duration)
	{
		final LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		final View view = layoutInflater.inflate(R.layout.layout_aim_toast, null);

		( (TextView) view.findViewById(R.id.text) ).setText(text);

		toast = new Toast(context);
		toast.setDuration(duration);
		toast.setView(view);

		return toast;
	}

	public static Toast makeText(Context context, int resId, int duration)
	{
		final LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		final View view = layoutInflater.inflate(R.layout.layout_aim_toast, null);

		( (TextView) view.findViewById(R.id.text) ).setText( context.getString(resId) );

		toast = new Toast(context);
		toast.setDuration(duration);
		toast.setView(view);

		return toast;
	}

	public static Toast makeTextMoreDark(Context context, String text, int duration, int dp)
	{
		final LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		final View view = layoutInflater.inflate(R.layout.layout_aim_toast_dark, null);

		( (TextView) view.findViewById(R.id.text) ).setText(text);

		toast = new Toast(context);
		toast.setDuration(duration);
		toast.setView(view);
		// Keeps the default X offset and adds dp, converted to pixels by DisplayHelper, to the
		// default Y offset, so a larger dp lifts the toast further from the bottom edge.
		toast.setGravity(Gravity.BOTTOM, toast.getXOffset(), (int)(toast.getYOffset() + DisplayHelper.instance().dp2px(dp)));

		return toast;
	}
	public static Toast makeTextMoreDark(Context context, int resId, int duration, int dp)
	{
		final LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		final View view = layoutInflater.inflate(R.layout.layout_aim_toast_dark, null);

		( (TextView) view.findViewById(R.id.text) ).setText(context.getString(resId));

		toast = new Toast(context);
		toast.setDuration(duration);
		toast.setView(view);
		toast.setGravity(Gravity.BOTTOM, toast.getXOffset(), (int)(toast.getYOffset() + DisplayHelper.instance().dp2px(dp)));

		return toast;
	}

	/**
	 * Same placement as the dark variants, using the centre-aligned dark layout.
	 */
	public static Toast makeTextMoreDarkCenter_aligned(Context context, int resId, int duration, int dp)
	{
		final LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		final View view = layoutInflater.inflate(R.layout.layout_aim_toast_dark_center_aligned, null);

		( (TextView) view.findViewById(R.id.text) ).setText(context.getString(resId));

		toast = new Toast(context);
		toast.setDuration(duration);
		toast.setView(view);
		toast.setGravity(Gravity.BOTTOM, toast.getXOffset(), (int)(toast.getYOffset() + DisplayHelper.instance().dp2px(dp)));

		return toast;
	}

	public static void show(){

		if(toast==null)return ;

		toast.show();
	}
}
