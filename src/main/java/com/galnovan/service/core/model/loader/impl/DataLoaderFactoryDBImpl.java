/*
 * Loader factory that creates one database loader of each of four kinds in its constructor.
 * getAdapter hands back those same instances, chosen by the exact interface class, and returns
 * null for any other class.
 */
package com.galnovan.service.core.model.loader.impl;

import com.galnovan.service.core.model.loader.DataLoaderFactoryBase;
import com.galnovan.service.core.model.loader.IClassInfoLoader;
import com.galnovan.service.core.model.loader.IGeoLayerLoader;
import com.galnovan.service.core.model.loader.IGeoMapLoader;
import com.galnovan.service.core.model.loader.IGeoSymbolLoader;

/**
 * 此为单实例模式
 * 
 */
public class DataLoaderFactoryDBImpl extends DataLoaderFactoryBase {
	
	//GeoMapLoader实例
	private IGeoMapLoader geoMapLoader = null;
	
	private IGeoLayerLoader geoLayerLoader = null;
	
	private IGeoSymbolLoader geoSymbolLoader = null;
	
	/**
	 * Typed Object, unlike the other three fields, so nothing here checks that it implements
	 * IClassInfoLoader.
	 */
	private Object classInfoLoader = null;
	
	//构造函数
	public DataLoaderFactoryDBImpl(){
		geoMapLoader = new GeoMapLoaderDBImpl();
		geoLayerLoader = new GeoLayerLoaderDBImpl();
		geoSymbolLoader = new GeoSymbolLoaderDBImpl();
		classInfoLoader = new ClassInfoLoaderDBImpl();
	}
	
	/**
	 * Repeated calls return the same loader objects, so any state a loader holds is shared by
	 * every caller of this factory.
	 */
	public Object getAdapter(Class adapter) {
		if (adapter == IGeoMapLoader.class){
			return geoMapLoader;
		}
		else if (adapter == IGeoLayerLoader.class){
			return geoLayerLoader;
		}
		else if (adapter == IGeoSymbolLoader.class){
			return geoSymbolLoader;
		}
		else if (adapter == IClassInfoLoader.class){
			return classInfoLoader;
		}
		else{
			return null;
		}
	}
}
