/*
 * A data holder for an album page. pids holds every work id while rows holds only the loaded
 * works, so the part of pids past the loaded rows tells what remains to fetch.
 */
package com.evnelia.huapipi.model.response.album;

import com.evnelia.huapipi.feed.model.Dynamic;

import java.util.List;

/**
 * An album page: the works loaded so far (rows) and the ids of all works in the album (pids), of
 * which the next page asks for the following slice.
 */
public class AlbumData {
	private List<Dynamic> rows;
	private List<Integer> pids;

	public List<Dynamic> getRows() {
		return rows;
	}

	public void setRows(List<Dynamic> rows) {
		this.rows = rows;
	}

	public List<Integer> getPids() {
		return pids;
	}

	public void setPids(List<Integer> pids) {
		this.pids = pids;
	}
}
