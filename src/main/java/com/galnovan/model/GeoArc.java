package com.galnovan.model;

import com.galnovan.vo.Coord;
import com.galnovan.vo.MapExtent;

/**
 * Line feature held as a coordinate array with its bounding box; both stay null until set.
 */
public class GeoArc extends GeoFeature {

	/**
	 * @return the box
	 */
	public MapExtent getBox() {
		return box;
	}
	/**
	 * @param box the box to set
	 */
	public void setBox(MapExtent box) {
		this.box = box;
	}
	/**
	 * @return the coords
	 */
	public Coord[] getCoords() {
		return coords;
	}
	/**
	 * @param coords the coords to set
	 */
	public void setCoords(Coord[] coords) {
		this.coords = coords;
	}
	
	protected MapExtent box  = null;
	protected Coord[] coords = null;
    
	public GeoArc() {
	}
	
	
	/**
	 * Fills the inherited GeoFeature fields directly; type is stored as featureType and objId as
	 * featureId.
	 */
	public GeoArc(String name, int type, long objId, int classId, int symbolId, MapExtent box, Coord[] coords){
		this.name = name;
		this.featureType = type;
		this.featureId = objId;
		this.classId = classId;
		this.symbolId = symbolId;
		this.box = box;
		this.coords = coords;
	}
}
