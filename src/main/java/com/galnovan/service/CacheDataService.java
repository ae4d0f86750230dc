package com.galnovan.service;

import com.galnovan.JGISException;
import com.galnovan.vo.LayerInfo;

/**
 * 数据缓存服务接口。
 * 该接口提供对地图数据的缓存服务，供客户端与桌面系统本地数据库之间进行数据同步。
 */
public interface CacheDataService {
	/**
	 * 取得缓存数据。
	 * 该方法通过传入的图层信息来获取相关缓存数据。
	 * 
	 * @param mapName 查询地图
	 * @param layInfoSeq 相关图例名信息
	 * @return byte[] 经压缩的底层图层数据
	 * @throws JGISException 错误信息
	 */
	public byte[] getCacheLayer(String mapName, LayerInfo[] layInfoSeq)
			throws JGISException;
}
