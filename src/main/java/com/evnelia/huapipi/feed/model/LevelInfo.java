/*
 * API result that holds a current level and experience state (level, exp, nextExp), the matching
 * old values (oldLevel, oldExp, oldNextExp), the amount of experience gained and an int full-level
 * flag. The class only stores these values; it computes nothing and does not check that the values
 * agree.
 */
package com.evnelia.huapipi.feed.model;

import com.pipi.android.api.ApiResult;

public class LevelInfo extends ApiResult {
    public int getIsFullLevel() {
        return isFullLevel;
    }

    /**
     * An int flag, not a boolean; the class gives no meaning to its values.
     */
    private int isFullLevel;

    public int getNextExp() {
        return nextExp;
    }

    private int nextExp;
    /**
     * Stored on its own; exp is never recomputed here from oldExp plus this amount.
     */
    private int gainExp; //获得的经验
    private int level;
    private int exp;  //当前经验值

    public int getLevel() {
        return level;
    }

    public int getExp() {
        return exp;
    }

    private int oldLevel; //旧的level
    private int oldExp;
    private int oldNextExp;

    public int getOldLevel() {
        return oldLevel;
    }

    public int getOldExp() {
        return oldExp;
    }

    public int getOldNextExp() {
        return oldNextExp;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getGainExp() {
        return gainExp;
    }

    public void setExp(int exp) {
        this.exp = exp;
    }

    public void setNextExp(int nextExp) {
        this.nextExp = nextExp;
    }

    public void setGainExp(int gainExp) {
        this.gainExp = gainExp;
    }


    public void setOldLevel(int oldLevel) {
        this.oldLevel = oldLevel;
    }


    public void setOldExp(int oldExp) {
        this.oldExp = oldExp;
    }


    public void setOldNextExp(int oldNextExp) {
        this.oldNextExp = oldNextExp;
    }


    public void setIsFullLevel(int isFullLevel) {
        this.isFullLevel = isFullLevel;
    }

}
