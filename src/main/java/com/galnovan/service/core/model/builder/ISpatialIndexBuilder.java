/*
 * Declares a builder that loads one layer of a map from memory into a GeoSpatialIndex; as an
 * IAdaptable it can also supply other interfaces.
 */
package com.galnovan.service.core.model.builder;

import com.galnovan.core.IAdaptable;
import com.galnovan.model.GeoLayer;
import com.galnovan.model.GeoMap;
import com.galnovan.model.GeoSpatialIndex;

public interface ISpatialIndexBuilder extends IAdaptable {
	/**
	 * 将内存中的数据加载到空间索引中，一般用在加载某个GeoMap的所有空间数据时建立空间索引
	 * @param map 
	 * @param layer 
	 * @return
	 */
	public GeoSpatialIndex buildGeoLayerSpatialIndex(GeoMap map, GeoLayer layer);
}
