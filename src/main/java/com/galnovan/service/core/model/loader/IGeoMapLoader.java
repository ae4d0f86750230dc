package com.galnovan.service.core.model.loader;

import com.galnovan.core.IAdaptable;
import com.galnovan.model.GeoMapSet;

import java.sql.SQLException;

/**
 * 图幅加载器，加载一个图幅
 * 在实现时应使用wrapper类， con置为只读
 * 
 */
public interface IGeoMapLoader extends IAdaptable{
	/**
	 * 加载图幅集合，生成新的GeoMapSet，请务必保证GeoMapSet中不含别的对象
	 * @return
	 * @throws SQLException
	 */
	public GeoMapSet loadGeoMapSet() throws SQLException;
	/**
	 * 从数据库中读取图层信息
	 * @param mapId
	 * @return
	 * @throws SQLException
	 */
	public String[] getClasses(int mapId) throws SQLException;
}
