/*
 * Pairs a text string with an int color; the constructor sets both together, and setters can
 * change either one afterwards.
 */
package com.evnelia.huapipi.bean;

public class ColoredText {
	private String text;
	private int color;
	public ColoredText(String text,int color){
		this.text=text;
		this.color=color;
	}
	public int getColor() {
		return color;
	}
	public String getText() {
		return text;
	}
	public void setColor(int color) {
		this.color = color;
	}
	public void setText(String text) {
		this.text = text;
	}
	
}
