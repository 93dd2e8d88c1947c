/*
 * Base API result that holds a list of users and a uid-keyed lookup map built from that list on
 * demand; DynamicDetail and DynamicFeed inherit both.
 */
package com.evnelia.huapipi.feed.model;

import com.pipi.android.api.ApiResult;
import com.evnelia.huapipi.original.utils.CollectionUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserList extends ApiResult {
    private List<UserInfo2> users;
    /**
     * Immutable empty map until getUserMap first finds users, so callers always get a non-null map
     * from it.
     */
    private Map<Integer,UserInfo2> userMap = Collections.emptyMap();

    public List<UserInfo2> getUsers() {
        return users;
    }

    public void setUsers(List<UserInfo2> users) {
        this.users = users;
    }

    public Map<Integer, UserInfo2> getUserMap() {
        // Builds a new HashMap on every call that finds users, keyed by getUid, and a repeated uid
        // keeps the later user. A null element in the list throws NullPointerException at
        // user.getUid().
        if(CollectionUtils.isNotEmpty(getUsers())){
            userMap = new HashMap<>();
            for(UserInfo2 user : getUsers()){
                userMap.put(user.getUid(),user);
            }
        }
        return userMap;
    }
}
