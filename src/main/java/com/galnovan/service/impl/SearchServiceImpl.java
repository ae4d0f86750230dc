package com.galnovan.service.impl;

import com.galnovan.JGISException;
import com.galnovan.model.GeoFeature;
import com.galnovan.model.GeoMap;
import com.galnovan.model.GeoPolygon;
import com.galnovan.service.SearchService;
import com.galnovan.service.core.InternalServiceFactory;
import com.galnovan.service.core.SearchGeoFeatureService;
import com.galnovan.util.GeoConvert;
import com.galnovan.util.GeometryUtil;
import com.galnovan.vo.Coord;
import com.galnovan.vo.Feature;
import com.galnovan.vo.ImageExtent;
import com.galnovan.vo.LayerInfo;
import com.galnovan.vo.MapExtent;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 空间查询服务。
 * The first argument (the application) is not used, the second names the map; a layer list is the
 * list of ClassInfos whose features are wanted.
 */
public class SearchServiceImpl implements SearchService {

	private SearchGeoFeatureService featureSearch() {
		return InternalServiceFactory.getInstance().getSearchGeoFeatureService();
	}

	/**
	 * Map units per pixel of the view.
	 */
	private static float scaleOf(MapExtent mapExtent, ImageExtent imageExtent) {
		// The larger ratio makes the whole extent fit both ways. A 1000x500 extent on a 500x500
		// image gives max(2, 1) = 2.
		return (float) Math.max(mapExtent.getWidth() / imageExtent.getWidth(), mapExtent.getHeight() / imageExtent.getHeight());
	}

	/**
	 * The feature of the visible layers that the point touches or is nearest to within the
	 * resolution; null when there is none.
	 */
	public Feature searchByCoord(String mapName, String layerName, MapExtent mapExtent, ImageExtent imageExtent,
			LayerInfo[] linkList, Coord coord, double resolution) throws JGISException {
		GeoMap map = ServiceSupport.findMap(layerName);
		GeoFeature[] found = featureSearch().searchGeoFeaturesByCoord(map, coord, linkList, resolution, scaleOf(mapExtent, imageExtent));
		return found.length == 0 ? null : ServiceSupport.toFeature(map, found[0]);
	}

	/**
	 * The polygon feature of the visible layers under the point; null when there is none.
	 */
	public Feature searchPolyFeature(String mapName, String layerName, MapExtent mapExtent, ImageExtent imageExtent,
			LayerInfo[] linkList, Coord coord) throws JGISException {
		GeoMap map = ServiceSupport.findMap(layerName);
		// Resolution 0 finds only the features under the point. The first GeoPolygon among them is
		// returned.
		GeoFeature[] found = featureSearch().searchGeoFeaturesByCoord(map, coord, linkList, 0, scaleOf(mapExtent, imageExtent));
		for (int i = 0; i < found.length; i++) {
			if (found[i] instanceof GeoPolygon)
				return ServiceSupport.toFeature(map, found[i]);
		}
		return null;
	}

	/**
	 * The radius is in map units.
	 */
	public ArrayList searchByCircle(String mapName, String layerName, ArrayList layerList, Coord coord, double radius)
			throws JGISException {
		GeoMap map = ServiceSupport.findMap(layerName);
		// All layers are searched, then the result is filtered by the class codes of layerList.
		return ServiceSupport.toFeatures(map, featureSearch().searchGeoFeaturesByCircle(map, coord, null, radius),
				ServiceSupport.classCodes(layerList));
	}

	/**
	 * The radius is in km, turned into degrees of longitude at the centre's latitude.
	 */
	public ArrayList searchByCircleInKilometre(String mapName, String layerName, ArrayList layerList, Coord coord,
			double radius) throws JGISException {
		return searchByCircle(mapName, layerName, layerList, coord, GeoConvert.kmToLongitudeDegrees(coord, radius));
	}

	public ArrayList searchByRect(String mapName, String layerName, ArrayList layerList, MapExtent extent)
			throws JGISException {
		GeoMap map = ServiceSupport.findMap(layerName);
		return ServiceSupport.toFeatures(map, featureSearch().searchGeoFeaturesByRect(map, extent, (ArrayList) null),
				ServiceSupport.classCodes(layerList));
	}

	public ArrayList searchByPolygon(String mapName, String layerName, ArrayList layerList, Coord[] coord)
			throws JGISException {
		GeoMap map = ServiceSupport.findMap(layerName);
		return ServiceSupport.toFeatures(map, featureSearch().searchGeoFeaturesByPolygon(map, coord, null),
				ServiceSupport.classCodes(layerList));
	}

	/**
	 * Inside the region's polygon when it has one, else inside its box.
	 */
	public ArrayList searchByRegion(String mapName, String layerName, Feature region, ArrayList layerList)
			throws JGISException {
		// Fewer than 3 coordinates fall back to the box.
		if (region.getCoords() != null && region.getCoords().length >= 3)
			return searchByPolygon(mapName, layerName, layerList, region.getCoords());
		if (region.getBox() == null)
			throw new JGISException("区域要素没有范围!");
		return searchByRect(mapName, layerName, layerList, region.getBox());
	}

	/**
	 * Whether the point lies inside one of the regions (Coord[] polygons, or Features by their
	 * coordinates), or within the resolution (metres) of a feature of the classes.
	 */
	public boolean pointInFeaturesRange(String mapName, String layerName, ArrayList layerList, ArrayList linkLine,
			Coord coord, double resolution) throws JGISException {
		// Here layerList holds the regions, and linkLine gives the classes. Any element other than
		// a Feature or a Coord[] throws ClassCastException.
		for (Iterator it = layerList.iterator(); it.hasNext();) {
			Object region = it.next();
			Coord[] polygon = region instanceof Feature ? ((Feature) region).getCoords() : (Coord[]) region;
			if (polygon != null && polygon.length >= 3 && GeometryUtil.isPointInPolygon(coord, polygon))
				return true;
		}
		return pointNearFeatures(mapName, layerName, linkLine, coord, resolution).size() > 0;
	}

	/**
	 * The features of the classes within the radius (metres) of the point.
	 */
	public ArrayList pointNearFeatures(String cenMapName, String mainLayerName, ArrayList layerList, Coord coord,
			double radius) throws JGISException {
		// Metres are converted to km: 500 m becomes 0.5 km.
		return searchByCircleInKilometre(cenMapName, mainLayerName, layerList, coord, radius / 1000.0);
	}
}
