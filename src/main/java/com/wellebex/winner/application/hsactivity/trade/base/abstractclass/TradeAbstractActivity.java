package com.wellebex.winner.application.hsactivity.trade.base.abstractclass;

import android.app.Activity;
import android.os.Bundle;

/**
 * Base of the trade pages: the page builds itself in onActivityCreate, which onCreate calls.
 */
public abstract class TradeAbstractActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onActivityCreate(savedInstanceState);
    }

    public void onActivityCreate(Bundle savedInstanceState) {
    }
}
