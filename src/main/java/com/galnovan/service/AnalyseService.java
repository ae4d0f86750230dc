package com.galnovan.service;

import com.galnovan.JGISException;
import com.galnovan.vo.BufferArg;
import com.galnovan.vo.Coord;
import com.galnovan.vo.ShortPath;

import java.util.ArrayList;

/**
 * 空间分析功能接口。
 * 用于空间分析的各项功能。
 * 包括：最短路径、缓冲区。
 */
public interface AnalyseService {
	
	/**
	 * 计算最短路径。
	 * 
	 * @param mapName 查询地图
	 * @param layerName 路网图层名
	 * @param points 各方案的路由点
	 * @return ShortPath[] 各方案最短路径
	 * @throws JGISException 异常信息
	 */
	public ShortPath[] shortCut(String mapName, String layerName,
			Coord[] points) throws JGISException;
	
	/**
	 * 建立缓冲区。该方法用于根据要素建立缓冲区。
	 * 
	 * @param mapName 查询地图名
	 * @param layerName 查询图层名
	 * @param features 基于要素数组
	 * @param arg 缓冲参数
	 * @return Coord[][] 缓冲区
	 * @throws JGISException 异常信息
	 */
	public Coord[][] bufferCreate(String mapName, String layerName,
			ArrayList features, BufferArg arg) throws JGISException;
	
	/**
	 * 缓冲区分析。
	 * 分析给出的要素中被缓冲区所包含的要素。
	 * 
	 * @param mapName 查询地图
	 * @param layerName 查询图层名称
	 * @param buffer 缓冲区
	 * @param features 被查的要素集合
	 * @return ArrayList 被缓冲区包含的要素
	 * @throws JGISException 异常信息
	 */
	public ArrayList bufferAnalyse(String mapName, String layerName,
			Coord[][] buffer, ArrayList features) throws JGISException;
	
}
