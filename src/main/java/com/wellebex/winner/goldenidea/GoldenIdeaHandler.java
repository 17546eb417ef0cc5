/*
 * Takes Golden Idea replies on this Handler and dispatches them by function id. It drops a message
 * whose obj is not a network event or whose return code is non-zero. A file reply is written to
 * the manager's config file, and the file name is then stored in both the in-memory parameters and
 * the database. A rate reply fills the manager's valueMap by product id, and a client-info reply
 * replaces the manager's client info.
 */
package com.wellebex.winner.goldenidea;

import android.os.Handler;
import android.os.Message;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.armo.sdk.common.busi.goldidea.GoldIdeaClientInfoQuery;
import com.wellebex.armo.sdk.common.busi.goldidea.GoldIdeaProdRateQuery;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.network.GoldenIdeaFileLoader;
import com.wellebex.winner.util.DbHelper;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 金点子配置的应答：保存配置文件，记下产品费率和客户信息
 */
class GoldenIdeaHandler extends Handler {
	private final GoldenIdeaManager manager;

	GoldenIdeaHandler(GoldenIdeaManager manager) {
		this.manager = manager;
	}

	@Override
	public void handleMessage(Message msg) {
		if (!(msg.obj instanceof INetworkEvent) || ((INetworkEvent) msg.obj).getReturnCode() != 0) {
			return;
		}
		INetworkEvent event = (INetworkEvent) msg.obj;
		switch (event.getFunctionId()) {
		case GoldenIdeaFileLoader.FUNCTION_FILE:
			String content = new TablePacket(event.getMessageBody()).getInfoByParam("file_content");
			if (content != null) {
				// The file is written in full before its name is recorded; on an IOException the
				// method returns, so the file_golden_idea parameter keeps whatever value it had.
				try (FileOutputStream out = new FileOutputStream(manager.getConfigFile())) {
					out.write(content.getBytes("UTF-8"));
				} catch (IOException e) {
					e.printStackTrace();
					return;
				}
				String name = manager.getConfigFile().getName();
				WinnerApplication.getInstance().getParamConfig().setParam("file_golden_idea", name);
				DbHelper.getInstance(WinnerApplication.getInstance()).saveParam("file_golden_idea", name, null);
			}
			break;
		case GoldIdeaProdRateQuery.FUNCTION_ID:
			GoldIdeaProdRateQuery rates = new GoldIdeaProdRateQuery(event.getMessageBody());
			rates.beforeFirst();
			// beforeFirst puts the cursor before row one so nextRow visits every row; a later rate
			// for the same product id overwrites an earlier one.
			while (rates.nextRow()) {
				manager.valueMap.put(rates.getPdtId(), rates.getRate());
			}
			break;
		case GoldIdeaClientInfoQuery.FUNCTION_ID:
			manager.setClientInfoQuery(new GoldIdeaClientInfoQuery(event.getMessageBody()));
			break;
		default:
			break;
		}
	}
}
