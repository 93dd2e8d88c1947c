/*
 * Plain holder of four values: a stroke count, an MD5-named string, an integer type and a local
 * path. It has no logic beyond getters and setters and no checks on the values.
 */
package com.evnelia.huapipi.canves;

public class FloorInfo {

    private int numStroke;
    private String floorMd5;
    private int floorType;
    private String localPath;

    public String getFloorMd5() {
        return floorMd5;
    }

    public int getFloorType() {
        return floorType;
    }

    public String getLocalPath() {
        return localPath;
    }

    public int getNumStroke() {
        return numStroke;
    }

    public void setFloorMd5(String floorMd5) {
        this.floorMd5 = floorMd5;
    }

    public void setFloorType(int floorType) {
        this.floorType = floorType;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setNumStroke(int numStroke) {
        this.numStroke = numStroke;
    }

}
