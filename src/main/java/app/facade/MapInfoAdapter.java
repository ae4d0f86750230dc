/*
 * Answers map-metadata queries for the application and map named in the shared Context, delegating
 * each to the query service. Most methods catch a service JGISException and pass it to the
 * GisFactory's handleException; if that call returns, the method returns its still-null result.
 * getLayerInfo skips that handling, and setLayerInfo stores layer data in the Context instead of
 * calling the service.
 */
package app.facade;

import com.galnovan.Context;
import com.galnovan.GisFactory;
import com.galnovan.JGISException;
import com.galnovan.QueryMapInfo;
import com.galnovan.service.QueryMapInfoService;
import com.galnovan.vo.LayerInfo;
import com.galnovan.vo.MapInfo;
import com.galnovan.vo.MapName;

//地图信息接口的实现类
public class MapInfoAdapter implements QueryMapInfo{
    
    private Context context;
    private QueryMapInfoService queryInfoService;
    private GisFactory errorHandler;
    public MapInfoAdapter(Context context, QueryMapInfoService queryInfoService, GisFactory errorHandler) {
        super();
        this.context = context;
        this.queryInfoService = queryInfoService;
        this.errorHandler = errorHandler;
    }

    /* (non-Javadoc)
     * @see com.galnovan.QueryMapInfo#getMapList()
     */
    public MapName[] getMapList() throws JGISException {
        String appName = context.getAppName();
        MapName[] maps = null;
        try {
            maps = queryInfoService.getMapNameSeq(appName);
        } catch (JGISException e) {
            // Only this method also prints the stack trace before handing the exception on.
            e.printStackTrace();
            errorHandler.handleException(e);
        }
        return maps;        
    }


    /* (non-Javadoc)
     * @see com.galnovan.QueryMapInfo#getMapInfo()
     */
    public MapInfo getMapInfo() throws JGISException {
        String appName = context.getAppName();
        // Both names are read from the Context at call time, so changing the Context's current map
        // changes what this returns.
        String mapName = context.getMapName();
        MapInfo info = null;
        
        try {
           info = queryInfoService.getMapInfo(appName, mapName);
        }  catch (JGISException e) {
            errorHandler.handleException(e);
        }
        return info;
    }

    /* (non-Javadoc)
     * @see com.galnovan.QueryMapInfo#getMapInfoList()
     */
    public MapInfo[] getMapInfoList() throws JGISException {
        String appName = context.getAppName();
        MapInfo[] infos = null;
        try {
            infos = queryInfoService.getMapInfoList(appName);
        } catch (JGISException e) {
            errorHandler.handleException(e);
        }
        return infos;        
    }

   
    /**
     * No try/catch here, so a service JGISException reaches the caller without passing through the
     * error handler.
     */
    public LayerInfo[] getLayerInfo() throws JGISException {
        return queryInfoService.getLayerInfoSeq(context.getAppName(), context.getMapName());
    }

    public void setLayerInfo(LayerInfo[] layerInfos) throws JGISException {
        // A null array is rejected before the Context is touched; an empty array is accepted and
        // stored as is.
        if(layerInfos==null){
            throw new JGISException("参数错误!");
        }
        context.setLayerInfos(layerInfos);
    }

}
