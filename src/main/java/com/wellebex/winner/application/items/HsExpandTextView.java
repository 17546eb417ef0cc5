package com.wellebex.winner.application.items;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * Text shown in at most COLLAPSED_LINES lines; a tap shows it whole, another folds it again.
 */
public class HsExpandTextView extends TextView {
    private static final int COLLAPSED_LINES = 2;

    public HsExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setExpandText(CharSequence text) {
        setText(text);
        setMaxLines(COLLAPSED_LINES);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setMaxLines(getMaxLines() == COLLAPSED_LINES ? Integer.MAX_VALUE : COLLAPSED_LINES);
            }
        });
    }
}
