/*
 * Builds log text for a network reply event and for a table packet's dataset.
 */
package com.wellebex.armo.sdk.utils;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.armo.t2sdk.interfaces.share.dataset.IDataset;

/**
 * 报文日志的文字形式
 */
public class Tool {
	/**
	 * Produces one line, for example "title function=710002 event=… return=0 error=…:…".
	 */
	public static String resEventToString(String title, INetworkEvent event) {
		return title + " function=" + event.getFunctionId() + " event=" + event.getEventId() + " return="
				+ event.getReturnCode() + " error=" + event.getErrorNo() + ":" + event.getErrorInfo();
	}

	/**
	 * 每行以"列=值,"列出
	 */
	public static String tablePacketToString(String title, TablePacket packet, boolean request) {
		// ">>" marks a request and "<<" a reply, followed by the function id.
		StringBuilder sb = new StringBuilder(title).append(request ? " >> " : " << ").append(packet.getFunctionId());
		IDataset dataset = packet.getDataset();
		// A null dataset yields only the header line. Each row goes on its own line, and every
		// cell ends with a comma, for example "a=1,b=2,".
		for (int r = 0; dataset != null && r < dataset.getRowCount(); r++) {
			sb.append('\n');
			for (int c = 0; c < dataset.getColumnCount(); c++) {
				sb.append(dataset.getColumnName(c)).append('=').append(dataset.getString(r, c)).append(',');
			}
		}
		return sb.toString();
	}
}
