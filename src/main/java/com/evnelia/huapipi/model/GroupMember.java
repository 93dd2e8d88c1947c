/*
 * Data holder for one member of a group, tying uid and groupId to a name, role, roleId, trait,
 * sex, portrait, sentence, an owner flag and a ver. Apart from portrait and sentence, every field
 * is private and reached only through its getter and setter.
 */
package com.evnelia.huapipi.model;

public class GroupMember {
	private int id;
	private int uid;
	private String role;
	/**
	 * portrait and sentence are public, unlike the rest, so they can also be changed without going
	 * through their setters.
	 */
	public String portrait;
	public String sentence;
	private int sex;
	private String groupId;
	private String name;
	/**
	 * owner is a boolean read through isOwner rather than getOwner, and it is false until
	 * setOwner(true) is called.
	 */
	private boolean owner;
	private String trait;
	/**
	 * roleId and the role string are separate fields; neither setter updates the other, so they
	 * can disagree.
	 */
	private int roleId;
	private long ver;

	public String getGroupId() {
		return groupId;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getPortrait() {
		return portrait;
	}

	public String getRole() {
		return role;
	}

	public String getSentence() {
		return sentence;
	}

	public int getSex() {
		return sex;
	}

	public String getTrait() {
		return trait;
	}

	public int getUid() {
		return uid;
	}

	public boolean isOwner() {
		return owner;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOwner(boolean owner) {
		this.owner = owner;
	}

	public void setPortrait(String portrait) {
		this.portrait = portrait;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public void setSentence(String sentence) {
		this.sentence = sentence;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public void setTrait(String trait) {
		this.trait = trait;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public int getRoleId() {
		return roleId;
	}

	public void setRoleId(int roleId) {
		this.roleId = roleId;
	}

	public long getVer() {
		return ver;
	}

	public void setVer(long ver) {
		this.ver = ver;
	}

}
