/*
 * Extends UserList with three lists, of Banner, ModuleInfo and TagInfo. Each getter returns the
 * stored list itself, so a caller's changes to that list show in this object.
 */
package com.evnelia.huapipi.model;

import com.evnelia.huapipi.feed.model.UserList;

import java.util.List;

public class HomeData extends UserList {
	/**
	 * bannerList is private, but moduleList and tagList are public, so those two can be replaced
	 * without their setters.
	 */
	private List<Banner> bannerList;
	public List<ModuleInfo> moduleList;
	public List<TagInfo> tagList;

	public List<Banner> getBannerList() {
		return bannerList;
	}

	public List<ModuleInfo> getModuleList() {
		return moduleList;
	}

	public List<TagInfo> getTagList() {
		return tagList;
	}

	public void setBannerList(List<Banner> bannerList) {
		this.bannerList = bannerList;
	}

	public void setModuleList(List<ModuleInfo> moduleList) {
		this.moduleList = moduleList;
	}

	public void setTagList(List<TagInfo> tagList) {
		this.tagList = tagList;
	}
}
