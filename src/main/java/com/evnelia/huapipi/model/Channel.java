/*
 * Plain mutable holder for a channel's id, name, counts, description, banners and columns, with no
 * checks on any value.
 */
package com.evnelia.huapipi.model;

import java.util.List;

public class Channel {

    private int id;
    private String channelName;
    /**
     * fans and follow read 0 when they were never set.
     */
    private int fans;
    private int follow;
    private String descr;
    /**
     * Both list fields are stored and returned as the same references, so changes a caller makes
     * through a getter, or after calling a setter, show up in this object.
     */
    private List<Banner> bannerList;
    private List<ChannelColumn> cols;

    public List<Banner> getBannerList() {
        return bannerList;
    }

    public String getChannelName() {
        return channelName;
    }

    public List<ChannelColumn> getCols() {
        return cols;
    }

    public String getDescr() {
        return descr;
    }

    public int getFans() {
        return fans;
    }

    public int getFollow() {
        return follow;
    }

    public int getId() {
        return id;
    }

    public void setBannerList(List<Banner> bannerList) {
        this.bannerList = bannerList;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setCols(List<ChannelColumn> cols) {
        this.cols = cols;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public void setFans(int fans) {
        this.fans = fans;
    }

    public void setFollow(int follow) {
        this.follow = follow;
    }

    public void setId(int id) {
        this.id = id;
    }
}
