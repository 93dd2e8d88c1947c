/*
 * An ORMLite entity for the hx_user table, holding three string columns. Its no-argument
 * constructor is the one ORMLite uses to build rows it reads.
 */
package com.evnelia.huapipi.original.db.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A chat user's name and portrait, cached locally and filled from easemob/user/property. The chat
 * username is the uid, so the uid is stored as the key column chat_id that lookups query.
 */
@DatabaseTable(tableName = "hx_user")
public class HxUser {

	/**
	 * As the id column, uid makes createOrUpdate replace an existing row with the same uid instead
	 * of adding a second one.
	 */
	@DatabaseField(id = true, columnName = "chat_id")
	private String uid;

	@DatabaseField
	private String nickname;

	@DatabaseField
	private String portrait;

	public HxUser() {
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getPortrait() {
		return portrait;
	}

	public void setPortrait(String portrait) {
		this.portrait = portrait;
	}
}
