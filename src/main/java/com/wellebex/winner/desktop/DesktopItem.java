/*
 * Holds a desktop's display name for DesktopActivity; the config reference is fixed at
 * construction.
 */
package com.wellebex.winner.desktop;

/**
 * 桌面上的一项
 */
public class DesktopItem {
    private final DesktopConfig config;
    private String name;

    public DesktopItem(DesktopConfig config) {
        this.config = config;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
