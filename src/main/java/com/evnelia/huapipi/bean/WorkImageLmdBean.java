/*
 * Maps rows of table workImage_lmds through ORMLite: an id, a file name, two file paths and an int
 * type. The four-argument constructor fills every field except iType, which stays 0.
 */
package com.evnelia.huapipi.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName="workImage_lmds")
public class WorkImageLmdBean {
	/**
	 * ORMLite needs a no-argument constructor to build objects from query results.
	 */
	public WorkImageLmdBean() {
	}

	public WorkImageLmdBean(long id, String fileName, String filePath_l,
			String filePath_m) {
		super();
		this.id = id;
		this.fileName = fileName;
		this.filePath_l = filePath_l;
		this.filePath_m = filePath_m;
	}
	/**
	 * uniqueCombo makes ORMLite add a unique constraint over all fields flagged this way. Only id
	 * is flagged, so duplicate ids are rejected, and since id is not generated the caller must
	 * supply it.
	 */
	@DatabaseField(uniqueCombo = true )
	private long id;
	
	@DatabaseField
	private String fileName;
	
	@DatabaseField
	private String filePath_l;
	@DatabaseField
	private String filePath_m;
	
	@DatabaseField
	private int iType;

	public String getFileName() {
		return fileName;
	}

	public String getFilePath_l() {
		return filePath_l;
	}

	public String getFilePath_m() {
		return filePath_m;
	}

	public long getId() {
		return id;
	}

	public int getiType() {
		return iType;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setFilePath_l(String filePath_l) {
		this.filePath_l = filePath_l;
	}

	public void setFilePath_m(String filePath_m) {
		this.filePath_m = filePath_m;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setiType(int iType) {
		this.iType = iType;
	}
	
	

}
