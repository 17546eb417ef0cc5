package com.wellebex.armo.compatible;

/**
 * 网络连接管理，由Context.getSystemService(CONNECTIVITY_SERVICE)创建并共享
 */
public class ConnectivityManager {
}
