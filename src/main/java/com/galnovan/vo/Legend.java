/*
 * Serializable legend entry keyed by a class id and a layer id, with a name and a picture held as
 * a byte array.
 */
package com.galnovan.vo;

import java.io.Serializable;

public class Legend implements Serializable {
    private long classId; //分类id.为大代码
    private long layerId;
    private String name;
    private byte[] pics;

    public Legend() {
    }

    /**
     * pics is stored as the caller's array, not copied, so later writes to that array show in this
     * legend and in what getPics returns.
     */
    public Legend(long classId, long layerId, String name, byte[] pics) {
        this.classId = classId;
        this.layerId = layerId;
        this.name = name;
        this.pics = pics;
    }

    public long getClassid() {
        return classId;
    }

    public long getLayerid() {
        return layerId;
    }

    public String getName() {
        return name;
    }

    public byte[] getPics() {
        return pics;
    }

    public void setClassid(long classId) {
        this.classId = classId;
    }

    public void setLayerid(long layerId) {
        this.layerId = layerId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPics(byte[] pics) {
        this.pics = pics;
    }
}
