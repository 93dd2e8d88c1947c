/*
 * Plain mutable holder for one category entry's ids, name, links and flags, with no superclass and
 * no checks on any value.
 */
package com.evnelia.huapipi.model;

public class CategoryItem {
    /**
     * auth and share are ints with no meaning given here; when unset they read 0, the same as an
     * explicit 0.
     */
    private int auth;
    /**
     * id and categId are separate ints, and nothing here ties one to the other.
     */
    private int id;
    private int categId;
    private String name;
    /**
     * url, type and picUrl stay null until they are set.
     */
    private String url;
    private String type;
    private String picUrl;
    private int share;

    public int getAuth() {
        return auth;
    }

    public int getCategId() {
        return categId;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public int getShare() {
        return share;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setAuth(int auth) {
        this.auth = auth;
    }

    public void setCategId(int categId) {
        this.categId = categId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setShare(int share) {
        this.share = share;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
