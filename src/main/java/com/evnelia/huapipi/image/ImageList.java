package com.evnelia.huapipi.image;

import com.pipi.android.api.ApiResult;

import java.util.List;

/**
 * Extends ApiResult with a list of ImageItem rows and three int counters, records, total and page.
 * None of the counters is derived from the list.
 */
public class ImageList extends ApiResult {
    /**
     * rows is null until setRows is called, so code that iterates it must handle null.
     */
    private List<ImageItem> rows;
    private int records;
    private int total;
    /**
     * page has no base or bounds enforced here, so the setter accepts any int, including zero or a
     * negative value.
     */
    private int page;

    public int getPage() {
        return page;
    }

    public int getRecords() {
        return records;
    }

    public List<ImageItem> getRows() {
        return rows;
    }

    public int getTotal() {
        return total;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setRecords(int records) {
        this.records = records;
    }

    public void setRows(List<ImageItem> rows) {
        this.rows = rows;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
