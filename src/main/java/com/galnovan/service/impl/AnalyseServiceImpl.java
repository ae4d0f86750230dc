/*
 * Answers spatial analysis requests on the loaded model. shortCut snaps each input point to its
 * nearest road node and runs one Dijkstra search per consecutive pair over the map's GeoTopo.
 * bufferCreate works only on the given coordinates and builds one closed ring per point or
 * segment. bufferAnalyse takes such rings, asks the search service for candidates per ring, and
 * keeps the features lying wholly inside the rings' union.
 */
package com.galnovan.service.impl;

import com.galnovan.JGISException;
import com.galnovan.model.GeoArc;
import com.galnovan.model.GeoFeature;
import com.galnovan.model.GeoMap;
import com.galnovan.model.GeoPoint;
import com.galnovan.model.GeoTopo;
import com.galnovan.service.AnalyseService;
import com.galnovan.service.core.InternalServiceFactory;
import com.galnovan.util.GeoMath;
import com.galnovan.util.GeometryUtil;
import com.galnovan.vo.BufferArg;
import com.galnovan.vo.BufferType;
import com.galnovan.vo.Coord;
import com.galnovan.vo.Feature;
import com.galnovan.vo.ShortPath;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 空间分析服务：最短路径与缓冲区。
 * Paths run over the road topology of the map (GeoMap.getGeoTopo()), lengths in km. A buffer is
 * made of polygons in map units: around a point a circle, around each segment of a line or of a
 * polygon's ring a band with round (or, for BufferType.FLAT, flat) ends, and a polygon itself.
 */
public class AnalyseServiceImpl implements AnalyseService {

	/**
	 * For each pair of consecutive points, the shortest path between the road nodes nearest to
	 * them.
	 */
	public ShortPath[] shortCut(String mapName, String layerName, Coord[] points) throws JGISException {
		GeoMap map = ServiceSupport.findMap(layerName);
		GeoTopo topo = map.getGeoTopo();
		// The topology is checked before the points, so a map without a road graph fails whatever
		// points are passed.
		if (topo == null || topo.getNodes().length == 0)
			throw new JGISException("地图没有道路拓扑!");
		if (points == null || points.length < 2)
			throw new JGISException("参数错误!");
		// n points give n-1 paths: three points give the paths 0 to 1 and 1 to 2, each searched
		// separately.
		ShortPath[] paths = new ShortPath[points.length - 1];
		for (int i = 0; i < paths.length; i++)
			paths[i] = path(topo, points[i], points[i + 1]);
		return paths;
	}

	private static ShortPath path(GeoTopo topo, Coord from, Coord to) throws JGISException {
		GeoTopo.Node[] nodes = topo.getNodes();
		// When both ends snap to the same node, the search stops at once, and the path has no
		// arcs, length 0 and null start and end names.
		int start = nearestNode(nodes, from), end = nearestNode(nodes, to);
		// Dijkstra over the nodes
		double[] dist = new double[nodes.length];
		GeoTopo.Edge[] via = new GeoTopo.Edge[nodes.length];
		boolean[] done = new boolean[nodes.length];
		Arrays.fill(dist, Double.MAX_VALUE);
		dist[start] = 0;
		for (int n = 0; n < nodes.length; n++) {
			int u = -1;
			for (int k = 0; k < nodes.length; k++) {
				if (!done[k] && dist[k] < Double.MAX_VALUE && (u < 0 || dist[k] < dist[u]))
					u = k;
			}
			// The loop stops when no reachable node is left, or when end is picked, since end's
			// distance is then final.
			if (u < 0 || u == end)
				break;
			done[u] = true;
			GeoTopo.Edge[] edges = topo.getEdges()[u];
			for (int e = 0; e < edges.length; e++) {
				int v = (int) edges[e].endNodeId;
				// An edge costs its length times its factor, and the topology builder sets the
				// factor to 1.
				if (dist[u] + edges[e].length * edges[e].factor < dist[v]) {
					dist[v] = dist[u] + edges[e].length * edges[e].factor;
					via[v] = edges[e];
				}
			}
		}
		if (dist[end] == Double.MAX_VALUE)
			throw new JGISException("两点之间没有道路相通!");
		List edges = new ArrayList();
		// Walks the via edges back from end to start, inserting at the front so that the list runs
		// from start.
		for (int v = end; v != start; v = (int) via[v].startNodeId)
			edges.add(0, via[v]);
		int[] arcList = new int[edges.size()];
		Coord[][] realLine = new Coord[edges.size()][];
		List names = new ArrayList();
		for (int i = 0; i < arcList.length; i++) {
			GeoTopo.Edge edge = (GeoTopo.Edge) edges.get(i);
			GeoArc arc = (GeoArc) topo.getGeoLayer().getGeoFeature(edge.arcId);
			arcList[i] = (int) edge.arcId;
			// The coords are cloned so that reversing them leaves the layer's arc untouched. They
			// are reversed when the walk runs against the arc's stored direction, so each piece
			// starts at the node the path reaches it from.
			realLine[i] = arc.getCoords().clone();
			if (!sameNode(realLine[i][0], nodes[(int) edge.startNodeId]))
				Collections.reverse(Arrays.asList(realLine[i]));
			// Each name is kept once, in walk order; the first and last become the start and end
			// names.
			if (!names.contains(arc.getName()))
				names.add(arc.getName());
		}
		Coord startNode = new Coord(nodes[start].x, nodes[start].y), endNode = new Coord(nodes[end].x, nodes[end].y);
		String startName = names.isEmpty() ? null : (String) names.get(0);
		String endName = names.isEmpty() ? null : (String) names.get(names.size() - 1);
		StringBuffer arcNames = new StringBuffer();
		for (int i = 0; i < names.size(); i++)
			arcNames.append(i > 0 ? "," : "").append(names.get(i));
		ShortPath path = new ShortPath(from, to, arcList, dist[end], startName, endName, arcNames.toString());
		path.setRealline(realLine);
		// The dashed lines join each input point to the node it was snapped to.
		path.setDashedline(new Coord[][] { { from, startNode }, { endNode, to } });
		return path;
	}

	private static boolean sameNode(Coord c, GeoTopo.Node node) {
		return c.getX() == node.x && c.getY() == node.y;
	}

	private static int nearestNode(GeoTopo.Node[] nodes, Coord c) {
		int best = 0;
		for (int i = 1; i < nodes.length; i++) {
			// Ties keep the lower index, since only a strictly smaller distance replaces best.
			if (GeoMath.planarDistance(c.getX(), c.getY(), nodes[i].x, nodes[i].y)
					< GeoMath.planarDistance(c.getX(), c.getY(), nodes[best].x, nodes[best].y))
				best = i;
		}
		return best;
	}

	/**
	 * The buffer polygons around the features (value objects with their coordinates).
	 */
	public Coord[][] bufferCreate(String mapName, String layerName, ArrayList features, BufferArg arg)
			throws JGISException {
		// At least two points per end are required, because band spreads them over a half circle
		// by dividing by steps - 1.
		if (features == null || features.isEmpty() || arg == null || arg.getInsertPointNum() < 2 || arg.getRadius() <= 0)
			throw new JGISException("参数错误!");
		boolean flat = BufferType.FLAT.equals(arg.getBuftype());
		List parts = new ArrayList();
		for (Iterator it = features.iterator(); it.hasNext();) {
			Feature f = (Feature) it.next();
			Coord[] c = f.getCoords();
			if (c == null || c.length == 0)
				throw new JGISException("要素没有坐标: " + f.getId());
			if (c.length == 1) {
				// A single coordinate is a segment from the point to itself, which band turns into
				// a circle.
				parts.add(band(c[0], c[0], arg.getRadius(), arg.getInsertPointNum(), flat));
				continue;
			}
			for (int i = 0; i + 1 < c.length; i++)
				parts.add(band(c[i], c[i + 1], arg.getRadius(), arg.getInsertPointNum(), flat));
			// A polygon also adds its own ring, so its inside is covered and not only the bands
			// along its edges.
			if (c.length >= 3 && f.getFeatureType() != null && f.getFeatureType().value() == GeoFeature.POLYGON)
				parts.add(c);
		}
		return (Coord[][]) parts.toArray(new Coord[0][]);
	}

	/**
	 * The band of the radius around the segment a-b: two half circles of n points joined by the
	 * sides (a circle when a is b); flat ends end square at a and b.
	 */
	private static Coord[] band(Coord a, Coord b, double r, int n, boolean flat) {
		boolean point = a.getX() == b.getX() && a.getY() == b.getY();
		double dir = point ? 0 : Math.atan2(b.getY() - a.getY(), b.getX() - a.getX());
		// Flat ends use just the two side points per end. Example: a = (0,0), b = (10,0), r = 1.
		// End b gives (10,-1) and (10,1), and end a gives (0,1) and (0,-1). Closing back to
		// (10,-1) makes a rectangle. With round ends and n = 3, end b gives (10,-1), (11,0) and
		// (10,1).
		int steps = flat && !point ? 2 : n;
		List ring = new ArrayList();
		Coord[] ends = { b, a };
		for (int e = 0; e < 2; e++) {
			// from the right side of the end round to its left side
			double base = dir - Math.PI / 2 + e * Math.PI;
			for (int i = 0; i < steps; i++) {
				double t = base + Math.PI * i / (steps - 1);
				ring.add(new Coord((float) (ends[e].getX() + r * Math.cos(t)), (float) (ends[e].getY() + r * Math.sin(t))));
			}
		}
		ring.add(ring.get(0));
		return (Coord[]) ring.toArray(new Coord[0]);
	}

	/**
	 * The features of the classes whose every coordinate lies inside the buffer polygons.
	 */
	public ArrayList bufferAnalyse(String mapName, String layerName, Coord[][] buffer, ArrayList features)
			throws JGISException {
		if (buffer == null || features == null || features.isEmpty())
			throw new JGISException("参数错误!");
		GeoMap map = ServiceSupport.findMap(layerName);
		Set codes = ServiceSupport.classCodes(features);
		List inside = new ArrayList();
		for (int p = 0; p < buffer.length; p++) {
			GeoFeature[] found = InternalServiceFactory.getInstance().getSearchGeoFeatureService()
					.searchGeoFeaturesByPolygon(map, buffer[p], null);
			for (int i = 0; i < found.length; i++) {
				Coord[] coords = found[i] instanceof GeoPoint ? new Coord[] { ((GeoPoint) found[i]).getCoord() }
						: ((GeoArc) found[i]).getCoords();
				boolean all = true;
				// Each coordinate may lie in a different ring, so a line crossing several bands
				// still counts as inside.
				for (int k = 0; all && k < coords.length; k++)
					all = inAny(coords[k], buffer);
				// A feature found through several rings is added only once.
				if (all && !inside.contains(found[i]))
					inside.add(found[i]);
			}
		}
		return ServiceSupport.toFeatures(map, (GeoFeature[]) inside.toArray(new GeoFeature[0]), codes);
	}

	private static boolean inAny(Coord c, Coord[][] polygons) {
		for (int i = 0; i < polygons.length; i++) {
			if (GeometryUtil.isPointInPolygon(c, polygons[i]))
				return true;
		}
		return false;
	}
}
