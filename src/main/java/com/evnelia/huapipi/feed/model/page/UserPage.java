/*
 * API result for one page of users: the rows, a total and a version value.
 */
package com.evnelia.huapipi.feed.model.page;

import com.evnelia.huapipi.feed.model.UserInfo2;
import com.pipi.android.api.ApiResult;

import java.util.List;

public class UserPage extends ApiResult {
    private List<UserInfo2> rows;
    /**
     * Set on its own; it is never taken from the size of rows.
     */
    private int total;

    public List<UserInfo2> getRows() {
        return rows;
    }

    public void setRows(List<UserInfo2> rows) {
        this.rows = rows;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public Long getVer() {
        return ver;
    }

    public void setVer(Long ver) {
        this.ver = ver;
    }

    /**
     * A boxed Long, so it stays null until setVer is called, unlike the primitive long ver in
     * Dynamic.
     */
    private Long ver;
}
