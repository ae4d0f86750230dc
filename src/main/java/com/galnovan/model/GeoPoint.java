/*
 * Point feature that carries a single coordinate alongside the common feature fields.
 */
package com.galnovan.model;

import com.galnovan.vo.Coord;

public class GeoPoint extends GeoFeature {
	
	private Coord coord = null;
	
	/**
	 * @return the coord
	 */
	public Coord getCoord() {
		return coord;
	}

	/**
	 * @param coord the coord to set
	 */
	public void setCoord(Coord coord) {
		this.coord = coord;
	}
	
	public GeoPoint(){
	}
	
	/**
	 * Sets the inherited protected fields directly, and stores the type argument as given without
	 * checking it against POINT.
	 */
	public GeoPoint(String name, int type, long objId, int classId, int symbolId, Coord coord){
		this.name = name;
		this.featureType = type;
		this.featureId = objId;
		this.classId = classId;
		this.symbolId = symbolId;
		this.coord = coord;
	}
}
