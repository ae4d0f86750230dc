/*
 * Gives access to the geographic model held in the ClassInfoSet, SymbolSet and GeoMapSet
 * singletons, filling them on first use. Each getter runs load() before handing out its singleton,
 * so whichever getter is called first loads everything. The finder, updater and adapter lookups go
 * through getGeoMapSet and so load too. load() takes loaders from the DataLoaderFactoryBase and
 * runs them in a fixed order: class infos, then the three symbol kinds, then the maps.
 */
package com.galnovan.service.core.model;

import com.galnovan.model.ClassInfoSet;
import com.galnovan.model.GeoMapFinder;
import com.galnovan.model.GeoMapSet;
import com.galnovan.model.GeoMapUpdater;
import com.galnovan.model.LineSymbol;
import com.galnovan.model.PointSymbol;
import com.galnovan.model.PolygonSymbol;
import com.galnovan.model.SymbolSet;
import com.galnovan.service.core.GeoModelService;
import com.galnovan.service.core.model.loader.DataLoaderFactoryBase;
import com.galnovan.service.core.model.loader.IClassInfoLoader;
import com.galnovan.service.core.model.loader.IGeoMapLoader;
import com.galnovan.service.core.model.loader.IGeoSymbolLoader;
import com.galnovan.vo.ClassInfo;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;

import org.jboss.logging.Logger;

/**
 * 基础地理信息模型服务。
 * The class infos, symbols and maps are loaded from the data loaders into the ClassInfoSet,
 * SymbolSet and GeoMapSet singletons, once: again only after every map was deleted (as
 * ModelServiceMBean.destroyService does). Symbol id 0 of each kind is the default symbol and id -1
 * the highlight symbol.
 */
public class GeoModelServiceImpl implements GeoModelService {

	private static Logger logger = Logger.getLogger(GeoModelServiceImpl.class);

	/**
	 * Instances keep no state of their own; every one reads the same static singletons, so this
	 * lazy instance only saves creating more.
	 */
	private static GeoModelServiceImpl instance = null;

	public static synchronized GeoModelServiceImpl getInstance() {
		if (instance == null)
			instance = new GeoModelServiceImpl();
		return instance;
	}

	public GeoModelServiceImpl() {
	}

	/**
	 * Static and synchronized, so concurrent first calls from any instance wait for one load
	 * instead of filling the sets twice.
	 */
	private static synchronized void load() {
		GeoMapSet mapSet = GeoMapSet.getInstance();
		// The maps are the only loaded-or-not mark, which is why they are loaded last: a failure
		// before them leaves the map set empty, and the next getter call loads again. With no map
		// in the database this guard never returns early, and each call runs the loaders again.
		if (mapSet.getGeoMaps().hasNext())
			return;
		DataLoaderFactoryBase loaders = DataLoaderFactoryBase.getInstance();
		try {
			List classInfos = ((IClassInfoLoader) loaders.getAdapter(IClassInfoLoader.class)).loadClassInfos();
			for (Iterator it = classInfos.iterator(); it.hasNext();)
				ClassInfoSet.getInstance().addClassInfo((ClassInfo) it.next());

			SymbolSet symbols = SymbolSet.getInstance();
			IGeoSymbolLoader symbolLoader = (IGeoSymbolLoader) loaders.getAdapter(IGeoSymbolLoader.class);
			for (Iterator it = symbolLoader.loadGeoPointSymbols().iterator(); it.hasNext();) {
				PointSymbol s = (PointSymbol) it.next();
				symbols.addPointSymbol(s.getSymbolId(), s);
				if (s.getSymbolId() == 0)
					symbols.setDefaultPointSymbol(s);
				else if (s.getSymbolId() == -1)
					symbols.setDefaultHiPointSymbol(s);
			}
			for (Iterator it = symbolLoader.loadGeoLineSymbols().iterator(); it.hasNext();) {
				LineSymbol s = (LineSymbol) it.next();
				symbols.addLineSymbol(s.getSymbolId(), s);
				if (s.getSymbolId() == 0)
					symbols.setDefaultLineSymbol(s);
				else if (s.getSymbolId() == -1)
					symbols.setDefaultHiLineSymbol(s);
			}
			for (Iterator it = symbolLoader.loadGeoPolygonSymbols().iterator(); it.hasNext();) {
				PolygonSymbol s = (PolygonSymbol) it.next();
				symbols.addPolygonSymbol(s.getSymbolId(), s);
				if (s.getSymbolId() == 0)
					symbols.setDefaultPolygonSymbol(s);
				else if (s.getSymbolId() == -1)
					symbols.setDefaultHiPolygonSymbol(s);
			}

			((IGeoMapLoader) loaders.getAdapter(IGeoMapLoader.class)).loadGeoMapSet();
			logger.info("geographic model loaded");
		} catch (SQLException e) {
			// Callers of the getters see an unchecked IllegalStateException, with the SQLException
			// kept as its cause.
			throw new IllegalStateException("cannot load the geographic model: " + e.getMessage(), e);
		}
	}

	public ClassInfoSet getClassInfoSet() {
		load();
		return ClassInfoSet.getInstance();
	}

	public GeoMapSet getGeoMapSet() {
		load();
		return GeoMapSet.getInstance();
	}

	public SymbolSet getSymbolSet() {
		load();
		return SymbolSet.getInstance();
	}

	public GeoMapFinder getGeoMapFinder() {
		return (GeoMapFinder) getGeoMapSet().getAdapter(GeoMapFinder.class);
	}

	public GeoMapUpdater getGeoMapUpdater() {
		return (GeoMapUpdater) getGeoMapSet().getAdapter(GeoMapUpdater.class);
	}

	public Object getAdapter(Class adapter) {
		return getGeoMapSet().getAdapter(adapter);
	}
}
