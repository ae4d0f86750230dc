/*
 * Abstract base for map features that holds name, type, id, class and symbol. Subclass
 * constructors fill the protected fields directly. Equality and hashing use only the feature id.
 */
package com.galnovan.model;

public abstract class GeoFeature {
    /**
     * Type codes for the three feature kinds.
     */
    public static final int POINT = 0;
	public static final int ARC = 1;
	public static final int POLYGON = 2;
	
	public int getClassId() {
		return classId;
	}
	public void setClassId(int classId) {
		this.classId = classId;
	}
	public long getFeatureId() {
		return featureId;
	}
	public void setFeatureId(long featureId) {
		this.featureId = featureId;
	}
	public int getFeatureType() {
		return featureType;
	}
	public void setFeatureType(int featureType) {
		this.featureType = featureType;
	}
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getSymbolId() {
		return symbolId;
	}
	public void setSymbolId(int symbolId) {
		this.symbolId = symbolId;
	}

	/**
	 * Two features are equal when their ids match, whatever their other fields or subclass.
	 */
	public boolean equals(Object obj){
		if(this.featureId == ((GeoFeature)obj).featureId ){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * The long id is cut down to int, so ids that differ only above the low 32 bits share a hash,
	 * and equals still tells them apart.
	 */
	public int hashCode(){
		return (int)this.featureId;
	}

	public String toString(){
		StringBuffer buffer = new StringBuffer();
		buffer.append("GeoFeature");
		buffer.append(" name:\t"+name);
		buffer.append(" type:\t"+featureType);
		
		return buffer.toString();
	}
	
	protected String name = null; // 地物名称
	protected int featureType; //地物类型
	protected long featureId; //地物ID
	protected int classId; // 地物分类ID
	protected int symbolId; //地物符号
}
