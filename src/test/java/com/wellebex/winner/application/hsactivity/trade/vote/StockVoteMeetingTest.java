/*
 * Exercises the meeting list page that a vote starts from. Each test opens the activity, answers
 * its list request with a two-meeting table through the test application's captured handler, then
 * reads the rendered rows. The shared helper does the open-and-reply step, so any setting the page
 * reads while starting must be in place before the helper is called, as the second test does with
 * the vote type.
 */
package com.wellebex.winner.application.hsactivity.trade.vote;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.armo.sdk.common.busi.trade.stock.NetMeetingListPacket;
import com.wellebex.armo.sdk.common.busi.trade.stock.NetMeetingListWithStockAccountPacket;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.stockwinner.dfzq.R;
import com.wellebex.winner.TestWinnerApplication;
import com.wellebex.winner.application.base.ParamConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.Properties;

import static com.wellebex.winner.TestWinnerApplication.table;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestWinnerApplication.class)
public class StockVoteMeetingTest {


    /** Posts the list request, replies with two meetings and returns the list's rows. */
    private LinearLayout openWithMeetings(StockVoteMeeting[] page) {
        // setup() takes the activity through creation to resume, and the list request is already
        // posted by then; the lastPosted call below depends on that.
        page[0] = Robolectric.buildActivity(StockVoteMeeting.class).setup().get();
        TestWinnerApplication app = TestWinnerApplication.get();
        // The first array holds the column names and each later array is one meeting row.
        // deal_status "1" and "0" are chosen so that both status texts appear.
        TablePacket reply = table(new String[]{"meeting_seq", "meeting_name", "deal_status", "company_code",
                        "company_name", "stock_code", "stock_name", "begin_date", "end_date"},
                new String[]{"M1", "2026年股东大会", "1", "600000", "甲公司", "600001", "乙股票", "20260101", "20260110"},
                new String[]{"M2", "临时股东大会", "0", "000001", "丙公司", "000002", "丁股票", "20260201", "20260210"});
        // The reply reuses the request's own function id, so this helper answers whichever list
        // packet the vote type selected.
        INetworkEvent request = app.lastPosted();
        // The reply goes to the first captured handler, so the helper expects the list request to
        // be the first in the test to register one.
        TestWinnerApplication.deliver(app.handlers.get(0),
                TestWinnerApplication.reply(request.getFunctionId(), reply));
        // The rows are this layout's children, one per meeting, in reply order.
        return (LinearLayout) page[0].findViewById(R.id.vote_meeting_layout);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsMeetingsAndOpensTheVotePage() {
        // The one-element array lets the helper hand back the activity along with the returned
        // layout; shadowOf needs the activity later.
        StockVoteMeeting[] page = new StockVoteMeeting[1];
        LinearLayout list = openWithMeetings(page);

        INetworkEvent request = TestWinnerApplication.get().lastPosted();
        assertEquals(NetMeetingListPacket.FUNCTION_ID, request.getFunctionId());
        // The list request must carry request_num "1000".
        assertEquals("1000", new TablePacket(request.getMessageBody()).getInfoByParam("request_num"));
        assertEquals(2, list.getChildCount());
        View first = list.getChildAt(0);
        // Row texts: meeting_name as is, deal_status "1" rendered as 未投票, company code and name
        // joined by two spaces, and begin and end dates joined by " 至 ".
        assertEquals("2026年股东大会", text(first, R.id.vote_info));
        assertEquals("未投票", text(first, R.id.vote_status));
        assertEquals("600000  甲公司", text(first, R.id.vote_code_name));
        assertEquals("20260101 至 20260110", text(first, R.id.vote_time));
        // deal_status "0" renders as 已投票.
        assertEquals("已投票", text(list.getChildAt(1), R.id.vote_status));

        // Clicking the second row must start StockNetVote with M2's data. The code_name extra uses
        // the same two-space join as the row.
        list.getChildAt(1).performClick();
        Intent next = shadowOf(page[0]).getNextStartedActivity();
        assertEquals(StockNetVote.class.getName(), next.getComponent().getClassName());
        assertEquals("M2", next.getStringExtra("meeting_seq"));
        assertEquals("临时股东大会", next.getStringExtra("meeting_name"));
        assertEquals("000001  丙公司", next.getStringExtra("code_name"));
    }

    @Test
    public void otherVoteTypeListsByStockAccount() throws Exception {
        // Writes straight into the Properties held in ParamConfig's private config field. It must
        // happen before the page is built, because the list request is posted during setup.
        Field config = ParamConfig.class.getDeclaredField("config");
        config.setAccessible(true);
        ((Properties) config.get(TestWinnerApplication.get().getParamConfig())).setProperty("trade_net_vote_type", "1");
        StockVoteMeeting[] page = new StockVoteMeeting[1];
        LinearLayout list = openWithMeetings(page);

        // With trade_net_vote_type "1", the request switches to the with-stock-account packet. The
        // row then shows stock_code and stock_name (600001 乙股票) instead of the company.
        assertEquals(NetMeetingListWithStockAccountPacket.FUNCTION_ID,
                TestWinnerApplication.get().lastPosted().getFunctionId());
        assertEquals("600001  乙股票", text(list.getChildAt(0), R.id.vote_code_name));
    }
}
