package com.galnovan.service.core.model.loader;

import com.galnovan.core.IAdaptable;
import com.galnovan.model.GeoLayer;
import com.galnovan.model.GeoMap;

import java.nio.ByteBuffer;

/**
 * 图层加载器
 * 
 */
public interface IGeoLayerLoader extends IAdaptable{
	
	/**
	 * Reads the stored binary data of the layer that belongs to the given map.
	 */
	public ByteBuffer loadGeoLayerBinData(GeoMap map, GeoLayer layer);
	
	/**
	 * 更新数据库里图层级别
	 * @param map
	 * @param layer
	 */
	public void updateGeoLayerClassInfo(GeoMap map, GeoLayer layer);
	
	/**
	 * 更新二进制文件写入事务，注意与读入事务不同，写入事务至少是一对连续的操作，在数据库模式下其操作方式必须是Painter_LoadFrom_File(),
	 * 然后才是Image_Save_AIP2XY()，数据库模式下其操作方式必须是Image_Load_XY2AIP()， 然后才是Painter_SaveTo_File()
	 * @param map
	 * @param layer
	 */
	public void updateGeoLayerBinData(GeoMap map, GeoLayer layer);
	
	/**
	 * 插入二进制文件写入事务，注意与读入事务不同，写入事务至少是一对连续的操作，在数据库模式下其操作方式必须是Painter_LoadFrom_File(),
	 * 然后才是Image_Save_AIP2XY()，数据库模式下其操作方式必须是Image_Load_XY2AIP()， 然后才是Painter_SaveTo_File()
	 * @param map
	 * @param layer
	 */
	public void insertGeoLayerBinData(GeoMap map, GeoLayer layer);
}
