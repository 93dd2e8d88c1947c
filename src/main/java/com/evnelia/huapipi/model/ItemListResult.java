/*
 * Extends UserList with rows of PageItem and a tagMap from Integer keys to strings. Reading rows
 * through getRows strips any null entries first.
 */
package com.evnelia.huapipi.model;

import com.evnelia.huapipi.feed.model.UserList;
import com.evnelia.huapipi.original.utils.CollectionUtils;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ItemListResult extends UserList {
	private List<PageItem> rows;
	private Map<Integer, String> tagMap;

	/**
	 * Nulls are removed in place through the iterator, so the stored list changes and must support
	 * remove. For example, [a, null, b] becomes [a, b], and that same list is returned. When
	 * CollectionUtils.isNotEmpty(rows) is false, rows is returned untouched.
	 */
	public List<PageItem> getRows() {
		if (CollectionUtils.isNotEmpty(rows)) {
			for (Iterator<PageItem> iter = rows.iterator(); iter.hasNext();) {
				PageItem element = iter.next();
				if (element == null)
					iter.remove();
			}

		}

		return rows;
	}

	public Map<Integer, String> getTagMap() {
		return tagMap;
	}

	public void setRows(List<PageItem> rows) {
		this.rows = rows;
	}

	public void setTagMap(Map<Integer, String> tagMap) {
		this.tagMap = tagMap;
	}
}
