package com.galnovan.service;

import com.galnovan.JGISException;
import com.galnovan.vo.Attrib;
import com.galnovan.vo.ClassInfo;
import com.galnovan.vo.Feature;
import com.galnovan.vo.TableStruct;

import java.util.ArrayList;

/**
 * 数据库查询服务接口。
 */
public interface QueryDBService {
	/**
	 * 获取分类字段信息。
	 * 该方法通过指定的图层获得其相关分类字段相关信息，包括该图层全部分类的分类字段名及其对应分类信息等。
	 * 
	 * @param mapName 查询地图
	 * @param layerName 所要查询的图层
	 * @return ClassInfo[] 图层包含的分类信息数组
	 * @throws JGISException 错误信息
	 */
	public ClassInfo[] getClassInfos(String mapName, String layerName)
			throws JGISException;

	/**
	 * 属性字段查询。
	 * 该方法通过指定的图层中属性字段进行查询，删除其中重复的值并返回。
	 * 
	 * @param mapName 查询地图
	 * @param layerName 所要查询的图层
	 * @param dimName 所查询的属性字段
	 * @return ArrayList 属性字段集合
	 * @throws JGISException 错误信息
	 */
	public ArrayList dimSearch(String mapName, String layerName, String dimName)
			throws JGISException;

	/**
	 * 属性查询。
	 * 该方法根据给出的要素查询其相关属性信息。
	 * 
	 * @param mapName 查询地图名
	 * @param layerName 查询图层
	 * @param feature 要查询的要素
	 * @return Attrib[][] 每个要素属性信息集合
	 * @throws JGISException 错误信息
	 */
	public Attrib[][] getFeatureAttribs(String mapName, String layerName,
			Feature feature) throws JGISException;

	/**
	 * 获取属性数据库结构。
	 * 该方法返回当前地图属性表结构。
	 * 
	 * @param mapName 查询地图
	 * @param layerName 查询图层
	 * @param tab_type 查询数据库类型
	 * @return TableStruct[] 属性设计结果
	 * @throws JGISException 错误信息
	 */
	public TableStruct[] getTableStruct(String mapName, String layerName,
			short tab_type) throws JGISException;

	/**
	 * 根据SQL查询地图属性数据库。
	 * 查询地图属性数据库，输入满足SQL语句的记录以属性数组的形式输出。
	 * SQL语句的字段只能为每一个属性设计项中对应的英文字段，而不能使用中文名称。
	 * 
	 * @param mapName 查询地图名
	 * @param cond SQL语句
	 * @return Attrib[][] 属性数据库信息
	 * @throws JGISException 错误信息
	 */
	public Attrib[][] getFeatureInfoBySQL(String mapName, String cond)
			throws JGISException;
}
