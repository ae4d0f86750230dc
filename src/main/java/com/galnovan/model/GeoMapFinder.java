/*
 * Looks up maps by id, area code or name, and looks up map info by area code.
 */
package com.galnovan.model;

import com.galnovan.core.IAdaptable;
import com.galnovan.vo.MapInfo;

public interface GeoMapFinder extends IAdaptable {
	public GeoMap findGeoMap(int mapSeqId);
	public GeoMap findGeoMapByAreaCode(int areaCode);
	public GeoMap findGeoMap(String name);
	public MapInfo findMapInfo(int areaCode);
}
