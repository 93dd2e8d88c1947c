/*
 * Holds one user's record within a group, namely level, nickname, portrait and nicknameSet, each
 * with a getter and a setter and no other logic.
 */
package com.evnelia.huapipi.group;

public class GroupUser {
    //level (用户等级)
    //nickname (用户名字)
    //portrait (头像地址)
    //nicknameSet (圈内是否设置过昵称)

    private int level;
    private String nickname;
    private String portrait;
    /**
     * nicknameSet is an int, not a boolean, so a check on it must compare with a number, and an
     * unset value reads as 0.
     */
    private int nicknameSet;

    public int getLevel() {
        return level;
    }

    public String getNickname() {
        return nickname;
    }

    public int getNicknameSet() {
        return nicknameSet;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setNicknameSet(int nicknameSet) {
        this.nicknameSet = nicknameSet;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }
}
