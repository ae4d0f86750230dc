package com.galnovan.model;

import com.galnovan.vo.LayerInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Layer of features with optional index, topology and raw data; mostly plain holders.
 */
public class GeoLayer implements GeoDataNode {
	/**
	 * @return the gdData
	 */
	public byte[] getGdData() {
		return gdData;
	}
	/**
	 * @param gdData the gdData to set
	 */
	public void setGdData(byte[] gdData) {
		this.gdData = gdData;
	}
	/**
	 * @return the geoFeatures
	 */
	public GeoFeature[] getGeoFeatures() {
		return geoFeatures;
	}
	/**
	 * @param geoFeatures the geoFeatures to set
	 */
	public void setGeoFeatures(GeoFeature[] geoFeatures) {
		this.geoFeatures = geoFeatures;
	}
	
	/**
	 * Also publishes the map under the "id2GeoFeature" property so it can be reached through
	 * getProp.
	 */
	public void setGeoFeatureMap(Map geoFeatureMap){
		this.geoFeatureMap = geoFeatureMap;
		props.put("id2GeoFeature",geoFeatureMap);
	}

    public final void accept(GeoDataVisitor visitor) {
		visitor.visitGeoLayer(this);
	}

	/**
	 * Offers no adapters.
	 */
	public Object getAdapter(Class adapter) {
		return null;
	}

	/**
	 * @return the spatialIndex
	 */
	public GeoSpatialIndex getSpatialIndex() {
		return spatialIndex;
	}

	/**
	 * @param spatialIndex the spatialIndex to set
	 */
	public void setSpatialIndex(GeoSpatialIndex spatialIndex) {
		this.spatialIndex = spatialIndex;
	}

	/**
	 * @return the layerInfo
	 */
	public LayerInfo getLayerInfo() {
		return layerInfo;
	}

	/**
	 * @param layerInfo the layerInfo to set
	 */
	public void setLayerInfo(LayerInfo layerInfo) {
		this.layerInfo = layerInfo;
	}

    /**
	 * @return the layerId
	 */
	public int getLayerId() {
		return layerId;
	}

	/**
	 * @param layerId the layerId to set
	 */
	public void setLayerId(int layerId) {
		this.layerId = layerId;
	}

	/**
	 * @param objId
	 * @return
	 */
	public GeoFeature getGeoFeature(long objId) {
		// Throws NullPointerException until setGeoFeatureMap is called; the long id is boxed to
		// Long, so map keys must be Long too.
		return (GeoFeature)this.geoFeatureMap.get(objId);
	}
    
    /**
     * Throws NullPointerException while layerInfo is unset.
     */
    public String toString(){
    	return layerInfo.toString();
    }
    
    public Object getProp(Object key){
    	return this.props.get(key);
    }
    
    public void setProp(Object key,Object value){
    	this.props.put(key,value);
    }

	/**
	 * @param clsIdAndName2GeoFeatures the clsIdAndName2GeoFeatures to set
	 */
	public void setClsIdAndName2GeoFeatures(HashMap clsIdAndName2GeoFeatures) {
		this.clsIdAndName2GeoFeatures = clsIdAndName2GeoFeatures;
		props.put("clsIdAndName2GeoFeatures",clsIdAndName2GeoFeatures);
	}
	
	/**
	 * Returns null for an unknown key.
	 */
	public GeoFeature[] getGeoFeatures(String clsIdAndName){
		return (GeoFeature[])clsIdAndName2GeoFeatures.get(clsIdAndName);
	}

	/**
	 * @return the geoTopo
	 */
	public GeoTopo getGeoTopo() {
		return geoTopo;
	}

	/**
	 * @param geoTopo the geoTopo to set
	 */
	public void setGeoTopo(GeoTopo geoTopo) {
		this.geoTopo = geoTopo;
	}
    
	private int layerId;
	private GeoSpatialIndex spatialIndex = null;
	private LayerInfo layerInfo = null;
	private GeoFeature[] geoFeatures = null;
	private Map geoFeatureMap = null;
	private byte[] gdData = null;
	private GeoTopo geoTopo = null;
	private HashMap props = new HashMap();
	private HashMap clsIdAndName2GeoFeatures = new HashMap();

}
