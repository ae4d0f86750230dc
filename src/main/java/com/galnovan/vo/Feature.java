/*
 * Serializable map feature holding identity data (id, name, layer, class, symbol), its geometry as
 * a Coord array, a mark location, a bounding MapExtent and related Feature objects. The
 * five-argument constructor fills only the identity fields and feature type; coordinates, box,
 * mark location, related features and symbolId stay null or zero until set. toString prints only
 * id, name, layerId and classId.
 */
package com.galnovan.vo;

import java.io.Serializable;

public class Feature implements Serializable {
    private long id;
    private String name;
    private short layerId; //图层id
    private long classId; //分类id,大代码
    private long symbolId; //符号id
    private FeatureType featureType;
    private Coord markLoc = null; //注记位置
    private Coord[] coords = null; //坐标
    private MapExtent box = null; //feature外接矩形
    private Feature[] relatedFeatures =null; //相关的Feature

    public Feature[] getRelatedFeatures() {
        return relatedFeatures;
    }

    public void setRelatedFeatures(Feature[] relatedFeatures) {
        this.relatedFeatures = relatedFeatures;
    }

    public Feature() {
    }

    public Feature(long id, String name, short layerId, long classId, FeatureType featuretype) {
        this.id = id;
        this.name = name;
        this.layerId = layerId;
        this.classId = classId;
        this.featureType = featuretype;
    }
    public long getClassId() {
        return classId;
    }

    public FeatureType getFeatureType() {
        return featureType;
    }

    public long getId() {
        return id;
    }

    public short getLayerId() {
        return layerId;
    }

    public String getName() {
        return name;
    }

    public void setClassId(long classId) {
        this.classId = classId;
    }

    public void setFeatureType(FeatureType featureType) {
        this.featureType = featureType;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLayerId(short layerId) {
        this.layerId = layerId;
    }

    public void setName(String name) {
        this.name = name;
    }
    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("Feature");
        buffer.append(" id:\t").append(id);
        buffer.append(" name:\t").append(name);
        buffer.append(" layerId:\t").append(layerId);
        buffer.append(" classId:\t").append(classId);
        return buffer.toString();
    }

    public Coord getMarkLoc(){
        return markLoc;
    }

    public void setMarkLoc(Coord markLoc){
        this.markLoc=markLoc;
    }

    public Coord[] getCoords(){
        return coords;
    }

    public void setCoords(Coord[] coords){
        this.coords=coords;
    }

    public MapExtent getBox(){
        return box;
    }

    public void setBox(MapExtent box){
        this.box=box;
    }

    public long getSymbolId() {
        return symbolId;
    }

    public void setSymbolId(long symbolId) {
        this.symbolId = symbolId;
    }

    /**
     * Two features are equal when both ids are positive and match, or else when the classIds match
     * and this name is non-null and equal to the other's name; otherwise it falls back to
     * identity. Example: ids 3 and 4 with classId 10 and name "a" on both still compare equal
     * through the second test.
     */
    public boolean equals(Object o) {
        if (!( o instanceof Feature)) {
            return false;
        }

        Feature p = (Feature) o;

        // An id of zero or less on either side takes the id out of the comparison.
        if (this.id > 0 && p.id > 0) {
            if(this.id == p.id)
                return true;
        }

        if(this.classId == p.classId) {
            if(this.name != null)
                if(this.name.equals(p.name))
                    return true;

        }

        // Object.equals is reference identity, so distinct objects that pass neither test are
        // unequal.
        return super.equals(o);
    }
}
