/*
 * Serializable holder for two flags, adjust and change, both false until set, and a vector data
 * version that starts at 1. No method links the fields; each setter just stores its value and each
 * getter returns it.
 */
package com.galnovan.vo;

import java.io.Serializable;

public class MapControl implements Serializable {
    //---该类主要定义几个控制信息，包括：//
    //矢量层数据变化状态、
    //是否调整状态、
    //数据版本号
    private boolean adjust;
    private boolean change;
    private int vectordataversion = 1;

    public void setAdjust(boolean adjust) {
        this.adjust = adjust;
    }

    public void setChange(boolean change) {
        this.change = change;
    }

    public void setVectorDataVersion(int vectordataversion) {
        this.vectordataversion = vectordataversion;
    }

    public boolean isAdjust() {
        return adjust;
    }

    public boolean isChange() {
        return change;
    }

    public int getVectordataversion() {
        return vectordataversion;
    }
}
