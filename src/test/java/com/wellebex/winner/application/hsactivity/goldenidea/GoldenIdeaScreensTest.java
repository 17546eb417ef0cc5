/*
 * Drives the golden idea screens under Robolectric with a network service that only records
 * requests. Each test starts an activity and clicks its buttons, then checks the request the click
 * posted by its function id and fields. It then hands a made-up reply to the newest recorded
 * handler and reads the alert, toast or started intent that follows. setUp writes a fixed
 * golden_idea.xml and clears shared state first. The helpers take the latest post and handler, so
 * each reply has to come right after the request it answers.
 */
package com.wellebex.winner.application.hsactivity.goldenidea;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.armo.sdk.common.event.CommonEvent_2;
import com.wellebex.stockwinner.dfzq.R;
import com.wellebex.winner.TestWinnerApplication;
import com.wellebex.winner.application.hsactivity.trade.base.activity.LoginActivity;
import com.wellebex.winner.data.cache.UserDataCache;
import com.wellebex.winner.goldenidea.GoldenIdeaManager;
import com.wellebex.winner.model.TradeSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.lang.reflect.Field;

import static com.wellebex.winner.TestWinnerApplication.table;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestWinnerApplication.class)
public class GoldenIdeaScreensTest {
    /**
     * Holds one service with two items and one protocol; the manager, detail and sign tests read
     * their texts and counts from this.
     */
    private static final String CONFIG = "<golden_idea><product><introduction>产品介绍</introduction><apply>a</apply>"
            + "<use>u</use><update>up</update></product><card><introduction>卡片介绍</introduction><feature>f</feature></card>"
            + "<services><service name=\"资讯\"><item level=\"1\" title=\"早报\" star=\"2\">每日早报</item>"
            + "<item level=\"3\" title=\"内参\" star=\"3\">内参</item></service></services>"
            + "<protocols><protocol name=\"协议一\">内容一</protocol></protocols></golden_idea>";

    private TestWinnerApplication app;
    @Before
    public void setUp() throws Exception {
        app = TestWinnerApplication.get();
        // Mode 0 is private and overwrites the file, so each test starts from exactly this
        // content.
        try (FileOutputStream out = app.openFileOutput("golden_idea.xml", 0)) {
            out.write(CONFIG.getBytes("UTF-8"));
        }
        // Clears GoldenIdeaManager's static instance field by reflection, and the user token
        // below, so each test starts without either.
        Field instance = GoldenIdeaManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        UserDataCache.getInstance().setUserToken(null);
    }

    /**
     * Adds a trade session that stands in for a trade login; later assertions look for its ids c1
     * and f1 in the posted requests.
     */
    private void tradeLogin() {
        TradeSession session = new TradeSession();
        session.setClientId("c1");
        session.setFundAccount("f1");
        app.getTradeManager().addSession(session, true);
    }


    /**
     * Builds a one-row reply holding only error_no and error_info, which is the shape every
     * result-only reply in these tests uses.
     */
    private static TablePacket error(String no, String info) {
        return table(new String[] {"error_no", "error_info"}, new String[] {no, info});
    }

    private void reply(int functionId, TablePacket body) {
        // Takes the newest recorded handler, so this must run right after the request it answers;
        // if another request were posted in between, its handler would get this reply.
        TestWinnerApplication.deliver(app.handlers.get(app.handlers.size() - 1), TestWinnerApplication.reply(functionId, body));
    }

    private TablePacket lastRequest(int functionId) {
        // Fails at once if the click posted a different function, before the body is cast and
        // read.
        assertEquals(functionId, app.lastPosted().getFunctionId());
        return (TablePacket) app.lastPosted().getBizPacket();
    }

    private static String alertText() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private static void pressOk() {
        // Idling the main looper lets whatever the button's listener posts, such as a finish or a
        // new activity, happen before the next check.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity takes the oldest started intent off Robolectric's queue, or
        // returns null if nothing was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void managerActionsFollowTheLogin() {
        GoldenIdeaMangerActivity activity = Robolectric.setupActivity(GoldenIdeaMangerActivity.class);
        assertEquals("产品介绍", ((TextView) activity.findViewById(R.id.golden_idea_introduction)).getText().toString());

        // Without a user token the button sends the user to LoginActivity and shows a toast; the
        // intent carries the page to return to and the trade type.
        Intent login = click(activity, R.id.golden_idea_do_card);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("1-40-1", login.getStringExtra("next_activity_id"));
        assertEquals("GOLDEN_IDEA_APPLY_CARD", login.getStringExtra("trade_type"));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals("1-40", click(activity, R.id.my_golden_idea).getStringExtra("next_activity_id"));

        // With a token, the same buttons open the golden idea pages directly.
        UserDataCache.getInstance().setUserToken("token");
        assertEquals(MyGoldenIdeaActivity.class.getName(), click(activity, R.id.golden_idea_do_update).getComponent().getClassName());
        assertEquals(MyGoldenIdeaActivity.class.getName(), click(activity, R.id.my_golden_idea).getComponent().getClassName());
        Intent detail = click(activity, R.id.golden_idea_ding);
        assertEquals(GoldenIdeaDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("GOLDEN_IDEA_JINDING", detail.getStringExtra("golden_idea_detail_title"));

        // Once a trade session exists, the buttons post requests; the join request carries the
        // session's client id.
        tradeLogin();
        click(activity, R.id.golden_idea_do_join);
        assertEquals("c1", lastRequest(710107).getInfoByParam("client_id"));
        // An error_no of "0" brings the success alert; on the card request, a non-zero error_no
        // shows error_info as the alert text.
        reply(710107, error("0", ""));
        assertEquals("申请加入成功", alertText());
        click(activity, R.id.golden_idea_do_card);
        reply(710117, error("-1", "已有卡片"));
        assertEquals("已有卡片", alertText());
        // Models a transport failure: return code -1, the message given through setErrorCode, and
        // no body. It goes straight to the activity's eventHandler, and the alert shows that
        // message.
        CommonEvent_2 refused = (CommonEvent_2) TestWinnerApplication.reply(710116, error("", ""));
        refused.setReturnCode(-1);
        refused.setErrorCode("-1", "系统繁忙");
        refused.setMessageBody(null);
        TestWinnerApplication.deliver(activity.eventHandler, refused);
        assertEquals("系统繁忙", alertText());
    }

    @Test
    public void detailShowsTheTierServicesAndItsButtons() {
        Intent intent = new Intent().putExtra("golden_idea_detail_title", "GOLDEN_IDEA_JINJIU");
        GoldenIdeaDetailActivity activity = Robolectric.buildActivity(GoldenIdeaDetailActivity.class, intent).setup().get();
        ExpandableListView list = activity.findViewById(R.id.golden_idea_list);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // The config's single service yields two groups here, and the first is labelled with the
        // service's name.
        assertEquals(2, adapter.getGroupCount());
        assertEquals("资讯", adapter.getGroup(0));
        TextView stars = adapter.getGroupView(1, false, null, list).findViewById(R.id.star);
        assertEquals("★★", stars.getText().toString());

        // Without a trade session the card button goes to login with the card trade type; after
        // tradeLogin, the update button posts 710116.
        assertEquals("GOLDEN_IDEA_APPLY_CARD", click(activity, R.id.golden_idea_do_card).getStringExtra("trade_type"));
        tradeLogin();
        click(activity, R.id.golden_idea_do_update);
        lastRequest(710116);
        // Even an empty error_no in the reply leads to the success alert.
        reply(710116, error("", ""));
        assertEquals("申请升级成功", alertText());
    }

    @Test
    public void signShowsTheClientAndSigns() {
        tradeLogin();
        GoldenIdeaSignActivity activity = Robolectric.setupActivity(GoldenIdeaSignActivity.class);
        // Opening the page with a trade session posts 710108 at once, carrying the session's fund
        // account.
        assertEquals("f1", lastRequest(710108).getInfoByParam("fund_account"));
        reply(710108, table(new String[] {"client_name", "asset_level", "branch_id"}, new String[] {"张三", "2", "b9"}));
        assertEquals("张三", activity.clientNameText.getText().toString());
        // An asset_level of "2" is shown as a tier name, not as the digit.
        assertEquals("金鼎", activity.assetLevelText.getText().toString());
        // There is one group, matching the one protocol in the config.
        assertEquals(1, ((ExpandableListView) activity.findViewById(R.id.protocol_list)).getExpandableListAdapter().getGroupCount());

        // A right-to-left drag from x 400 to x 50, all on one row, moves the flipper to child 1.
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 400, 100, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 200, 100, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 50, 100, 0));
        assertEquals(1, activity.viewFlipper.getDisplayedChild());

        click(activity, R.id.sign_btn);
        // The sign request carries b9, the branch_id taken from the 710108 reply.
        assertEquals("b9", lastRequest(710109).getInfoByParam("branch_id"));
        reply(710109, error("-1", "风险测评过期"));
        assertEquals("风险测评过期", alertText());
        // A refused sign leaves the page usable, so a second tap posts again; a success then
        // finishes the page once OK is pressed.
        click(activity, R.id.sign_btn);
        reply(710109, error("0", ""));
        assertEquals("签约成功.", alertText());
        pressOk();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void myGoldenIdeaFillsProductAndCardPanels() {
        tradeLogin();
        MyGoldenIdeaActivity activity = Robolectric.setupActivity(MyGoldenIdeaActivity.class);
        // The page posts 710114 for the session's client id as soon as it opens.
        assertEquals("c1", lastRequest(710114).getInfoByParam("client_id"));
        String[] columns = {"type", "client_name", "pdt_id", "after_commision", "effect_begin_time", "effect_end_time", "status"};
        // The type 1 row fills the product panel, with its name from pdt_id and its two effect
        // times joined. The type 2 row fills the card panel, with its name and status.
        reply(710114, table(columns, new String[] {"1", "张三", "3", "0.3", "20240101", "20241231", "正常"},
                new String[] {"2", "张三", "1", "0.5", "0", "0", "待激活"}));
        assertTrue(activity.findViewById(R.id.golden_idea_product).isShown());
        assertTrue(activity.findViewById(R.id.golden_idea_product_card).isShown());
        assertEquals("金钻", activity.productNameText.getText().toString());
        assertEquals("20240101 至 20241231", activity.effectTimeText.getText().toString());
        assertEquals("金玖", activity.cardNameText.getText().toString());
        assertEquals("待激活", activity.cardStatusText.getText().toString());
    }

    @Test
    public void cardButtonsOpenTheirPages() {
        GoldenIdeaCardActivity activity = Robolectric.setupActivity(GoldenIdeaCardActivity.class);
        assertEquals(GoldenIdeaApplyCardActivity.class.getName(), click(activity, R.id.button_apply).getComponent().getClassName());
        assertEquals(GoldenIdeaActiveCardActivity.class.getName(), click(activity, R.id.button_active).getComponent().getClassName());
        // The login button reopens GoldenIdeaCardActivity itself.
        assertEquals(GoldenIdeaCardActivity.class.getName(), click(activity, R.id.button_login).getComponent().getClassName());
    }

    @Test
    public void applyCardListsBranchesByCityAndApplies() {
        GoldenIdeaApplyCardActivity activity = Robolectric.setupActivity(GoldenIdeaApplyCardActivity.class);
        // The page asks for branches first and asks for cities only after that reply arrives, so
        // the two replies must come in this order.
        lastRequest(20027);
        reply(20027, table(new String[] {"region_no", "depart_name", "branch_no"},
                new String[] {"01 ", "一部", "8"}, new String[] {"01", "二部", "9"}));
        lastRequest(50203);
        reply(50203, table(new String[] {"region_no", "city_name"}, new String[] {"01", "上海"}, new String[] {"02", "北京"}));
        Spinner cities = activity.citySpinner;
        // The reply names two cities but only one reaches the spinner; no branch row has region
        // 02.
        assertEquals(1, cities.getCount());
        assertEquals("上海", cities.getItemAtPosition(0));
        // Calls the listener directly so the branch spinner is filled for the chosen city.
        cities.getOnItemSelectedListener().onItemSelected(cities, null, 0, 0);
        assertEquals("二部", activity.branchSpinner.getItemAtPosition(1).toString());
        // Tapping the region view at index 1 sets the selected region to "2".
        activity.regionLayout.getChildAt(1).performClick();
        assertEquals("2", activity.selectedRegion);

        click(activity, R.id.get_code_btn);
        lastRequest(710002);
        reply(710002, error("-1", "手机号码有误"));
        // A failed code request shows a toast that joins a fixed prefix with error_info.
        assertEquals("获取验证码失败, 手机号码有误", ShadowToast.getTextOfLatestToast());

        activity.branchSpinner.setSelection(1);
        click(activity, R.id.apply_btn);
        // The branch_no comes from the branch chosen in the spinner: 9, from the second row.
        assertEquals("9", lastRequest(710111).getInfoByParam("branch_no"));
        reply(710111, error("0", ""));
        assertEquals("您的申请已经成功,正在审核中", alertText());
        pressOk();
        // Pressing OK on the success alert opens the manager page.
        assertEquals(GoldenIdeaMangerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Ticking trial_check switches apply to function 710112, whose failure alert joins a fixed
        // prefix with error_info.
        activity.findViewById(R.id.trial_check).performClick();
        click(activity, R.id.apply_btn);
        lastRequest(710112);
        reply(710112, error("-2", "已申请"));
        assertEquals("申请失败。已申请", alertText());
    }

    @Test
    public void activateCardReportsTheResult() {
        GoldenIdeaActiveCardActivity activity = Robolectric.setupActivity(GoldenIdeaActiveCardActivity.class);
        // This is the same code request as on the apply page, function 710002, and a success shows
        // a toast.
        click(activity, R.id.get_code_btn);
        lastRequest(710002);
        reply(710002, error("0", ""));
        assertEquals("获取验证码成功, 请查收短信", ShadowToast.getTextOfLatestToast());

        click(activity, R.id.active_btn);
        lastRequest(710113);
        reply(710113, error("-1", "密码错误"));
        // A failed activation alert joins a prefix with error_info; after a success, OK finishes
        // the page.
        assertEquals("激活失败。密码错误", alertText());
        click(activity, R.id.active_btn);
        reply(710113, error("0", ""));
        assertEquals("激活成功", alertText());
        pressOk();
        assertTrue(activity.isFinishing());
    }
}
