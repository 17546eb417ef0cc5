/*
 * Checked exception that only passes its message to Exception.
 */
package com.wellebex.armo.sdk.interfaces.exception;

/**
 * 网络设置不正确时抛出
 */
public class NetworkException extends Exception {
	public NetworkException(String message) {
		super(message);
	}
}
