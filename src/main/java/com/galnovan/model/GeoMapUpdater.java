/*
 * Adds, removes or replaces maps in a map collection, and is adaptable like other services.
 */
package com.galnovan.model;

import com.galnovan.core.IAdaptable;

public interface GeoMapUpdater extends IAdaptable {
	public void addGeoMap(GeoMap geoMap);
	public void deleteGeoMap(GeoMap geoMap);
	public void updateGeoMap(GeoMap oldGeoMap, GeoMap newGeoMap);
}
