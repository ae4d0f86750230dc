/*
 * Serves the core services from local implementations rather than JMX. The two search services are
 * created once per factory instance, the model service comes from its own getInstance, and any
 * other class yields null.
 */
package com.galnovan.service.core;

import com.galnovan.service.core.model.GeoModelServiceImpl;

import search.SearchGeoFeatureImpl;
import search.SearchGeoMapImpl;

/**
 * 默认Service服务集合。
 */

public class DefaultServiceFactory extends InternalServiceFactory {
	
	private SearchGeoMapService searchGeoMapService = new SearchGeoMapImpl();
	
	private SearchGeoFeatureService searchGeoFeatureService = new SearchGeoFeatureImpl();
	
	/**
	 * @see com.galnovan.core.IAdaptable#getAdapter(java.lang.Class)
	 */
	public Object getAdapter(Class serviceClass) {
		if (serviceClass == GeoModelService.class) {
			return GeoModelServiceImpl.getInstance();
		}
		if (serviceClass == SearchGeoMapService.class) {
			return this.searchGeoMapService;
		}
		if (serviceClass == SearchGeoFeatureService.class) {
			return this.searchGeoFeatureService;
		}
		return null;
	}

}
