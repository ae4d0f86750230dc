/*
 * Builds the map model from the database in stages. All GIS_MAP rows become GeoMap objects with
 * their extents and topology settings, then each map's GIS_LAYER rows become its layers. Only
 * after that connection closes are each map's class codes fetched and the map handed to the
 * GeoMapSet updater. Layer features are not read here; each map gets a LayerDataBuilder that does
 * that work later.
 */
package com.galnovan.service.core.model.loader.impl;

import com.galnovan.model.GeoLayer;
import com.galnovan.model.GeoMap;
import com.galnovan.model.GeoMapDelayBuilder;
import com.galnovan.model.GeoMapSet;
import com.galnovan.model.GeoMapUpdater;
import com.galnovan.model.TopoConfig;
import com.galnovan.service.core.model.builder.BuilderFactoryBase;
import com.galnovan.service.core.model.builder.IGeoLayerBuilder;
import com.galnovan.service.core.model.loader.DataLoaderFactoryBase;
import com.galnovan.service.core.model.loader.GDCommonContext;
import com.galnovan.service.core.model.loader.IGeoLayerLoader;
import com.galnovan.service.core.model.loader.IGeoMapLoader;
import com.galnovan.vo.LayerInfo;
import com.galnovan.vo.LayerType;
import com.galnovan.vo.MapExtent;
import com.galnovan.vo.MapInfo;
import com.galnovan.vo.MarkAttrib;
import com.galnovan.vo.MarkPos;

import java.nio.ByteBuffer;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * 图幅加载器：读取表 GIS_MAP 与 GIS_LAYER。
 * The layers' features are loaded and built by the map's delay builder when the map is first
 * found.
 */
public class GeoMapLoaderDBImpl implements IGeoMapLoader {

	/**
	 * Adds every map of the database to the GeoMapSet, which must not hold other maps.
	 */
	public GeoMapSet loadGeoMapSet() throws SQLException {
		GeoMapSet mapSet = GeoMapSet.getInstance();
		GeoMapUpdater updater = (GeoMapUpdater) mapSet.getAdapter(GeoMapUpdater.class);
		List maps = new ArrayList();
		Connection con = GDCommonContext.getConnection();
		try {
			// Column positions in the reads below follow this SELECT list, 1 through 18.
			ResultSet rs = con.createStatement().executeQuery(
					"SELECT MAP_ID, NAME, DESCR, SCALE, AREA_CODE, DATA_WEST, DATA_SOUTH, DATA_EAST, DATA_NORTH,"
					+ " VIEW_WEST, VIEW_SOUTH, VIEW_EAST, VIEW_NORTH, VER, TOPO_LAYER_ID, TOPO_LOWER_SCALE,"
					+ " TOPO_UPPER_SCALE, TOPO_EXCLUDE_TYPES FROM GIS_MAP ORDER BY MAP_ID");
			while (rs.next()) {
				GeoMap map = new GeoMap();
				map.setMapId(rs.getInt(1));
				map.setMapInfo(new MapInfo(rs.getString(2), rs.getString(3), rs.getFloat(4), rs.getInt(5),
						new MapExtent(rs.getDouble(6), rs.getDouble(7), rs.getDouble(8), rs.getDouble(9)),
						new MapExtent(rs.getDouble(10), rs.getDouble(11), rs.getDouble(12), rs.getDouble(13)),
						rs.getString(14)));
				// Of these topology settings, only the layer id is used in this file; it picks the
				// layer that gets a road graph.
				TopoConfig topo = new TopoConfig();
				topo.setLayerId(rs.getInt(15));
				topo.setLowerScale(rs.getDouble(16));
				topo.setUpperScale(rs.getDouble(17));
				topo.setExcludeTypes(rs.getString(18));
				map.setTopoConfig(topo);
				maps.add(map);
			}
			// One prepared statement serves every map, with only the map id rebound; layers enter
			// each map's list in SEQ order.
			PreparedStatement ps = con.prepareStatement(
					"SELECT LAYER_ID, NAME, VISION, SCALE, QUERY, MARK, MARK_OVERLAY, MARK_POS, LAYER_TYPE, VER"
					+ " FROM GIS_LAYER WHERE MAP_ID = ? ORDER BY SEQ");
			for (Iterator it = maps.iterator(); it.hasNext();) {
				GeoMap map = (GeoMap) it.next();
				ps.setInt(1, map.getMapId());
				rs = ps.executeQuery();
				while (rs.next()) {
					GeoLayer layer = new GeoLayer();
					layer.setLayerId(rs.getInt(1));
					// The layer id is read twice: as an int for the layer and as a short inside
					// its LayerInfo.
					layer.setLayerInfo(new LayerInfo(rs.getShort(1), rs.getString(2), rs.getBoolean(3), rs.getFloat(4),
							rs.getBoolean(5), rs.getBoolean(6), new MarkAttrib(rs.getBoolean(7), MarkPos.valueOf(rs.getInt(8))),
							new LayerType(rs.getInt(9)), rs.getString(10)));
					map.getGeoLayers().add(layer);
				}
			}
		} finally {
			con.close();
		}
		// This runs after the connection is closed, since getClasses opens its own connection for
		// each map.
		for (Iterator it = maps.iterator(); it.hasNext();) {
			GeoMap map = (GeoMap) it.next();
			map.setClasses(new ArrayList(Arrays.asList(getClasses(map.getMapId()))));
			map.setDelayBuilder(new LayerDataBuilder());
			updater.addGeoMap(map);
		}
		return mapSet;
	}

	/**
	 * The small codes of the classes of the map's layers: a class belongs to a layer when its
	 * layer id plus the layer's type value is the layer's id.
	 */
	public String[] getClasses(int mapId) throws SQLException {
		List codes = new ArrayList();
		Connection con = GDCommonContext.getConnection();
		try {
			PreparedStatement ps = con.prepareStatement("SELECT DISTINCT C.SMALL_CODE FROM GIS_CLASS C JOIN GIS_LAYER L"
					+ " ON C.LAYER_ID + L.LAYER_TYPE = L.LAYER_ID WHERE L.MAP_ID = ? ORDER BY C.SMALL_CODE");
			ps.setInt(1, mapId);
			ResultSet rs = ps.executeQuery();
			while (rs.next())
				codes.add(rs.getString(1));
		} finally {
			con.close();
		}
		// Codes come back distinct and sorted; a map whose layers match no class gives an empty
		// array.
		return (String[]) codes.toArray(new String[0]);
	}

	public Object getAdapter(Class adapter) {
		return null;
	}

	/**
	 * Loads and builds the features of every layer of the map, and the topology of the layer that
	 * the map's TopoConfig names.
	 */
	private static class LayerDataBuilder implements GeoMapDelayBuilder {
		public void builtGeoMap(GeoMap geoMap) {
			// The loader and builder are taken from the factories on each build, not kept from
			// load time.
			IGeoLayerLoader loader = (IGeoLayerLoader) DataLoaderFactoryBase.getInstance().getAdapter(IGeoLayerLoader.class);
			IGeoLayerBuilder builder = (IGeoLayerBuilder) BuilderFactoryBase.getInstance().getAdapter(IGeoLayerBuilder.class);
			for (Iterator it = geoMap.getGeoLayers().iterator(); it.hasNext();) {
				GeoLayer layer = (GeoLayer) it.next();
				ByteBuffer data = loader.loadGeoLayerBinData(geoMap, layer);
				// A layer without a data row gets a null buffer and so ends up with no features.
				builder.buildGeoLayer(layer, data);
				// The topology comes after the layer's features are built, because the graph is
				// read from them. If no layer id matches, the map has no graph, and shortest paths
				// cannot run on it.
				if (layer.getLayerId() == geoMap.getTopoConfig().getLayerId())
					builder.buildGeoLayerTopo(layer);
			}
		}
	}
}
