package com.galnovan.service;

import com.galnovan.JGISException;
import com.galnovan.vo.Feature;

/**
 * 地图编辑接口。
 * 该接口提供对地图要素数据的编辑操作。
 */
public interface MapEditService {
	/**
	 * 添加要素到地图图层。
	 * 如果要素地图名与给出地图名不同，或有未定义的要素类型，或其他错误，则抛出异常。
	 * 
	 * @param mapName 编辑地图名
	 * @param feature 编辑的要素
	 * @return Feature 编辑操作后带要素Id的要素
	 * @throws JGISException 错误信息
	 */
	public Feature addFeature(String mapName, Feature feature)
			throws JGISException;

	/**
	 * 更新地图要素。
	 * 如果不存在对应要素或地图要素的Id未提交或提交错误，则抛出异常。
	 * 
	 * @param mapName 编辑地图名
	 * @param feature 更新到地图的要素
	 * @throws JGISException 错误信息
	 */
	public void updateFeature(String mapName, Feature feature)
			throws JGISException;

	/**
	 * 删除地图要素。
	 * 该方法从给出的地图根据要素的Id删除图层中的要素。
	 * 如果给定地图不存在该要素或要素的Id未提交或提交错误，则抛出异常。
	 * 
	 * @param mapName 指定删除的地图名
	 * @param feature 需删除的要素
	 * @throws JGISException 错误信息
	 */
	public void deleteFeature(String mapName, Feature feature)
			throws JGISException;

	/**
	 * 保存地图修改。
	 * 该方法由客户端显式调用以向服务器提交地图的更改。
	 * 
	 * @param mapName 要保存的地图名称
	 */
	public void saveMap(String mapName);
}
