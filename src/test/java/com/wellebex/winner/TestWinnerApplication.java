package com.wellebex.winner;

import android.os.Handler;

import com.wellebex.armo.sdk.common.net.NetworkService;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.application.base.WinnerApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * The app as the host starts it, with a network service that records what is posted instead of
 * sending it (the server is behind the licence check). Use with
 * {@code @Config(application = TestWinnerApplication.class)}.
 */
public class TestWinnerApplication extends WinnerApplication {
    public final List<INetworkEvent> posted = new ArrayList<>();
    public final List<Handler> handlers = new ArrayList<>();

    public static TestWinnerApplication get() {
        return (TestWinnerApplication) getInstance();
    }

    @Override
    protected NetworkService createNetworkService() {
        return new NetworkService() {
            @Override
            public void postEvent(INetworkEvent event, Handler handler) {
                posted.add(event);
                handlers.add(handler);
            }
        };
    }

    /** The last request posted. */
    public INetworkEvent lastPosted() {
        return posted.get(posted.size() - 1);
    }
}
