/*
 * Tests GoldenIdeaManager's network round trips against the test application, which records each
 * posted request and the handler given with it. Creating a manager posts a config-file request and
 * a rate query at once. The first test answers both in posting order, then checks that the file is
 * saved and parsed. The second test checks that a client info query is sent for the session's fund
 * account and is not sent again once answered.
 */
package com.wellebex.winner.goldenidea;

import android.database.Cursor;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.armo.sdk.common.busi.goldidea.GoldIdeaClientInfoQuery;
import com.wellebex.armo.sdk.common.busi.goldidea.GoldIdeaProdRateQuery;
import com.wellebex.armo.t2sdk.common.share.dataset.CommonDataset;
import com.wellebex.winner.TestWinnerApplication;
import com.wellebex.winner.application.hsactivity.goldenidea.GoldenIdeaItem;
import com.wellebex.winner.model.TradeSession;
import com.wellebex.winner.util.DbHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestWinnerApplication.class)
public class GoldenIdeaManagerTest {
    /**
     * One service has items at levels 1 and 3, and the other a single level 2 item with no text,
     * so both the level filter and a missing content are exercised. Star values include a
     * fraction.
     */
    private static final String XML = "<golden>"
            + "<product><introduction>介绍</introduction><apply>申请</apply><use>使用</use><update>升级</update></product>"
            + "<card><introduction>卡介绍</introduction><feature>卡特色</feature></card>"
            + "<services><service name=\"资讯\"><item level=\"1\" title=\"早报\" star=\"3\">每日早报</item>"
            + "<item level=\"3\" title=\"内参\" star=\"5\">内参</item></service>"
            + "<service name=\"投顾\"><item level=\"2\" title=\"诊股\" star=\"4.5\"/></service></services>"
            + "<protocols><protocol>协议</protocol></protocols></golden>";

    @Test
    public void requestsConfigSavesRepliesAndReadsIt() {
        TestWinnerApplication app = TestWinnerApplication.get();
        GoldenIdeaManager manager = new GoldenIdeaManager();
        // The constructor alone posts both requests, in the order checked here: the file request
        // first, then the rate query.
        assertEquals(2, app.posted.size());
        assertEquals(710100, app.posted.get(0).getFunctionId());
        assertEquals("golden_idea.xml", new TablePacket(app.posted.get(0).getMessageBody()).getInfoByParam("file_name"));
        assertEquals(GoldIdeaProdRateQuery.FUNCTION_ID, app.posted.get(1).getFunctionId());

        TablePacket file = new TablePacket(0, 710100);
        file.setInfoByParam("file_content", XML);
        // handlers.get(0) pairs with the first posted request, so the file reply goes to the file
        // request's handler.
        TestWinnerApplication.deliver(app.handlers.get(0), TestWinnerApplication.reply(710100, file));
        // Handling the reply writes the file to the app's files directory. It also records the
        // name under the file_golden_idea parameter and persists that parameter as exactly one row
        // in the params table.
        assertTrue(app.getFileStreamPath("golden_idea.xml").exists());
        assertEquals("golden_idea.xml", app.getParamConfig().getParam("file_golden_idea"));
        Cursor saved = DbHelper.getInstance(app).query("file_golden_idea", DbHelper.TABLE_PARAMS);
        assertEquals(1, saved.getCount());
        saved.close();

        // Builds a two-row reply. After appendRow, setIndex(1) sends the writes to the new row, so
        // pdt_id 1 keeps 0.5 and pdt_id 2 gets 0.8, as the getValue checks show.
        GoldIdeaProdRateQuery rates = new GoldIdeaProdRateQuery();
        rates.setInfoByParam("pdt_id", "1");
        rates.setInfoByParam("rate", "0.5");
        ((CommonDataset) rates.getDataset()).appendRow();
        rates.setIndex(1);
        rates.setInfoByParam("pdt_id", "2");
        rates.setInfoByParam("rate", "0.8");
        TestWinnerApplication.deliver(app.handlers.get(1), TestWinnerApplication.reply(GoldIdeaProdRateQuery.FUNCTION_ID, rates));
        assertEquals("0.5", manager.getValue("1"));
        assertEquals("0.8", manager.getValue("2"));

        // loadConfig reads the saved file, so it only works after the file reply above has been
        // delivered.
        manager.loadConfig();
        // Level 2 keeps items at level 2 or below. 资讯 keeps only 早报 (level 1) and drops 内参 (level
        // 3), while 投顾 keeps its level 2 item.
        Map<String, List<GoldenIdeaItem>> services = manager.getServicesByLevel(2);
        assertEquals(1, services.get("资讯").size());
        GoldenIdeaItem item = services.get("资讯").get(0);
        // The star text "3" comes back as the float 3.0, and an item element with no text yields
        // null content.
        assertEquals("早报 3.0 每日早报", item.title + " " + item.stars + " " + item.content);
        item = services.get("投顾").get(0);
        assertEquals("诊股 4.5 null", item.title + " " + item.stars + " " + item.content);
        // Each section's text is read back through its own getter, and getLength counts the single
        // protocol element.
        assertEquals("介绍 申请 使用 升级 卡介绍 卡特色 1", manager.getIntroduction() + " " + manager.getApply() + " "
                + manager.getUse() + " " + manager.getUpdate() + " " + manager.getCardIntroduction() + " "
                + manager.getCardFeature() + " " + manager.getProtocols().getLength());
    }

    @Test
    public void queriesClientInfoOnceForTheLoggedInAccount() {
        TestWinnerApplication app = TestWinnerApplication.get();
        // Adds a trade session with fund account 1001; the request check below shows the query
        // takes its fund account from it.
        TradeSession session = new TradeSession();
        session.setFundAccount("1001");
        app.getTradeManager().addSession(session, true);
        GoldenIdeaManager manager = new GoldenIdeaManager();
        manager.queryClientInfo();
        assertEquals(GoldIdeaClientInfoQuery.FUNCTION_ID, app.lastPosted().getFunctionId());
        assertEquals("1001", new GoldIdeaClientInfoQuery(app.lastPosted().getMessageBody()).getFundAccount());

        GoldIdeaClientInfoQuery reply = new GoldIdeaClientInfoQuery();
        reply.setInfoByParam("client_name", "张三");
        // The last captured handler belongs to the client info query, because the constructor's
        // two requests registered theirs earlier.
        TestWinnerApplication.deliver(app.handlers.get(app.handlers.size() - 1), TestWinnerApplication.reply(GoldIdeaClientInfoQuery.FUNCTION_ID, reply));
        assertEquals("张三", manager.getClientInfoQuery().getClientName());
        // Once a reply has arrived, a second query posts nothing, so the posted count stays
        // unchanged.
        int posted = app.posted.size();
        manager.queryClientInfo();
        assertEquals(posted, app.posted.size());
    }
}
