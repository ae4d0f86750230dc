/*
 * Edits the features of a loaded map in memory and writes them back later. addFeature,
 * updateFeature and deleteFeature each copy the layer's feature array into a list, change that
 * list, and pass it to rebuild. rebuild stores the array, rebuilds the layer through the layer
 * builder, rebuilds topology when the layer is the map's topology layer, and sets the CHANGED
 * property. saveMap serializes only layers that carry that property, stores the bytes through the
 * layer loader, deletes the attribute records of removed features and clears the property. Every
 * public method is synchronized on the service instance, so edits and saves made through one
 * instance do not interleave.
 */
package com.galnovan.service.impl;

import com.galnovan.JGISException;
import com.galnovan.model.ClassInfoSet;
import com.galnovan.model.GeoArc;
import com.galnovan.model.GeoFeature;
import com.galnovan.model.GeoLayer;
import com.galnovan.model.GeoMap;
import com.galnovan.model.GeoPoint;
import com.galnovan.model.GeoPolygon;
import com.galnovan.service.MapEditService;
import com.galnovan.service.core.model.builder.BuilderFactoryBase;
import com.galnovan.service.core.model.builder.IGeoLayerBuilder;
import com.galnovan.service.core.model.builder.impl.GeoLayerBuilderImpl;
import com.galnovan.service.core.model.loader.DataLoaderFactoryBase;
import com.galnovan.service.core.model.loader.GDCommonContext;
import com.galnovan.service.core.model.loader.IGeoLayerLoader;
import com.galnovan.vo.ClassInfo;
import com.galnovan.vo.Coord;
import com.galnovan.vo.Feature;
import com.galnovan.vo.FeatureType;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 地图编辑服务。
 * An edit changes the layer in memory (features, id map, index, topology: the layer is built again
 * from its features) and marks it changed; saveMap writes the changed layers to the database.
 */
public class MapEditServiceImpl implements MapEditService {

	/**
	 * Layer property key used as the changed marker: rebuild sets it to Boolean.TRUE, and saveMap
	 * skips layers where it is null and resets it to null after writing.
	 */
	private static final String CHANGED = "changed";

	/**
	 * The builder is fetched from the factory on every call instead of being kept in a field.
	 */
	private static IGeoLayerBuilder builder() {
		return (IGeoLayerBuilder) BuilderFactoryBase.getInstance().getAdapter(IGeoLayerBuilder.class);
	}

	/**
	 * Adds the feature, with a new id (above those of the map's features and attribute records),
	 * to its layer (the feature's layer id, or else the layer of its class).
	 */
	public synchronized Feature addFeature(String mapName, Feature feature) throws JGISException {
		GeoMap map = ServiceSupport.findMap(mapName);
		if (feature == null)
			throw new JGISException("参数错误!");
		// The class id is narrowed to int for the registry lookup, and the class must also appear
		// among the map's classes under its small code, compared as a string.
		ClassInfo cls = ClassInfoSet.getInstance().getClassInfo(Integer.valueOf((int) feature.getClassId()));
		if (cls == null || !map.getClasses().contains(String.valueOf(cls.getSmallCode())))
			throw new JGISException("未定义的要素分类: " + feature.getClassId());
		// The feature's own layer id is tried first. The loop runs only if no layer has that id,
		// and its condition stops it at the first match.
		GeoLayer layer = map.getGeoLayerById(feature.getLayerId());
		for (Iterator it = map.getGeoLayers().iterator(); layer == null && it.hasNext();) {
			GeoLayer l = (GeoLayer) it.next();
			// A layer matches when the class's layer id plus the layer type's value equals the
			// layer's id; for example, class layer id 100 and type value 2 select layer 102.
			if (cls.getLayerId() + l.getLayerInfo().getLayertype().value() == l.getLayerId())
				layer = l;
		}
		if (layer == null)
			throw new JGISException("未找到要素分类的图层: " + feature.getClassId());
		// The new id is one above the largest id found both in memory and in every attribute
		// table. Records of deleted features stay in the tables until saveMap, so their ids are
		// not reused. If the in-memory maximum is 41 and a table's maximum is 57, the new feature
		// gets 58.
		long id = 0;
		for (Iterator it = map.getGeoLayers().iterator(); it.hasNext();) {
			GeoFeature[] fs = ((GeoLayer) it.next()).getGeoFeatures();
			for (int i = 0; fs != null && i < fs.length; i++)
				id = Math.max(id, fs[i].getFeatureId());
		}
		for (Iterator it = QueryDBServiceImpl.attributeTables(map).values().iterator(); it.hasNext();) {
			String max = QueryDBServiceImpl.query("SELECT MAX(FEATURE_ID) FROM " + it.next(), null)[0][0].getValue();
			// MAX over an empty table gives one null value, which leaves id unchanged.
			if (max != null)
				id = Math.max(id, Long.parseLong(max));
		}
		// toGeoFeature throws before the layer is touched, so a rejected feature changes nothing.
		GeoFeature added = toGeoFeature(feature, id + 1);
		// Arrays.asList returns a fixed-size list, so it is copied into an ArrayList before the
		// add.
		List features = new ArrayList(Arrays.asList(layer.getGeoFeatures()));
		features.add(added);
		rebuild(map, layer, features);
		// The result is read back from the rebuilt layer by the new id, so it reflects what the
		// builder produced.
		return ServiceSupport.toFeature(map, layer.getGeoFeature(id + 1));
	}

	public synchronized void updateFeature(String mapName, Feature feature) throws JGISException {
		GeoMap map = ServiceSupport.findMap(mapName);
		GeoLayer layer = layerHolding(map, feature);
		List features = new ArrayList(Arrays.asList(layer.getGeoFeatures()));
		// The replacement keeps the submitted id and its slot in the array. It stays in the layer
		// that held it, whatever its class is now.
		features.set(features.indexOf(layer.getGeoFeature(feature.getId())), toGeoFeature(feature, feature.getId()));
		rebuild(map, layer, features);
	}

	public synchronized void deleteFeature(String mapName, Feature feature) throws JGISException {
		GeoMap map = ServiceSupport.findMap(mapName);
		GeoLayer layer = layerHolding(map, feature);
		List features = new ArrayList(Arrays.asList(layer.getGeoFeatures()));
		// The attribute record of the removed feature is deleted only by the next saveMap.
		features.remove(layer.getGeoFeature(feature.getId()));
		rebuild(map, layer, features);
	}

	/**
	 * Writes the map's changed layers to the database, and deletes from their attribute tables the
	 * records of features no longer in them.
	 */
	public synchronized void saveMap(String mapName) {
		GeoMap map;
		Map tables;
		try {
			map = ServiceSupport.findMap(mapName);
			tables = QueryDBServiceImpl.attributeTables(map);
		} catch (JGISException e) {
			// saveMap declares no checked exception, so lookup failures are rethrown unchecked
			// with the same message.
			throw new IllegalArgumentException(e.getMessage());
		}
		IGeoLayerLoader loader = (IGeoLayerLoader) DataLoaderFactoryBase.getInstance().getAdapter(IGeoLayerLoader.class);
		for (Iterator it = map.getGeoLayers().iterator(); it.hasNext();) {
			GeoLayer layer = (GeoLayer) it.next();
			if (layer.getProp(CHANGED) == null)
				continue;
			// Only the bytes from the buffer's position to its limit are copied into the layer's
			// data before the loader stores them.
			ByteBuffer data = builder().unBuildGeoLayer(layer);
			byte[] bytes = new byte[data.remaining()];
			data.get(bytes);
			layer.setGdData(bytes);
			loader.updateGeoLayerBinData(map, layer);
			String table = (String) tables.get(Integer.valueOf(layer.getLayerId()));
			// A layer without an attribute table is written without pruning records.
			if (table != null)
				deleteRecordsNotIn(table, layer.getGeoFeatures());
			// The flag is cleared only after writing and pruning succeed, so a layer whose save
			// throws stays marked and is written again by the next save.
			layer.setProp(CHANGED, null);
		}
	}

	private static void deleteRecordsNotIn(String table, GeoFeature[] features) {
		// The list starts with 0 so the IN list is never empty. With features 5 and 9 the
		// statement is DELETE FROM t WHERE FEATURE_ID NOT IN (0,5,9); with no features, every
		// record except id 0 is deleted.
		StringBuffer sql = new StringBuffer("DELETE FROM " + table + " WHERE FEATURE_ID NOT IN (0");
		for (int i = 0; features != null && i < features.length; i++)
			sql.append(",").append(features[i].getFeatureId());
		GDCommonContext.execute(sql.append(")").toString(), new Object[0]);
	}

	/**
	 * Returns the first layer, in map order, whose lookup finds the id; the id must be positive.
	 */
	private static GeoLayer layerHolding(GeoMap map, Feature feature) throws JGISException {
		if (feature == null || feature.getId() <= 0)
			throw new JGISException("要素Id未提交!");
		for (Iterator it = map.getGeoLayers().iterator(); it.hasNext();) {
			GeoLayer layer = (GeoLayer) it.next();
			if (layer.getGeoFeatures() != null && layer.getGeoFeature(feature.getId()) != null)
				return layer;
		}
		throw new JGISException("地图中不存在要素: " + feature.getId());
	}

	/**
	 * The layer is built again from the features through the layer builder.
	 */
	private static void rebuild(GeoMap map, GeoLayer layer, List features) {
		// The new array is stored before serializing, so building from those bytes makes the
		// layer's other structures match the edited features.
		layer.setGeoFeatures((GeoFeature[]) features.toArray(new GeoFeature[0]));
		IGeoLayerBuilder builder = builder();
		builder.buildGeoLayer(layer, builder.unBuildGeoLayer(layer));
		// Topology is rebuilt only for the layer named by the map's topology configuration.
		if (layer.getLayerId() == map.getTopoConfig().getLayerId())
			builder.buildGeoLayerTopo(layer);
		layer.setProp(CHANGED, Boolean.TRUE);
	}

	private static GeoFeature toGeoFeature(Feature f, long id) throws JGISException {
		Coord[] coords = f.getCoords();
		// A missing feature type becomes -1, which matches no type and ends in the final
		// exception.
		int type = f.getFeatureType() == null ? -1 : f.getFeatureType().value();
		if (coords == null || coords.length == 0)
			throw new JGISException("要素没有坐标!");
		// A point uses only the first coordinate; any others are ignored.
		if (type == FeatureType._POINTFEATURE)
			return new GeoPoint(f.getName(), GeoFeature.POINT, id, (int) f.getClassId(), (int) f.getSymbolId(), coords[0]);
		// Lines need at least two coordinates and polygons at least three. Both get a bounding box
		// computed from the coordinates, and a polygon also takes the feature's label location.
		if (type == FeatureType._LINEFEATURE && coords.length >= 2)
			return new GeoArc(f.getName(), GeoFeature.ARC, id, (int) f.getClassId(), (int) f.getSymbolId(),
					GeoLayerBuilderImpl.boxOf(coords), coords);
		if (type == FeatureType._POLYFEATURE && coords.length >= 3)
			return new GeoPolygon(f.getName(), GeoFeature.POLYGON, id, (int) f.getClassId(), (int) f.getSymbolId(),
					GeoLayerBuilderImpl.boxOf(coords), coords, f.getMarkLoc());
		throw new JGISException("要素类型或坐标错误!");
	}
}
