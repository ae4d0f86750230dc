/*
 * Builds a square grid index over a layer's features. It finds the covering box first, then picks
 * the grid size, then spreads each feature's box over the cells it spans.
 */
package com.galnovan.service.core.model.builder.impl;

import com.galnovan.model.GeoArc;
import com.galnovan.model.GeoFeature;
import com.galnovan.model.GeoLayer;
import com.galnovan.model.GeoMap;
import com.galnovan.model.GeoPoint;
import com.galnovan.model.GeoSpatialIndex;
import com.galnovan.service.core.model.builder.ISpatialIndexBuilder;
import com.galnovan.vo.MapExtent;

import java.util.ArrayList;
import java.util.List;

/**
 * 网格索引构建器。
 * The grid covers the map's data extent (or, without a map, the features' extent) with about two
 * features a cell; each feature goes into every cell its box touches.
 */
public class SpatialIndexBuilderImpl implements ISpatialIndexBuilder {

	public GeoSpatialIndex buildGeoLayerSpatialIndex(GeoMap map, GeoLayer layer) {
		GeoFeature[] features = layer.getGeoFeatures() == null ? new GeoFeature[0] : layer.getGeoFeatures();
		// A map's data extent is the starting box, and the features can only widen it; without a
		// map, the first feature's box starts it.
		MapExtent box = map != null && map.getMapInfo() != null ? new MapExtent(map.getMapInfo().getDataExtent()) : null;
		for (int i = 0; i < features.length; i++) {
			MapExtent b = boxOf(features[i]);
			box = box == null ? new MapExtent(b) : new MapExtent(Math.min(box.getWest(), b.getWest()),
					Math.min(box.getSouth(), b.getSouth()), Math.max(box.getEast(), b.getEast()),
					Math.max(box.getNorth(), b.getNorth()));
		}
		// With no map and no features, a unit box keeps the grid well formed.
		if (box == null)
			box = new MapExtent(0, 0, 1, 1);
		// This aims at about two features a cell. 50 features give ceil(sqrt(25)) = 5, a 5 by 5
		// grid of 25 cells; 0 features still give one cell.
		int n = Math.max(1, (int) Math.ceil(Math.sqrt(features.length / 2.0)));
		GeoSpatialIndex index = new GeoSpatialIndex();
		index.setBox(box);
		index.setRowColNum(n);
		// a box of no width or height still gets cells of some size
		index.setGridWidth(box.getWidth() > 0 ? box.getWidth() / n : 1);
		index.setGridHeight(box.getHeight() > 0 ? box.getHeight() / n : 1);
		// Cells are laid out row by row, with cell (row, col) at row * n + col. A cell stays null
		// until a feature lands in it.
		List[] cells = new List[n * n];
		for (int i = 0; i < features.length; i++) {
			MapExtent b = boxOf(features[i]);
			for (int row = GeoSpatialIndex.getRowIndex(index, b.getSouth()); row <= GeoSpatialIndex.getRowIndex(index, b.getNorth()); row++) {
				for (int col = GeoSpatialIndex.getColIndex(index, b.getWest()); col <= GeoSpatialIndex.getColIndex(index, b.getEast()); col++) {
					if (cells[row * n + col] == null)
						cells[row * n + col] = new ArrayList();
					cells[row * n + col].add(features[i]);
				}
			}
		}
		GeoFeature[][] grid = new GeoFeature[n * n][];
		for (int i = 0; i < grid.length; i++) {
			// Empty cells stay null in the final grid instead of becoming empty arrays.
			if (cells[i] != null)
				grid[i] = (GeoFeature[]) cells[i].toArray(new GeoFeature[0]);
		}
		index.setGeoFeatureIndex(grid);
		return index;
	}

	private static MapExtent boxOf(GeoFeature f) {
		if (f instanceof GeoPoint) {
			GeoPoint p = (GeoPoint) f;
			return new MapExtent(p.getCoord().getX(), p.getCoord().getY(), p.getCoord().getX(), p.getCoord().getY());
		}
		return ((GeoArc) f).getBox();
	}

	public Object getAdapter(Class adapter) {
		return null;
	}
}
