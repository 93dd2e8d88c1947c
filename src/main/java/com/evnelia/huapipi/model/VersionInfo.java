/*
 * Update-check result as an ApiResult: version name and code, a url, a list of start urls and an
 * int forcedupdate flag.
 */
package com.evnelia.huapipi.model;

import com.pipi.android.api.ApiResult;

import java.util.ArrayList;

public class VersionInfo extends ApiResult {
    private String version;
    private int versionCode;
    private String url;
    /**
     * startUrls is an ArrayList that is stored and returned by reference, and it is null until
     * set.
     */
    private ArrayList<String> startUrls;
    /**
     * forcedupdate is an int, and nothing here decides which values mean that an update is forced.
     */
    private int forcedupdate;

    public int getForcedupdate() {
        return forcedupdate;
    }

    public ArrayList<String> getStartUrls() {
        return startUrls;
    }

    public String getUrl() {
        return url;
    }

    public String getVersion() {
        return version;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setForcedupdate(int forcedupdate) {
        this.forcedupdate = forcedupdate;
    }

    public void setStartUrls(ArrayList<String> startUrls) {
        this.startUrls = startUrls;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }
}
