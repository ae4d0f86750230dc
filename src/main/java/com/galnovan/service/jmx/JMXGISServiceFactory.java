/*
 * Builds the GIS facade objects on top of JMX MBean proxies: initServerService asks JBoss's
 * MBeanProxyExt for a typed proxy for each named service MBean, and initInterface wraps those
 * proxies in app.facade adapters stored in fields, most of them inherited from GisFactory. The
 * constructor runs both steps once, and handleException reruns both, replacing the proxies and the
 * adapters. getAdapter exposes the raw proxies by interface class. Proxies must be created before
 * adapters, since each adapter is handed the proxy field's current value.
 */
package com.galnovan.service.jmx;

import com.galnovan.Context;
import com.galnovan.GisFactory;
import com.galnovan.JGISException;
import com.galnovan.MapEdit;
import com.galnovan.service.AnalyseService;
import com.galnovan.service.CacheDataService;
import com.galnovan.service.MapEditService;
import com.galnovan.service.MeasureService;
import com.galnovan.service.QueryDBService;
import com.galnovan.service.QueryMapInfoService;
import com.galnovan.service.QueryMapService;
import com.galnovan.service.SearchService;
import com.galnovan.service.VectorViewService;
import com.galnovan.service.ViewService;

import app.facade.AnalyseImpl;
import app.facade.MapEditAdapter;
import app.facade.MapInfoAdapter;
import app.facade.MapQueryAdapter;
import app.facade.MapViewImpl;
import app.facade.MeasureAdapter;
import app.facade.QueryDBImpl;
import app.facade.SearchImpl;

import javax.management.MalformedObjectNameException;

import org.jboss.mx.util.MBeanProxyExt;

public class JMXGISServiceFactory extends GisFactory {
	//服务的 MBean 名称
	private static final String ANALYSE_OBJECT_NAME = "jgis:service=Analyse,name=Analyse";
	private static final String QUERY_DB_OBJECT_NAME = "jgis:service=QueryDB,name=QueryDB";
	private static final String QUERY_MAP_OBJECT_NAME = "jgis:service=QueryMap,name=QueryMap";
	private static final String QUERY_MAP_INFO_OBJECT_NAME = "jgis:service=QueryMapInfo,name=QueryMapInfo";
	private static final String SEARCH_OBJECT_NAME = "jgis:service=Search,name=Search";
	private static final String VIEW_OBJECT_NAME = "jgis:service=View,name=View";
    private static final String MAP_EDIT_OBJECT_NAME = "jgis:service=MapEdit,name=MapEdit";
	private static final String MEASURE_OBJECT_NAME = "jgis:service=Measure,name=Measure";
	//服务代理实例
    protected AnalyseService analyseService = null;
    protected CacheDataService cacheDataService = null;
    protected QueryDBService queryDBService = null;
    protected QueryMapService queryMapService = null;
    protected QueryMapInfoService queryMapInfoService = null;
    protected SearchService searchService = null;
    protected VectorViewService vectorViewService = null;
    protected ViewService viewService = null;
    protected MapEdit mapEdit = null;
    protected MapEditService mapEditService = null;
    protected MeasureService measureService = null;
    
    /**
     * context must be set first because initInterface passes it to every adapter; context and
     * defaultContext come from GisFactory.
     */
    public JMXGISServiceFactory() throws JGISException {
			context = new Context(defaultContext, this);
			//初始化所有的服务，构造所有的服务代理实例
			initServerService();
			//设置接口的适配实现
			initInterface();
      }

    /**
     * 构造所有的服务代理实例
     */
	public void initServerService()  {

		// All eight create calls share one try. If one name fails to parse, the stack trace is
		// printed, the proxies after it are not created, and those fields keep their previous
		// value (null on the first run).
		try {

			//服务代理化
			analyseService = (AnalyseService)MBeanProxyExt.create(AnalyseService.class, ANALYSE_OBJECT_NAME);
			queryDBService = (QueryDBService)MBeanProxyExt.create( QueryDBService.class, QUERY_DB_OBJECT_NAME);
			queryMapService = (QueryMapService)MBeanProxyExt.create( QueryMapService.class, QUERY_MAP_OBJECT_NAME);
			queryMapInfoService = (QueryMapInfoService)MBeanProxyExt.create( QueryMapInfoService.class, QUERY_MAP_INFO_OBJECT_NAME);
			searchService = (SearchService)MBeanProxyExt.create( SearchService.class, SEARCH_OBJECT_NAME);
			viewService = (ViewService)MBeanProxyExt.create( ViewService.class, VIEW_OBJECT_NAME);
			mapEditService = (MapEditService)MBeanProxyExt.create(MapEditService.class, MAP_EDIT_OBJECT_NAME);
			measureService = (MeasureService)MBeanProxyExt.create(MeasureService.class, MEASURE_OBJECT_NAME);

		} catch (MalformedObjectNameException e1) {
			e1.printStackTrace();
		}

	}

	@Override
	public void handleException(JGISException e) throws JGISException {
		// The exception argument is not inspected: any failure reported here rebuilds every proxy
		// and then every adapter, so afterwards fields such as analyse refer to new adapter
		// objects.
		initServerService();
		initInterface();
	}

	/**
	 * 设置接口的适配实现
	 */
	@Override
	public void initInterface() throws JGISException {
		// Each adapter receives the proxy field's value at this moment, so initServerService must
		// run first or the adapter gets null.
		analyse = new AnalyseImpl(context, analyseService, this);
		// The map view is the one adapter built from three proxies: map query, map info and view.
		mapView = new MapViewImpl(context, queryMapService, queryMapInfoService, viewService, this);
		measure = new MeasureAdapter(context, measureService, this);
		queryDB = new QueryDBImpl(context, queryDBService, this);
		queryMap = new MapQueryAdapter(context, queryMapService, this);
		queryMapInfo = new MapInfoAdapter(context, queryMapInfoService, this);
		search = new SearchImpl(context, searchService, this);
		// Unlike the other adapters, this one is not given the factory itself, and it goes into
		// this class's own mapEdit field, which getAdapter returns for MapEdit.class.
		mapEdit=new MapEditAdapter(context, mapEditService);
	}

	/**
	 * Matches by exact Class identity, not by assignability, so a subinterface or implementation
	 * class falls through. Any class not listed, including null, gets null.
	 */
	public Object getAdapter(Class clazz) {
		if(clazz == AnalyseService.class)
			return analyseService;
		if(clazz == CacheDataService.class)
			return cacheDataService;
		if(clazz == QueryDBService.class)
			return queryDBService;
		if(clazz == QueryMapInfoService.class)
			return queryMapInfoService;
		if(clazz == QueryMapService.class)
			return queryMapService;
		if(clazz == SearchService.class)
			return searchService;
		if(clazz == VectorViewService.class)
			return vectorViewService;
		if(clazz == ViewService.class)
			return viewService;
		if(clazz == MapEditService.class)
			return mapEditService;
		if(clazz == MapEdit.class)
			return mapEdit;
   	return null;
   }
}
