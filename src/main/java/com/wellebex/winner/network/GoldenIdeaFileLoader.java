/*
 * Builds Golden Idea request packets and sends them through RequestSender to the given handler.
 * The three client requests share sendClientRequest, which carries client_id and differs only by
 * function id. The file request carries file_name under FUNCTION_FILE, and GoldenIdeaHandler
 * matches the reply by that same constant.
 */
package com.wellebex.winner.network;

import android.os.Handler;

import com.wellebex.armo.sdk.common.busi.TablePacket;

/**
 * 金点子的文件与申请请求
 */
public class GoldenIdeaFileLoader {
	/** 文件下载的功能号 */
	public static final int FUNCTION_FILE = 710100;

	/** 申请加入，应答为710107 */
	public static void requestJoin(String clientId, Handler handler) {
		sendClientRequest(710107, clientId, handler);
	}

	/** 申请升级，应答为710116 */
	public static void requestUpdate(String clientId, Handler handler) {
		sendClientRequest(710116, clientId, handler);
	}

	/** 申请卡片，应答为710117 */
	public static void requestApplyCard(String clientId, Handler handler) {
		sendClientRequest(710117, clientId, handler);
	}

	/** 请求下载服务器上的文件，应答的file_content列为文件内容 */
	public static void requestFile(String fileName, Handler handler) {
		TablePacket packet = new TablePacket(0, FUNCTION_FILE);
		packet.setInfoByParam("file_name", fileName);
		RequestSender.send(packet, handler);
	}

	/**
	 * The event id returned by send is dropped, so replies are told apart by function id alone.
	 */
	private static void sendClientRequest(int functionId, String clientId, Handler handler) {
		TablePacket packet = new TablePacket(0, functionId);
		packet.setInfoByParam("client_id", clientId);
		RequestSender.send(packet, handler);
	}
}
