/*
 * Launch page that lists the desktops from the function config and opens the tapped one through
 * ActivityRouter. onCreate walks the desktop map once, adding each key to pageIds and each name to
 * a local list in the same pass. A list position therefore maps straight to its page id, and the
 * map's iteration order becomes the order shown.
 */
package com.wellebex.winner.desktop;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.wellebex.stockwinner.dfzq.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.framework.ActivityRouter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 启动页：列出桌面配置中的桌面，点一项打开它的页面
 */
public class DesktopActivity extends Activity implements AdapterView.OnItemClickListener {
	private final List<String> pageIds = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.desktop);
		List<String> names = new ArrayList<String>();
		for (Map.Entry<String, DesktopItem> desktop : WinnerApplication.getInstance().getFunctionConfig().getDesktops()
				.entrySet()) {
			pageIds.add(desktop.getKey());
			names.add(desktop.getValue().getName());
		}
		ListView list = (ListView) findViewById(R.id.desktop_list);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		list.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes pageIds because the adapter's names were added in the same order as the
		// ids.
		ActivityRouter.startActivity(this, pageIds.get(position));
	}
}
