package com.galnovan.service.core.model.loader;

import java.sql.SQLException;
import java.util.List;

/**
 * 符号加载器
 * 
 */
public interface IGeoSymbolLoader {
	/**
	 * 加载点符号
	 * @return Collection of GeoPointSymbol
	 * @throws SQLException
	 */
	public List loadGeoPointSymbols() throws SQLException;
	
	/**
	 * 加载线符号
	 * @return Collection of GeoLineSymbol
	 * @throws SQLException
	 */
	public List loadGeoLineSymbols() throws SQLException;

	/**
	 * 加载面符号
	 * @return Collection of GeoPolygonSymbol
	 * @throws SQLException
	 */
	public List loadGeoPolygonSymbols() throws SQLException;
}
