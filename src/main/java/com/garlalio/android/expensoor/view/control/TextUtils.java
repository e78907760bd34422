/*
 * Shortens a string to fit a pixel width, first by shrinking the given Paint's text size and then
 * by trimming characters and adding a trailing ellipsis.
 */
package com.garlalio.android.expensoor.view.control;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;

public class TextUtils {

	public static String MakeItFit(String input, float width ,Paint paint,Context context) {
		
		float min_size = 15 * context.getResources().getDisplayMetrics().scaledDensity;
		
		boolean was_elipsized = false;

		// Each pass scales the size by 0.8 while it is above 15 scaled pixels, and only then
		// trims. The Paint keeps the reduced size for the caller.
		while (input.length() > 0 && paint.measureText(input) > width)
		{
			float size = paint.getTextSize();

			if (size > min_size)
			{
				size *= .8f;
				paint.setTextSize(size);
			}
			else
			{
				if (!was_elipsized)
				{
					// The first trim drops three extra characters to leave room for the three
					// dots, and an empty string ends the loop.
					input = input.substring(0, Math.max(0, input.length() - 3));
					was_elipsized = true;
				}
				input = input.substring(0, Math.max(0, input.length() - 1)).trim();
			}

		}

		if (was_elipsized)
			return input + "...";

		return input;
	}
	
	public static void GetBounds(String input, Paint paint,Rect bounds)
	{
		paint.getTextBounds(input, 0, input.length(), bounds);
	}
}
