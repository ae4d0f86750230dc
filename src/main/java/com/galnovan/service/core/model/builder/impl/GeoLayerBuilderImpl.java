/*
 * Turns a layer's stored byte form into feature objects and back, and derives a road graph from a
 * layer's arcs. buildGeoLayer decodes the buffer into an array and hands it to setGeoFeatures,
 * which fills the layer's lookup maps and its grid index. unBuildGeoLayer is its inverse and sizes
 * the buffer exactly before writing. buildGeoLayerTopo needs the features already set, because it
 * reads them back from the layer.
 */
package com.galnovan.service.core.model.builder.impl;

import com.galnovan.model.GeoArc;
import com.galnovan.model.GeoFeature;
import com.galnovan.model.GeoLayer;
import com.galnovan.model.GeoPoint;
import com.galnovan.model.GeoPolygon;
import com.galnovan.model.GeoTopo;
import com.galnovan.service.core.model.builder.IGeoLayerBuilder;
import com.galnovan.util.GeoMath;
import com.galnovan.vo.Coord;
import com.galnovan.vo.MapExtent;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 图层二进制数据与要素对象之间的转换，以及道路图层的拓扑。
 * The binary layout (big-endian): int feature count, then per feature: byte type (GeoFeature.POINT,
 * ARC or POLYGON), long id, int class id, int symbol id, short name length and the UTF-8 name;
 * a point adds float x, y; an arc int n and n pairs of float x, y; a polygon the same as an arc and
 * then its mark location x, y.
 */
public class GeoLayerBuilderImpl implements IGeoLayerBuilder {

	public void buildGeoLayer(GeoLayer layer, ByteBuffer byteBuffer) {
		// A null buffer, which the layer loader returns for a layer without a data row, yields a
		// layer with no features that still gets empty maps and an index.
		int count = byteBuffer == null ? 0 : byteBuffer.getInt();
		GeoFeature[] features = new GeoFeature[count];
		for (int i = 0; i < count; i++) {
			byte type = byteBuffer.get();
			long id = byteBuffer.getLong();
			int classId = byteBuffer.getInt();
			int symbolId = byteBuffer.getInt();
			byte[] name = new byte[byteBuffer.getShort()];
			byteBuffer.get(name);
			String nameStr = new String(name, StandardCharsets.UTF_8);
			if (type == GeoFeature.POINT) {
				features[i] = new GeoPoint(nameStr, type, id, classId, symbolId, readCoord(byteBuffer));
			} else {
				Coord[] coords = new Coord[byteBuffer.getInt()];
				for (int k = 0; k < coords.length; k++)
					coords[k] = readCoord(byteBuffer);
				// Any type byte other than POINT or ARC is read as a polygon, including its
				// trailing mark location.
				if (type == GeoFeature.ARC)
					features[i] = new GeoArc(nameStr, type, id, classId, symbolId, boxOf(coords), coords);
				else
					features[i] = new GeoPolygon(nameStr, type, id, classId, symbolId, boxOf(coords), coords,
							readCoord(byteBuffer));
			}
		}
		setGeoFeatures(layer, features);
	}

	/**
	 * Sets the features with their id map, class-and-name map and spatial index.
	 */
	static void setGeoFeatures(GeoLayer layer, GeoFeature[] features) {
		Map id2Feature = new HashMap();
		HashMap clsIdAndName2Features = new HashMap();
		for (int i = 0; i < features.length; i++) {
			// A repeated id keeps only the last feature in the id map, while the features array
			// keeps both.
			id2Feature.put(features[i].getFeatureId(), features[i]);
			// Features sharing a class id and a name are grouped. Class id 7 and name "Main St"
			// give the key "7_Main St", and each further match grows that entry's array by one,
			// keeping layer order.
			String key = features[i].getClassId() + "_" + features[i].getName();
			GeoFeature[] same = (GeoFeature[]) clsIdAndName2Features.get(key);
			GeoFeature[] grown = new GeoFeature[same == null ? 1 : same.length + 1];
			if (same != null)
				System.arraycopy(same, 0, grown, 0, same.length);
			grown[grown.length - 1] = features[i];
			clsIdAndName2Features.put(key, grown);
		}
		layer.setGeoFeatures(features);
		layer.setGeoFeatureMap(id2Feature);
		layer.setClsIdAndName2GeoFeatures(clsIdAndName2Features);
		// The index is built without a map, so its grid covers only the features' own extent.
		layer.setSpatialIndex(new SpatialIndexBuilderImpl().buildGeoLayerSpatialIndex(null, layer));
	}

	public ByteBuffer unBuildGeoLayer(GeoLayer layer) {
		GeoFeature[] features = layer.getGeoFeatures() == null ? new GeoFeature[0] : layer.getGeoFeatures();
		List names = new ArrayList();
		// This size must equal the bytes written below, or put overflows. The header is 4 bytes.
		// Each feature takes 19 plus its name bytes, then 8 for a point, or 4 plus 8 per coord for
		// an arc, with 8 more for a polygon's mark. A point named "AB" takes 19+2+8 = 29 bytes.
		int size = 4;
		for (int i = 0; i < features.length; i++) {
			// Names are encoded once here and reused in the write loop; a null name is written
			// with length 0.
			byte[] name = features[i].getName() == null ? new byte[0]
					: features[i].getName().getBytes(StandardCharsets.UTF_8);
			names.add(name);
			size += 1 + 8 + 4 + 4 + 2 + name.length;
			if (features[i] instanceof GeoPoint)
				size += 8;
			else
				size += 4 + 8 * ((GeoArc) features[i]).getCoords().length
						+ (features[i] instanceof GeoPolygon ? 8 : 0);
		}
		ByteBuffer buf = ByteBuffer.allocate(size);
		buf.putInt(features.length);
		for (int i = 0; i < features.length; i++) {
			GeoFeature f = features[i];
			byte[] name = (byte[]) names.get(i);
			// The type byte follows the runtime class: any feature that is neither a GeoPoint nor
			// a GeoPolygon is written as ARC.
			buf.put((byte) (f instanceof GeoPoint ? GeoFeature.POINT
					: f instanceof GeoPolygon ? GeoFeature.POLYGON : GeoFeature.ARC));
			buf.putLong(f.getFeatureId());
			buf.putInt(f.getClassId());
			buf.putInt(f.getSymbolId());
			buf.putShort((short) name.length);
			buf.put(name);
			if (f instanceof GeoPoint) {
				writeCoord(buf, ((GeoPoint) f).getCoord());
			} else {
				Coord[] coords = ((GeoArc) f).getCoords();
				buf.putInt(coords.length);
				for (int k = 0; k < coords.length; k++)
					writeCoord(buf, coords[k]);
				if (f instanceof GeoPolygon) {
					Coord mark = ((GeoPolygon) f).getMarkLoc();
					// A polygon without a mark location gets its box center, so every written
					// polygon carries the mark that buildGeoLayer reads.
					writeCoord(buf, mark != null ? mark : centerOf(((GeoPolygon) f).getBox()));
				}
			}
		}
		buf.flip();
		return buf;
	}

	/**
	 * The nodes are the distinct end points of the layer's arcs; edges[i] holds the edges that
	 * leave node i, one for each direction of an arc, with the arc's length in km.
	 */
	public void buildGeoLayerTopo(GeoLayer layer) {
		Map nodesByPlace = new LinkedHashMap();
		List arcs = new ArrayList();
		GeoFeature[] features = layer.getGeoFeatures() == null ? new GeoFeature[0] : layer.getGeoFeatures();
		for (int i = 0; i < features.length; i++) {
			if (features[i].getFeatureType() != GeoFeature.ARC)
				continue;
			Coord[] coords = ((GeoArc) features[i]).getCoords();
			// The first pass creates every node so the edge lists can be sized; the second pass
			// finds the same nodes again by place.
			nodeOf(nodesByPlace, coords[0]);
			nodeOf(nodesByPlace, coords[coords.length - 1]);
			arcs.add(features[i]);
		}
		GeoTopo.Node[] nodes = (GeoTopo.Node[]) nodesByPlace.values().toArray(new GeoTopo.Node[0]);
		List[] leaving = new List[nodes.length];
		for (int i = 0; i < nodes.length; i++)
			leaving[i] = new ArrayList();
		for (int i = 0; i < arcs.size(); i++) {
			GeoArc arc = (GeoArc) arcs.get(i);
			Coord[] coords = arc.getCoords();
			GeoTopo.Node a = nodeOf(nodesByPlace, coords[0]);
			GeoTopo.Node b = nodeOf(nodesByPlace, coords[coords.length - 1]);
			float length = (float) GeoMath.coordsPolylineLength(coords, coords.length);
			// Node ids follow insertion order 0, 1, 2, and so on, so they index leaving directly.
			// For example, arc A from (0,0) to (1,0) and arc B from (1,0) to (1,1) give nodes 0, 1
			// and 2. Node 1 then leaves by A reversed and by B forward. An arc whose ends coincide
			// adds two loops to one node.
			leaving[(int) a.nodeId].add(edge(arc.getFeatureId(), a, b, length));
			leaving[(int) b.nodeId].add(edge(arc.getFeatureId(), b, a, length));
		}
		GeoTopo.Edge[][] edges = new GeoTopo.Edge[nodes.length][];
		for (int i = 0; i < nodes.length; i++)
			edges[i] = (GeoTopo.Edge[]) leaving[i].toArray(new GeoTopo.Edge[0]);
		GeoTopo topo = new GeoTopo();
		topo.setGeoLayer(layer);
		topo.setNodes(nodes);
		topo.setEdges(edges);
		layer.setGeoTopo(topo);
	}

	private static GeoTopo.Edge edge(long arcId, GeoTopo.Node from, GeoTopo.Node to, float length) {
		GeoTopo.Edge e = new GeoTopo.Edge();
		e.arcId = arcId;
		e.startNodeId = from.nodeId;
		e.endNodeId = to.nodeId;
		e.length = length;
		// A factor of 1 leaves the length as the cost; the shortest-path search multiplies the
		// two.
		e.factor = 1;
		return e;
	}

	private static GeoTopo.Node nodeOf(Map nodesByPlace, Coord c) {
		// Places match only on exactly equal float coordinates, so ends that differ by any amount
		// make separate nodes.
		String key = c.getX() + "," + c.getY();
		GeoTopo.Node node = (GeoTopo.Node) nodesByPlace.get(key);
		if (node == null) {
			node = new GeoTopo.Node();
			node.nodeId = nodesByPlace.size();
			node.x = c.getX();
			node.y = c.getY();
			nodesByPlace.put(key, node);
		}
		return node;
	}

	private static Coord readCoord(ByteBuffer buf) {
		float x = buf.getFloat();
		return new Coord(x, buf.getFloat());
	}

	private static void writeCoord(ByteBuffer buf, Coord c) {
		buf.putFloat(c.getX());
		buf.putFloat(c.getY());
	}

	/**
	 * The bounding box of the coordinates.
	 */
	public static MapExtent boxOf(Coord[] coords) {
		// The box starts from the first coordinate, so at least one is needed; each further
		// coordinate can only widen it.
		MapExtent box = new MapExtent(coords[0].getX(), coords[0].getY(), coords[0].getX(), coords[0].getY());
		for (int i = 1; i < coords.length; i++) {
			box.setWest(Math.min(box.getWest(), coords[i].getX()));
			box.setEast(Math.max(box.getEast(), coords[i].getX()));
			box.setSouth(Math.min(box.getSouth(), coords[i].getY()));
			box.setNorth(Math.max(box.getNorth(), coords[i].getY()));
		}
		return box;
	}

	private static Coord centerOf(MapExtent box) {
		return new Coord((float) box.getCentX(), (float) box.getCentY());
	}
}
