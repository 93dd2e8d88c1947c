/*
 * OrmLite entity stored in the pending_task table; each annotated field is one column, with a
 * getter and setter per field and no other logic.
 */
package com.evnelia.huapipi.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A chat-group operation that failed and waits in the queue of BackgroundTaskService. type says
 * which operation (1 to 4), uid is the user who queued it (the sweep selects on it), userId the
 * user the operation is about.
 */
@DatabaseTable(tableName = "pending_task")
public class PendingTask {

	/**
	 * Primary key, so two tasks with the same id share one row.
	 */
	@DatabaseField(id = true)
	private String id;

	@DatabaseField
	private int type;

	@DatabaseField
	private String groupId;

	@DatabaseField
	private String userId;

	@DatabaseField
	private int status;

	@DatabaseField
	private int uid;

	/**
	 * OrmLite builds rows through this no-argument constructor, so it must stay.
	 */
	public PendingTask() {
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}
}
