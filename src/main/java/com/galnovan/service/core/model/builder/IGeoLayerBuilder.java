package com.galnovan.service.core.model.builder;

import com.galnovan.model.GeoLayer;

import java.nio.ByteBuffer;

/**
 * 根据GeoLayer数据，将其生成点、线、面拓扑关系数据
 * 
 */
public interface IGeoLayerBuilder {

	/**
	 * 注意调用前后的Database状态，在调用前数据表必须存在，并且仅存在相关图层的数据
	 * @param layer
	 */
	public void buildGeoLayerTopo(GeoLayer layer);

	/**
	 * 将数据库中新加入的图层转成二进制拓扑数据，注意调用前后的Database状态，在调用前必须删除其它数据项
	 * @param layer
	 * @param byteBuffer 输出数据
	 */
	public void buildGeoLayer(GeoLayer layer, ByteBuffer byteBuffer);
	
	
	/**
	 * 将内存中的图层转成二进制拓扑数据，注意调用前后的Database状态，在调用前必须删除其它数据项
	 * @param layer
	 * @return byteBuffer 输出数据
	 */
	public ByteBuffer unBuildGeoLayer(GeoLayer layer);

}
