package com.wellebex.winner.application.hsactivity.base.listener;

/**
 * Told of an input's text after it changed.
 */
public interface TextChangeCallback {
    void onTextChange(CharSequence originText);
}
