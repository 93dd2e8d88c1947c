/*
 * Adds two lists to ApiResult, rows of CategoryItem and categs of CategoryBean; each is stored and
 * returned as the same reference without copying, and stays null until set.
 */
package com.evnelia.huapipi.bean;

import com.evnelia.huapipi.model.CategoryItem;
import com.pipi.android.api.ApiResult;

import java.util.List;

public class WorkListBean extends ApiResult {


    private List<CategoryItem> rows;// 行列表

    private List<CategoryBean> categs;// 分类列表

    public List<CategoryBean> getCategs() {
        return categs;
    }

    public List<CategoryItem> getRows() {
        return rows;
    }

    public void setCategs(List<CategoryBean> categs) {
        this.categs = categs;
    }

    public void setRows(List<CategoryItem> rows) {
        this.rows = rows;
    }

}
