/*
 * Extends the map painter so that selected features are redrawn with highlight symbols just above
 * the buffer and below the other overlays. Selections are matched by id in every layer of the map,
 * including hidden ones.
 */
package com.galnovan.service.view.awt;

import com.galnovan.model.GeoFeature;
import com.galnovan.model.GeoLayer;
import com.galnovan.vo.Feature;
import com.galnovan.vo.ImageExtent;
import com.galnovan.vo.LayerInfo;
import com.galnovan.vo.MapControl;
import com.galnovan.vo.MapExtent;
import com.galnovan.vo.MapInfo;
import com.galnovan.vo.VisiControl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The map painter that also highlights selected features, with the SymbolSet's highlight symbols.
 * The selections hold Features, feature ids (Numbers) and custom objects, which are drawn as such.
 */
public class SelectionMapPainter extends MapPainter {

	private List selected = new ArrayList();

	public SelectionMapPainter(String mapName, MapInfo mapInfo, LayerInfo[] layerInfos, VisiControl visiControl,
			MapExtent mapExtent, ImageExtent imageExtent, ArrayList selectedShapeIds, ArrayList selectedLineIds,
			MapControl mapControl) {
		super(mapName, mapInfo, layerInfos, visiControl, mapExtent, imageExtent, mapControl);
		// Both lists go into the selection; their CustomObj entries are also handed to the base
		// painter, so they are drawn as points too.
		List[] lists = { selectedShapeIds, selectedLineIds };
		for (int i = 0; i < lists.length; i++) {
			if (lists[i] == null)
				continue;
			selected.addAll(lists[i]);
			setCustomObjs(lists[i]);
		}
	}

	protected void overlay() {
		for (Iterator it = selected.iterator(); it.hasNext();) {
			Object o = it.next();
			// Entries that are neither Features nor Numbers get id -1, which skips the layer
			// search below.
			long id = o instanceof Feature ? ((Feature) o).getId() : o instanceof Number ? ((Number) o).longValue() : -1;
			for (Iterator layers = geoMap.getGeoLayers().iterator(); id >= 0 && layers.hasNext();) {
				GeoLayer layer = (GeoLayer) layers.next();
				GeoFeature f = layer.getGeoFeatures() == null ? null : layer.getGeoFeature(id);
				if (f != null)
					drawFeature(f, true);
			}
		}
		// Highlights are drawn first, so lines and custom objects lie over them.
		super.overlay();
	}
}
