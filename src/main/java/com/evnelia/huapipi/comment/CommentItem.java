/*
 * Holds one comment as a plain mutable bean, with one getter and one setter for each private field
 * and no other logic, validation or checks across fields, so any mix of values can be stored. The
 * int ids default to 0 when never set. The content and createTime references stay null until their
 * setters run.
 */
package com.evnelia.huapipi.comment;

public class CommentItem {

    private int id;        //    int    评论id
    /**
     * suid has no note beside it, and its getter and setter are placed at the end of the class,
     * apart from the others.
     */
    private int suid;
    private int uid;        //    int    评论uid
    private int puid;        //    int    作品uid
    private int pid;        //    int    作品id
    private int tuid;        //    int    评论对象uid
    private int dcid;        //    int    动态表主楼信息ID
    private int dcuid;        //    int    动态表楼主uid
    private String content;    //    string    评论内容
    /**
     * isRed is kept as an int rather than a boolean, so callers compare it with a number; the
     * class gives no meaning to any particular value.
     */
    private int isRed;        //     int    是否在红人榜显示
    /**
     * createTime is a boxed Long rather than a long, so getCreateTime can return null, and
     * unboxing an unset value into a long throws NullPointerException.
     */
    private Long createTime; //   评论时间

    public String getContent() {
        return content;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public int getDcid() {
        return dcid;
    }

    public int getDcuid() {
        return dcuid;
    }

    public int getId() {
        return id;
    }

    public int getIsRed() {
        return isRed;
    }

    public int getPid() {
        return pid;
    }

    public int getPuid() {
        return puid;
    }

    public int getTuid() {
        return tuid;
    }

    public int getUid() {
        return uid;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public void setDcid(int dcid) {
        this.dcid = dcid;
    }

    public void setDcuid(int dcuid) {
        this.dcuid = dcuid;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsRed(int isRed) {
        this.isRed = isRed;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setPuid(int puid) {
        this.puid = puid;
    }

    public void setTuid(int tuid) {
        this.tuid = tuid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getSuid() {
        return suid;
    }

    public void setSuid(int suid) {
        this.suid = suid;
    }
}
