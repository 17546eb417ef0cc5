/*
 * Checks how DesktopConfig builds the desktop list in three layers. It starts from the defaults in
 * the bundled raw config, then applies rows from the functions table that add or drop entries,
 * then a desktop_function parameter that replaces the whole list. A second test starts the real
 * application class and follows the launcher from its list to the first desktop's page.
 */
package com.wellebex.winner.desktop;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ListView;

import com.wellebex.stockwinner.dfzq.R;
import com.wellebex.winner.TestWinnerApplication;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.util.DbHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestWinnerApplication.class)
public class DesktopTest {
    /**
     * Inserts one functions row with every column given as a string; a null argument stores a null
     * value for that column.
     */
    private static void row(SQLiteDatabase db, String id, String name, String type, String enabled) {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("name", name);
        values.put("type", type);
        values.put("enabled", enabled);
        db.insert("functions", null, values);
    }

    @Test
    public void configFromRawThenDatabaseThenParam() {
        TestWinnerApplication app = TestWinnerApplication.get();
        DesktopConfig config = app.getFunctionConfig();
        assertEquals("stock", config.getAppType());
        // The key order is asserted, so the default list must keep the raw config's order.
        assertEquals(Arrays.asList("1-40", "1-47", "1-21-4-36", "1-21-1"), new ArrayList<>(config.getDesktops().keySet()));
        assertTrue(config.isStock() && !config.isFuture() && !config.isCultural());
        assertTrue(config.isFunctionAvailable("1-13"));
        assertFalse(config.isFunctionAvailable("2-11"));

        SQLiteDatabase db = DbHelper.getInstance(app).getDatabase();
        // The expected list after reloading shows the effect of these rows. "1-50" with type d and
        // enabled "true" is appended at the end, "1-47" with enabled "false" is dropped, and the
        // "version" row adds no desktop.
        row(db, "version", null, null, null);
        row(db, "1-50", "新桌面", "d", "true");
        row(db, "1-47", "金点子卡", "d", "false");
        row(db, "1-13", "新功能", "a", "true");
        row(db, "1-40", "金点子", "a", "false");
        // A fresh DesktopConfig and load() are needed to read the new rows; the application's
        // instance was loaded before they were inserted.
        config = new DesktopConfig(app);
        config.load();
        assertEquals(Arrays.asList("1-40", "1-21-4-36", "1-21-1", "1-50"), new ArrayList<>(config.getDesktops().keySet()));
        assertEquals("新桌面", config.getDesktops().get("1-50").getName());
        // "1-13" (type a, enabled "true") counts as an added function, yet it is no longer
        // available as it was with the defaults. "1-40" with enabled "false" is not added but
        // stays on the desktop list.
        assertTrue(config.containsAddedFunction("1-13") && !config.containsAddedFunction("1-40"));
        assertFalse(config.isFunctionAvailable("1-13"));

        // The value is comma-separated id:name pairs, and the space after the comma is tolerated.
        // The result holds only these ids, in this order, with these names.
        app.getParamConfig().setParam("desktop_function", "1-21-1:交易, 1-40:金点子");
        // Calling load() again on the same instance re-reads all layers, so the parameter takes
        // effect without a new object.
        config.load();
        assertEquals(Arrays.asList("1-21-1", "1-40"), new ArrayList<>(config.getDesktops().keySet()));
        assertEquals("交易", config.getDesktops().get("1-21-1").getName());
    }

    /** The app as its host starts it: the manifest's application, connected to the configured t2_address (README, Start). */
    @Test
    @Config(application = WinnerApplication.class)
    public void launcherListsDesktopsAndOpensTheTappedPage() {
        WinnerApplication app = WinnerApplication.getInstance();
        // The real application must already point its network service at the configured address.
        assertEquals("127.0.0.1:9101", app.getNetworkService().getCurrentNetAddress());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(DesktopActivity.class.getName(), launch.getComponent().getClassName());
        DesktopActivity activity = Robolectric.buildActivity(DesktopActivity.class, launch).setup().get();
        ListView list = activity.findViewById(R.id.desktop_list);
        // The four entries match the four default desktops, and the first is shown by its name
        // 金点子.
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("金点子", list.getAdapter().getItem(0));
        // A click at position 0 with a null view stands for tapping the first row. It must start
        // the golden idea manager activity, with the class name spelled as in the code.
        list.performItemClick(null, 0, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals("com.wellebex.winner.application.hsactivity.goldenidea.GoldenIdeaMangerActivity",
                next.getComponent().getClassName());
    }
}
