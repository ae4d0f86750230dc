/*
 * Holds one map session's view and selection state: image size, map extent, loaded map, layer and
 * class info, the current operation kind and the selected features, path, buffer or coordinates.
 * setMapName loads the map through the GisFactory's services and sets the starting extent, and
 * setImageExt and setMapExt keep the extent matched to the image's aspect. fitExtent keeps the
 * extent inside the data extent and within zoomFactorMax. mapInfo and imageExt must be set before
 * setMapExt, getScale or setMapName can run.
 */
package com.galnovan;

import com.galnovan.util.Config;
import com.galnovan.util.ImageCoordinates;
import com.galnovan.vo.ClassInfo;
import com.galnovan.vo.Coord;
import com.galnovan.vo.Feature;
import com.galnovan.vo.ImageExtent;
import com.galnovan.vo.LayerInfo;
import com.galnovan.vo.MapExtent;
import com.galnovan.vo.MapInfo;
import com.galnovan.vo.ShortPath;
import com.galnovan.vo.VisiControl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * <p>Title: Context.Java</p>
 * <p>Description: 系统上下文</p>
 */
public class Context implements Serializable, Cloneable {

    /** 应用名称 */
    private String appName;
    /** 地图名称 */
    private String mapName;
    /** 图幅 */
    private ImageExtent imageExt;
    /** 地图坐标范围 */
    private MapExtent mapExt;
    /** 拾取半径(像素) */
    private short pickPrec;
    
    /** 放大系数 */
    private float zoomInFactor;
    /** 缩小系数 */
    private float zoomOutFactor;
    /** 最小范围与最大图幅的最大放大系数 */
    private float zoomFactorMax;// get from config file by set methed;

//------------------ State Data-------------------------------------

    /** 地图基本信息(要素数/数据坐标范围/默认视图坐标范围) */
    private MapInfo mapInfo;
    /** 当前视图的图层信息 */
    private LayerInfo[] layerInfos;
    /** 要素分类信息 */
    private ClassInfo[] classInfos;

    /** 地图操作类型 */
    private OperKind operKind = OperKind.NONE;

    /** 选中的要素组 -- 按值传递 */
    private ArrayList features = new ArrayList(); // 与path等,3选1

    /**
     * 通过最短路径分析,获得的最短路径矢量对象数组,-- 2是起点和终点
     */
    private ShortPath[] path = null; // 要素'路径'

    /**
     * 通过缓冲区分析,获得的缓冲区多边形强数对数组 -- 要素'多边形' 二是缓冲区圈数,一是圈
     */
    private Coord[][] buffer = null; // 要素'多边形'

    /** 通过查询地名,查询等,获得的经纬度坐标数组 --  要素选中标注用 */
    private Coord[] coords = null; // 要素'点'
    
    /** 自定义标注列表 */
    private ArrayList customObjs = new ArrayList();  
    
    /** 是否显示自定义标注 */
    private boolean showCustObj = true; 
    
     /** 是否显示自定义标注名称 */
    private boolean showCustObjName = true; 
    
    /** 界面控制 */
    private VisiControl visiControl;
    
     /** 是否自动切换地图 */
    private boolean autoChangeMap;
      /** 地名注记的要素分类Id列表 */
    private ArrayList locDescClassIds;
      /** 是否进行边界自适应 */
    private boolean autoAdjust = false;

    /** 服务工厂对象 */
    protected GisFactory gisFactory;

    /** 默认图幅宽度 */
    public short defImageWidth = 616;
    /** 默认图幅高度 */
    public short defImageHeight = 440;
    
    /** 是否动态矢量无 */
    public boolean vectorView = true;

    /**
     * Free key/value store reached through putProp and getProp; a HashMap, so a null key or value
     * is accepted.
     */
    public HashMap propsMap = new HashMap();
    
    
     /**
      * Reads the default image size and vector flag from Config. A missing or bad value throws
      * inside the try, so every later read is skipped and the field initializer values stay. For
      * example, a bad defImageWidth leaves both sizes at 616 and 440 and vectorView true.
      */
     private void loadConfig() {
        try {
            Config conf = Config.getInstance();
            this.defImageWidth = Short.parseShort(conf.
                                                  getProperty("defImageWidth"));
            this.defImageHeight = Short.parseShort(conf.
                                                   getProperty("defImageHeight"));
            String vectorView = conf.getProperty("vectorview");
            if (vectorView != null)
                this.vectorView = Boolean.parseBoolean(vectorView);
        } catch (Exception ex) {
            // Failures are only printed, so construction never fails on configuration.
            System.out.println("配置文件中未找到ArrayListview相应的初始值!");
        }

    }

        public Context() {     super();
        loadConfig();
    }
    /**
     * Copies view settings from an existing context. mapName, mapExt, mapInfo, layer info and the
     * selection are not copied and stay unset until setMapName. loadConfig is not called, so the
     * default image size keeps its initializer values.
     */
    public Context(Context oldContext, GisFactory gisFactory) {
        super();
        this.gisFactory  = gisFactory;
        appName         = new String(oldContext.getAppName());
        imageExt    = new ImageExtent(oldContext.getImageExt());
        //拾取半径(像素)
        pickPrec        = oldContext.getPickPrec();
        //放大系数
        zoomInFactor    = oldContext.getZoomInFactor();
        //缩小系数
        zoomOutFactor    = oldContext.getZoomOutFactor();
        //最小范围与最大图幅的最大放大系数
        zoomFactorMax    = oldContext.getZoomFactorMax();
        //界面控制
        visiControl        = new VisiControl(oldContext.getVisiControl());
        autoChangeMap = oldContext.isAutoChangeMap();
        // The same list object is shared with oldContext, so changing it in one context changes it
        // in both.
        locDescClassIds    = oldContext. locDescClassIds;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    /**
     * 地图信息
     * @return MapInfo
     */
    public MapInfo getMapInfo() {
        return mapInfo;
    }

    /**
     * 该地图所有要素分类信息
     * @return ClassInfo[]
     */
    public ClassInfo[] getClassInfos() throws JGISException {
        // Loaded once and then cached. If no QueryDB is available, null is returned and the next
        // call tries again. setMapName clears the cache so the new map's classes are read.
        if (classInfos == null) { // 未读取过
            try {
                QueryDB querydb = gisFactory.getQueryDB();
                if (querydb != null) {
                    classInfos = querydb.getClassInfos();
                }
            } catch (JGISException ex) {
                // handleException may rethrow; if it returns, classInfos stays null.
                gisFactory.handleException(ex);
            }
        }
        return classInfos;
    }
    /**
     * Sets a new image size at an unchanged map scale and centre.
     */
    public void setImageExt(ImageExtent imageExt) {
        /**
         * 注意ImageExtent与MapExtent的长宽比未必相同,以MapExtent为准
         */
       if (this.mapExt==null) {//第一次赋值
        // On the first call there is no extent to rescale, so only the size is stored.
        this.imageExt = imageExt;
      }else{
        // Map units per pixel are taken from the old image, so this must run before the field is
        // replaced. For example, a 100 by 50 extent on a 200 by 100 image gives 0.5.
        double zoomFactor = Math.max(mapExt.getWidth() / this.imageExt.getWidth(),
                                  mapExt.getHeight() / this.imageExt.getHeight());

        double mapCentX = mapExt.getCentX();
        double mapCentY = mapExt.getCentY();

        // The parameter shadows the field, so these four lines use the new image size. With a
        // factor of 0.5 and a new 400 by 100 image, the extent becomes centre ±100 across and ±25
        // up and down.
        double west = mapCentX - zoomFactor * imageExt.getWidth() / 2.0;
        double east = mapCentX + zoomFactor * imageExt.getWidth() / 2.0;
        double south = mapCentY - zoomFactor * imageExt.getHeight() / 2.0;
        double north = mapCentY + zoomFactor * imageExt.getHeight() / 2.0;

        // Assigned before setMapExt, which reads this.imageExt to fit the aspect.
        this.imageExt = imageExt;
        setMapExt(new MapExtent(west,south,east,north));
      }


    }
    public ImageExtent getImageExt() {
        return imageExt;
    }
    public OperKind getOperKind() {
        return operKind;
    }
    public void setOperKind(OperKind operKind) {
        this.operKind = operKind;
    }

    /**
     * Widens the requested extent to the image aspect, then clamps it to the data extent. mapInfo
     * must be set, because it is dereferenced here.
     */
    public void setMapExt(MapExtent mapExt) {
           MapExtent ourMapExt = ImageCoordinates.fitExtentToAspect(  mapExt,
                        imageExt); // 地图范围与图幅长宽低保持一致
          this.mapExt = fitExtent(mapInfo.getDataExtent(), imageExt, ourMapExt);
    }
    public MapExtent getMapExt() {
        return mapExt;
    }

    /**
     * 图层信息
     * @return LayerInfo[]
     */
    public LayerInfo[] getLayerInfos() {
        return layerInfos;
    }

    /**
     * 设置图层信息
     *
     * @param layerInfos LayerInfo[]
     */
    public void setLayerInfos(LayerInfo[] layerInfos) {
        this.layerInfos = layerInfos;
    }

    /**
     * 界面控制
     *
     * @return VisiControl
     */
    public VisiControl getVisiControl() {
        return visiControl;
    }

    /**
     * 界面控制
     *
     * @param visiControl VisiControl
     */
    public void setVisiControl(VisiControl visiControl) {
        this.visiControl = visiControl;
    }
    /**
     * Clears the selection for a new operation. Coordinates survive while the kind is COORDS.
     */
    public void reset() {
      if(features == null)
       features = new ArrayList();
      else
        features.clear();
        path = null;
        buffer = null;
      if (operKind.getValue()!=OperKind.COORDS_CODE)
        coords = null;
    }
    public Coord[] getCoords() {
        return coords;
    }
    /**
     * Also switches the operation kind to COORDS, which makes reset keep these coordinates.
     */
    public void setCoords(Coord[] coords) {
        this.coords = coords;
        setOperKind(OperKind.COORDS);
    }
    public void addFeature(Feature feature) {
        if(features == null)
        features = new ArrayList();
        features.add(feature);
    }
    /**
     * featuresList must not be null. Every element is cast to Feature, so any other type throws
     * ClassCastException.
     */
    public void addFeatures(ArrayList featuresList) {
       if(features == null)
        features = new ArrayList();
       int size = featuresList.size();
         for (int i=0;i<size; i++)
           features.add((Feature)featuresList.get(i));
    }
    public void removeFeature(Feature feature){
      if(features == null)
        return;
      // List.remove drops only the first equal entry, so duplicates need one call each.
      features.remove(feature);
    }
    public void removeFeatures(ArrayList featuresList){
      if(featuresList == null)
             return;
             int size = featuresList.size();
             for (int i=0;i<size; i++){
               features.remove((Feature)featuresList.get(i));
             }
    }
    /**
     * Returns the live list, so callers' changes affect this context directly.
     */
    public ArrayList getFeatures() {
        return features;
    }

    public void setFeatures(ArrayList features) {
        this.features = features;
    }

    public void setBuffer(Coord[][] buffer) {
        this.buffer = buffer;
    }

    public Coord[][] getBuffer() {
        return buffer;
    }

    public ShortPath[] getPath() {
        return path;
    }

    /**
     * Unlike setCoords and setCustomObjs, setPath and setBuffer leave operKind unchanged.
     */
    public void setPath(ShortPath[] path) {
        this.path = path;
    }
    public float getZoomInFactor() {
        return zoomInFactor;
    }
    public void setZoomInFactor(float zoomInFactor) {
        this.zoomInFactor = zoomInFactor;
    }
    public float getZoomOutFactor() {
        return zoomOutFactor;
    }
    public void setZoomOutFactor(float zoomOutFactor) {
        this.zoomOutFactor = zoomOutFactor;
    }
    public float getZoomFactorMax() {
        return zoomFactorMax;
    }
    public void setZoomFactorMax(float zoomFactorMax) {
        this.zoomFactorMax = zoomFactorMax;
    }

    public short getPickPrec() {
        return pickPrec;
    }

    public void setPickPrec(short pickPrec) {
        this.pickPrec = pickPrec;
    }

    public boolean isAutoChangeMap() {
        return autoChangeMap;
    }

    public void setAutoChangeMap(boolean autoChangeMap) {
        this.autoChangeMap = autoChangeMap;
    }

    public boolean isAutoAdjust() {
        return autoAdjust;
    }

    public void setAutoAdjust(boolean autoAdjust) {
        this.autoAdjust = autoAdjust;
    }

    public ArrayList getCustomObjs() {
        return customObjs;
    }

    /**
     * Also switches the operation kind to CUSTOM_OBJS.
     */
    public void setCustomObjs(ArrayList customObjs) {
        this.customObjs = customObjs;
        setOperKind(OperKind.CUSTOM_OBJS);
    }
      public  boolean isShowCustObj(){
        return showCustObj;
     }
    public  void setShowCustObj(boolean showCustObj){
     this.showCustObj = showCustObj;
    }
    public  boolean isShowCustObjName(){
     return showCustObjName;
    }
    public  void setShowCustObjName(boolean showCustObjName){
      this.showCustObjName = showCustObjName;
    }

    public ArrayList getLocDescClassIds() {
        return locDescClassIds;
    }

    public String getMapName() {
        return mapName;
    }
    public GisFactory getGisFactory() {
        return gisFactory;
    }

    public void setLocDescClassIds(ArrayList locDescClassIds) {
        this.locDescClassIds = locDescClassIds;
    }

    public void setMapInfo(MapInfo mapInfo) {
        this.mapInfo = mapInfo;
    }

    public void setClassInfos(ClassInfo[] classInfos) {
        this.classInfos = classInfos;
    }

    /**
     * Loads the map's info and layers, clears cached classes and the selection, and sets the
     * default view extent. A null or empty name is rejected before anything changes.
     */
    public void setMapName(String mapName) throws JGISException {
        if (mapName == null || mapName.length() == 0)
            throw new JGISException("地图名参数错误!");
            this.mapName = mapName;
            try {
                setMapInfo(gisFactory.getQueryMapInfo().getMapInfo());
                setLayerInfos(gisFactory.getQueryMapInfo().getLayerInfo());
            } catch (JGISException ex) {
                gisFactory.handleException(ex);
            }
            // Cleared so getClassInfos reads the new map's classes on its next call.
            classInfos = null;
            reset();
             // Only widened to the image aspect. Unlike setMapExt, fitExtent's clamping is not
             // applied.
             mapExt = ImageCoordinates.fitExtentToAspect(mapInfo.
                getDefaultViewExtent(),
                imageExt); // 地图初始范围与图幅长宽低保持一致
             // The kind follows whatever selection survived reset: coordinates first, then custom
             // objects, otherwise none.
             if (coords != null && coords.length>0)
               operKind = OperKind.COORDS;
             else if(customObjs.size() > 0)
               operKind = OperKind.CUSTOM_OBJS;
             else
                operKind = OperKind.NONE;
    }


 /**
  * impossibleExt is the data extent, and initMapExt is the requested extent, already at the image
  * aspect. The result has the image's aspect, stays inside the data extent where it fits, and
  * keeps the zoom within zoomFactorMax.
  */
 private MapExtent fitExtent(MapExtent impossibleExt, ImageExtent imageExt,
                             MapExtent initMapExt) {
        // 根据图幅信息,对地图范围进行调整
        double westImpossible = 0, eastImpossible = 0, southImpossible = 0,
                northImpossible = 0;
        westImpossible = impossibleExt.getWest(); // 数据极限范围(不可能以外的范围)
        eastImpossible = impossibleExt.getEast();
        southImpossible = impossibleExt.getSouth();
        northImpossible = impossibleExt.getNorth();
        double xLonImpossible = impossibleExt.getWidth();
        double yLatImpossible = impossibleExt.getHeight();
        double factorImpossible = xLonImpossible / yLatImpossible; // 数据极限范围的长宽比例
        double factorImage = (double) imageExt.getWidth() /
                             (double) imageExt.getHeight(); // 图幅长宽比
        double warnFactor = initMapExt.getWidth() / initMapExt.getHeight();

        double xLonInit = 0, yLatInit = 0;
        double westInit = 0, eastInit = 0, southInit = 0, northInit = 0;

        // Asked for more than the whole data in both directions: returns the data extent, padded
        // on one axis to the image aspect.
        if (initMapExt.getWidth() > xLonImpossible &&
            initMapExt.getHeight() > yLatImpossible) {
            double cx = impossibleExt.getCentX();
            double cy = impossibleExt.getCentY();
            //  概略范围是新图幅中心的最大范围(不可能以外部分不予考虑)
            if (factorImpossible > factorImage) {
                xLonInit = xLonImpossible;
                yLatInit = xLonInit / factorImage;
                westInit = westImpossible;
                eastInit = eastImpossible;
                southInit = cy - yLatInit / 2;
                northInit = cy + yLatInit / 2;
            }
            else {
                yLatInit = yLatImpossible;
                xLonInit = yLatInit * factorImage;
                westInit = cx - xLonInit / 2;
                eastInit = cx + xLonInit / 2;
                southInit = southImpossible;
                northInit = northImpossible;
            }
            return new MapExtent(westInit, southInit, eastInit,
                                 northInit);
        }
        westInit = initMapExt.getWest();
        eastInit = initMapExt.getEast();
        southInit = initMapExt.getSouth();
        northInit = initMapExt.getNorth();
        // The non-short-circuit | evaluates all four tests. A zero width or height gives Infinity
        // from the double division rather than an exception, and is caught by the first two tests
        // anyway.
        if ((eastInit - westInit) == 0 | (northInit - southInit) == 0 |
            xLonImpossible / (eastInit - westInit) > zoomFactorMax |
            yLatImpossible / (northInit - southInit) > zoomFactorMax) {
            double centx = (eastInit + westInit) / 2.0;
            double centy = (northInit + southInit) / 2.0;
            // The rebuilt extent keeps the old centre. Its height is the data height divided by
            // zoomFactorMax: data height 10 with factor 100 gives a half-height of 0.05, so a
            // height of 0.1 and a width of 0.1 × 1.4 = 0.14.
            double yLat = yLatImpossible / (zoomFactorMax * 2.0);
            double Lon = yLat * factorImage;
            westInit = centx - Lon;
            eastInit = centx + Lon;
            southInit = centy - yLat;
            northInit = centy + yLat;
        }
        if (westInit < impossibleExt.getWest() ||
            eastInit > impossibleExt.getEast()) {
            // Wider than the data: centre it on the data instead of clamping, since it cannot fit.
            if (eastInit - westInit > impossibleExt.getWidth()) {
                double ximp = (impossibleExt.getEast() +
                               impossibleExt.getWest()) / 2.0;

                double Xdiff = (eastInit - westInit) / 2.0;
                eastInit = ximp + Xdiff;
                westInit = ximp - Xdiff;
            }
            else if (westInit < impossibleExt.getWest()) {
                // Otherwise slide it inward by the overrun, keeping its width.
                double Xdiff = impossibleExt.getWest() - westInit;
                westInit = impossibleExt.getWest();
                eastInit += Xdiff;
            }
            else { // eastInit >impossibleExt.getEast()
                double Xdiff = eastInit - impossibleExt.getEast();
                eastInit = impossibleExt.getEast();
                westInit -= Xdiff;
            }
        }

        // Same rule as the east–west pass, applied to the north–south axis.
        if (southInit < impossibleExt.getSouth() ||
            northInit > impossibleExt.getNorth()) {
            if (northInit - southInit > impossibleExt.getHeight()) {
                double yimp = (impossibleExt.getNorth() +
                               impossibleExt.getSouth()) / 2.0;
                double Ydiff = (northInit - southInit) / 2.0;
                northInit = yimp + Ydiff;
                southInit = yimp - Ydiff;

            }
            else if (southInit < impossibleExt.getSouth()) { // 南缘越界;北缘溢出
                double Ydiff = impossibleExt.getSouth() - southInit;
                southInit = impossibleExt.getSouth();
                northInit += Ydiff;
            }
            else { // northInit >impossibleExt.getNorth() //北缘越界 ;南缘溢出
                double Ydiff = northInit - impossibleExt.getNorth();
                northInit = impossibleExt.getNorth();
                southInit -= Ydiff;
            }
        }
        return new MapExtent(westInit, southInit, eastInit,
                             northInit);
    }

   /**
    * Map units per pixel on the looser axis. mapExt and imageExt must both be set.
    */
   public double getScale(){
     return Math.max(mapExt.getWidth() / imageExt.getWidth(), mapExt.getHeight() / imageExt.getHeight());
   }

    public void putProp(Object key, Object val) {
        propsMap.put(key, val);
    }

    public Object getProp(Object key) {
         return propsMap.get(key);
    }
}
