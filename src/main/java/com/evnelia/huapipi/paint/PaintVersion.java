/*
 * Extends ApiResult with the ypid, ver and updateTime of one paint, matching the list in the
 * comment below, each with a plain getter and setter.
 */
package com.evnelia.huapipi.paint;

import com.pipi.android.api.ApiResult;

public class PaintVersion extends ApiResult {

    //- ypid (作品ID)
    //- ver (版本)
    //- updateTime (最后更新时间)
    private int ypid;
    private long ver;
    /**
     * updateTime is a long like ver, while PaintRecord and PaintItem use a long field named
     * mUpdateTime instead.
     */
    private long updateTime;

    public long getUpdateTime() {
        return updateTime;
    }

    public long getVer() {
        return ver;
    }

    public int getYpid() {
        return ypid;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setVer(long ver) {
        this.ver = ver;
    }

    public void setYpid(int ypid) {
        this.ypid = ypid;
    }

}
