package com.evnelia.huapipi.group;

import com.pipi.android.api.ApiResult;

/**
 * Extends ApiResult with an int apply value, the GroupInfo of a group and a GroupUser record. The
 * two object references stay null until their setters run, and nothing here checks that they refer
 * to the same group.
 */
public class GroupApply extends ApiResult {

    private int apply;
    private GroupInfo group;
    private GroupUser groupUser;

    public int getApply() {
        return apply;
    }

    public GroupInfo getGroup() {
        return group;
    }

    public GroupUser getGroupUser() {
        return groupUser;
    }

    public void setApply(int apply) {
        this.apply = apply;
    }

    public void setGroup(GroupInfo group) {
        this.group = group;
    }

    public void setGroupUser(GroupUser groupUser) {
        this.groupUser = groupUser;
    }
}
