/*
 * Holds the topology for one layer: a node array with coordinates and a two-dimensional edge
 * array, where each edge names its arc and its start and end nodes by id and carries a total
 * length and a factor.
 */
package com.galnovan.model;

/**
 * 拓扑信息
 */

public class GeoTopo {
	private GeoLayer geoLayer = null;
	private Edge[][] edges = null;
	private Node[] nodes = null;
	
	public Node[] getNodes() {
		return nodes;
	}
	public void setNodes(Node[] nodes) {
		this.nodes = nodes;
	}
	public GeoLayer getGeoLayer() {
		return geoLayer;
	}
	public void setGeoLayer(GeoLayer geoLayer) {
		this.geoLayer = geoLayer;
	}
	public Edge[][] getEdges() {
		return edges;
	}
	public void setEdges(Edge[][] edges) {
		this.edges = edges;
	}
	public static class Edge {		
		public long arcId; //对应弧段的索引号 
		public long startNodeId; //起始结点的索引号 
		public long endNodeId;//终止结点的索引号 
		public float length; //总长度
		public float factor;
	}
	public static class Node {
		public long nodeId;
		public float x;//点坐标
		public float y;
	}

}
