/*
 * Holds one uploaded floor's URL, stroke count, type and rank. BackUpUploadCallback sets the URL
 * after a successful floor upload and adds the item to the activity's floorUploads.
 */
package com.evnelia.huapipi.activity.draft;

class DraftUploadItem {
    private String url;
    private int strokes;
    private String type;
    private int rank;
    private final DraftBackUpActivity activity;

    DraftUploadItem(DraftBackUpActivity activity) {
        this.activity = activity;
    }

    public int getRank() {
        return rank;
    }

    public int getStrokes() {
        return strokes;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setStrokes(int strokes) {
        this.strokes = strokes;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
