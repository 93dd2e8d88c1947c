/*
 * Extends ApiResult with a list of PaintRecord rows, a single PaintRecord, a LevelInfo, a pid, a
 * ver and a total. The accessors only store or return these values.
 */
package com.evnelia.huapipi.paint2;

import com.evnelia.huapipi.feed.model.LevelInfo;
import com.pipi.android.api.ApiResult;

import java.util.List;

public class PaintList extends ApiResult {
	private List<PaintRecord> rows;
	private LevelInfo userLevel;// 用户等级
	/**
	 * This is a boxed Long, so it stays null when never set. The primitive pid and total fields
	 * default to zero instead.
	 */
	private Long ver;

	private long pid;
	private PaintRecord paintings;
	private int total;

	public PaintRecord getPaintings() {
		return paintings;
	}

	public long getPid() {
		return pid;
	}

	public List<PaintRecord> getRows() {
		return rows;
	}

	public int getTotal() {
		return total;
	}

	public LevelInfo getUserLevel() {
		return userLevel;
	}

	public Long getVer() {
		return ver;
	}

	public void setPaintings(PaintRecord paintings) {
		this.paintings = paintings;
	}

	public void setPid(long pid) {
		this.pid = pid;
	}

	public void setRows(List<PaintRecord> rows) {
		this.rows = rows;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public void setUserLevel(LevelInfo userLevel) {
		this.userLevel = userLevel;
	}

	public void setVer(Long ver) {
		this.ver = ver;
	}
}
