/*
 * Extends UserList with FeedEntry rows and TagEntry tags. As in ItemListResult, null rows are
 * removed each time getRows is called.
 */
package com.evnelia.huapipi.model;

import com.evnelia.huapipi.feed.model.UserList;
import com.evnelia.huapipi.feed.FeedEntry;
import com.evnelia.huapipi.feed.tag.TagEntry;
import com.evnelia.huapipi.original.utils.CollectionUtils;

import java.util.Iterator;
import java.util.List;

public class TagListResult extends UserList {
	private List<FeedEntry> rows;
	private List<TagEntry> tags;

	/**
	 * The loop edits the stored list through its iterator, so that list must support remove; for
	 * example, [x, null, null, y] becomes [x, y]. The tags list gets no such filtering.
	 */
	public List<FeedEntry> getRows() {
		if (CollectionUtils.isNotEmpty(rows)) {
			for (Iterator<FeedEntry> iter = rows.iterator(); iter.hasNext();) {
				FeedEntry element = iter.next();
				if (element == null)
					iter.remove();
			}

		}

		return rows;
	}

	public List<TagEntry> getTags() {
		return tags;
	}

	public void setRows(List<FeedEntry> rows) {
		this.rows = rows;
	}

	public void setTags(List<TagEntry> tags) {
		this.tags = tags;
	}

}
