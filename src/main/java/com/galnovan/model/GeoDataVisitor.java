/*
 * Visitor for the model tree, whose returned iterators choose which children are visited.
 */
package com.galnovan.model;

import java.util.Iterator;

public interface GeoDataVisitor {
	public Iterator visitGeoMapSet(GeoMapSet node);
	public Iterator visitGeoMap(GeoMap node);
	public void visitGeoLayer(GeoLayer node);
}
