/*
 * Builds two-state selectors in which the selected or pressed state shows the press color or
 * drawable and every other state shows the normal one. The string overloads turn color strings or
 * image locations into values and delegate to the int or Drawable versions.
 */
package com.raltarel.core.android;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import com.raltarel.core.BLLog;

public class BLResource {
	public static ColorStateList createColorStateList(int normalColor,
			int pressColor) {

		int[] colors = { pressColor, pressColor, normalColor };
		// Order matters: the first matching state set wins, so the empty set, which matches any
		// state, must come last or it would hide the other two.
		int[][] states = { { android.R.attr.state_selected },
				{ android.R.attr.state_pressed }, {} };

		return new ColorStateList(states, colors);
	}

	public static ColorStateList createColorStateList(String normalColor,
			String pressColor) {
		// Color.parseColor throws IllegalArgumentException for strings it cannot parse, such as an
		// unknown color name.
		return createColorStateList(Color.parseColor(normalColor),
				Color.parseColor(pressColor));
	}

	public static StateListDrawable createStateListDrawable(Context ctx,
			int normalId, int pressId) {

		return createStateListDrawable(ctx,
				ctx.getResources().getDrawable(normalId),
				ctx.getResources().getDrawable(pressId));
	}

	public static StateListDrawable createStateListDrawable(Context ctx,
			Drawable normal, Drawable press) {

		StateListDrawable stateListDrawable = new StateListDrawable();// Drawable集合

		// 状态集
		int[][] states = { { android.R.attr.state_selected },
				{ android.R.attr.state_pressed }, {} };

		// 为每个状态添加图片: 选中和按下用 press, 其余用 normal
		stateListDrawable.addState(states[0], press);
		stateListDrawable.addState(states[1], press);
		stateListDrawable.addState(states[2], normal);

		return stateListDrawable;
	}

	public static StateListDrawable createStateListDrawable(Context ctx,
			String normalPath, String pressPath) {
		BLLog.d(normalPath + " " + pressPath);
		Drawable normal = null;
		Drawable press = null;
		if (normalPath.startsWith("file:///android_asset")) {
			normal = BLUtils.createDrawableFromAsset(ctx,
					normalPath.substring(22));
		} else if (normalPath.startsWith("res://")) {
			String resId = normalPath.substring(6);
			normal = ctx.getResources().getDrawable(Integer.parseInt(resId));
		} else {
			normal = Drawable.createFromPath(normalPath);
		}
		if (pressPath.startsWith("file:///android_asset")) {
			press = BLUtils
					.createDrawableFromAsset(ctx, pressPath.substring(22));
		} else if (pressPath.startsWith("res://")) {
			String resId = pressPath.substring(6);
			press = ctx.getResources().getDrawable(Integer.parseInt(resId));
		} else {
			press = Drawable.createFromPath(pressPath);
		}
		return createStateListDrawable(ctx, normal, press);
	}
}
