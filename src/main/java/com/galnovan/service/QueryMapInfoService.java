package com.galnovan.service;

import com.galnovan.JGISException;
import com.galnovan.vo.Coord;
import com.galnovan.vo.ImageExtent;
import com.galnovan.vo.LayerInfo;
import com.galnovan.vo.MapExtent;
import com.galnovan.vo.MapInfo;
import com.galnovan.vo.MapName;

/**
 * 地图信息查询接口。
 * 该接口提供地图图层信息的查询服务。
 * 
 * @see com.galnovan.vo.ImageExtent
 */
public interface QueryMapInfoService {

	/**
	 * 一次性获取全部地图信息。 该方法通过指定一地图获取其下属所有地图信息，形成列表传送给客户端。 地图信息包括地图Id、地图名、地图中心点和半径。
	 * 
	 * @param mapName
	 *            呼叫地图
	 * @return MapName[] 相关地图信息
	 * @throws JGISException 异常信息
	 */
	public MapName[] getMapNameSeq(String mapName) throws JGISException;

	/**
	 * 地图信息查询。 该方法通过指定地图查询其具体信息。
	 * 
	 * @param cenMapName
	 *            提交中心地图
	 * @param mapName
	 *            地图在初始目录中的名称
	 * @return MapInfo 普通地图，相关地图信息
	 * @throws JGISException
	 *             异常信息
	 */
	public MapInfo getMapInfo(String cenMapName, String mapName)
			throws JGISException;

	/**
	 * 分幅地图查询。 该方法通过指定地图查询其具体信息。
	 * 
	 * @param cenMapName
	 *            提交中心地图
	 * @param areaCode
	 *            所查询的分幅
	 * @return MapInfo 分幅地图，相关地图信息
	 * @throws JGISException
	 *             异常信息
	 */
	public MapInfo getMapInfoByAreaCode(String cenMapName, int areaCode)
			throws JGISException;

	/**
	 * 查询子地图相关信息。 该方法通过指定地图查询其下属的所有子地图，形成列表传送给客户端。
	 * 
	 * @param cenMapName
	 *            中心地图名
	 * @return MapInfo[] 相关子地图信息
	 * @throws JGISException
	 *             异常信息
	 */
	public MapInfo[] getMapInfoList(String cenMapName) throws JGISException;

	/**
	 * 查询图例信息。 该方法通过指定地图和包含图层，返回其相关的图例信息。
	 * 
	 * @param cenMapName
	 *            查询地图名称
	 * @param ownerMapName
	 *            所属地图名称
	 * @return LayerInfo[] 信息图层信息
	 * @throws JGISException
	 *             异常信息
	 */
	public LayerInfo[] getLayerInfoSeq(String cenMapName, String ownerMapName)
			throws JGISException;

	/**
	 * 根据地图框图与比例计算地图范围。
	 * 给定地图框图，根据地图比例和所给定地图中心，计算地图范围
	 * 
	 * @param imageExtent 地图框图
	 * @param mapCenter 地图中心
	 * @param mapScale 比例
	 * @return MapExtent 地图范围
	 * @throws JGISException 异常信息
	 */
	public MapExtent getExtentbyScale(ImageExtent imageExtent, Coord mapCenter,
			Float mapScale) throws JGISException;

}
