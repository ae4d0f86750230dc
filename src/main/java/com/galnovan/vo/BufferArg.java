/*
 * Carries three settings, a float radius, a short insertPointNum and a BufferType, as a
 * serializable value object; nothing is checked, so any value, including a null buftype, is stored
 * as given and returned unchanged by the getters.
 */
package com.galnovan.vo;

import java.io.Serializable;

public class BufferArg implements Serializable {
    private float radius;
    private short insertPointNum;
    private BufferType buftype;

    /**
     * Leaves radius and insertPointNum at zero and buftype null until the setters run.
     */
    public BufferArg() {
    }
    /**
     * BufferArg
     *
     * @param radius float
     * @param insertPointNum short
     * @param buftype BufferType
     */
    public BufferArg(float radius, short insertPointNum, BufferType buftype) {
        this.radius = radius;
        this.insertPointNum = insertPointNum;
        this.buftype = buftype;
    }

    public BufferType getBuftype() {
        return buftype;
    }

    public short getInsertPointNum() {
        return insertPointNum;
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setInsertPointNum(short insertPointNum) {
        this.insertPointNum = insertPointNum;
    }

    public void setBuftype(BufferType buftype) {
        this.buftype = buftype;
    }
}
