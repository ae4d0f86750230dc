/*
 * Callback that completes a GeoMap's construction on first lookup.
 */
package com.galnovan.model;

public interface GeoMapDelayBuilder {
	void builtGeoMap(GeoMap geoMap);
}
