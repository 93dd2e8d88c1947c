/*
 * API result that holds a user's profile counters, such as published albums, fans, feed posts,
 * likes received, collections and follows, together with a list of GroupBean entries. Every value
 * is stored as set, and none of them is computed here.
 */
package com.evnelia.huapipi.feed.model;

import com.evnelia.huapipi.bean.GroupBean;
import com.pipi.android.api.ApiResult;

import java.util.List;

public class UserStats extends ApiResult {
    private int paintings; // 发表专辑

    public int getPaintings() {
        return paintings;
    }

    public void setPaintings(int paintings) {
        this.paintings = paintings;
    }

    /**
     * Held as a plain int count, like every other counter in this class.
     */
    private int huapics;//画市数量
    /**
     * Set on its own; it is never taken from the size of ppgroupList.
     */
    private int ppgroups;//画派数量

    public List<GroupBean> getPpgroupList() {
        return ppgroupList;
    }

    public void setPpgroupList(List<GroupBean> ppgroupList) {
        this.ppgroupList = ppgroupList;
    }

    /**
     * Stored as passed, without a copy; its length need not match ppgroups.
     */
    private List<GroupBean> ppgroupList;


    public int getHuapics() {
        return huapics;
    }

    public void setHuapics(int huapics) {
        this.huapics = huapics;
    }

    public int getPpgroups() {
        return ppgroups;
    }

    public void setPpgroups(int ppgroups) {
        this.ppgroups = ppgroups;
    }

    public int getDynamics() {
        return dynamics;
    }

    public void setDynamics(int dynamics) {
        this.dynamics = dynamics;
    }

    public int getLikes() {
        return likes;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public int getCollects() {
        return collects;
    }

    public void setCollects(int collects) {
        this.collects = collects;
    }

    public int getFollows() {
        return follows;
    }

    public void setFollows(int follows) {
        this.follows = follows;
    }

    public int getFollowIn() {
        return followIn;
    }

    public void setFollowIn(int followIn) {
        this.followIn = followIn;
    }

    public int getFans() {
        return fans;
    }

    public void setFans(int fans) {
        this.fans = fans;
    }

    private int fans;//粉丝
    private int dynamics;//发表动态
    private int likes;//获得的点赞
    private int collects;//已收藏
    private int follows;//直接关注
    /**
     * Kept apart from follows. Neither setter changes the other field, so the two values need not
     * add up to any total.
     */
    private int followIn;//互相关注
}
