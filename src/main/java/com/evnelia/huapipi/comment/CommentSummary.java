/*
 * Adds a list of Dynamic entries and a list of TagEntry tags to a UserList. Both lists are held by
 * reference as given and stay null until set, and no relation between them is enforced here.
 */
package com.evnelia.huapipi.comment;

import com.evnelia.huapipi.feed.model.Dynamic;
import com.evnelia.huapipi.feed.model.UserList;
import com.evnelia.huapipi.feed.tag.TagEntry;

import java.util.List;

public class CommentSummary extends UserList {
    private List<Dynamic> rows;
    private List<TagEntry> tags;

    public List<Dynamic> getRows() {
        return rows;
    }

    public List<TagEntry> getTags() {
        return tags;
    }

    public void setRows(List<Dynamic> rows) {
        this.rows = rows;
    }

    public void setTags(List<TagEntry> tags) {
        this.tags = tags;
    }
}
