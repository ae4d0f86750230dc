/*
 * Answers location queries for the Context's application: which map covers a coordinate or extent,
 * and text descriptions of coordinates. Each public method first checks its argument and throws
 * JGISException on bad input before any service call, then delegates to QueryMapService with the
 * app name. Service failures go to the GisFactory's handleException; if that returns, the find and
 * batch methods return null. The single-coordinate getLocationDesc methods reuse the batch service
 * call with a one-element array and keep only the first description.
 */
package app.facade;

import com.galnovan.Context;
import com.galnovan.GisFactory;
import com.galnovan.JGISException;
import com.galnovan.QueryMap;
import com.galnovan.service.QueryMapService;
import com.galnovan.vo.Coord;
import com.galnovan.vo.MapExtent;
import com.galnovan.vo.MapInfo;

import java.util.ArrayList;

public class MapQueryAdapter implements QueryMap {
    private Context context;
    private QueryMapService queryService;
    private GisFactory errorHandler;
    
    public MapQueryAdapter(Context context, QueryMapService queryService, GisFactory errorHandler) {
        super();
        this.context = context;
        this.queryService = queryService;
        this.errorHandler = errorHandler;
    }

    public MapInfo findMapByCoord(Coord coord) throws JGISException {
        if(coord == null){
            throw new JGISException("参数错误!");
        }
        String appName = context.getAppName();
        MapInfo result = null;
        try {
            result = queryService.findMapByCoord(appName, coord);
        } catch (JGISException e) {
            errorHandler.handleException(e);
        }
        return result;
    }

    public MapInfo findMapByExtent(MapExtent extent) throws JGISException {
        if(extent == null){
            throw new JGISException("参数错误!");
        }
        String appName = context.getAppName();
        MapInfo result = null;
        try {
            result = queryService.findMapByExtent(appName, extent);
        } catch (JGISException e) {
            errorHandler.handleException(e);
        }
        return result;
    }

    public String[] getLocationDescs(Coord[] coords) throws JGISException {
        // Both a null and an empty array count as bad input, so the service never receives zero
        // coordinates.
        if(coords == null || coords.length == 0){
            throw new JGISException("参数错误!");
        }
        String appName = context.getAppName();
        String[] descs = null;
        try {
            descs = queryService.getLocationDescs(appName, coords);
        } catch (JGISException e) {
            errorHandler.handleException(e);
        }
        
        return descs;
    }

    /**
     * Same as the one-argument batch form, except layerList is also handed to the service; it is
     * not checked, so null passes through as given.
     */
    public String[] getLocationDescs(Coord[] coords, ArrayList layerList) throws JGISException {
        if(coords == null || coords.length == 0){
            throw new JGISException("参数错误!");
        }
        String appName = context.getAppName();
        String[] descs = null;
        try {
            descs = queryService.getLocationDescs(appName, coords,layerList);
        } catch (JGISException e) {
            errorHandler.handleException(e);
        }
        return descs;
    }

    public String getLocationDesc(Coord coord) throws JGISException {
        if(coord == null ){
            throw new JGISException("参数错误!");
        }
        String appName = context.getAppName();
        // Wrapping the point lets the single-point query share the batch service method; a
        // coordinate P becomes the array {P}.
        Coord[] coords = new Coord[]{coord};
        String[] descs = null;
        try {
            
            descs = queryService.getLocationDescs(appName, coords);
           
        }  catch (JGISException e) {
            errorHandler.handleException(e);
        }
        return firstOrUnknown(descs);
    }

    /**
     * An empty array yields the fixed fallback string; otherwise only element 0 is used, so
     * {"A","B"} gives "A".
     */
    private String firstOrUnknown(String[] descs) {
        if(descs.length ==0){
            return "未知";
        }
        else{
            return descs[0];
        }
    }

    /**
     * Single-point variant that also passes layerList unchecked to the service, then picks the
     * first description the same way.
     */
    public String getLocationDesc(Coord coord, ArrayList layerList) throws JGISException {
        if(coord == null ){
            throw new JGISException("参数错误!");
        }
        String appName = context.getAppName();
        Coord[] coords = new Coord[]{coord};
        String[] descs = null;
        try {
            descs = queryService.getLocationDescs(appName, coords,layerList);
        } catch (JGISException e) {
            errorHandler.handleException(e);
        }
        return firstOrUnknown(descs);
    }
}
