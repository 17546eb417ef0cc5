/*
 * refreshMessages only clears the shared static list; it does not use its context or handler
 * arguments.
 */
package com.wellebex.winner.application.hsactivity.message;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心的消息。替身：消息中心的页面不在本应用中（见README），这里只保存已取得的消息，刷新时清空，以便按新登录的账号重新取得
 */
public class MessageHelper {
	private static final List<String> messages = new ArrayList<String>();

	/**
	 * @param handler 新消息的接收者，可为null
	 */
	public static void refreshMessages(Context context, Handler handler) {
		messages.clear();
	}
}
