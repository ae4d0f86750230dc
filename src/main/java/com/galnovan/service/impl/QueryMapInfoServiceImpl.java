/*
 * Reads map and layer descriptions from the loaded model and returns copies of them. Each MapInfo
 * goes through copy, which QueryMapServiceImpl also uses for its results, and layer infos are
 * copied with LayerInfo's copy constructor. getExtentbyScale needs no map: it computes the ground
 * extent that an image of a given pixel size shows around a centre.
 */
package com.galnovan.service.impl;

import com.galnovan.JGISException;
import com.galnovan.model.GeoLayer;
import com.galnovan.model.GeoMap;
import com.galnovan.service.QueryMapInfoService;
import com.galnovan.vo.Coord;
import com.galnovan.vo.ImageExtent;
import com.galnovan.vo.LayerInfo;
import com.galnovan.vo.MapExtent;
import com.galnovan.vo.MapInfo;
import com.galnovan.vo.MapName;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 地图信息查询服务。
 * Every value returned is a copy, so a client may change it. The application name argument is not
 * used: all maps of the model belong to it.
 */
public class QueryMapInfoServiceImpl implements QueryMapInfoService {

	/**
	 * A copy of the map's info that keeps the fields the copy constructor leaves out.
	 */
	static MapInfo copy(MapInfo info) {
		MapInfo c = new MapInfo(info);
		c.setScaleAdjustFactor(info.getScaleAdjustFactor());
		c.setMinMapWidth(info.getMinMapWidth());
		c.setZoomLevel(info.getZoomLevel());
		return c;
	}

	public MapName[] getMapNameSeq(String mapName) throws JGISException {
		List names = new ArrayList();
		for (Iterator it = ServiceSupport.model().getGeoMapSet().getGeoMaps(); it.hasNext();) {
			GeoMap map = (GeoMap) it.next();
			// Each entry carries the number of layers the map holds in memory.
			names.add(new MapName(map.getMapInfo().getName(), map.getMapInfo().getDesc(), map.getGeoLayers().size()));
		}
		return (MapName[]) names.toArray(new MapName[0]);
	}

	public MapInfo getMapInfo(String cenMapName, String mapName) throws JGISException {
		return copy(ServiceSupport.findMap(mapName).getMapInfo());
	}

	public MapInfo getMapInfoByAreaCode(String cenMapName, int areaCode) throws JGISException {
		// The finder resolves an administrative area code, and a miss is reported as an exception
		// instead of a null result.
		MapInfo info = ServiceSupport.model().getGeoMapFinder().findMapInfo(areaCode);
		if (info == null)
			throw new JGISException("无此行政区划的地图: " + areaCode);
		return copy(info);
	}

	public MapInfo[] getMapInfoList(String cenMapName) throws JGISException {
		List infos = new ArrayList();
		for (Iterator it = ServiceSupport.model().getGeoMapSet().getGeoMaps(); it.hasNext();)
			infos.add(copy(((GeoMap) it.next()).getMapInfo()));
		return (MapInfo[]) infos.toArray(new MapInfo[0]);
	}

	public LayerInfo[] getLayerInfoSeq(String cenMapName, String ownerMapName) throws JGISException {
		List layers = ServiceSupport.findMap(ownerMapName).getGeoLayers();
		LayerInfo[] infos = new LayerInfo[layers.size()];
		for (int i = 0; i < infos.length; i++)
			infos[i] = new LayerInfo(((GeoLayer) layers.get(i)).getLayerInfo());
		return infos;
	}

	/**
	 * The scale is in map units per pixel, as Context.getScale() gives it.
	 */
	public MapExtent getExtentbyScale(ImageExtent imageExtent, Coord mapCenter, Float mapScale) throws JGISException {
		// A zero or negative scale is rejected, since it would give an empty or inverted extent.
		if (imageExtent == null || mapCenter == null || mapScale == null || mapScale.floatValue() <= 0)
			throw new JGISException("参数错误!");
		// Half the image size in pixels times units per pixel gives the half extent. With scale
		// 0.5, an 800×600 image and centre (100,50), the half sizes are 200 and 150, so the extent
		// runs from (-100,-100) to (300,200).
		double halfWidth = mapScale.floatValue() * imageExtent.getWidth() / 2.0;
		double halfHeight = mapScale.floatValue() * imageExtent.getHeight() / 2.0;
		return new MapExtent(mapCenter.getX() - halfWidth, mapCenter.getY() - halfHeight,
				mapCenter.getX() + halfWidth, mapCenter.getY() + halfHeight);
	}
}
