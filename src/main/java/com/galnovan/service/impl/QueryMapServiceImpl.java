/*
 * Finds maps by point or rectangle through the internal map search service, and describes points
 * by the names of features. Each find method returns a copy of the found map's info and turns a
 * null result into JGISException. getLocationDescs builds a set of class ids, from the
 * locDescClassIds setting or from the caller. describe then runs two searches for each point: a
 * search at the point itself, and, if that finds no names, a wide search. names filters the
 * results by class and joins them.
 */
package com.galnovan.service.impl;

import com.galnovan.JGISException;
import com.galnovan.model.GeoFeature;
import com.galnovan.model.GeoMap;
import com.galnovan.service.QueryMapService;
import com.galnovan.service.core.InternalServiceFactory;
import com.galnovan.service.core.SearchGeoFeatureService;
import com.galnovan.service.core.SearchGeoMapService;
import com.galnovan.util.Config;
import com.galnovan.vo.Coord;
import com.galnovan.vo.MapExtent;
import com.galnovan.vo.MapInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.StringTokenizer;

/**
 * 地图查询服务：按点或范围找地图，以及点的地名描述。
 */
public class QueryMapServiceImpl implements QueryMapService {

	/**
	 * Description used for a point outside every map, or one where neither search yields a name.
	 */
	private static final String UNKNOWN = "未知";

	private SearchGeoMapService mapSearch() {
		return InternalServiceFactory.getInstance().getSearchGeoMapService();
	}

	private static MapInfo found(GeoMap map) throws JGISException {
		if (map == null)
			throw new JGISException("未找到地图!");
		return QueryMapInfoServiceImpl.copy(map.getMapInfo());
	}

	public MapInfo findMapByCoord(String cenMapName, Coord coord) throws JGISException {
		return found(mapSearch().findGeoMapByCoord(coord));
	}

	public MapInfo finaMapByCoord(String cenMapName, Coord coord, String layerName) throws JGISException {
		return found(mapSearch().findGeoMapByCoord(layerName, coord));
	}

	public MapInfo findMapByExtent(String cenMapName, MapExtent extent) throws JGISException {
		return found(mapSearch().findGeoMapByRect(extent));
	}

	public MapInfo findMapByExtent(String cenMapName, MapExtent extent, String layerName) throws JGISException {
		return found(mapSearch().findGeoMapByRect(layerName, extent));
	}

	/**
	 * For each point, in the most detailed map that holds it: the names of the features of the
	 * settings' locDescClassIds at the point, or else the name of the nearest one.
	 */
	public String[] getLocationDescs(String cenMapName, Coord[] pos) throws JGISException {
		Set classIds = new HashSet();
		try {
			// The setting is a comma list such as "3, 7"; tokens are trimmed and parsed, so a
			// non-numeric token throws NumberFormatException.
			StringTokenizer st = new StringTokenizer(Config.getInstance().getProperty("locDescClassIds"), ",");
			while (st.hasMoreTokens())
				classIds.add(Integer.valueOf(st.nextToken().trim()));
		} catch (IOException e) {
			throw new JGISException(e);
		}
		return describe(pos, classIds);
	}

	/**
	 * As getLocationDescs(cenMapName, pos), with the given class ids (Integers) for locDescClassIds.
	 */
	public String[] getLocationDescs(String cenMapName, Coord[] pos, ArrayList classIds) throws JGISException {
		// The caller's list is copied into a HashSet, so elements must be Integers to match
		// feature class ids.
		return describe(pos, new HashSet(classIds));
	}

	private String[] describe(Coord[] pos, Set classIds) {
		SearchGeoFeatureService featureSearch = InternalServiceFactory.getInstance().getSearchGeoFeatureService();
		String[] descs = new String[pos.length];
		for (int i = 0; i < pos.length; i++) {
			GeoMap map = mapSearch().findGeoMapByCoord(pos[i]);
			// The default is set before the map check, so a point outside every map keeps it.
			descs[i] = UNKNOWN;
			if (map == null)
				continue;
			MapExtent data = map.getMapInfo().getDataExtent();
			// A radius of 0 asks for features at the point itself, and every matching name is
			// kept.
			String at = names(featureSearch.searchGeoFeaturesByCoord(map, pos[i], null, 0), classIds, false);
			descs[i] = at.length() > 0 ? at
					: names(featureSearch.searchGeoFeaturesByCoord(map, pos[i], null, data.getWidth() + data.getHeight()), classIds, true);
			if (descs[i].length() == 0)
				descs[i] = UNKNOWN;
		}
		return descs;
	}

	private static String names(GeoFeature[] features, Set classIds, boolean firstOnly) {
		Set names = new LinkedHashSet();
		// With firstOnly set, the loop stops once one name is collected. A null classIds accepts
		// every class.
		for (int i = 0; i < features.length && !(firstOnly && names.size() > 0); i++) {
			if (classIds == null || classIds.contains(Integer.valueOf(features[i].getClassId())))
				names.add(features[i].getName());
		}
		// The LinkedHashSet drops repeated names but keeps search order, so two features named "A"
		// and one named "B" give "A B".
		return String.join(" ", names);
	}
}
