/*
 * Flat mutable record of one message entry: content, ids, media links, level and sender fields.
 * Every field is public, so code can read or write a field directly as well as through the getters
 * and setters, which add no checks.
 */
package com.evnelia.huapipi.model;

public class MessageRecord {
    public String content;
    /**
     * did, fdid and pid are longs, while puid, rid, uid and index are ints, so values beyond the
     * int range fit only in the first three.
     */
    public long did;
    public long fdid;
    public String ftype;
    public String ident;
    public String img;
    /**
     * Integer fields read 0 and string fields read null until set, so an unset id cannot be told
     * apart from an explicit 0.
     */
    public int index;
    /**
     * level is a String rather than a number, and nothing here parses it.
     */
    public String level;
    public long pid;
    public int puid;
    public int rid;
    public String type;
    public int uid;
    public String url;
    public String username;

    public String getContent() {
        return this.content;
    }

    public long getDid() {
        return this.did;
    }

    public long getFdid() {
        return this.fdid;
    }

    public String getFtype() {
        return this.ftype;
    }

    public String getIdent() {
        return this.ident;
    }

    public String getImg() {
        return this.img;
    }

    public int getIndex() {
        return this.index;
    }

    public String getLevel() {
        return this.level;
    }

    public long getPid() {
        return this.pid;
    }

    public int getPuid() {
        return this.puid;
    }

    public int getRid() {
        return this.rid;
    }

    public String getType() {
        return this.type;
    }

    public int getUid() {
        return this.uid;
    }

    public String getUrl() {
        return this.url;
    }

    public String getUsername() {
        return this.username;
    }

    /**
     * final on a setter parameter only stops it from being reassigned inside the method; the value
     * is stored as passed, null included.
     */
    public void setContent(final String content) {
        this.content = content;
    }

    public void setDid(final long did) {
        this.did = did;
    }

    public void setFdid(final long fdid) {
        this.fdid = fdid;
    }

    public void setFtype(final String ftype) {
        this.ftype = ftype;
    }

    public void setIdent(final String ident) {
        this.ident = ident;
    }

    public void setImg(final String img) {
        this.img = img;
    }

    public void setIndex(final int index) {
        this.index = index;
    }

    public void setLevel(final String level) {
        this.level = level;
    }

    public void setPid(final long pid) {
        this.pid = pid;
    }

    public void setPuid(final int puid) {
        this.puid = puid;
    }

    public void setRid(final int rid) {
        this.rid = rid;
    }

    public void setType(final String type) {
        this.type = type;
    }

    public void setUid(final int uid) {
        this.uid = uid;
    }

    public void setUrl(final String url) {
        this.url = url;
    }

    public void setUsername(final String username) {
        this.username = username;
    }
}
