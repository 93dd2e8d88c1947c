/*
 * A UserList carrying a list of ModuleInfo as rows, which is public and also reachable through
 * accessors.
 */
package com.evnelia.huapipi.model;

import com.evnelia.huapipi.feed.model.UserList;

import java.util.List;

public class ListResponse extends UserList {
	
	public List<ModuleInfo> rows;

	public List<ModuleInfo> getRows() {
		return rows;
	}

	public void setRows(List<ModuleInfo> rows) {
		this.rows = rows;
	}
	
}
