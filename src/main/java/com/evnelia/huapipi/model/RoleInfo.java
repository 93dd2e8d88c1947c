/*
 * Public-field data holder for one role: a roleId, a name, the ints max and userd, and a traits
 * list.
 */
package com.evnelia.huapipi.model;

import java.util.ArrayList;

public class RoleInfo {
	/**
	 * max and userd are independent ints; nothing here keeps userd at or below max.
	 */
	public int max;
	public String name;
	public int roleId;
	public int userd;
	/**
	 * traits is typed as ArrayList rather than List, so setTraits only takes that concrete class;
	 * getTraits returns the stored list, not a copy.
	 */
	public ArrayList<String> traits;

	public int getMax() {
		return max;
	}

	public String getName() {
		return name;
	}

	public int getRoleId() {
		return roleId;
	}

	public ArrayList<String> getTraits() {
		return traits;
	}

	public int getUserd() {
		return userd;
	}

	public void setMax(int max) {
		this.max = max;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setRoleId(int roleId) {
		this.roleId = roleId;
	}

	public void setTraits(ArrayList<String> traits) {
		this.traits = traits;
	}

	public void setUserd(int userd) {
		this.userd = userd;
	}

}
