/*
 * Builder factory whose getAdapter returns a new GeoLayerBuilderImpl or SpatialIndexBuilderImpl
 * for the two builder interfaces, and null for any other class.
 */
package com.galnovan.service.core.model.builder.impl;

import com.galnovan.service.core.model.builder.BuilderFactoryBase;
import com.galnovan.service.core.model.builder.IGeoLayerBuilder;
import com.galnovan.service.core.model.builder.ISpatialIndexBuilder;

/**
 * 外观Facade，负责调用点、线、面、拓扑的具体实现类
 * 
 */
public class GeoModelBuilderFactoryImpl extends BuilderFactoryBase {
	public Object getAdapter(Class adapter) {
		// Classes are compared by identity, so a subinterface or an implementation class gets
		// null, and each call creates a new builder.
		if ( adapter == IGeoLayerBuilder.class ){
			return new GeoLayerBuilderImpl();
		}
		else if ( adapter == ISpatialIndexBuilder.class ){
			return new SpatialIndexBuilderImpl();
		}
		else{
			return null;
		}
	}

}
