/*
 * Holds one drawing's record as a row of the ORMLite table "draw", and is Serializable so a whole
 * record can be stored or handed over as one object. Each annotated field is a column, and the
 * accessors only read or write their field, with no checks or derived values.
 */
package com.evnelia.huapipi.canves;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * ORMLite reads and writes the annotated fields themselves by default, so the get/set methods
 * below carry no persistence logic.
 */
@DatabaseTable(tableName = "draw")
public class DrawBean implements Serializable {
	/**
	 * A fixed serial version keeps earlier serialized instances readable as long as the fields
	 * stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	@DatabaseField
	private String oneWord;
	@DatabaseField
	private String floorWrok;// 打草稿的图
	@DatabaseField
	/***** 磁盘位置 *******/
	private String stenicLocalPath;
	@DatabaseField
	private String stenicUrl;
	@DatabaseField
	private String synPath;
	@DatabaseField
	private String type;
	@DatabaseField
	private int mtype;
	@DatabaseField
	private boolean isSelect = false;
	/*** 同步后的md5 ***/
	@DatabaseField
	private String synMd5;
	@DatabaseField
	private boolean isNew = false;
	/***** 同步次数 ******/

	@DatabaseField
	private int num_syn;
	/**
	 * Boxed Long so it can stay null until ORMLite creates the row and fills in the generated key.
	 */
	@DatabaseField(generatedId = true)
	private Long id;
	@DatabaseField
	private int uid;
	/****** 最后一次修改时间 毫秒数 *****/
	@DatabaseField
	private Long updateTime;
	/***** 最后一次手动保存时间 *******/
	@DatabaseField
	private Long backUpTime;

	/****** 创建时间 *****/
	@DatabaseField
	private Long createTime;
	/**
	 * Primitive long, so a row with no stencil reads back as 0, while the boxed Long time fields
	 * above can come back null.
	 */
	@DatabaseField
	private long stencilID;
	@DatabaseField
	private String from;
	@DatabaseField
	private String vcode;
	@DatabaseField
	private Long workID;
	@DatabaseField
	private int cloudPid;
	@DatabaseField
	private int isNewWork;
	/****** 是否需要更新至云 0 不需要 1需要 *********/
	@DatabaseField
	private int needUpdate = 1;

	public Long getBackUpTime() {
		return backUpTime;
	}

	public int getCloudPid() {
		return cloudPid;
	}

	public Long getCreateTime() {
		return createTime;
	}

	public String getFloorWrok() {
		return floorWrok;
	}

	public String getFrom() {
		return from;
	}

	public Long getId() {
		return id;
	}

	public int getIsNewWork() {
		return isNewWork;
	}

	public int getMtype() {
		return mtype;
	}

	public int getNeedUpdate() {
		return needUpdate;
	}

	public int getNum_syn() {
		return num_syn;
	}

	public String getOneWord() {
		return oneWord;
	}

	public long getStencilID() {
		return stencilID;
	}

	public String getStenicLocalPath() {
		return stenicLocalPath;
	}

	public String getStenicUrl() {
		return stenicUrl;
	}

	public String getSynMd5() {
		return synMd5;
	}

	public String getSynPath() {
		return synPath;
	}

	public String getType() {
		return type;
	}

	public int getUid() {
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

	/**
	 * Boolean field isNew follows the bean pattern isNew()/setNew(); ORMLite still maps the field
	 * by its own name.
	 */
	public boolean isNew() {
		return isNew;
	}

	public boolean isSelect() {
		return isSelect;
	}

	public void setBackUpTime(Long backUpTime) {
		this.backUpTime = backUpTime;
	}

	public void setCloudPid(int cloudPid) {
		this.cloudPid = cloudPid;
	}

	public void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}

	public void setFloorWrok(String floorWrok) {
		this.floorWrok = floorWrok;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setIsNewWork(int isNewWork) {
		this.isNewWork = isNewWork;
	}

	public void setMtype(int mtype) {
		this.mtype = mtype;
	}

	/**
	 * needUpdate starts at 1, so a freshly built bean counts as needing a cloud update until this
	 * sets it to 0.
	 */
	public void setNeedUpdate(int needUpdate) {
		this.needUpdate = needUpdate;
	}

	public void setNew(boolean isNew) {
		this.isNew = isNew;
	}

	public void setNum_syn(int num_syn) {
		this.num_syn = num_syn;
	}

	public void setOneWord(String oneWord) {
		this.oneWord = oneWord;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

	public void setStencilID(long stencilID) {
		this.stencilID = stencilID;
	}

	public void setStenicLocalPath(String stenicLocalPath) {
		this.stenicLocalPath = stenicLocalPath;
	}

	public void setStenicUrl(String stenicUrl) {
		this.stenicUrl = stenicUrl;
	}

	public void setSynMd5(String synMd5) {
		this.synMd5 = synMd5;
	}

	public void setSynPath(String synPath) {
		this.synPath = synPath;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public void setUpdateTime(Long updateTime) {
		this.updateTime = updateTime;
	}

	public void setVcode(String vcode) {
		this.vcode = vcode;
	}

	public void setWorkID(Long workID) {
		this.workID = workID;
	}

}
