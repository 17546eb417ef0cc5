package com.wellebex.winner;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.armo.sdk.common.event.CommonEvent_2;
import com.wellebex.armo.sdk.common.event.EventFactory;

import com.wellebex.armo.sdk.common.net.NetworkService;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.armo.t2sdk.common.share.dataset.CommonDataset;
import com.wellebex.winner.application.base.WinnerApplication;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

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

    /** A reply event as the server would send it: function id, return code 0, the packed body. */
    public static INetworkEvent reply(int functionId, TablePacket body) {
        CommonEvent_2 event = (CommonEvent_2) EventFactory.getEvent();
        event.changeToresponse();
        event.setFunctionId(functionId);
        event.setMessageBody(body.pack());
        return event;
    }

    /** Hands the event to the handler as the network would, and runs the main looper. */
    public static void deliver(Handler handler, INetworkEvent event) {
        handler.sendMessage(Message.obtain(handler, 0, event));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A reply body: one row per values array, in the order of the columns. */
    public static TablePacket table(String[] columns, String[]... rows) {
        TablePacket packet = new TablePacket(0, 0);
        for (int r = 0; r < rows.length; r++) {
            ((CommonDataset) packet.getDataset()).appendRow();
            packet.setIndex(r);
            for (int c = 0; c < columns.length; c++) {
                packet.setInfoByParam(columns[c], rows[r][c]);
            }
        }
        return packet;
    }
}
