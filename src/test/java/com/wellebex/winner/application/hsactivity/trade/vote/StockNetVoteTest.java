/*
 * Tests the meeting vote page from start to submit. Opening it posts a vote query, and the reply
 * fills the vote spinner; choosing a vote then posts a detail query, and the detail rows build one
 * input group per top-level motion. Replies go to the first recorded handler. Submitting is
 * refused while a free-entry field is blank, and otherwise posts every item's vote in one string.
 */
package com.wellebex.winner.application.hsactivity.trade.vote;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.armo.sdk.common.event.CommonEvent_2;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.stockwinner.dfzq.R;
import com.wellebex.winner.TestWinnerApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.wellebex.winner.TestWinnerApplication.table;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestWinnerApplication.class)
public class StockNetVoteTest {
    private static TestWinnerApplication app() {
        return TestWinnerApplication.get();
    }

    /** The server's reply to the request: same event id, the body packed. */
    private static INetworkEvent answer(INetworkEvent request, int functionId, TablePacket body) {
        // Unlike the login tests, the function id is passed in, so a reply under another function,
        // such as 217, can still carry the query's event id.
        CommonEvent_2 reply = (CommonEvent_2) TestWinnerApplication.reply(functionId, body);
        reply.setIntegerAttributeValue("11", request.getEventId());
        return reply;
    }

    private static String body(INetworkEvent event, String column) {
        return new TablePacket(event.getMessageBody()).getInfoByParam(column);
    }

    /** Confirms the submit dialog and returns the dialog shown after it. */
    private AlertDialog submit(StockNetVote vote) {
        // Tapping submit opens a confirm dialog, and its positive button does the check and the
        // post.
        vote.findViewById(R.id.vote_submit).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void votesOnChoiceAndFreeEntryGroups() {
        StockNetVote vote = Robolectric.buildActivity(StockNetVote.class,
                new Intent().putExtra("meeting_seq", "M1")).setup().get();
        INetworkEvent query = app().lastPosted();
        // The first recorded handler is reused for every reply below.
        Handler handler = app().handlers.get(0);
        assertEquals(7805, query.getFunctionId());
        assertEquals(vote.voteQueryEventId, query.getEventId());
        assertEquals("M1", body(query, "meeting_seq"));

        TestWinnerApplication.deliver(handler, answer(query, 7805, table(new String[]{"vote_id", "vote_type_name"},
                new String[]{"1", "非累积投票"}, new String[]{"2", "累积投票"})));
        assertEquals(2, vote.voteSpinner.getCount());
        vote.voteSpinner.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        INetworkEvent detail = app().lastPosted();
        // The detail query uses the same function 7805 as the first query; only the event id tells
        // them apart.
        assertEquals(vote.voteDetailEventId, detail.getEventId());
        assertEquals("2", body(detail, "vote_id"));

        String[] columns = {"serial_no", "vote_code", "vote_name", "sort_key", "parent_code", "vote_type"};
        // Rows with a sort_key are motions, and their vote_type picks the group: 0 becomes a
        // choice group and 1 a free-entry group. Rows with a parent_code are the items under the
        // motion whose vote_code matches it.
        TestWinnerApplication.deliver(handler, answer(detail, 7805, table(columns,
                new String[]{"1", "1.00", "议案一", "1", "", "0"},
                new String[]{"", "1.01", "子议案甲", "", "1.00", ""},
                new String[]{"", "1.02", "子议案乙", "", "1.00", ""},
                new String[]{"2", "2.00", "选举董事", "2", "", "1"},
                new String[]{"", "2.01", "张三", "", "2.00", ""},
                new String[]{"", "2.02", "李四", "", "2.00", ""})));
        assertEquals(2, vote.voteContainer.getChildCount());
        assertEquals(1, vote.choiceGroups.size());
        StockNetVoteChoiceGroup choice = vote.choiceGroups.get(0);
        // The free-entry group is child 0, even though its motion came second.
        StockNetVoteEditTextGroup entries = (StockNetVoteEditTextGroup) vote.voteContainer.getChildAt(0);

        // all_r2 checks the second radio on both choice items, and that choice is sent as value 2.
        vote.findViewById(R.id.all_r2).performClick();
        assertTrue(choice.choiceItems.get(0).secondRadio.isChecked());
        assertTrue(choice.choiceItems.get(1).secondRadio.isChecked());
        entries.itemViews.get(0).editText.setText("100");
        int posted = app().posted.size();
        // A blank entry stops the submit with an alert naming that item, and nothing new is
        // posted.
        assertEquals("\"李四\"项未填写", shadowOf(submit(vote)).getMessage().toString());
        assertEquals(posted, app().posted.size());

        entries.itemViews.get(1).editText.setText("50");
        // The group's voted total is the sum of its entries: 100 + 50 = 150.
        assertEquals("150", entries.votedView.getText().toString());
        // A 217 reply supplies meeting_seq M9, which the submit then uses in place of M1.
        TestWinnerApplication.deliver(handler, answer(query, 217, table(new String[]{"meeting_seq"},
                new String[]{"M9"})));
        submit(vote);
        INetworkEvent sent = app().lastPosted();
        assertEquals(28558, sent.getFunctionId());
        assertEquals("M9", body(sent, "meeting_seq"));
        // Each item is sent as code,value; in group order, so the free-entry amounts come first
        // and then the choice values.
        assertEquals("2.01,100;2.02,50;1.01,2;1.02,2;", body(sent, "vote_content"));

        // Each row gives error_code, error_result and the expected alert: 0 succeeds, -1 with no
        // text gives a fixed failure message, and -1 with text shows that text.
        String[][] replies = {{"0", "", "提交成功!"}, {"-1", "", "提交失败!"}, {"-1", "超过投票时间", "超过投票时间"}};
        for (String[] r : replies) {
            TestWinnerApplication.deliver(handler, answer(sent, 28558,
                    table(new String[]{"error_code", "error_result"}, new String[]{r[0], r[1]})));
            assertEquals(r[2], shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        }
    }
}
