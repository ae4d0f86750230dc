package com.galnovan;

import com.galnovan.vo.Attrib;
import com.galnovan.vo.ClassInfo;
import com.galnovan.vo.Feature;
import com.galnovan.vo.TableStruct;

import java.util.ArrayList;

/**
 * 查询地图数据库接口
 *
 */
public interface QueryDB {

	/**
	 * 要素分类信息
	 *
	 * @return ClassInfo[]
	 */
	public ClassInfo[] getClassInfos() throws JGISException;

	/**
	 * 获取用来查询的要素分类信息
	 *
	 * @throws JGISException
	 * @return ClassInfo[]
	 */
	public ClassInfo[] getQueryClassInfos() throws JGISException;

	/**
	 * 按关键字查找
	 *
	 * @param keyWord String
	 * @throws JGISException
	 * @return ArrayList
	 */
	public ArrayList dimSearch(String keyWord) throws JGISException;

	/**
	 * 要素信息--属性集组
	 *
	 * @param feature Feature
	 * @throws JGISException
	 * @return Attrib[][]
	 */
	public Attrib[][] getFeatureAttribs(Feature feature) throws JGISException;

	/**
	 * 某要素分类的数据库结构
	 * @param classId short 要素分类
	 * @throws JGISException
	 * @return TableStruct[]
	 */
	public TableStruct[] getTableStruct(short classId) throws JGISException;

	/**
	 * 根据SQL语句查询返回要素信息
	 *
	 * @param sql String
	 * @throws JGISException
	 * @return Attrib[][]
	 */
	public Attrib[][] getFeatureInfoBySQL(String sql) throws JGISException;
}
