/*
 * Holds a column's name and an int defShow flag; nothing here interprets the values of defShow.
 */
package com.evnelia.huapipi.model;

public class ChannelColumn {
	private String name;
	
	private int defShow;

	public int getDefShow() {
		return defShow;
	}

	public String getName() {
		return name;
	}

	public void setDefShow(int defShow) {
		this.defShow = defShow;
	}

	public void setName(String name) {
		this.name = name;
	}
}
