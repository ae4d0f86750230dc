package com.galnovan.service.core;

import com.galnovan.core.IAdaptable;
import com.galnovan.model.GeoFeature;
import com.galnovan.model.GeoMap;
import com.galnovan.vo.Coord;
import com.galnovan.vo.LayerInfo;
import com.galnovan.vo.MapExtent;

import java.util.ArrayList;

/**
 * Core地理要素查询服务接口
 * 该服务提供各种种地理要素查询服务。
 */
public interface SearchGeoFeatureService extends IAdaptable {

	/**
	 * 根据坐标查询要素。
	 * 该方法查询给定坐标点中相交或距离最近，并满足给定条件的图层要素。
	 * 
	 * @param mainMap 中心地图
	 * @param coord 给定点坐标 
	 * @param layers 需被查询的图层
	 * @param tolerance 容差范围
	 * @return GeoFeature[] 查询得到的要素数组
	 */
	public GeoFeature[] searchGeoFeaturesByCoord(GeoMap mainMap, Coord coord,
			ArrayList layers, double tolerance);

	/**
	 * 根据点查询要素。
	 * 该方法查询给定坐标点中相交或距离最近并满足给定条件的图层要素。
	 * 
	 * @param mainMap 中心地图
	 * @param coord 给定点坐标
	 * @param layerInfos 要查询的图层范围
	 * @param tolerance 容差范围
	 * @param scale 比例
	 * @return GeoFeature[] 相关要素
	 */
	public GeoFeature[] searchGeoFeaturesByCoord(GeoMap mainMap, Coord coord,
			LayerInfo[] layerInfos, double tolerance, float scale);

	/**
	 * 查询地图范围内的要素。
	 * 该方法通过给定地图和指定范围和图层得到地图中该范围内的图层要素。
	 * 
	 * @param geoMap 需要查询的地图对象
	 * @param mapExtent 查询范围
	 * @param layers 图层集合
	 * @return GeoFeature[] 相关要素
	 */
	public GeoFeature[] searchGeoFeaturesByRect(GeoMap geoMap,
			MapExtent mapExtent, ArrayList layers);

	/**
	 * 查询地图范围内的要素。
	 * 该方法通过给定地图和指定范围和图层得到地图中该范围内的图层要素。
	 * 因重载接口无法区分List和数组，故用LayerInfo数据。
	 * 
	 * @param geoMap 需要查询的地图对象
	 * @param mapExtent 查询范围
	 * @param layerInfos 图层信息
	 * @param zoom 缩放比例
	 * @return GeoFeature[] 相关要素
	 */
	public GeoFeature[] searchGeoFeaturesByRect(GeoMap geoMap,
			MapExtent mapExtent, LayerInfo[] layerInfos, float zoom);

	/**
	 * 圆查询要素。
	 * 该方法根据符合条件的层和圆心和半径，找出再地图层中符合范围的要素。
	 * 
	 * @param geoMap 需要查询的地图对象
	 * @param coord 中心点坐标
	 * @param layers 查询图层
	 * @param radius 半径
	 * @return GeoFeature[] 相关要素
	 */
	public GeoFeature[] searchGeoFeaturesByCircle(GeoMap geoMap, Coord coord,
			ArrayList layers, double radius);

	/**
	 * 查询多边形要素内的要素。
	 * 该方法通过给定地图和指定多边形框和图层得到地图中该多边形框内的图层要素或与多边形框相交的要素。
	 * 
	 * @param geoMap 需要查询的地图对象
	 * @param coord 多边形框顶点坐标集合
	 * @param layers 要查询图层集合
	 * @return GeoFeature[] 相关要素
	 */
	public GeoFeature[] searchGeoFeaturesByPolygon(GeoMap geoMap, Coord[] coord,
			ArrayList layers);

}
