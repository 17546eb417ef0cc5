/*
 * Tests the trade login page by typing an account, choosing a trade type and tapping login. Each
 * recorded request is then answered with a reply built to match it and delivered to the activity's
 * resultHandler. The assertions read the session the trade manager holds, the account stored in
 * the params table, and the dialogs and started intents. The golden idea case checks that a
 * successful login can post a follow-up request through the same handler.
 */
package com.wellebex.winner.application.hsactivity.trade.base.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.Spinner;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.armo.sdk.common.event.CommonEvent_2;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.stockwinner.dfzq.R;
import com.wellebex.winner.TestWinnerApplication;
import com.wellebex.winner.goldenidea.GoldenIdeaManager;
import com.wellebex.winner.model.TradeSession;
import com.wellebex.winner.util.DbHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

import static com.wellebex.winner.TestWinnerApplication.deliver;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The trade login page and the replies to its requests, handed to its handler as the network would.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestWinnerApplication.class)
public class LoginActivityTest {
    private TestWinnerApplication app;

    @Before
    public void setUp() throws Exception {
        app = TestWinnerApplication.get();
        // Clears GoldenIdeaManager's static instance field by reflection before each test, so each
        // test starts without one.
        Field instance = GoldenIdeaManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private static LoginActivity open(Intent intent) {
        // setup() takes the activity through create, start and resume with the given intent.
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    /** Types the account and password, chooses the trade type by its spinner and taps login. */
    private INetworkEvent login(LoginActivity activity, int tradeType, String account) {
        ((Spinner) activity.findViewById(R.id.login_trade_type)).setSelection(tradeType);
        // A spinner delivers its selection to its listener through the main looper, so idling here
        // lets the page switch trade type before the fields are filled.
        shadowOf(Looper.getMainLooper()).idle();
        activity.accountEditText.setText(account);
        activity.passwordEditText.setText("111111");
        activity.findViewById(R.id.login_button).performClick();
        return app.lastPosted();
    }

    private static TablePacket packet(String... columnsAndValues) {
        TablePacket packet = new TablePacket(0, 0);
        // Takes names and values in pairs and writes each pair with setInfoByParam without
        // appending a row, so packet("error_no", "0") gives one column; an odd count fails on the
        // missing value.
        for (int i = 0; i < columnsAndValues.length; i += 2) {
            packet.setInfoByParam(columnsAndValues[i], columnsAndValues[i + 1]);
        }
        return packet;
    }

    /** The server's reply to the request: same function, event id and sender. */
    private static CommonEvent_2 answer(INetworkEvent request, TablePacket body) {
        CommonEvent_2 reply = (CommonEvent_2) TestWinnerApplication.reply(request.getFunctionId(), body);
        reply.setIntegerAttributeValue("11", request.getEventId());
        reply.setSenderId(request.getSenderId());
        return reply;
    }

    private void answer(LoginActivity activity, INetworkEvent request, String... columnsAndValues) {
        // Delivers to the activity's resultHandler, not to the handler that the post recorded.
        deliver(activity.resultHandler, answer(request, packet(columnsAndValues)));
    }

    private INetworkEvent posted(int functionId) {
        INetworkEvent found = null;
        // Keeps the last match, so a repeated function gives its newest request; returns null if
        // none was posted.
        for (INetworkEvent event : app.posted) {
            if (event.getFunctionId() == functionId) {
                found = event;
            }
        }
        return found;
    }

    private String param(String name) {
        Cursor cursor = DbHelper.getInstance(app).query(name, DbHelper.TABLE_PARAMS);
        // Reads column 1 of the first matching row, or null when the name has no row; the cursor
        // is closed either way.
        String value = cursor.moveToFirst() ? cursor.getString(1) : null;
        cursor.close();
        return value;
    }

    private static String alertMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private static void confirm(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void securitiesLoginMakesASessionRemembersTheAccountAndGoesOn() {
        // The "future" app type gives four trade types and the safety dialog checked below.
        app.getFunctionConfig().setAppType("future");
        LoginActivity activity = open(new Intent().putExtra("next_activity_id", "1-21-1"));
        assertEquals(4, ((Spinner) activity.findViewById(R.id.login_trade_type)).getAdapter().getCount());
        assertEquals(2, activity.accountTypeSpinner.getAdapter().getCount());
        assertEquals(2, activity.branchNoSpinner.getAdapter().getCount());
        // Position 1 of the branch spinner ends up as branch "2" in the session.
        activity.branchNoSpinner.setSelection(1);
        activity.rememberCheckBox.setChecked(true);

        INetworkEvent request = login(activity, 0, "1001");
        assertEquals(200, request.getFunctionId());
        // A securities login posts function 200, with the typed account as account_content.
        assertEquals("1001", new TablePacket(request.getMessageBody()).getInfoByParam("account_content"));
        answer(activity, request, "error_no", "0", "fund_account", "1001", "client_id", "C1", "session_no", "S1",
                "login_date", "20240102", "login_time", "93015");

        TradeSession session = app.getTradeManager().getCurrentAccount();
        assertEquals("1001", session.getFundAccount());
        assertEquals("2", session.getBranchNo());
        assertEquals("C1", session.getClientId());
        assertEquals("S1", session.getProperties().get("SessionNo"));
        // A login_time of "93015" is padded to six digits and split into hours, minutes and
        // seconds, giving 09:30:15.
        assertEquals("2024-01-02 09:30:15", session.getLoginTime());
        assertEquals("普通交易", session.getTradeType().getName());
        // The checked remember box stores the account under account0 in the params table.
        assertEquals("1001", param("account0"));
        // The safety dialog's confirm goes on to next_activity_id.
        AlertDialog safety = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("安全信息", shadowOf(safety).getTitle().toString());
        confirm(safety);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // Without the box the remembered account goes; without the dialog it goes on at once, to from_activity_id.
        app.getFunctionConfig().setAppType("stock");
        activity = open(new Intent().putExtra("from_activity_id", "1-21-1"));
        // The remembered account is filled in when the page opens again.
        assertEquals("1001", activity.accountEditText.getText().toString());
        activity.rememberCheckBox.setChecked(false);
        request = login(activity, 0, "1001");
        answer(activity, request, "error_no", "0", "fund_account", "1001");
        assertNull(param("account0"));
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Here the page starts the next activity but stays open.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void refusedLoginsShowWhyAndMakeNoSession() {
        LoginActivity activity = open(new Intent());
        // A non-zero error_no shows error_info.
        answer(activity, login(activity, 0, "1001"), "error_no", "-51", "error_info", "密码错误");
        assertEquals("密码错误", alertMessage());

        // An error_no of "0" with no fund_account is still a refusal.
        answer(activity, login(activity, 0, "1001"), "error_no", "0");
        assertEquals("柜台没有返回资金账号！", alertMessage());

        // A transport failure carries its message through setErrorCode, with return code -1 and an
        // empty body.
        CommonEvent_2 failed = answer(login(activity, 0, "1001"), packet());
        failed.setReturnCode(-1);
        failed.setErrorCode("-1", "连接中断");
        deliver(activity.resultHandler, failed);
        assertEquals("连接中断", alertMessage());
        // None of the three refusals leaves the trade manager logged in.
        assertFalse(app.getTradeManager().isLoggedIn());
    }

    @Test
    public void marginAndFuturesLoginsAndAssetTypes() {
        LoginActivity activity = open(new Intent());
        INetworkEvent request = login(activity, 2, "2001");
        assertEquals(200, request.getFunctionId());
        // Trade type 2 sends the activity's own marginLoginPacket object as the business packet,
        // still under function 200.
        assertSame(activity.marginLoginPacket, ((CommonEvent_2) request).getBizPacket());
        answer(activity, request, "error_no", "0", "fund_account", "2001", "init_date", "20240102");
        TradeSession session = app.getTradeManager().getCurrentAccount();
        assertEquals("2001", session.getFundAccount());
        assertEquals("20240102", session.getProperties().get("init_date"));
        // init_date is kept in the session properties, and the trade type becomes 3.
        assertEquals(3, session.getTradeType().getType());

        activity = open(new Intent());
        request = login(activity, 1, "3001");
        // Trade type 1 posts function 28017 keyed by fund_account; user_data is stored as UserCode
        // and session_no as SessionNo.
        assertEquals(28017, request.getFunctionId());
        assertEquals("3001", new TablePacket(request.getMessageBody()).getInfoByParam("fund_account"));
        answer(activity, request, "error_no", "0", "fund_account", "3001", "user_data", "U9", "session_no", "F9");
        session = app.getTradeManager().getCurrentAccount();
        assertEquals("U9", session.getProperties().get("UserCode"));
        assertEquals("F9", session.getProperties().get("SessionNo"));
        assertEquals(2, session.getTradeType().getType());

        // A securities login whose reply says asset type "1" becomes a margin login.
        activity = open(new Intent());
        answer(activity, login(activity, 0, "4001"), "error_no", "0", "fund_account", "4001", "asset_type", "1");
        assertEquals("融资融券", app.getTradeManager().getCurrentAccount().getTradeType().getName());
        // The switch to margin also sets the activity's marginTrade flag.
        assertTrue(activity.marginTrade);
    }

    @Test
    public void multiAccountModeLogsInEachAccountAndTheFirstBecomesCurrent() {
        // With account_list, the account field can be left empty; the second listed account is
        // sent only after the first one is answered.
        LoginActivity activity = open(new Intent().putStringArrayListExtra("account_list", new ArrayList<>(Arrays.asList("A1", "A2"))));
        INetworkEvent first = login(activity, 0, "");
        answer(activity, first, "error_no", "0", "fund_account", "A1");
        INetworkEvent second = app.lastPosted();
        // The second request carries sender id 1, and answer copies it back into the reply.
        assertEquals(1, second.getSenderId());
        assertEquals("A2", new TablePacket(second.getMessageBody()).getInfoByParam("account_content"));
        answer(activity, second, "error_no", "0", "fund_account", "A2");
        assertEquals(2, app.getTradeManager().getSessions().size());
        // Both sessions are kept, and the first account answered stays current.
        assertEquals("A1", app.getTradeManager().getCurrentAccount().getFundAccount());
    }

    @Test
    public void goldenIdeaRequestAfterLoginAndItsReplies() {
        LoginActivity activity = open(new Intent().putExtra("next_activity_id", "1-40-1").putExtra("trade_type", "GOLDEN_IDEA_JOIN"));
        // The client_id from the login reply goes into the 710107 request posted after it, through
        // the same resultHandler.
        answer(activity, login(activity, 0, "1001"), "error_no", "0", "fund_account", "1001", "client_id", "GC");
        INetworkEvent join = posted(710107);
        assertEquals("GC", new TablePacket(join.getMessageBody()).getInfoByParam("client_id"));
        assertSame(activity.resultHandler, app.handlers.get(app.posted.indexOf(join)));

        answer(activity, join, "error_no", "0");
        assertEquals("申请加入成功", alertMessage());
        confirm(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(activity.isFinishing());

        // A 710116 failure built without copying any request's ids still produces an alert that
        // joins a fixed prefix with the error message.
        CommonEvent_2 failed = (CommonEvent_2) TestWinnerApplication.reply(710116, packet());
        failed.setReturnCode(-1);
        failed.setErrorCode("-1", "未签约");
        deliver(activity.resultHandler, failed);
        assertEquals("申请升级失败。未签约", alertMessage());
    }
}
