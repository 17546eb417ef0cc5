/*
 * Text view that shows a rating as star characters, set through setStars.
 */
package com.wellebex.winner.application.hsactivity.goldenidea;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 星级：每整颗星一个★，不足一颗的部分一个☆
 */
public class StarsView extends TextView {

	public StarsView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setStars(float stars) {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < (int) stars; i++) {
			text.append('★');
		}
		// For 2.5 the result is two full stars and one hollow star; 3.0 gives three full stars; a
		// value from 0 down to -1 gives an empty string, because it truncates to 0 and is not
		// greater than 0.
		if (stars > (int) stars) {
			text.append('☆');
		}
		setText(text);
	}
}
