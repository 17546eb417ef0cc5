package com.wellebex.winner.application.hsactivity.base.textwatcher;

import android.text.Editable;
import android.text.TextWatcher;

import com.wellebex.winner.application.hsactivity.base.listener.TextChangeCallback;

/**
 * Keeps an input within maxLength characters (longer input is cut back) and tells the callback
 * of each text of at least minLength characters.
 */
public class TextLengthWatcher implements TextWatcher {
    private final int minLength;
    private final int maxLength;
    private TextChangeCallback callback;

    public TextLengthWatcher(int minLength, int maxLength) {
        this.minLength = minLength;
        this.maxLength = maxLength;
    }

    public void setCallback(TextChangeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > maxLength) {
            // Deleting changes the text again, and that call reports it.
            s.delete(maxLength, s.length());
        } else if (callback != null && s.length() >= minLength) {
            callback.onTextChange(s.toString());
        }
    }
}
