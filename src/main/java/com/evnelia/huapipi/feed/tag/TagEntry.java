/*
 * Key-value pair of an int and a String, read through getK and getV by DynamicDetail.getTagMap to
 * build its lookup map.
 */
package com.evnelia.huapipi.feed.tag;

public class TagEntry {
    private int key;

    private String value;

    public int getK() {
        return key;
    }

    public String getV() {
        return value;
    }

    public void setK(int key) {
        this.key = key;
    }

    public void setV(String value) {
        this.value = value;
    }
}
