package search;

import com.galnovan.model.GeoMap;
import com.galnovan.model.GeoMapFinder;
import com.galnovan.model.GeoMapSet;
import com.galnovan.service.core.GeoModelService;
import com.galnovan.service.core.InternalServiceFactory;
import com.galnovan.service.core.SearchGeoMapService;
import com.galnovan.util.ExtentPredicates;
import com.galnovan.util.GeometryUtil;
import com.galnovan.vo.Coord;
import com.galnovan.vo.MapExtent;

import java.util.Iterator;

/**
 * 地图查询服务。
 * The most detailed map is the one with the smallest data extent; a map found is built (its
 * layers loaded) before it is returned.
 */
public class SearchGeoMapImpl implements SearchGeoMapService {

	private GeoModelService model() {
		return InternalServiceFactory.getInstance().getGeoModelService();
	}

	/**
	 * The most detailed map whose data extent holds the point; null when none does.
	 */
	public GeoMap findGeoMapByCoord(Coord coord) {
		GeoMap best = null;
		for (Iterator it = model().getGeoMapSet().getGeoMaps(); it.hasNext();) {
			GeoMap map = (GeoMap) it.next();
			// The comparison is strict, so of two maps with equal data area the one met first
			// stays.
			if (GeometryUtil.isPointInExtent(coord, map.getMapInfo().getDataExtent()) && moreDetailed(map, best))
				best = map;
		}
		return built(best);
	}

	/**
	 * The named map when it holds the point, otherwise the most detailed map that does.
	 */
	public GeoMap findGeoMapByCoord(String mapName, Coord coord) {
		GeoMap named = model().getGeoMapFinder().findGeoMap(mapName);
		// The finder already returns the built map, so the named map is not passed through built.
		if (named != null && GeometryUtil.isPointInExtent(coord, named.getMapInfo().getDataExtent()))
			return named;
		return findGeoMapByCoord(coord);
	}

	/**
	 * The most detailed map whose data extent holds the extent; when none holds it, the least
	 * detailed map that meets it; null when no map meets it.
	 */
	public GeoMap findGeoMapByRect(MapExtent mapExtent) {
		GeoMap holding = null;
		GeoMap meeting = null;
		for (Iterator it = model().getGeoMapSet().getGeoMaps(); it.hasNext();) {
			GeoMap map = (GeoMap) it.next();
			MapExtent data = map.getMapInfo().getDataExtent();
			if (ExtentPredicates.containsExtent(data, mapExtent) && moreDetailed(map, holding))
				holding = map;
			// Replaced when the new map is larger, so meeting ends as the least detailed map that
			// meets the extent.
			if (ExtentPredicates.intersects(data, mapExtent) && (meeting == null || moreDetailed(meeting, map)))
				meeting = map;
		}
		return built(holding != null ? holding : meeting);
	}

	/**
	 * The named map when it holds the extent, otherwise as findGeoMapByRect(mapExtent).
	 */
	public GeoMap findGeoMapByRect(String mapName, MapExtent mapExtent) {
		GeoMap named = model().getGeoMapFinder().findGeoMap(mapName);
		if (named != null && ExtentPredicates.containsExtent(named.getMapInfo().getDataExtent(), mapExtent))
			return named;
		return findGeoMapByRect(mapExtent);
	}

	private static boolean moreDetailed(GeoMap map, GeoMap than) {
		if (than == null)
			return true;
		MapExtent a = map.getMapInfo().getDataExtent(), b = than.getMapInfo().getDataExtent();
		// Detail is judged by data area, width times height in map units.
		return a.getWidth() * a.getHeight() < b.getWidth() * b.getHeight();
	}

	private GeoMap built(GeoMap map) {
		// Looked up again by id because the finder hands back the map with its layers loaded.
		return map == null ? null : model().getGeoMapFinder().findGeoMap(map.getMapId());
	}

	public Object getAdapter(Class adapter) {
		return null;
	}
}
