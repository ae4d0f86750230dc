/*
 * Answers spatial queries over map features through a uniform grid: the box is split into
 * rowColNum by rowColNum cells of gridWidth by gridHeight, and featureIndex holds one feature
 * array per cell at flat index row * rowColNum + col, with rows counted north from the south edge.
 * The caller must fill box, rowColNum, cell size and featureIndex through the setters before any
 * search, since none of them is derived from another. Each search turns its query into a cell
 * range, scans those cells, tests each point, arc or polygon against the query, and gathers hits
 * in a LinkedHashSet so a feature stored in several cells appears once. Coordinate and circle
 * searches build a square and call the rectangle search, while polygon search also skips cells its
 * outline misses. A search returns null rather than an empty array when nothing matches.
 */
package com.galnovan.model;

import com.galnovan.util.GeometryUtil;
import com.galnovan.vo.ClassInfo;
import com.galnovan.vo.Coord;
import com.galnovan.vo.MapExtent;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

import org.jboss.logging.Logger;

/**
 * 网格索引
 */

public class GeoSpatialIndex {
	// 范围边界
	private MapExtent box = null;
	// 行列个数
	private int rowColNum;
	// 索引结构
	private GeoFeature[][] featureIndex = null;
	// 网格宽、高
	private double gridWidth;
	/**
	 * Cell size in map units, set apart from box and rowColNum; the cell arithmetic assumes
	 * rowColNum cells of this size span the box from its west and south edges.
	 */
	private double gridHeight;

	private static org.jboss.logging.Logger logger = org.jboss.logging.Logger
			.getLogger(GeoSpatialIndex.class);

	/**
	 * Returns the length of the outer array, which the searches treat as the flat cell count
	 * (rowColNum * rowColNum), not as a row count.
	 */
	public int getGridNum() {
		return featureIndex.length;
	}

	/**
	 * The outer index is the flat cell number row * rowColNum + col, and a null entry marks an
	 * empty cell that searches skip.
	 */
	public void setGeoFeatureIndex(GeoFeature[][] _features) {
		this.featureIndex = _features;
	}

	/**
	 * 将无效范围规整为有效范围
	 */
	private void normalizeExtent(MapExtent box) {
		// Swaps in place, so the caller's extent object itself changes; for example west 10, east
		// 2 becomes west 2, east 10.
		double tmp;
		if (box.getWest() > box.getEast()) {
			tmp = box.getWest();
			box.setWest(box.getEast());
			box.setEast(tmp);
		}
		if (box.getSouth() > box.getNorth()) {
			tmp = box.getSouth();
			box.setSouth(box.getNorth());
			box.setNorth(tmp);
		}
	}

	/**
	 * 计算值在网格索引中的列索引值
	 */
	public static int getColIndex(GeoSpatialIndex index, double x) {
		// Truncates toward zero, then clamps into 0..rowColNum-1, so coordinates outside the box
		// map to the nearest edge column; with west 0, width 10 and 4 columns, x 35 gives 3, x 57
		// gives 5 clamped to 3, and x -8 gives (int)-0.8 = 0.
		int iCol = (int) ((x - index.getBox().getWest()) / index.getGridWidth());
		if (iCol < 0)
			iCol = 0;
		else if (iCol >= index.getRowColNum())
			iCol = index.getRowColNum() - 1;
		return iCol;
	}

	/**
	 * 计算值在网格索引中的行索引值
	 */
	public static int getRowIndex(GeoSpatialIndex index, double y) {
		// Same truncation and clamping as the column, measured up from the south edge, so row 0 is
		// the southernmost row.
		int iRow = (int) ((y - index.getBox().getSouth()) / index.getGridHeight());
		if (iRow < 0)
			iRow = 0;
		else if (iRow >= index.getRowColNum())
			iRow = index.getRowColNum() - 1;
		return iRow;
	}

	/**
	 * 将搜索窗口与网格相交，搜索窗口内物标
	 */
	public GeoFeature[] searchByRect(MapExtent box) {
		Set vec = new LinkedHashSet();

		// Normalizes the caller's window in place so the minimum row and column never exceed the
		// maximum and the loops below always run at least once.
		normalizeExtent(box);

		// 判断窗口左下角位置，即行下限
		int minRow = getRowIndex(this, box.getSouth()); // from bottom
		// 判断窗口右上角位置，即行上限
		int maxRow = getRowIndex(this, box.getNorth());

		// 同样计算列的上下限
		int minCol = getColIndex(this, box.getWest());
		int maxCol = getColIndex(this, box.getEast());

		// 遍历每个相交的网格
		for (int iRow = minRow; iRow <= maxRow; iRow++) {
			for (int iCol = minCol; iCol <= maxCol; iCol++) {

				// 先求二维索引号，即相对于网格原点
				int cellIndex = iRow * this.rowColNum + iCol;
				// Row-major flat lookup; for example row 2, column 1 with 4 columns reads cell 9.
				GeoFeature[] curFeatures = this.featureIndex[cellIndex];
				if (curFeatures == null)
					continue;

				// 对点、弧段、多边形分别计算
				for (int i = 0; i < curFeatures.length; i++) {
					GeoFeature gf = curFeatures[i];
					// A point is tested by its coordinate, an arc or polygon by its bounding box
					// and taken once though indexed in several cells; any other type is skipped
					// silently.
					switch (gf.getFeatureType()) {
					case GeoFeature.POINT:
						if (GeometryUtil.isPointInExtent(((GeoPoint) gf).getCoord(),
								box))
							vec.add(gf);
						break;
					case GeoFeature.ARC:
						// The feature's extent is normalized in place before the overlap test,
						// which rejects only boxes lying wholly west, east, south or north of the
						// window, so a box that just touches an edge is kept.
						MapExtent _box = ((GeoArc) gf).getBox();
						normalizeExtent(_box);
						if (_box.getEast() < box.getWest()
								|| _box.getWest() > box.getEast()
								|| _box.getNorth() < box.getSouth()
								|| _box.getSouth() > box.getNorth())
							continue;
						else
							vec.add(gf);
						break;
					case GeoFeature.POLYGON:
						MapExtent _box2 = ((GeoPolygon) gf).getBox();
						normalizeExtent(_box2);
						if (_box2.getEast() < box.getWest()
								|| _box2.getWest() > box.getEast()
								|| _box2.getNorth() < box.getSouth()
								|| _box2.getSouth() > box.getNorth())
							continue;
						else
							vec.add(gf);
						break;
					}
				}
			}
		}

		// Returns null, not an empty array, when no feature matched.
		int len = vec.size();
		if (len > 0) {
			GeoFeature[] ret = new GeoFeature[len];
			vec.toArray(ret);
			return ret;
		} else
			return null;
	}

	/**
	 * 按图层类别搜索框内物标
	 */
	public GeoFeature[] searchByRect(MapExtent box, ClassInfo[] filter) {
		// A null or empty filter means no class filter, so the call falls through to the
		// unfiltered search.
		if ((filter == null) || (filter.length == 0)) 
			return searchByRect(box);
		
		// Collects the small code of each requested class; a feature passes only if its class id
		// is in this set, and duplicate codes collapse.
		Set<Integer> layerIds = new HashSet<Integer>();
		for (int i = 0; i < filter.length; i++) {
			layerIds.add(filter[i].getSmallCode());
		}

		Set vec = new LinkedHashSet();

		normalizeExtent(box);

		// 判断窗口左下角位置，即行下限
		int minRow = getRowIndex(this, box.getSouth()); // from bottom
		// 判断窗口右上角位置，即行上限
		int maxRow = getRowIndex(this, box.getNorth()); // from topest

		// 同样计算列的上下限
		int minCol = getColIndex(this, box.getWest());
		int maxCol = getColIndex(this, box.getEast());

		// 遍历每个相交的网格
		for (int iRow = minRow; iRow <= maxRow; iRow++) {
			for (int iCol = minCol; iCol <= maxCol; iCol++) {

				// 先求二维索引号，即相对于网格原点
				int cellIndex = iRow * this.rowColNum + iCol;
				GeoFeature[] curFeatures = this.featureIndex[cellIndex];
				if (curFeatures == null)
					continue;

				// 对点、弧段、多边形分别计算
				for (int i = 0; i < curFeatures.length; i++) {
					GeoFeature gf = curFeatures[i];
					// As in the unfiltered search, geometry is tested first and the class id
					// checked after; feature types other than point, arc and polygon are skipped.
					switch (gf.getFeatureType()) {
					case GeoFeature.POINT:
						if (GeometryUtil.isPointInExtent(((GeoPoint) gf)
								.getCoord(), box) && layerIds.contains(gf.getClassId()))
							vec.add(gf);
						break;
					case GeoFeature.ARC:
						MapExtent _box = ((GeoArc) gf).getBox();
						normalizeExtent(_box);
						if (_box.getEast() < box.getWest()
								|| _box.getWest() > box.getEast()
								|| _box.getNorth() < box.getSouth()
								|| _box.getSouth() > box.getNorth())
							continue;
						else if (layerIds.contains(gf.getClassId()))
							vec.add(gf);
						break;
					case GeoFeature.POLYGON:
						MapExtent _box2 = ((GeoPolygon) gf).getBox();
						normalizeExtent(_box2);
						if (_box2.getEast() < box.getWest()
								|| _box2.getWest() > box.getEast()
								|| _box2.getNorth() < box.getSouth()
								|| _box2.getSouth() > box.getNorth())
							continue;
						else if (layerIds.contains(gf.getClassId()))
							vec.add(gf);
						break;
					}
				}
			}
		}

		// Returns null, not an empty array, when no feature passed both tests.
		int len = vec.size();
		if (len > 0) {
			GeoFeature[] ret = new GeoFeature[len];
			vec.toArray(ret);
			return ret;
		} else
			return null;
	}

	/**
	 * 搜索点周围指定距离内物标
	 */
	public GeoFeature[] searchByCoord(Coord point, double dist) {
		// A negative distance returns null; a distance of zero gives a box shrunk to the point
		// itself.
		if (dist < 0)
			return null;

		// Builds a square of side 2 * dist, so matching is by box, not true distance; point (5,5)
		// with dist 2 gives west 3, south 3, east 7, north 7.
		MapExtent curBox = new MapExtent();
		curBox.setWest(point.getX() - dist);
		curBox.setSouth(point.getY() - dist);
		curBox.setEast(point.getX() + dist);
		curBox.setNorth(point.getY() + dist);
		return searchByRect(curBox);
	}

	/**
	 * 搜索点周围指定距离内物标
	 */
	public GeoFeature[] searchByCircle(Coord center, double r) {
		// Builds the same square as searchByCoord, so features in the square's corners outside the
		// circle are returned too.
		if (r < 0)
			return null;

		MapExtent curBox = new MapExtent();
		curBox.setWest(center.getX() - r);
		curBox.setSouth(center.getY() - r);
		curBox.setEast(center.getX() + r);
		curBox.setNorth(center.getY() + r);
		return searchByRect(curBox);
	}

	/**
	 * 搜索多边形内物标
	 */
	public GeoFeature[] searchByPolygon(Coord[] points) {
		// Fewer than three vertices returns null; a null array throws NullPointerException here.
		if (points.length < 3)
			return null;

		MapExtent curBox = new MapExtent(); // 包络和
		MapExtent curCell = new MapExtent(); // 单个网格
		GeoFeature gf = null;
		// The envelope starts at the first vertex and widens over the rest to the minimum and
		// maximum x and y; it bounds the cell range and screens arcs and polygons below.
		curBox.setWest(points[0].getX());
		curBox.setEast(points[0].getX());
		curBox.setSouth(points[0].getY());
		curBox.setNorth(points[0].getY());
		for (int i = 1; i < points.length; i++) {
			if (points[i].getX() < curBox.getWest())
				curBox.setWest(points[i].getX());

			if (points[i].getX() > curBox.getEast())
				curBox.setEast(points[i].getX());

			if (points[i].getY() < curBox.getSouth())
				curBox.setSouth(points[i].getY());

			if (points[i].getY() > curBox.getNorth())
				curBox.setNorth(points[i].getY());
		}

		// 判断窗口左下角位置，即行下限
		int minRow = getRowIndex(this, curBox.getSouth()); // from bottom
		// 判断窗口右上角位置，即行上限
		int maxRow = getRowIndex(this, curBox.getNorth()); // from topest

		// 同样计算列的上下限
		int minCol = getColIndex(this, curBox.getWest());
		int maxCol = getColIndex(this, curBox.getEast());

		// Holds each hit once in first-found order, as in the rectangle search.
		Set vec = new LinkedHashSet();
		// 遍历包络范围内与多边形相交的网格
		for (int iRow = minRow; iRow <= maxRow; iRow++) {
			for (int iCol = minCol; iCol <= maxCol; iCol++) {
				// 先求二维索引号，即相对于网格原点
				int cellIndex = iRow * this.rowColNum + iCol;

				// 当前网格范围坐标
				curCell.setWest(this.box.getWest() + iCol * this.gridWidth);
				// Cell bounds are rebuilt from the box origin and cell size into one reused
				// extent; with west 0, width 10 and column 2 the cell spans 20 to 30.
				curCell.setEast(curCell.getWest() + this.gridWidth);
				curCell.setSouth(this.box.getSouth() + iRow * this.gridHeight);
				curCell.setNorth(curCell.getSouth() + this.gridHeight);

				// 若与多边形不相交即跳到下一网格
				if (!GeometryUtil.isPolygonIntersectExtent(points,
						curCell))
					continue;

				// 取出网格中物标列表
				GeoFeature[] curFeatures = this.featureIndex[cellIndex];
				if (curFeatures == null)
					continue;

				// 对点、弧段、多边形分别计算
				for (int i = 0; i < curFeatures.length; i++) {
					gf = curFeatures[i];
					switch (gf.getFeatureType()) {
					case GeoFeature.POINT:
						// A point must lie inside the polygon itself, not just inside its
						// envelope.
						if (GeometryUtil.isPointInPolygon(((GeoPoint) gf)
								.getCoord(), points))
							vec.add(gf);
						break;
					case GeoFeature.ARC:
						MapExtent _box = ((GeoArc) gf).getBox();
						normalizeExtent(_box);
						// Arcs and polygons are first screened against the query polygon's
						// envelope, and the outline test then decides; it is passed false for an
						// arc and true for a polygon.
						if (_box.getEast() < curBox.getWest()
								|| _box.getWest() > curBox.getEast()
								|| _box.getNorth() < curBox.getSouth()
								|| _box.getSouth() > curBox.getNorth())
							continue;
						else if (GeometryUtil.isOutlineIntersectPolygon(((GeoArc) gf)
								.getCoords(), false, points))
							vec.add(gf);
						break;
					case GeoFeature.POLYGON:
						MapExtent _box2 = ((GeoPolygon) gf).getBox();
						normalizeExtent(_box2);
						if (_box2.getEast() < curBox.getWest()
								|| _box2.getWest() > curBox.getEast()
								|| _box2.getNorth() < curBox.getSouth()
								|| _box2.getSouth() > curBox.getNorth())
							continue;
						else if (GeometryUtil.isOutlineIntersectPolygon(((GeoPolygon) gf)
								.getCoords(), true, points))
							vec.add(gf);
						break;
					}
				}
			}
		}

		// Returns null, not an empty array, when no feature matched.
		if (vec.size() > 0) {
			GeoFeature[] ret = new GeoFeature[vec.size()];
			vec.toArray(ret);
			return ret;
		} else
			return null;
	}

	public MapExtent getBox() {
		return box;
	}

	public void setBox(MapExtent box) {
		this.box = box;
		// Normalizes the given extent in place and keeps that same object, so the caller's extent
		// and the index share state.
		normalizeExtent(this.box);
	}

	public int getRowColNum() {
		return rowColNum;
	}

	public void setRowColNum(int rowColNum) {
		this.rowColNum = rowColNum;
	}

	public double getGridHeight() {
		return gridHeight;
	}

	public void setGridHeight(double gridHeight) {
		this.gridHeight = gridHeight;
	}

	public double getGridWidth() {
		return gridWidth;
	}

	public void setGridWidth(double gridWidth) {
		this.gridWidth = gridWidth;
	}

	public GeoFeature[][] getGeoFeatureIndex() {
		return featureIndex;
	}

	/**
	 * Takes the flat cell number row * rowColNum + col and returns null for an empty cell.
	 */
	public GeoFeature[] getGeoFeatureByGridIndex(int index) {
		return this.featureIndex[index];
	}

}
