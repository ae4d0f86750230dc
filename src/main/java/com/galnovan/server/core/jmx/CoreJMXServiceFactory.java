/*
 * Resolves the three core GIS service interfaces to JMX proxies of MBeans registered under fixed
 * object names, and resolves any other interface to a proxy whose object name is its class name.
 * getAdapter is the one entry point, reached directly or through the typed getters inherited from
 * InternalServiceFactory. Each of the three core proxies is created on first request and kept in a
 * field, so later requests reuse it.
 */
package com.galnovan.server.core.jmx;

import com.galnovan.service.core.GeoModelService;
import com.galnovan.service.core.SearchGeoFeatureService;
import com.galnovan.service.core.SearchGeoMapService;
import com.galnovan.service.core.InternalServiceFactory;

import javax.management.MalformedObjectNameException;

import org.jboss.mx.util.MBeanProxyExt;

/**
 * GIS Core服务集合。
 * 用于初始化GIS Core服务并将其转换为GIS内部服务接口。
 */
public class CoreJMXServiceFactory extends InternalServiceFactory {

	/**
	 * GeoModelService 对象名
	 */
	private static final String geoModelObjectName = "gis.internal:service=GeoModel,name=GeoModel";
	
	/**
	 * SearchGeoMapService对象名
	 */
	private static final String searchGeoMapObjectName = "gis.internal:service=SearchGeoMap,type=SearchGeoMap";
	
	/**
	 * SearchGeoFeatureService对象名
	 */
	private static final String searchGeoFeatureObjectName = "gis.internal:service=SearchGeoFeature,name=SearchGeoFeature";
	
	/**
	 * Cached proxies, null until a create succeeds; getAdapter is the only code that fills them.
	 */
	private SearchGeoMapService searchGeoMapService = null;
	
	private SearchGeoFeatureService searchGeoFeatureService = null;
	
	private GeoModelService geoModelService = null;

	/**
	 * @see com.galnovan.core.IAdaptable#getAdapter(java.lang.Class)
	 */
	public Object getAdapter(Class adapterClass) {

		// 获取 GeoModelService
		if (adapterClass == GeoModelService.class) {
			// If create throws, the field stays null and this call returns null; the next request
			// for the same interface tries to create the proxy again.
			if (this.geoModelService == null) {
				try { // 返回GeoModelService的JMX代理
					this.geoModelService = (GeoModelService) MBeanProxyExt
							.create(GeoModelService.class,
									CoreJMXServiceFactory.geoModelObjectName);
				} catch (MalformedObjectNameException e) {
					e.printStackTrace();
				}
			}
			return this.geoModelService;
		}
		
		// 获取 SearchGeoMapService
		if (adapterClass == SearchGeoMapService.class) { // 返回SearchGeoMapService的JMX代理
			// Same lazy create-and-cache path as the model service, using the SearchGeoMap object
			// name.
			if (this.searchGeoMapService == null) {
				try {
					this.searchGeoMapService = (SearchGeoMapService) MBeanProxyExt
							.create(SearchGeoMapService.class,
									CoreJMXServiceFactory.searchGeoMapObjectName);
				} catch (MalformedObjectNameException e) {
					e.printStackTrace();
				}
			}
			return this.searchGeoMapService;
		}
		
		// 获取 SearchGeoFeatureService
		if (adapterClass == SearchGeoFeatureService.class) {
			// Same lazy create-and-cache path, using the SearchGeoFeature object name.
			if (this.searchGeoFeatureService == null) {
				try { // 返回SearchGeoFeatureService的JMX代理
					this.searchGeoFeatureService = (SearchGeoFeatureService) MBeanProxyExt.create(
									SearchGeoFeatureService.class, CoreJMXServiceFactory.searchGeoFeatureObjectName);
				} catch (MalformedObjectNameException e) {
					e.printStackTrace();
				}
			}
			return this.searchGeoFeatureService;
		}

		// 获取一般服务接口实例
		Object service = null;
		// Proxies for other interfaces are not cached, so each call builds a new one. The fully
		// qualified class name serves as the object name, and the result is null when that name
		// cannot be parsed.
		try {
			service = MBeanProxyExt.create(adapterClass, adapterClass
					.getName());
		} catch (MalformedObjectNameException e) {
			e.printStackTrace();
		}
		return service;

	}
	
}
