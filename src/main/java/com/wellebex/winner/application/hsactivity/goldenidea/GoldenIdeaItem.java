/*
 * One row of a service list, with public fields that are set directly; a row with isSection set
 * heads a group.
 */
package com.wellebex.winner.application.hsactivity.goldenidea;

/**
 * 金点子服务项，或一组服务项前的标题行（isSection）
 */
public class GoldenIdeaItem {
    public String title;
    public float stars;
    public String content;
    public boolean isSection;
}
