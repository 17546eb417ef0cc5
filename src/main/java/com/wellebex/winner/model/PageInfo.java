package com.wellebex.winner.model;

/**
 * 页面信息
 */
public class PageInfo {
}
