package com.galnovan.service.core;

import com.galnovan.core.IAdaptable;
import com.galnovan.model.GeoMap;
import com.galnovan.vo.Coord;
import com.galnovan.vo.MapExtent;
import com.galnovan.vo.MapInfo;

/**
 * 内部查询服务接口
 * 该方法提供基于坐标或范围地对地理模型地图集的查询服务。
 */
public interface InternalSearchService extends IAdaptable {
	
	/**
	 * 根据坐标查询地图
	 * 该方法查询符合给定坐标的地图集中级别最高的地图。
	 * 
	 * @param coord 查询坐标
	 * @return GeoMap 有与给定坐标对应的系统中最精确的地图
	 */
	public GeoMap findGeoMapByCoord(Coord coord);

	/**
	 * 查找符合坐标的指定图层地图
	 * 该方法查找符合给定坐标中并且最精确的地图
	 * 
	 * @param mapinfo 中心地图
	 * @param coord 查询坐标
	 * @return GeoMap 有与给定坐标对应的系统中最精确的系统内地图
	 */
	public GeoMap fineGeoMapByCoord(MapInfo mapinfo, Coord coord);
	
	/**
	 * 根据范围查询地图。
	 * 该方法查询符合给定范围中最精确并级别最低的地图。
	 * 
	 * @param mapExtent 查询范围
	 * @return GeoMap 符合给定范围的最精确并级别最低的地图
	 */
	public GeoMap findGeoMapByRect(MapExtent mapExtent);

	/**
	 * 根据范围查找指定图层地图
	 * 该方法查找与被查地图相交的范围的地图中级别最低的地图。
	 * 
	 * @param mapInfo 中心地图
	 * @param mapExtent 查询范围
	 * @return GeoMap 与给定范围相交的地图中级别最低的系统内地图
	 */
	public GeoMap findGeoMapByRect(MapInfo mapInfo, MapExtent mapExtent);
	
}
