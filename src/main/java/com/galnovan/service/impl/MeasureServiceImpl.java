package com.galnovan.service.impl;

import com.galnovan.JGISException;
import com.galnovan.model.GeoArc;
import com.galnovan.model.GeoFeature;
import com.galnovan.util.GeoMath;
import com.galnovan.vo.Coord;
import com.galnovan.vo.Feature;
import com.galnovan.vo.FeatureType;

import app.facade.MeasureImpl;

/**
 * 量算服务：线长、圆、矩形、多边形如客户端的 MeasureImpl，区域面积在此计算（平方公里）。
 */
public class MeasureServiceImpl extends MeasureImpl {

	/**
	 * The area of a polygon feature (its coordinates, or else those of the map's feature of its
	 * id), or of the box of a feature given as a box alone.
	 */
	public float measureRegion(String mapName, Feature feature) throws JGISException {
		if (feature == null)
			throw new JGISException("参数错误!");
		Coord[] coords = feature.getCoords();
		// The map's feature is used only when the request has no coordinates and a positive id.
		// Its coordinates are taken only when it is a GeoArc.
		if (coords == null && feature.getId() > 0) {
			GeoFeature gf = ServiceSupport.geoFeature(ServiceSupport.findMap(mapName), feature);
			if (gf instanceof GeoArc)
				coords = ((GeoArc) gf).getCoords();
		}
		// Whether it is a polygon is read from the request's type, not from the map's feature.
		boolean polygon = feature.getFeatureType() != null && feature.getFeatureType().value() == FeatureType._POLYFEATURE;
		if (polygon && coords != null && coords.length >= 3)
			return (float) GeoMath.coordsPolygonArea(coords, coords.length);
		// The box is used only when no coordinates were found at all.
		if (coords == null && feature.getBox() != null)
			return measureRect(feature.getBox());
		throw new JGISException("要素不是区域!");
	}
}
