package com.galnovan.service;

import com.galnovan.JGISException;

/**
 * GIS服务管理器。
 * 该接口定义GIS各种服务类型。
 */
public interface ServiceManager {

	/**
	 * 获取地图信息查询接口。
	 * 
	 * @return QueryMapInfoService 地图信息查询接口
	 * @throws JGISException 错误信息
	 */
	public QueryMapInfoService getQueryMapInfo() throws JGISException;

	/**
	 * 获取地图查询服务接口。
	 * 
	 * @return SearchService 地图查询服务接口
	 * @throws JGISException
	 *             错误信息
	 */
	public SearchService getSearch() throws JGISException;

	/**
	 * 获取地图显示服务接口。
	 * 
	 * @return ViewService 地图显示服务接口
	 * @throws JGISException
	 *             错误信息
	 */
	public ViewService getView() throws JGISException;

	/**
	 * 获取空间分析服务接口。
	 * 
	 * @return AnalyseService 空间分析服务接口
	 * @throws JGISException
	 *             错误信息
	 */
	public AnalyseService getAnalyse() throws JGISException;

	/**
	 * 获取点和区域查询服务接口。
	 * 该接口中所有点或点集均使用查询点坐标的数学坐标。
	 * 区域数据中的地图信息（如中心点、范围等）均使用地图对应的数据库坐标。
	 * 
	 * @return QueryMapService 查询服务接口
	 * @throws JGISException
	 *             错误信息
	 */
	public QueryMapService getQueryMap() throws JGISException;

	/**
	 * 获取空间测量服务接口。
	 * 
	 * @return MeasureService 空间测量接口
	 * @throws JGISException
	 *             错误信息
	 */
	public MeasureService getMeasure() throws JGISException;

	/**
	 * 获取数据库查询服务。
	 * 
	 * @return QueryDBService 数据库查询接口
	 * @throws JGISException
	 *             错误信息
	 */
	public QueryDBService getQueryDB() throws JGISException;
}
