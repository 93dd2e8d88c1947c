/*
 * Plain holder for one user's profile fields, used as the element type of UserList and UserPage.
 * UserList.getUserMap keys users by getUid. Every other getter except getSentence and getIdent
 * returns its field as it was stored.
 */
package com.evnelia.huapipi.feed.model;

public class UserInfo2 {
    /**
     * The key used by UserList.getUserMap; when two users share a uid, only the later one stays in
     * that map.
     */
    private int uid;//UID
    private String name;//姓名
    private String portrait;//头像
    private int level;//等级
    private String nickname;//昵称
    /**
     * Stored as a raw int, like status; no constants or checks limit the values.
     */
    private int sex;//性别
    private int status;//状态
    private int groupno;
    private int memberCount;
    private String rcmdWord;
    /**
     * An int here, while UserPage's ver is a nullable Long and Dynamic's ver is a primitive long.
     */
    private int ver;
    private String logoUrl;
    private int followsrc;
    /**
     * A String that is separate from the int uid; neither is derived from the other.
     */
    private String id;

    public String getSentence() {
        return "";
    }

    private String sentence;//签名
    private String ident;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    public String getPortrait() {
        return portrait;
    }

    public int getLevel() {
        return level;
    }

    public String getIdent() {
        return "";
    }


    public void setSentence(String sentence) {
        this.sentence = sentence;
    }

    public void setIdent(String ident) {
        this.ident = ident;
    }

    public int getGroupno() {
        return groupno;
    }

    public void setGroupno(int groupno) {
        this.groupno = groupno;
    }


    /**
     * The accessors are named getRcmdWrod and setRcmdWrod, yet they read and write the rcmdWord
     * field, so callers must use this spelling.
     */
    public String getRcmdWrod() {
        return rcmdWord;
    }

    public void setRcmdWrod(String rcmdWord) {
        this.rcmdWord = rcmdWord;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public int getVer() {
        return ver;
    }

    public void setVer(int ver) {
        this.ver = ver;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setFollowsrc(int followsrc) {
        this.followsrc = followsrc;
    }

    public int getFollowsrc() {
        return followsrc;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
