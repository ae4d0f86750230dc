package com.galnovan.service;

import com.galnovan.JGISException;
import com.galnovan.vo.Coord;
import com.galnovan.vo.MapExtent;
import com.galnovan.vo.MapInfo;

import java.util.ArrayList;

/**
 * 地图查询服务。
 * 该接口包含进行地图查询的方法。通过点或矩形查询给出命名规定的地图
 * 
 * @see com.galnovan.vo.MapExtent
 * @see com.galnovan.vo.Coord
 */
public interface QueryMapService {

	/**
	 * 通过坐标查找地图。
	 * 该方法根据给出的坐标查询与地图范围与坐标重叠的地图。
	 * 若有多幅地图同时满足条件，则返回精确程度最高的地图名。
	 * 
	 * @param cenMapName 查询的地图名称
	 * @param coord
	 *            查询坐标
	 * @return MapInfo 相关地图信息
	 * @throws JGISException
	 *             异常信息
	 */
	public MapInfo findMapByCoord(String cenMapName, Coord coord)
			throws JGISException;

	/**
	 * 通过点查找地图，指定Layer Name。
	 * 该方法根据给出的坐标及相关的图层查询与地图范围与坐标重叠的地图。
	 * 若有多幅地图同时满足条件，则返回与给定图层系统名称相同的地图。
	 * 
	 * @param cenMapName 查询的地图名称
	 * @param coord 查询坐标
	 * @param layerName 图层信息
	 * @return MapInfo 地图信息
	 * @throws JGISException 异常信息
	 */
	public MapInfo finaMapByCoord(String cenMapName, Coord coord,
			String layerName) throws JGISException;

	/**
	 * 通过矩形框查询地图。
	 * 后台返回过程与点查询地图相同。
	 * 
	 * @param cenMapName 查询的地图名称
	 * @param extent
	 *            地图范围
	 * @return MapInfo 地图信息
	 * @throws JGISException
	 *             异常信息
	 */
	public MapInfo findMapByExtent(String cenMapName, MapExtent extent)
			throws JGISException;

	/**
	 * 通过矩形框查询地图，指定layer Name。
	 * 后台返回过程与点查询地图指定Layer Name相同。
	 * @param cenMapName 查询的地图名称
	 * @param extent
	 *            地图范围
	 * @param layerName
	 *            查询图层
	 * @return MapInfo 地图信息
	 * @throws JGISException
	 *             异常信息
	 */
	public MapInfo findMapByExtent(String cenMapName, MapExtent extent,
			String layerName) throws JGISException;

	/**
	 * 返回坐标点的地名。
	 * 该方法返回当前查询的坐标点的地名信息。
	 * 
	 * @param cenMapName 查询地图名称
	 * @param pos 查询点坐标组
	 * @return String[] 地址组
	 * @throws JGISException 错误信息
	 */
	public String[] getLocationDescs(String cenMapName, Coord[] pos)
			throws JGISException;

	/**
	 * 获取要素经纬度数据。
	 * 根据地图、要素及图层，返回要素在地图中的经纬度或相对地图左下角的坐标数据。
	 * 
	 * @param cenMapName 查询地图
	 * @param pos 查询点坐标
	 * @param layerName 查询图层名
	 * @return String[] 相应要素点数据
	 * @throws JGISException 异常信息
	 */
	public String[] getLocationDescs(String cenMapName, Coord[] pos,
			ArrayList layerName) throws JGISException;

}
