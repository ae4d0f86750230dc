package com.galnovan.service.impl;

import com.galnovan.JGISException;
import com.galnovan.model.GeoArc;
import com.galnovan.model.GeoFeature;
import com.galnovan.model.GeoLayer;
import com.galnovan.model.GeoMap;
import com.galnovan.model.GeoPoint;
import com.galnovan.model.GeoPolygon;
import com.galnovan.service.core.GeoModelService;
import com.galnovan.service.core.InternalServiceFactory;
import com.galnovan.vo.ClassInfo;
import com.galnovan.vo.Coord;
import com.galnovan.vo.Feature;
import com.galnovan.vo.FeatureType;
import com.galnovan.vo.MapExtent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * What the service implementations share: the model, maps by name, and features as value objects.
 */
class ServiceSupport {

	static GeoModelService model() {
		return InternalServiceFactory.getInstance().getGeoModelService();
	}

	/**
	 * The built map of the name; JGISException when there is none.
	 */
	static GeoMap findMap(String mapName) throws JGISException {
		// A null name skips the lookup, so a null name and an unknown name end in the same
		// exception.
		GeoMap map = mapName == null ? null : model().getGeoMapFinder().findGeoMap(mapName);
		if (map == null)
			throw new JGISException("地图不存在: " + mapName);
		return map;
	}

	/**
	 * The small codes of a list of ClassInfos; null for a null list (every class).
	 */
	static Set classCodes(List classInfos) {
		if (classInfos == null)
			return null;
		Set codes = new HashSet();
		for (Iterator it = classInfos.iterator(); it.hasNext();)
			codes.add(Integer.valueOf(((ClassInfo) it.next()).getSmallCode()));
		return codes;
	}

	/**
	 * The layer of the map that holds the feature.
	 */
	static GeoLayer layerOf(GeoMap map, GeoFeature feature) {
		for (Iterator it = map.getGeoLayers().iterator(); it.hasNext();) {
			GeoLayer layer = (GeoLayer) it.next();
			// Layers without features are skipped before getGeoFeature is called. The match is by
			// identity, so a different feature with the same id in another layer does not count.
			if (layer.getGeoFeatures() != null && layer.getGeoFeature(feature.getFeatureId()) == feature)
				return layer;
		}
		return null;
	}

	/**
	 * The features as value objects, those of the classes only (every class for null codes), each
	 * once.
	 */
	static ArrayList toFeatures(GeoMap map, GeoFeature[] features, Set classCodes) {
		ArrayList list = new ArrayList();
		for (int i = 0; features != null && i < features.length; i++) {
			// The class id is boxed so that contains matches the Integer codes built by
			// classCodes.
			if (classCodes != null && !classCodes.contains(Integer.valueOf(features[i].getClassId())))
				continue;
			Feature f = toFeature(map, features[i]);
			// Duplicates are dropped by Feature.equals. The contains test is linear, so this loop
			// is quadratic in the number of features.
			if (!list.contains(f))
				list.add(f);
		}
		return list;
	}

	static Feature toFeature(GeoMap map, GeoFeature gf) {
		GeoLayer layer = layerOf(map, gf);
		// The layer id is 0 when no layer of the map holds the feature.
		Feature f = new Feature(gf.getFeatureId(), gf.getName(), (short) (layer == null ? 0 : layer.getLayerId()),
				gf.getClassId(), new FeatureType(gf.getFeatureType()));
		f.setSymbolId(gf.getSymbolId());
		if (gf instanceof GeoPoint) {
			Coord c = ((GeoPoint) gf).getCoord();
			f.setCoords(new Coord[] { c });
			f.setBox(new MapExtent(c.getX(), c.getY(), c.getX(), c.getY()));
			f.setMarkLoc(c);
		} else {
			// Every feature that is not a GeoPoint is taken as a GeoArc.
			GeoArc arc = (GeoArc) gf;
			f.setCoords(arc.getCoords());
			f.setBox(new MapExtent(arc.getBox()));
			// A line is marked at its middle vertex: 5 coords give index 2, and 4 coords also give
			// index 2. An arc with no coords throws here.
			f.setMarkLoc(gf instanceof GeoPolygon ? ((GeoPolygon) gf).getMarkLoc() : arc.getCoords()[arc.getCoords().length / 2]);
		}
		return f;
	}

	/**
	 * The map's feature of the value object's id, looked up in its layer; null when there is none.
	 */
	static GeoFeature geoFeature(GeoMap map, Feature feature) {
		GeoLayer layer = map.getGeoLayerById(feature.getLayerId());
		return layer == null || layer.getGeoFeatures() == null ? null : layer.getGeoFeature(feature.getId());
	}
}
