/*
 * Home screen layout data extending UserList: a list of HomeModule entries, one ModuleInfo for
 * hotModule and a list of ModuleInfo for buttonList.
 */
package com.evnelia.huapipi.model;

import com.evnelia.huapipi.feed.model.UserList;

import java.util.List;

public class HomeLayout extends UserList {
	/**
	 * Lists are held by reference, so a caller that changes one also changes this object.
	 */
	private List<HomeModule> moduleList;
	
	private ModuleInfo hotModule;
	
	private List<ModuleInfo> buttonList;

	public List<ModuleInfo> getButtonList() {
		return buttonList;
	}

	public ModuleInfo getHotModule() {
		return hotModule;
	}

	public List<HomeModule> getModuleList() {
		return moduleList;
	}

	public void setButtonList(List<ModuleInfo> buttonList) {
		this.buttonList = buttonList;
	}

	public void setHotModule(ModuleInfo hotModule) {
		this.hotModule = hotModule;
	}

	public void setModuleList(List<HomeModule> moduleList) {
		this.moduleList = moduleList;
	}
}
