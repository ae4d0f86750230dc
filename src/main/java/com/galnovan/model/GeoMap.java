package com.galnovan.model;

import com.galnovan.vo.LayerInfo;
import com.galnovan.vo.MapInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.jboss.logging.Logger;

/**
 * One map: its layers, layer lookup by id, topology settings and a lazy builder used on first
 * find.
 */
public class GeoMap implements GeoDataNode {
	
	private static Logger logger = Logger.getLogger(GeoMap.class);
	private int mapId = 0;
	
	private MapInfo mapInfo = null;
	private ArrayList geoLayers = new ArrayList(12);
	private volatile LayerInfo[] layerInfos = null;
	private ArrayList classes = new ArrayList(20);	
	private GeoLayer miniMapLayer = null;
	private HashMap layersById = new HashMap();
	private TopoConfig topoConfig = new TopoConfig();
	private boolean builtOk = false;

	private GeoMapDelayBuilder delayBuilder = null; // 延迟加载，首次查找地图时用此构建器完成构建

	private HashMap props = new HashMap();

	/**
	 * @return the builtOk
	 */
	public boolean isBuiltOk() {
		return builtOk;
	}
	/**
	 * @param builtOk the builtOk to set
	 */
	public void setBuiltOk(boolean builtOk) {
		this.builtOk = builtOk;
	}
	/**
	 * @return the delayBuilder
	 */
	public GeoMapDelayBuilder getDelayBuilder() {
		return delayBuilder;
	}
	/**
	 * @param delayBuilder the delayBuilder to set
	 */
	public void setDelayBuilder(GeoMapDelayBuilder delayBuilder) {
		this.delayBuilder = delayBuilder;
	}

	/**
	 * @return the topoConfig
	 */
	public TopoConfig getTopoConfig() {
		return topoConfig;
	}
	/**
	 * @param topoConfig the topoConfig to set
	 */
	public void setTopoConfig(TopoConfig topoConfig) {
		this.topoConfig = topoConfig;
	}
	public List getGeoLayers(){
    	return geoLayers;
    }

    /**
     * Descends into the layers yielded by the visitor's iterator, not necessarily all of
     * geoLayers.
     */
    public final void accept(GeoDataVisitor visitor) {
    	for(Iterator it = visitor.visitGeoMap(this); it!= null && it.hasNext();	) {
    	   GeoLayer layer = (GeoLayer)it.next();
    	   layer.accept(visitor);
    	}
	}

	public Object getAdapter(Class adapter) {
		return null;
	}

	/**
	 * @return the mapId
	 */
	public int getMapId() {
		return mapId;
	}
	/**
	 * @param mapSeqId the mapId to set
	 */
	public void setMapId(int mapSeqId) {
		this.mapId = mapSeqId;
	}
	/**
	 * @return the mapInfo
	 */
	public MapInfo getMapInfo() {
		return mapInfo;
	}
	/**
	 * @param mapInfo the mapInfo to set
	 */
	public void setMapInfo(MapInfo mapInfo) {
		this.mapInfo = mapInfo;
	}

	/**
	 * @return the classes
	 */
	public ArrayList getClasses() {
		return classes;
	}
	/**
	 * @param classes the classes to set
	 */
	public void setClasses(ArrayList classes) {
		this.classes = classes;
	}

	/**
	 * @return the miniMapLayer
	 */
	public GeoLayer getMiniMapLayer() {
		return miniMapLayer;
	}

	/**
	 * @param miniMapLayer the miniMapLayer to set
	 */
	public void setMiniMapLayer(GeoLayer miniMapLayer) {
		this.miniMapLayer = miniMapLayer;
	}

	/**
	 * @return the layerInfos
	 */
	public LayerInfo[] getLayerInfos() {
		// Rebuilds the cached array whenever the layer count changes; the check is repeated inside
		// the lock so only one thread rebuilds, and the array is published only once it is filled.
		// A layer replaced without changing the count keeps its stale entry.
		if(this.layerInfos == null || this.layerInfos.length != this.geoLayers.size()){
			synchronized (this) {
				if(this.layerInfos == null || this.layerInfos.length != this.geoLayers.size()){
					LayerInfo[] infos = new LayerInfo[this.geoLayers.size()];
					for(int i = 0; i < this.geoLayers.size(); i++){
						infos[i] = ((GeoLayer)this.geoLayers.get(i)).getLayerInfo();
					}
					this.layerInfos = infos;
				}
			}
		}
		return layerInfos;
	}
	
	/**
	 * Fills the id cache lazily while scanning, stopping at the match; an id with no layer rescans
	 * on every call.
	 */
	public GeoLayer getGeoLayerById(int layerId){
		GeoLayer geoLayer = (GeoLayer)this.layersById.get(layerId);
		if(geoLayer == null){
			for(Iterator it = this.geoLayers.iterator(); it.hasNext();){
				GeoLayer candidate = (GeoLayer)it.next();
				this.layersById.put(candidate.getLayerId(),candidate);
				if(candidate.getLayerId() == layerId){
					geoLayer = candidate;
					break;
				}
			}
		}

		return geoLayer;
	}

	/**
	 * @return the geoTopo
	 */
	public GeoTopo getGeoTopo() {
		long geoTopoLayerId = topoConfig.getLayerId();
		if(geoTopoLayerId == 0){
			return null;
		}
		
		// The long id is narrowed to int before lookup.
		GeoLayer geoLayer = this.getGeoLayerById((int)geoTopoLayerId);
		if(geoLayer != null){
			return geoLayer.getGeoTopo();
		}else{
			return null;
		}
	}

	public Object getProp(Object key) {
		return this.props.get(key);
	}

	public void putProp(Object key,Object value) {
		this.props.put(key,value);
	}
}
