/*
 * Plain data holder for one category: an int ID plus description, picture URL and display-type
 * strings, each read and written through its own unchecked getter and setter.
 */
package com.evnelia.huapipi.bean;

public class CategoryBean {

	private String desc;// 对应的描述

	private int id;// ID

	private String picUrl;// 对应的图URL

	private String showType;// 显示类型

	public String getDesc() {
		return desc;
	}

	public int getId() {
		return id;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public String getShowType() {
		return showType;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public void setShowType(String showType) {
		this.showType = showType;
	}

}
