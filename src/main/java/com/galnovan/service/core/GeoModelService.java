package com.galnovan.service.core;

import com.galnovan.core.IAdaptable;
import com.galnovan.model.ClassInfoSet;
import com.galnovan.model.GeoMapFinder;
import com.galnovan.model.GeoMapSet;
import com.galnovan.model.GeoMapUpdater;
import com.galnovan.model.SymbolSet;

/**
 * 基础地理信息模型类服务接口。
 */
public interface GeoModelService extends IAdaptable {

	/**
	 * 获取地图集对象
	 * 
	 * @return GeoMapSet 地图集对象
	 */
	public GeoMapSet getGeoMapSet();

	/**
	 * 获取地图查询器对象
	 * 
	 * @return GeoMapFinder 地图查询器
	 */
	public GeoMapFinder getGeoMapFinder();

	/**
	 * 获取地图更新器对象
	 * 
	 * @return GeoMapUpdater 地图更新器
	 */
	public GeoMapUpdater getGeoMapUpdater();
	
	/**
	 * 获取符号集
	 */
	public SymbolSet getSymbolSet();
	
	/**
	 * 获取分类设置集合
	 */
	public ClassInfoSet getClassInfoSet();
	
}
