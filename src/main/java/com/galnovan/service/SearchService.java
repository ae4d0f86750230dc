package com.galnovan.service;

import com.galnovan.JGISException;
import com.galnovan.vo.Coord;
import com.galnovan.vo.Feature;
import com.galnovan.vo.ImageExtent;
import com.galnovan.vo.LayerInfo;
import com.galnovan.vo.MapExtent;

import java.util.ArrayList;

/**
 * 地图查询服务器。
 * 该接口包含对图层中查询的各种功能。
 */
public interface SearchService {

	/**
	 * 鼠标点要素查询。
	 * 该方法根据提交的鼠标关键点，在地图图层linkList中进行查找，找出与鼠标点相交或距离最近的要素。
	 * 
	 * @param mapName 查询地图名
	 * @param layerName 查询图层名
	 * @param mapExtent 地图范围
	 * @param imageExtent 图像范围
	 * @param linkList 超连接图层
	 * @param coord 鼠标位置坐标
	 * @param resolution 查询精度
	 * @return Feature 相关要素
	 * @throws JGISException 相关异常
	 */
	public Feature searchByCoord(String mapName, String layerName,
			MapExtent mapExtent, ImageExtent imageExtent, LayerInfo[] linkList,
			Coord coord, double resolution) throws JGISException;

	/**
	 * 圆查询要素。
	 * 该方法根据符合条件的层和圆心和半径，找出再地图层中符合范围的要素。
	 * 
	 * @param mapName 查询地图名
	 * @param layerName 查询图层
	 * @param layerList 查询图层集
	 * @param coord 查询中心点
	 * @param radius 查询半径
	 * @return ArrayList 相关要素
	 * @throws JGISException 异常信息
	 */
	public ArrayList searchByCircle(String mapName, String layerName,
			ArrayList layerList, Coord coord, double radius)
			throws JGISException;

	/**
	 * 根据半径（公里）进行圆形要素查询。
	 * 查询方法与上述方法相同，但半径数字为公里数字，服务器后台进行换算。
	 * 
	 * @param mapName 查询地图名
	 * @param layerName 查询图层
	 * @param layerList 查询图层集
	 * @param coord 中心点
	 * @param radius 半径（公里）
	 * @return ArrayList 相关要素
	 * @throws JGISException 异常信息
	 */
	public ArrayList searchByCircleInKilometre(String mapName, String layerName,
			ArrayList layerList, Coord coord, double radius)
			throws JGISException;

	/**
	 * 查询图形矩形要素。
	 * 根据给定的图层和矩形框，选择被包含在该矩形框中的要素。
	 * 
	 * @param mapName 查询的地图名称
	 * @param layerName 查询图层
	 * @param layerList 查询图层集
	 * @param extent 矩形框范围
	 * @return ArrayList 图形矩形要素
	 * @throws JGISException 异常信息
	 */
	public ArrayList searchByRect(String mapName, String layerName,
			ArrayList layerList, MapExtent extent) throws JGISException;

	/**
	 * 查询多边形要素。
	 * 根据给定的图层和多边形框，选择被包含或与该多边形相交的要素。
	 * 
	 * @param mapName 查询的地图名称
	 * @param layerName 查询图层
	 * @param layerList 查询图层集
	 * @param coord 给定的多边形
	 * @return ArrayList 多边形要素
	 * @throws JGISException 异常信息
	 */
	public ArrayList searchByPolygon(String mapName, String layerName,
			ArrayList layerList, Coord[] coord) throws JGISException;

	/**
	 * 搜索多边形。
	 * 根据给定的鼠标关键点，返回鼠标所处的多边形数据。
	 * 
	 * @param mapName 查询地图名
	 * @param layerName 查询图层名
	 * @param mapExtent 地图范围
	 * @param imageExtent 图像范围
	 * @param linkList 超连接图层
	 * @param coord 鼠标位置坐标
	 * @return Feature 相关要素
	 * @throws JGISException 相关异常
	 */
	public Feature searchPolyFeature(String mapName, String layerName,
			MapExtent mapExtent, ImageExtent imageExtent, LayerInfo[] linkList,
			Coord coord) throws JGISException;

	/**
	 * 查询区域内要素。
	 * 
	 * 该方法选择符合条件的层和区域要素，找出再地图中被区域要素所包含的要素。
	 * 区域要素包括缓冲区、矩形框等范围。
	 * 
	 * @param mapName 查询地图名
	 * @param layerName 查询图层
	 * @param region 区域要素
	 * @param layerList 查询图层集
	 * @return ArrayList 相关要素
	 * @throws JGISException
	 *             异常信息
	 */
	public ArrayList searchByRegion(String mapName, String layerName,
			Feature region, ArrayList layerList) throws JGISException;

	/**
	 * 根据鼠标键点和中心图层，判断鼠标点是否在其他图层中查询到要素。
	 * 
	 * @param mapName 查询地图名
	 * @param layerName 查询图层
	 * @param layerList 查询图层集
	 * @param linkLine 超连接图层
	 * @param coord 鼠标点位置
	 * @param resolution 查询精度
	 * @return boolean 是否可查询到
	 * @throws JGISException 异常信息
	 */
	public boolean pointInFeaturesRange(String mapName, String layerName,
			ArrayList layerList, ArrayList linkLine, Coord coord,
			double resolution) throws JGISException;

	/**
	 * 查询距离中心要素一定距离的要素。
	 * 
	 * @param cenMapName 中心地图
	 * @param mainLayerName 中心图层
	 * @param layerList 要查询图层
	 * @param coord 查询起始点
	 * @param radius 距离（米）
	 * @return ArrayList 相关要素
	 * @throws JGISException 异常信息
	 */
	public ArrayList pointNearFeatures(String cenMapName,
			String mainLayerName, ArrayList layerList, Coord coord,
			double radius) throws JGISException;
}
