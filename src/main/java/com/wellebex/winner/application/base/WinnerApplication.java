/*
 * Application object, reachable through a static getInstance. onCreate runs a fixed order: it
 * records the instance, loads ParamConfig, builds and connects the NetworkService, then loads
 * DesktopConfig. The network step reads ParamConfig, so it must come after it. getInstance returns
 * null until onCreate has run.
 */
package com.wellebex.winner.application.base;

import android.app.Application;

import com.wellebex.armo.sdk.common.config.NetworkAddr;
import com.wellebex.armo.sdk.common.net.NetworkService;
import com.wellebex.armo.sdk.interfaces.exception.NetworkException;
import com.wellebex.winner.desktop.DesktopConfig;
import com.wellebex.winner.quoteformat.StringUtils;

/**
 * 应用：读入配置，建立到T2服务器的连接，加载桌面与栏目配置
 */
public class WinnerApplication extends Application {
	private static WinnerApplication instance;

	private ParamConfig paramConfig;
	private NetworkService networkService;
	private DesktopConfig functionConfig;
	private TradeManager tradeManager = new TradeManager();
	private UserManager userManager = new UserManager();
	private DataManager dataManager = new DataManager();

	public static WinnerApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set first, so anything built below that calls getInstance already gets this object.
		instance = this;
		paramConfig = new ParamConfig(this);
		// Must follow ParamConfig, because createNetworkService reads t2_address and
		// t2_connect_type from it.
		networkService = createNetworkService();
		functionConfig = new DesktopConfig(this);
		functionConfig.load();
	}

	/**
	 * 按配置的t2_address（ip:端口:ssl端口）和t2_connect_type连接T2服务器
	 */
	protected NetworkService createNetworkService() {
		NetworkService service = new NetworkService();
		// Splits on ':'. For example, "h:8000:8443" gives host "h", port 8000 and a second port
		// 8443. A missing key or fewer than three parts throws out of onCreate.
		String[] address = paramConfig.getConfig("t2_address").split(":");
		service.addNetworkAddr(new NetworkAddr(address[0], Integer.parseInt(address[1]), Integer.parseInt(address[2])));
		try {
			// A missing or non-numeric type becomes 0, which is HTTP.
			service.establishConnection(paramConfig.getInt("t2_connect_type"));
		} catch (NetworkException e) {
			// A connection failure is only printed, and the service is returned anyway.
			e.printStackTrace();
		}
		return service;
	}

	/** 与getParamConfig()是同一份配置 */
	public ParamConfig getConfig() {
		return paramConfig;
	}

	public DataManager getDataManager() {
		return dataManager;
	}

	public DesktopConfig getFunctionConfig() {
		return functionConfig;
	}

	public NetworkService getNetworkService() {
		return networkService;
	}

	public ParamConfig getParamConfig() {
		return paramConfig;
	}

	public TradeManager getTradeManager() {
		return tradeManager;
	}

	public UserManager getUserManager() {
		return userManager;
	}

	/** 交易登录成功（不是从网页来的登录）：告诉用户 */
	public void onTradeLoginSuccess() {
		StringUtils.showToast("交易登录成功");
	}
}
