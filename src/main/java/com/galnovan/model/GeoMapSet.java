/*
 * Holds the process-wide set of maps in a list plus concurrent indexes by id, name and area code,
 * and hands out an updater and a finder through getAdapter. The updater keeps the list and all
 * three indexes in step and stamps versionSerialNo with the current time on each change. The
 * finder resolves maps from the indexes. On the first lookup by id or name, it runs the map's
 * delay builder before returning the map. accept walks the maps the visitor returns and descends
 * into each.
 */
package com.galnovan.model;

import com.galnovan.vo.MapInfo;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class GeoMapSet implements GeoDataNode {
	/**
	 * @return the versionSerialNo
	 */
	public long getVersionSerialNo() {
		return versionSerialNo;
	}

	/**
	 * @param versionSerialNo the versionSerialNo to set
	 */
	public void setVersionSerialNo(long versionSerialNo) {
		this.versionSerialNo = versionSerialNo;
	}

	/**
	 * The copy-on-write list lets iterators from getGeoMaps run over a snapshot while maps are
	 * added or removed.
	 */
	private CopyOnWriteArrayList geoMaps = new CopyOnWriteArrayList();
	private ConcurrentHashMap mapsById = new ConcurrentHashMap();
	private ConcurrentHashMap mapsByName = new ConcurrentHashMap();
	private ConcurrentHashMap mapInfosByAreaCode = new ConcurrentHashMap();
	private GeoMapUpdater mapUpdater = new GeoMapUpdaterImpl();
	private GeoMapFinder mapFinder = new GeoMapFinderImpl();
	/**
	 * Milliseconds of the last add or delete, and zero until the first change.
	 */
	private long versionSerialNo = 0L;

	private GeoMapSet() {
	}

	private static GeoMapSet instance = new GeoMapSet();

	/**
	 * @return the instance
	 */
	public static GeoMapSet getInstance() {
		return instance;
	}

    public final void accept(GeoDataVisitor visitor) {
    	for(Iterator it = visitor.visitGeoMapSet(this); it != null && it.hasNext();) {
    		GeoMap map = (GeoMap)it.next();
    		map.accept(visitor);
    	}
	}

	/**
	 * Only the updater and finder interfaces are answered, and any other class gives null.
	 */
	public Object getAdapter(Class adapter) {
		if(adapter == GeoMapUpdater.class) {
			return mapUpdater;
		} else if(adapter == GeoMapFinder.class) {
		    return mapFinder;
		} else {
		    return null;
		}
	}

	public Iterator getGeoMaps() {
		return this.geoMaps.iterator();
	}
	/**
	 * @param geoMaps the geoMaps to set
	 */
	public void setGeoMaps(CopyOnWriteArrayList geoMaps) {
		this.geoMaps = geoMaps;
	}

	private class GeoMapUpdaterImpl implements GeoMapUpdater {

		public Object getAdapter(Class adapter) {
			return null;
		}
		
		/**
		 * Synchronized on the updater, so adds and deletes run one at a time. getMapInfo must be
		 * non-null, and a map sharing an id, name or area code replaces that index entry while the
		 * list keeps both.
		 */
		public synchronized void addGeoMap(GeoMap geoMap){
			geoMaps.add(geoMap);
			mapsById.put(geoMap.getMapId(), geoMap);
			mapsByName.put(geoMap.getMapInfo().getName(), geoMap);
			mapInfosByAreaCode.put(geoMap.getMapInfo().getAreaCode(), geoMap.getMapInfo());
			GeoMapSet.this.versionSerialNo = System.currentTimeMillis();
		}

		public synchronized void deleteGeoMap(GeoMap geoMap){
			mapInfosByAreaCode.remove(geoMap.getMapInfo().getAreaCode());
			mapsById.remove(geoMap.getMapId());
			mapsByName.remove(geoMap.getMapInfo().getName());
			geoMaps.remove(geoMap);
			GeoMapSet.this.versionSerialNo = System.currentTimeMillis();
		}

		/**
		 * Delete then add under one lock. The monitor is reentrant, so the nested synchronized
		 * calls proceed.
		 */
		public synchronized void updateGeoMap(GeoMap oldGeoMap, GeoMap newGeoMap){
			deleteGeoMap(oldGeoMap);
			addGeoMap(newGeoMap);
		}
	}

	private class GeoMapFinderImpl implements GeoMapFinder {
		public Object getAdapter(Class adapter) {
			return null;
		}

		/**
		 * Builds lazily: an unbuilt map has its delay builder run and is then marked built, so
		 * later lookups skip the builder. delayBuilder must be set while builtOk is false.
		 */
		public GeoMap findGeoMap(int mapId) {
			GeoMap geoMap = (GeoMap)mapsById.get(mapId);
			if(geoMap != null) {
				if(!geoMap.isBuiltOk()) {
					geoMap.getDelayBuilder().builtGeoMap(geoMap);
					geoMap.setBuiltOk(true);
				}
			}
			return geoMap;
		}

		public GeoMap findGeoMap(String name) {
			GeoMap geoMap = (GeoMap)mapsByName.get(name);
			if(geoMap != null) {
				if(!geoMap.isBuiltOk()) {
					geoMap.getDelayBuilder().builtGeoMap(geoMap);
					geoMap.setBuiltOk(true);
				}
			}
			return geoMap;
		}

		public MapInfo findMapInfo(int areaCode) {
			return (MapInfo)mapInfosByAreaCode.get(areaCode);
		}

		/**
		 * Resolves through the name index, so the map comes back without running the delay builder
		 * even when it is unbuilt.
		 */
		public GeoMap findGeoMapByAreaCode(int areaCode) {
			MapInfo mapInfo = this.findMapInfo(areaCode);
			if(mapInfo == null) {
				return null;
			} else {
				return (GeoMap)mapsByName.get(mapInfo.getName());
			}
		}
	}

}
