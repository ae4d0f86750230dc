package com.galnovan.service.core.model.loader;

import java.sql.SQLException;
import java.util.List;

/**
 * 地物加载器
 * 
 */
public interface IClassInfoLoader {
	/**
	 * 加载数据库图层
	 * @return
	 * @throws SQLException
	 */
	public List loadClassInfos() throws SQLException;
}
