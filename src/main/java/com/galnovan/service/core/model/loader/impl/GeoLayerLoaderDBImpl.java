/*
 * Reads and writes a layer's stored bytes and its display settings, with each call on its own
 * database connection. Loading keeps the bytes on the layer as gdData, and the update and insert
 * calls write that same field back, so whatever gdData holds is what gets saved.
 */
package com.galnovan.service.core.model.loader.impl;

import com.galnovan.model.GeoLayer;
import com.galnovan.model.GeoMap;
import com.galnovan.service.core.model.loader.GDCommonContext;
import com.galnovan.service.core.model.loader.IGeoLayerLoader;
import com.galnovan.vo.LayerInfo;

import java.nio.ByteBuffer;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * 图层加载器：图层的二进制数据在表 GIS_LAYER_DATA，图层设置在表 GIS_LAYER。
 * The binary data written is the layer's gdData.
 */
public class GeoLayerLoaderDBImpl implements IGeoLayerLoader {

	/**
	 * Null when the layer has no data row.
	 */
	public ByteBuffer loadGeoLayerBinData(GeoMap map, GeoLayer layer) {
		try {
			Connection con = GDCommonContext.getConnection();
			try {
				PreparedStatement ps = con.prepareStatement("SELECT DATA FROM GIS_LAYER_DATA WHERE MAP_ID = ? AND LAYER_ID = ?");
				ps.setInt(1, map.getMapId());
				ps.setInt(2, layer.getLayerId());
				ResultSet rs = ps.executeQuery();
				if (!rs.next())
					return null;
				// The bytes are kept on the layer, and wrap shares that array, so the returned
				// buffer reads the same bytes as gdData.
				layer.setGdData(rs.getBytes(1));
				return ByteBuffer.wrap(layer.getGdData());
			} finally {
				con.close();
			}
		} catch (SQLException e) {
			// Failures become unchecked and name the layer and map ids.
			throw new IllegalStateException("cannot load layer " + layer.getLayerId() + " of map " + map.getMapId(), e);
		}
	}

	public void updateGeoLayerClassInfo(GeoMap map, GeoLayer layer) {
		LayerInfo info = layer.getLayerInfo();
		GDCommonContext.execute("UPDATE GIS_LAYER SET NAME = ?, VISION = ?, SCALE = ?, QUERY = ?, MARK = ? WHERE MAP_ID = ? AND LAYER_ID = ?",
				new Object[] { info.getName(), info.isVision(), info.getScale(), info.isQuery(), info.isMark(),
						map.getMapId(), layer.getLayerId() });
	}

	public void updateGeoLayerBinData(GeoMap map, GeoLayer layer) {
		// This changes an existing row only. With no row for the map and layer, nothing is written
		// and no error is raised, so a new layer needs insertGeoLayerBinData.
		GDCommonContext.execute("UPDATE GIS_LAYER_DATA SET DATA = ? WHERE MAP_ID = ? AND LAYER_ID = ?",
				new Object[] { layer.getGdData(), map.getMapId(), layer.getLayerId() });
	}

	public void insertGeoLayerBinData(GeoMap map, GeoLayer layer) {
		GDCommonContext.execute("INSERT INTO GIS_LAYER_DATA (DATA, MAP_ID, LAYER_ID) VALUES (?, ?, ?)",
				new Object[] { layer.getGdData(), map.getMapId(), layer.getLayerId() });
	}

	public Object getAdapter(Class adapter) {
		return null;
	}
}
