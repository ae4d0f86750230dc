/*
 * Serializable record that pairs a small code and name with a large code and name, a FeatureType
 * with its own display name, and a layer id. Every field is a plain value set through the full
 * constructor or a setter. Nothing is derived or validated, so featureTypeName is kept apart from
 * featureType and is not computed from it.
 */
package com.galnovan.vo;

import java.io.Serializable;

public class ClassInfo implements Serializable {
    private int smallCode;
    private String smallName;
    private int largeCode;
    private String largeName;
    private FeatureType featureType;
    private String featureTypeName;
    /**
     * Held as a short, so callers with an int must cast, and values outside -32768 to 32767 wrap.
     */
    private short layerId;
    /*
     * 构造方法
     */
    public ClassInfo() {
    }

    /**
     * The featuretype parameter fills the featureType field; the caller must keep featureTypeName
     * consistent with it, since neither is checked against the other.
     */
    public ClassInfo(int smallCode, String smallName, int largeCode, String largeName, FeatureType featuretype, String featureTypeName, short layerId) {
        this.smallCode = smallCode;
        this.smallName = smallName;
        this.largeCode = largeCode;
        this.largeName = largeName;
        this.featureType = featuretype;
        this.featureTypeName = featureTypeName;
        this.layerId = layerId;
    }

    public FeatureType getFeatureType() {
        return featureType;
    }

    public String getFeatureTypeName() {
        return featureTypeName;
    }

    public int getLargeCode() {
        return largeCode;
    }

    public String getLargeName() {
        return largeName;
    }

    public int getSmallCode() {
        return smallCode;
    }

    public String getSmallName() {
        return smallName;
    }

    public short getLayerId() {
        return layerId;
    }

    public void setFeatureType(FeatureType featureType) {
        this.featureType = featureType;
    }

    public void setFeatureTypeName(String featureTypeName) {
        this.featureTypeName = featureTypeName;
    }

    public void setLargeCode(int largeCode) {
        this.largeCode = largeCode;
    }

    public void setLargeName(String largeName) {
        this.largeName = largeName;
    }

    public void setLayerId(short layerId) {
        this.layerId = layerId;
    }

    public void setSmallCode(int smallCode) {
        this.smallCode = smallCode;
    }

    public void setSmallName(String smallName) {
        this.smallName = smallName;
    }
}
