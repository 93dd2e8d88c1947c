/*
 * Mutable data holder for one feed item, read and written only through plain getters and setters.
 * It carries several separate identifiers (did, fid, id, uid, duid, suid), the attached WorkItem
 * content, channel, title, labels and URL fields, and like, comment and collect state. No method
 * derives one field from another or checks that they agree. setLikeMore is the only method that
 * writes more than one field, updating the three like fields together.
 */
package com.evnelia.huapipi.feed.model;

import com.evnelia.huapipi.comment.CommentItem;
import com.evnelia.huapipi.model.WorkItem;

import java.util.List;

public class Dynamic {
    public String getFtype() {
        return ftype;
    }

    public void setFtype(String ftype) {
        this.ftype = ftype;
    }

    private String ftype;
    /**
     * An int, held apart from the long id and fid fields; nothing in this class ties the three
     * together or derives one from another.
     */
    private int did;//动态ID
    /**
     * Its size is never checked against the comments count, which is set on its own through
     * setComments.
     */
    private List<CommentItem> commentList;
    /**
     * A long, unlike did; the WorkItem in content is stored separately and is not matched against
     * this value here.
     */
    private long fid;//内容ID
    private int suid;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    private String title;

    public List<String> getLabels() {
        return labels;
    }

    public void setLabels(List<String> labels) {
        this.labels = labels;
    }

    private List<String> labels;


    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    private String suffix;

    private long channelId;

    public long getChannelId() {
        return channelId;
    }

    public void setChannelId(long channelId) {
        this.channelId = channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    private String channelName;

    public String getSmallSuffix() {
        return smallSuffix;
    }

    public void setSmallSuffix(String smallSuffix) {
        this.smallSuffix = smallSuffix;
    }

    private String webUrl;

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public List<Integer> getAtUids() {
        return atUids;
    }

    public void setAtUids(List<Integer> atUids) {
        this.atUids = atUids;
    }

    private List<Integer> atUids;

    private String smallSuffix;

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    private long updateTime;


    public boolean isShowPad() {
        return false;
    }

    public boolean isVaild() {
        return vaild;
    }

    public void setVaild(boolean vaild) {
        this.vaild = vaild;
    }

    /**
     * Backing field for isVaild and setVaild, spelled the way the accessors spell it; it is false
     * until it is set.
     */
    private boolean vaild;


    public List<Integer> getLikeUids() {
        return likeUids;
    }

    public void setLikeUids(List<Integer> likeUids) {
        this.likeUids = likeUids;
    }

    /**
     * Stored exactly as passed to setLikeUids or setLikeMore, without a copy, so later changes to
     * the caller's list show through this getter.
     */
    private List<Integer> likeUids;

    public int getLikeIn() {
        return likeIn;
    }

    public void setLikeIn(int likeIn) {
        this.likeIn = likeIn;
    }

    private int likeIn;

    public int getDuid() {
        return duid;
    }

    public void setDuid(int duid) {
        this.duid = duid;
    }

    /**
     * Set independently of uid; nothing here keeps the owner and the publisher equal or different.
     */
    private int duid;//动态所属UID


    /**
     * A count held independently of commentList. For example, comments can be 7 while commentList
     * holds only 3 entries, since neither setter touches the other field.
     */
    private int comments;//评论

    public List<CommentItem> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<CommentItem> commentList) {
        this.commentList = commentList;
    }

    public int getComments() {
        return comments;
    }

    public void setComments(int comments) {
        this.comments = comments;
    }

    public int getCollectIn() {
        return collectIn;
    }

    public void setCollectIn(int collectIn) {
        this.collectIn = collectIn;
    }

    private int collectIn;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    private int uid;//动态发布者UID

    public int getDid() {
        return did;
    }

    public void setDid(int did) {
        this.did = did;
    }

    public WorkItem getContent() {
        return content;
    }

    public void setContent(WorkItem content) {
        this.content = content;
    }

    private WorkItem content;

    public int getPerms() {
        return perms;
    }

    public void setPerms(int perms) {
        this.perms = perms;
    }

    private int perms;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * A long, separate from did and fid; the class never computes any of these identifiers from
     * the others.
     */
    private long id;

    public long getVer() {
        return ver;
    }

    public void setVer(long ver) {
        this.ver = ver;
    }

    private long ver;


    public int getLikes() {
        return likes;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    private int likes;


    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    private int status;

    public long getFid() {
        return fid;
    }

    public void setFid(long fid) {
        this.fid = fid;
    }


    /**
     * Writes likeIn, likes and likeUids in one call through their setters, with no check that ties
     * them together. So setLikeMore(1, 12, [5, 9]) leaves likes at 12 even though the list holds
     * two IDs.
     */
    public void setLikeMore(int likeIn, int likes, List<Integer> likeUidList) {
        setLikeIn(likeIn);
        setLikes(likes);
        setLikeUids(likeUidList);
    }

    public int getSuid() {
        return suid;
    }

    public void setSuid(int suid) {
        this.suid = suid;
    }
}
