/*
 * Group description carried as an API result, so it has ApiResult's members along with its own
 * fields for size, ownership, script, theme, roles, background and a ver. Every accessor only
 * stores or returns a field, and the fields are public, so direct access and the accessors change
 * the same state.
 */
package com.evnelia.huapipi.model;

import com.pipi.android.api.ApiResult;

public class GroupInfo extends ApiResult {

	/**
	 * setMaxUser accepts any int, including zero or a negative value, and nothing here compares
	 * maxUser with a count of members.
	 */
	public int maxUser;
	public String groupId;
	public int groupno;
	/**
	 * open and owner are plain ints rather than booleans, so any meaning given to their values
	 * comes from the code that fills them; they are not checked here.
	 */
	public int open;
	public int owner;
	public int scriptId;
	public int themeId;
	public String url;
	public String name;
	/**
	 * roleList and script are kept as raw strings; this class never parses or splits them.
	 */
	public String roleList;
	public String script;
	public String themeName;
	public String background;
	/**
	 * ver is a long, stored and returned unchanged.
	 */
	public long ver;

	public String getGroupId() {
		return groupId;
	}

	public int getGroupno() {
		return groupno;
	}

	public int getMaxUser() {
		return maxUser;
	}

	public String getName() {
		return name;
	}

	public int getOpen() {
		return open;
	}

	public int getOwner() {
		return owner;
	}

	public int getScriptId() {
		return scriptId;
	}

	public int getThemeId() {
		return themeId;
	}

	public String getUrl() {
		return url;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public void setGroupno(int groupno) {
		this.groupno = groupno;
	}

	public void setMaxUser(int maxUser) {
		this.maxUser = maxUser;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOpen(int open) {
		this.open = open;
	}

	public void setOwner(int owner) {
		this.owner = owner;
	}

	public void setScriptId(int scriptId) {
		this.scriptId = scriptId;
	}

	public void setThemeId(int themeId) {
		this.themeId = themeId;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getRoleList() {
		return roleList;
	}

	public void setRoleList(String roleList) {
		this.roleList = roleList;
	}

	public String getScript() {
		return script;
	}

	public void setScript(String script) {
		this.script = script;
	}

	public String getThemeName() {
		return themeName;
	}

	public void setThemeName(String themeName) {
		this.themeName = themeName;
	}

	public String getBackground() {
		return background;
	}

	public void setBackground(String background) {
		this.background = background;
	}

	public long getVer() {
		return ver;
	}

	public void setVer(long ver) {
		this.ver = ver;
	}

}
