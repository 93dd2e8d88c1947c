/*
 * One home module extending UserList: name, type and url strings plus a list of UserInfo2 entries,
 * with no checks on any value.
 */
package com.evnelia.huapipi.model;

import com.evnelia.huapipi.feed.model.UserInfo2;
import com.evnelia.huapipi.feed.model.UserList;

import java.util.List;

public class HomeModule extends UserList {
	
	private String name;
	
	private String type;
	
	private String url;
	
	/**
	 * datas is stored and returned by reference, and it is null until set.
	 */
	private List<UserInfo2> datas;

	public List<UserInfo2> getDatas() {
		return datas;
	}

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}

	public String getUrl() {
		return url;
	}

	public void setDatas(List<UserInfo2> datas) {
		this.datas = datas;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
