/*
 * Extends ApiResult with only an ArrayList of PaintItem rows, which is null until setRows is
 * called.
 */
package com.evnelia.huapipi.paint;

import com.pipi.android.api.ApiResult;

import java.util.ArrayList;

public class PaintList extends ApiResult {
    private ArrayList<PaintItem> rows;

    public ArrayList<PaintItem> getRows() {
        return rows;
    }

    public void setRows(ArrayList<PaintItem> rows) {
        this.rows = rows;
    }

}
