/*
 * Pairs a text with a color int; both fields stay public and mutable.
 */
package com.wellebex.winner.model;

/**
 * 带颜色的文字
 */
public class ColoredText {
	public String text;
	public int color;

	public ColoredText(String text, int color) {
		this.text = text;
		this.color = color;
	}
}
