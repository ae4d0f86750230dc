package search;

import com.galnovan.model.GeoArc;
import com.galnovan.model.GeoFeature;
import com.galnovan.model.GeoLayer;
import com.galnovan.model.GeoMap;
import com.galnovan.model.GeoPoint;
import com.galnovan.model.GeoPolygon;
import com.galnovan.service.core.SearchGeoFeatureService;
import com.galnovan.util.GeoMath;
import com.galnovan.util.GeometryUtil;
import com.galnovan.vo.Coord;
import com.galnovan.vo.LayerInfo;
import com.galnovan.vo.MapExtent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * 地理要素查询服务，经由各图层的网格索引。
 * A layer list holds GeoLayers, layer ids (Numbers) or layer names; results are never null.
 */
public class SearchGeoFeatureImpl implements SearchGeoFeatureService {

	/**
	 * The features within the tolerance of the point, nearest first; a polygon that holds the
	 * point comes after the points and lines.
	 */
	public GeoFeature[] searchGeoFeaturesByCoord(GeoMap mainMap, Coord coord, ArrayList layers, double tolerance) {
		return byCoord(layersOf(mainMap, layers), coord, tolerance);
	}

	/**
	 * As the list variant, over the given layers that are visible at the scale (map units per
	 * pixel; a layer scale of 0 means always visible).
	 */
	public GeoFeature[] searchGeoFeaturesByCoord(GeoMap mainMap, Coord coord, LayerInfo[] layerInfos,
			double tolerance, float scale) {
		return byCoord(layersOf(mainMap, layerInfos, scale), coord, tolerance);
	}

	public GeoFeature[] searchGeoFeaturesByRect(GeoMap geoMap, MapExtent mapExtent, ArrayList layers) {
		return byRect(layersOf(geoMap, layers), mapExtent);
	}

	public GeoFeature[] searchGeoFeaturesByRect(GeoMap geoMap, MapExtent mapExtent, LayerInfo[] layerInfos, float zoom) {
		return byRect(layersOf(geoMap, layerInfos, zoom), mapExtent);
	}

	/**
	 * The features that reach into the circle.
	 */
	public GeoFeature[] searchGeoFeaturesByCircle(GeoMap geoMap, Coord coord, ArrayList layers, double radius) {
		List found = new ArrayList();
		for (Iterator it = layersOf(geoMap, layers).iterator(); it.hasNext();) {
			// The index answer is checked again by exact distance, so only features within the
			// radius are kept.
			GeoFeature[] fs = ((GeoLayer) it.next()).getSpatialIndex().searchByCircle(coord, radius);
			for (int i = 0; fs != null && i < fs.length; i++) {
				if (distance(coord, fs[i]) <= radius)
					found.add(fs[i]);
			}
		}
		return (GeoFeature[]) found.toArray(new GeoFeature[0]);
	}

	/**
	 * The points inside the polygon, and the lines and polygons whose outline meets it or that
	 * hold it.
	 */
	public GeoFeature[] searchGeoFeaturesByPolygon(GeoMap geoMap, Coord[] coord, ArrayList layers) {
		List found = new ArrayList();
		for (Iterator it = layersOf(geoMap, layers).iterator(); it.hasNext();) {
			// Unlike the other searches, the index answer is kept without a further geometric
			// test.
			GeoFeature[] fs = ((GeoLayer) it.next()).getSpatialIndex().searchByPolygon(coord);
			if (fs != null)
				found.addAll(Arrays.asList(fs));
		}
		return (GeoFeature[]) found.toArray(new GeoFeature[0]);
	}

	/**
	 * Planar distance in map units from the point to the feature; 0 inside a polygon.
	 */
	public static double distance(Coord c, GeoFeature f) {
		// Anything that is not a GeoPoint must be a GeoArc; a GeoPolygon is taken as one too.
		if (f instanceof GeoPoint)
			return GeoMath.euclideanDistance(c, ((GeoPoint) f).getCoord());
		Coord[] coords = ((GeoArc) f).getCoords();
		if (f instanceof GeoPolygon && GeometryUtil.isPointInPolygon(c, coords))
			return 0;
		return GeometryUtil.distanceToPolyline(c, coords, f instanceof GeoPolygon);
	}

	private static GeoFeature[] byCoord(List layers, final Coord coord, double tolerance) {
		List found = new ArrayList();
		for (Iterator it = layers.iterator(); it.hasNext();) {
			GeoFeature[] fs = ((GeoLayer) it.next()).getSpatialIndex().searchByCoord(coord, tolerance);
			for (int i = 0; fs != null && i < fs.length; i++) {
				if (distance(coord, fs[i]) <= tolerance)
					found.add(fs[i]);
			}
		}
		// Distances are computed again on each comparison, so sorting n features costs about n log
		// n distance calls.
		Collections.sort(found, new Comparator() {
			public int compare(Object a, Object b) {
				double da = distance(coord, (GeoFeature) a), db = distance(coord, (GeoFeature) b);
				// Only a polygon at distance 0 counts as holding the point. A point feature
				// exactly on the coord also has distance 0 but still sorts first, e.g. a point at
				// 0 and a line at 0.003 come before a polygon holding the coord.
				boolean ha = da == 0 && a instanceof GeoPolygon, hb = db == 0 && b instanceof GeoPolygon;
				return ha != hb ? (ha ? 1 : -1) : Double.compare(da, db);
			}
		});
		return (GeoFeature[]) found.toArray(new GeoFeature[0]);
	}

	private static GeoFeature[] byRect(List layers, MapExtent mapExtent) {
		List found = new ArrayList();
		for (Iterator it = layers.iterator(); it.hasNext();) {
			GeoFeature[] fs = ((GeoLayer) it.next()).getSpatialIndex().searchByRect(new MapExtent(mapExtent));
			for (int i = 0; fs != null && i < fs.length; i++) {
				// Points the index returns are kept as they are. Lines and polygons must have
				// their outline meet the rectangle's corners polygon.
				boolean in = fs[i] instanceof GeoPoint || GeometryUtil.isOutlineIntersectPolygon(((GeoArc) fs[i]).getCoords(),
						fs[i] instanceof GeoPolygon, GeometryUtil.corners(mapExtent));
				if (in)
					found.add(fs[i]);
			}
		}
		return (GeoFeature[]) found.toArray(new GeoFeature[0]);
	}

	/**
	 * The map's layers named by the list; all of them for a null list.
	 */
	static List layersOf(GeoMap map, List layers) {
		// A null list returns the map's own layer list, without the index and duplicate checks
		// below.
		if (layers == null)
			return map.getGeoLayers();
		List result = new ArrayList();
		for (Iterator it = layers.iterator(); it.hasNext();) {
			Object o = it.next();
			GeoLayer layer = null;
			if (o instanceof GeoLayer)
				layer = (GeoLayer) o;
			else if (o instanceof Number)
				layer = map.getGeoLayerById(((Number) o).intValue());
			else
				for (Iterator ls = map.getGeoLayers().iterator(); ls.hasNext();) {
					GeoLayer l = (GeoLayer) ls.next();
					if (l.getLayerInfo().getName().equals(String.valueOf(o)))
						layer = l;
				}
			// Layers without a spatial index are skipped. A layer named twice, say by id and by
			// name, is searched only once.
			if (layer != null && layer.getSpatialIndex() != null && !result.contains(layer))
				result.add(layer);
		}
		return result;
	}

	private static List layersOf(GeoMap map, LayerInfo[] layerInfos, float scale) {
		List ids = new ArrayList();
		for (int i = 0; layerInfos != null && i < layerInfos.length; i++) {
			// The layer must be visible and the view scale at most the layer's. For example, a
			// layer scale of 0.01 admits a view at 0.005 but not at 0.02.
			if (layerInfos[i].isVision() && (layerInfos[i].getScale() == 0 || scale <= layerInfos[i].getScale()))
				ids.add(Integer.valueOf(layerInfos[i].getId()));
		}
		// A null array means every layer, whatever the scale. An empty array gives no layers and
		// so no results.
		return layersOf(map, layerInfos == null ? null : ids);
	}

	public Object getAdapter(Class adapter) {
		return null;
	}
}
