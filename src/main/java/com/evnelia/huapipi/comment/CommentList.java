/*
 * Holds a page of comments as a UserList that adds the CommentItem rows and two counters, total
 * and records. Each counter is set on its own, and nothing ties either one to rows.size().
 */
package com.evnelia.huapipi.comment;

import com.evnelia.huapipi.feed.model.UserList;

import java.util.List;

public class CommentList extends UserList {
    /**
     * Stays null until setRows is called; the setter stores the list reference it is given.
     */
    private List<CommentItem> rows;
    private int total;
    private int records;

    public int getRecords() {
        return records;
    }

    public List<CommentItem> getRows() {
        return rows;
    }

    public int getTotal() {
        return total;
    }

    public void setRecords(int records) {
        this.records = records;
    }

    public void setRows(List<CommentItem> rows) {
        this.rows = rows;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
