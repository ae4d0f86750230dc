package com.galnovan.service;

import com.galnovan.JGISException;
import com.galnovan.vo.Coord;
import com.galnovan.vo.Feature;
import com.galnovan.vo.MapExtent;

/**
 * 空间测量服务接口。
 * 该接口提供空间测量功能。
 * 
 * @see com.galnovan.vo.Coord
 * @see com.galnovan.vo.MapExtent
 */
public interface MeasureService {

	/**
	 * 测距。指定若干个坐标值，返回其距离。
	 * 
	 * @param pointCoord
	 *            指定坐标点
	 * @return float 测量距离
	 * @throws JGISException 错误信息
	 */
	public float measureLine(Coord[] pointCoord) throws JGISException;

	/**
	 * 测圆。给定中心点和半径，返回该圆形区域的面积。
	 * 
	 * @param center
	 *            中心点
	 * @param radius
	 *            半径
	 * @return float 圆形面积
	 * @throws JGISException 错误信息
	 */
	public float measureCircle(Coord center, double radius) throws JGISException;

	/**
	 * 测矩形。给定一矩形框，返回该矩形面积。
	 * 
	 * @param rectFrame
	 *            矩形框
	 * @return float 矩形面积
	 * @throws JGISException 错误信息
	 */
	public float measureRect(MapExtent rectFrame) throws JGISException;

	/**
	 * 测多边形。给定多边形坐标点数据，返回该多边形面积。
	 * 
	 * @param pointCoord
	 *            多边形坐标点
	 * @return float 多边形面积
	 * @throws JGISException 错误信息
	 */
	public float measurePolygon(Coord[] pointCoord) throws JGISException;

	/**
	 * 面积量测。给定一假矩形或多边形要素，返回其面积。
	 * 
	 * @param mapName 查询地图
	 * @param feature
	 *            假矩形或多边形要素
	 * @return float 多边形或矩形面积
	 * @throws JGISException 错误信息
	 */
	public float measureRegion(String mapName, Feature feature)
			throws JGISException;
}
