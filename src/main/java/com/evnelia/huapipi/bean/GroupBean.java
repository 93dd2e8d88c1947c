/*
 * Plain data holder for a group: an int group number, a String id, a name and a logo URL. Setters
 * store values as given, and unset fields stay null or 0.
 */
package com.evnelia.huapipi.bean;

public class GroupBean {
	private int groupno;
	private String name;
	private String id;
	private String logoUrl;
	public int getGroupno() {
		return groupno;
	}
	public String getId() {
		return id;
	}
	public String getLogoUrl() {
		return logoUrl;
	}
	public String getName() {
		return name;
	}
	public void setGroupno(int groupno) {
		this.groupno = groupno;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}
	public void setName(String name) {
		this.name = name;
	}
	
	
	
	
	
}
