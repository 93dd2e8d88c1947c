/*
 * Persists one work record through ORMLite as a row of table new_work_image, with each annotated
 * field becoming a column. The record carries identifiers, URL, MD5 and count columns for the
 * stroke, syn and color stems, local file paths, timestamps, template numbers, and selection and
 * new-item flags. Wrapper Long fields can hold null, while int, long and boolean fields default to
 * 0 or false unless initialised. setWorkID is the only setter that alters its input, folding 0
 * into null; the class is also Serializable.
 */
package com.evnelia.huapipi.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName="new_work_image")
public class WorkBean implements Serializable {

	/**
	 * Explicit serialization version, so serialized instances stay readable as long as this value
	 * is unchanged and the fields remain compatible.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * ORMLite assigns this key on insert, so it stays null for an object not yet created in the
	 * table; a Long rather than a long is what allows that null.
	 */
	@DatabaseField(generatedId = true)
	private Long id;

	@DatabaseField
	private Long workID;

	@DatabaseField
	private Long uid;

	// 文件URL
	@DatabaseField
	private String strokeURL;

	@DatabaseField
	private String synURL;

	@DatabaseField
	private String colorURL;

	/**
	 * Counts are primitive ints, so an object with no value set reads 0 rather than null.
	 */
	@DatabaseField
	private int num_color;

	@DatabaseField
	private int num_syn;

	@DatabaseField
	private int num_stroke;

	@DatabaseField
	private int mtype;

	/**
	 * Each of the stroke, syn and color stems has its own URL, MD5 and count column, and this
	 * class keeps them as separate, unlinked values.
	 */
	@DatabaseField
	private String colorMD5;

	@DatabaseField
	private String strokeMD5;

	@DatabaseField
	private String synMD5;

	/**
	 * Timestamps are nullable Long columns, and this class never fills any of them automatically.
	 */
	@DatabaseField
	private Long createTime;

	@DatabaseField
	private String vcode;

	@DatabaseField
	private String type;

	@DatabaseField
	private int ypid;// 原片ID

	@DatabaseField
	private String draw_from;// 关联的课程

	@DatabaseField
	private String fileName;

	@DatabaseField
	private String filePath_h_stroke;

	@DatabaseField
	private String filePath_h_syn;

	@DatabaseField
	private String filePath_h_color;
	@DatabaseField
	private String filePath_m;

	@DatabaseField
	private Long modifyTime;

	@DatabaseField
	private int operate;

	/**
	 * Newly built objects start with needUpdate 1, so saving one without calling setNeedUpdate
	 * stores 1 in the column.
	 */
	@DatabaseField
	private int needUpdate = 1;

	// 用于本地操作
	@DatabaseField
	private boolean isSelect = false;

	@DatabaseField
	private String localImagePath;

	@DatabaseField
	private int imageTemplate;

	@DatabaseField
	private long textTemplate;

	@DatabaseField
	private Long updateTime;
	/**
	 * Defaults to false and is persisted like the other columns; its accessor pair is isNew and
	 * setNew.
	 */
	@DatabaseField
	private boolean isNew = false;

	public String getColorMD5() {
		return colorMD5;
	}

	public String getColorURL() {
		return colorURL;
	}

	public Long getCreateTime() {
		return createTime;
	}

	public String getDraw_from() {
		return draw_from;
	}

	public String getFileName() {
		return fileName;
	}

	public String getFilePath_h_color() {
		return filePath_h_color;
	}

	public String getFilePath_h_stroke() {
		return filePath_h_stroke;
	}

	public String getFilePath_h_syn() {
		return filePath_h_syn;
	}

	public String getFilePath_m() {
		return filePath_m;
	}

	public Long getId() {
		return id;
	}

	public int getImageTemplate() {
		return imageTemplate;
	}

	public String getLocalImagePath() {
		return localImagePath;
	}

	public Long getModifyTime() {
		return modifyTime;
	}

	public int getMtype() {
		return mtype;
	}

	public int getNeedUpdate() {
		return needUpdate;
	}

	public int getNum_color() {
		return num_color;
	}

	public int getNum_stroke() {
		return num_stroke;
	}

	public int getNum_syn() {
		return num_syn;
	}

	public int getOperate() {
		return operate;
	}

	/**
	 * Static accessor for the serialization constant; it is not a column and returns the same
	 * value for every instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getStrokeMD5() {
		return strokeMD5;
	}

	public String getStrokeURL() {
		return strokeURL;
	}

	public String getSynMD5() {
		return synMD5;
	}

	public String getSynURL() {
		return synURL;
	}

	public long getTextTemplate() {
		return textTemplate;
	}

	public String getType() {
		return type;
	}

	public Long getUid() {
		return uid;
	}

	public Long getUpdateTime() {
		return updateTime;
	}

	public String getVcode() {
		return vcode;
	}

	public Long getWorkID() {
		return workID;
	}
	
	public int getYpid() {
		return ypid;
	}
	public boolean isNew() {
		return isNew;
	}

	public boolean isSelect() {
		return isSelect;
	}

	public void setColorMD5(String colorMD5) {
		this.colorMD5 = colorMD5;
	}

	public void setColorURL(String colorURL) {
		this.colorURL = colorURL;
	}

	public void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}

	public void setDraw_from(String draw_from) {
		this.draw_from = draw_from;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setFilePath_h_color(String filePath_h_color) {
		this.filePath_h_color = filePath_h_color;
	}

	public void setFilePath_h_stroke(String filePath_h_stroke) {
		this.filePath_h_stroke = filePath_h_stroke;
	}

	public void setFilePath_h_syn(String filePath_h_syn) {
		this.filePath_h_syn = filePath_h_syn;
	}

	public void setFilePath_m(String filePath_m) {
		this.filePath_m = filePath_m;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setImageTemplate(int imageTemplate) {
		this.imageTemplate = imageTemplate;
	}

	public void setLocalImagePath(String localImagePath) {
		this.localImagePath = localImagePath;
	}

	public void setModifyTime(Long modifyTime) {
		this.modifyTime = modifyTime;
	}

	public void setMtype(int mtype) {
		this.mtype = mtype;
	}

	public void setNeedUpdate(int needUpdate) {
		this.needUpdate = needUpdate;
	}

	public void setNew(boolean isNew) {
		this.isNew = isNew;
	}

	public void setNum_color(int num_color) {
		this.num_color = num_color;
	}

	public void setNum_stroke(int num_stroke) {
		this.num_stroke = num_stroke;
	}

	public void setNum_syn(int num_syn) {
		this.num_syn = num_syn;
	}

	public void setOperate(int operate) {
		this.operate = operate;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

	public void setStrokeMD5(String strokeMD5) {
		this.strokeMD5 = strokeMD5;
	}

	public void setStrokeURL(String strokeURL) {
		this.strokeURL = strokeURL;
	}

	public void setSynMD5(String synMD5) {
		this.synMD5 = synMD5;
	}

	public void setSynURL(String synURL) {
		this.synURL = synURL;
	}

	public void setTextTemplate(long textTemplate) {
		this.textTemplate = textTemplate;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUid(Long uid) {
		this.uid = uid;
	}

	public void setUpdateTime(Long updateTime) {
		this.updateTime = updateTime;
	}

	public void setVcode(String vcode) {
		this.vcode = vcode;
	}

	// 0 is stored as null
	public void setWorkID(Long workID) {
		// Null is tested first, so the short-circuit never unboxes a null Long. For example,
		// setWorkID(0L) makes getWorkID() return null, while setWorkID(42L) keeps 42.
		if (workID == null || workID == 0) {
			this.workID = null;
		} else {
			this.workID = workID;
		}
	}

	public void setYpid(int ypid) {
		this.ypid = ypid;
	}

}
