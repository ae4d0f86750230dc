/*
 * Polygon feature that extends the arc shape with a mark location. Its box and coordinate
 * accessors read and write the same inherited fields as GeoArc's.
 */
package com.galnovan.model;

import com.galnovan.vo.Coord;
import com.galnovan.vo.MapExtent;

public class GeoPolygon extends GeoArc {

	/**
	 * Behaves the same as the inherited accessor, reading the protected box field.
	 */
	public MapExtent getBox() {
		return this.box;
	}

	public void setBox(MapExtent box) {
		this.box = box;
	}

	public Coord[] getCoords() {
		return this.coords;
	}

	public void setCoords(Coord[] coords) {
		this.coords = coords;
	}

	private Coord markLoc;
    
	/**
	 * @return the markLoc
	 */
	public Coord getMarkLoc() {
		return markLoc;
	}

	/**
	 * @param markLoc the markLoc to set
	 */
	public void setMarkLoc(Coord markLoc) {
		this.markLoc = markLoc;
	}

	public GeoPolygon() {
	}
	
	/**
	 * Fills every inherited field plus markLoc, which only polygons carry.
	 */
	public GeoPolygon(String name, int type, long objId, int classId, int symbolId, MapExtent box, Coord[] coords, Coord markLoc){
		this.name = name;
		this.featureType = type;
		this.featureId = objId;
		this.classId = classId;
		this.symbolId = symbolId;
		this.box = box;
		this.coords = coords;
		this.markLoc = markLoc;
	}
}
