/*
 * Visitor over the three feature kinds, with getResult returning an outcome for the requested
 * class.
 */
package com.galnovan.model;

public interface GeoFeatureVisitor {
	public void visitGeoPoint(GeoPoint geoPoint);
	public void visitGeoArc(GeoArc geoArc);
	public void visitGeoPolygon(GeoPolygon geoPolygon);
	
	public Object getResult(Class ofClass);
}
