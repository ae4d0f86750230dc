/*
 * Computes lengths and areas on the client from map coordinates, copying arrays into lists for the
 * static GeoMath helpers and narrowing their double results to float. Region measurement is left
 * to the map service, and measureRegion always throws.
 */
package app.facade;

import com.galnovan.JGISException;
import com.galnovan.service.MeasureService;
import com.galnovan.util.GeoMath;
import com.galnovan.vo.Coord;
import com.galnovan.vo.Feature;
import com.galnovan.vo.MapExtent;

import java.util.ArrayList;

/**
 * 测量服务类。
 */
public class MeasureImpl implements MeasureService {
	
    /**
     * Only measureCircle uses this instance; the other measurements call static GeoMath methods.
     */
    private GeoMath measurer = new GeoMath();
    
	public float measureLine(Coord[] coords) throws JGISException {
		// The array is copied in order, so the length is taken along the points as given.
		ArrayList lineCoords = new ArrayList(coords.length);
		for (int i = 0; i < coords.length; i++){
			lineCoords.add(coords[i]);
		}

		return (float) GeoMath.polylineLength(lineCoords);
	}

	public float measureCircle(Coord center, double radius)
			throws JGISException {

		return measurer.getCoverageArea(center, radius);
	}
	
	public float measureRect(MapExtent rect) throws JGISException
	{
		// Corners go north-east, south-east, south-west, north-west, one ordered turn around the
		// rectangle, each value narrowed to float.
		ArrayList polygon = new ArrayList(4);
		polygon.add(new Coord((float) rect.getEast(), (float) rect.getNorth()));
		polygon.add(new Coord((float) rect.getEast(), (float) rect.getSouth()));
		polygon.add(new Coord((float) rect.getWest(), (float) rect.getSouth()));
		polygon.add(new Coord((float) rect.getWest(), (float) rect.getNorth()));
		

		return (float) GeoMath.polygonArea(polygon);
	}

	public float measurePolygon(Coord[] polygon) throws JGISException {
		ArrayList polyCoords = new ArrayList(polygon.length);
		for (int i = 0; i < polygon.length; i++)
			polyCoords.add(polygon[i]);
		

		return (float) GeoMath.polygonArea(polyCoords);
	}

	public float measureRegion(String mapName, Feature feature) throws JGISException {
		throw new JGISException("该方法由后台地图服务实现，本类不提供实现。");
	}

}
