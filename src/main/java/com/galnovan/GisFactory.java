/*
 * Singleton factory that hands out the GIS service objects. A static block reads the concrete
 * subclass name and default context settings from Config. getInstance creates that subclass once
 * by reflection and caches it. Service and context fields are filled in by subclasses.
 */
package com.galnovan;

import com.galnovan.core.IAdaptable;
import com.galnovan.util.Config;
import com.galnovan.vo.ImageExtent;
import com.galnovan.vo.VisiControl;

import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * <p>Description: 服务工厂类,单键模式的抽象类</p>
 */

public abstract class GisFactory implements IAdaptable{
    /**
     * Cached singleton, set only by getInstance.
     */
    protected static GisFactory instance = null;
    /**
     * Loaded in the static block from the serviceType property. It stays null if that step fails.
     */
    protected static Class  serviceClass = null;
    protected static String  serviceType = null;

    // 服务列表
    protected Analyse analyse = null;
    /**
     * All service fields start null, and their getters return null until a subclass assigns them.
     */
    protected MapView mapView = null;
    protected Measure measure = null;
    protected QueryDB queryDB = null;
    protected QueryMap queryMap = null;
    protected QueryMapInfo queryMapInfo = null;
    protected Search search = null;

    // 上下文
   protected Context context = null;
    /** 默认上下文对象(初始化系统) */
    protected static Context defaultContext = new Context();

    // 从配置文件读取服务类型及默认上下文参数
    static
    {
     // Each step runs in order, and the first failure skips the rest, printing one message. A
     // missing serviceType therefore leaves serviceClass null and defaultContext unconfigured.
     try {
         Config conf =Config.getInstance();
         serviceType = conf.getProperty("serviceType");
         serviceClass = Class.forName(serviceType);
         defaultContext.setAppName(new String(conf.getProperty("appName").getBytes()));
         // defaultContext has no map extent yet, so setImageExt simply stores the size.
         defaultContext.setImageExt(new ImageExtent(Short.parseShort(conf.
                 getProperty("defImageWidth")),
                                  Short.parseShort(conf.getProperty("defImageHeight"))));
                 defaultContext.setPickPrec(Short.parseShort(conf.getProperty("pickPrec")));
                 defaultContext.setZoomInFactor(Float.parseFloat(conf.
                                                 getProperty("zoomInFactor")));
                 defaultContext.setZoomOutFactor(Float.parseFloat(conf.
                         getProperty(
                         "zoomOutFactor")));
                 defaultContext.setZoomFactorMax(Float.parseFloat(conf.
                         getProperty(
                         "zoomFactorMax")));
                                 defaultContext.setVisiControl(new VisiControl( Boolean.valueOf(conf.getProperty("showMapName")).booleanValue(),  Boolean.valueOf(conf.getProperty("showScale")).booleanValue()));
                 defaultContext.setAutoChangeMap(Boolean.valueOf(conf.getProperty("autoChangeMap")));
                 ArrayList locDescClassIds = new ArrayList();
                     // Comma-separated integers. A non-numeric token throws, leaving the list
                     // unset on defaultContext.
                     StringTokenizer st = new StringTokenizer(conf.getProperty("locDescClassIds"),",");
                     while(st.hasMoreElements())
                      locDescClassIds.add(new Integer(st.nextToken()));
                 defaultContext.setLocDescClassIds(locDescClassIds);
              }
              catch(Exception ex) {
                 System.out.println("配置文件中未找到相应的初始值!");
             }
    }

    /**
     * createInstance方法创建gisFactory实例对象
     *
     * @return GisFactory
     * @throws JGISException
     */
    public static GisFactory createInstance() throws JGISException{
        try
        {
           // Builds a new object on every call via the no-argument constructor, which must be
           // accessible. A null serviceClass, a failing constructor or a class that is not a
           // GisFactory all end up wrapped in JGISException.
           return (GisFactory)   serviceClass.newInstance(); 
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            throw new JGISException(ex);
        }
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized GisFactory getInstance(){
        if (instance == null){
            try {
                instance = createInstance();
            } catch (JGISException ex) {
                // Creation failure is printed and null is returned; the next call tries again.
                ex.printStackTrace();
            }
        }
        return instance;
    }

    /**
     * 保护构造方法,由createInstance通过子类实例化调用
     */
    protected GisFactory() throws JGISException {
    }

    public abstract void initInterface() throws JGISException;

    public abstract void handleException(JGISException ex) throws JGISException;


    // 获取操作对象
    public Context getContext() {
        return context;
    }

    /**
     * 空间分析接口
     * @return Analyse
     */
    public Analyse getAnalyse() {
        return analyse;
    }

    /**
     * 地图显示接口
     * @return MapView
     */
    public MapView getMapView() {
        return mapView;
    }

     /**
     * 测量接口
     * @return Measure
     */
    public Measure getMeasure() {
        return measure;
    }

    /**
     * 地图查询的接口（深层次）
     * @return QueryDB
     */
    public QueryDB getQueryDB() {
        return queryDB;
    }

    /**
     * 地图查询的接口（表面）
     * @return QueryMap
     */
    public QueryMap getQueryMap() {
        return queryMap;
    }

    /**
     * 地图信息的接口
     *
     * @return QueryMapInfo
     */
    public QueryMapInfo getQueryMapInfo() {
        return queryMapInfo;
    }

    /**
     * 空间查询的接口
     * @return Search
     */
    public Search getSearch() {
        return search;
    }

}
