package com.galnovan.service.view.awt;

import com.galnovan.JGISException;
import com.galnovan.service.ViewService;
import com.galnovan.service.vo.ImageData;
import com.galnovan.vo.Coord;
import com.galnovan.vo.ImageExtent;
import com.galnovan.vo.LayerInfo;
import com.galnovan.vo.Legend;
import com.galnovan.vo.MapControl;
import com.galnovan.vo.MapExtent;
import com.galnovan.vo.MapInfo;
import com.galnovan.vo.ShortPath;
import com.galnovan.vo.VisiControl;

import java.util.ArrayList;

import org.jboss.logging.Logger;

/**
 * This is an AWT-based ViewService. Only mapView and mapViewFeatures render. The other methods
 * either throw or return null.
 */
public class AWTViewServiceImpl implements ViewService {
  
    private static Logger LOG = Logger.getLogger(AWTViewServiceImpl.class);

    public Legend[] legend(String mapViewName, MapInfo mapVO) throws JGISException {
        
        // This returns null rather than an empty array, so callers must check for null.
        return null;
    }

    public byte[] mapView(String mapViewName, MapInfo mapVO, LayerInfo[] layerVOs,
            VisiControl visiControl, MapExtent mapExt, ImageExtent imgExt, MapControl mapControl)
            throws JGISException {

    	// A new m is built per request, so there is no rendering state shared between calls.
    	// for_() must run before a() reads the image bytes.
    	m pro = new m(
    			mapViewName, mapVO, layerVOs, visiControl, mapExt, imgExt, mapControl);
  
    	
		pro.for_();
		return pro.a();
    }


    public ImageData mapViewBuffer(String mapId, MapInfo mapInfo,
            LayerInfo[] layerInfos, VisiControl visiControl, MapExtent mapExtent,
            ImageExtent imageExtent, ArrayList selectedLineIds, Coord[][] parts,
            MapControl mapControl) throws JGISException {

        // Unsupported operations throw JGISException instead of returning null, so callers see a
        // failure rather than an empty image.
        throw new JGISException("No Implement!");
    }

    public ImageData mapViewBufferAndFeatures(String mapId, MapInfo mapInfo,
            LayerInfo[] layerInfos, VisiControl visiControl, MapExtent mapExtent,
            ImageExtent imageExtent, ArrayList selectedLineIds, Coord[][] parts,
            ArrayList selectedFeatureId, MapControl mapControl) throws JGISException {
        
        throw new JGISException("No Implement!");
    }

    public byte[] mapViewCustomObjs(String mapViewName, MapInfo mapVO,
            LayerInfo[] layerVOs, VisiControl visiControl, MapExtent mapExt,
            ImageExtent imgExt, ArrayList customObjElements, MapControl mapControl)
            throws JGISException {
        
        throw new JGISException("No Implement!");
    }

    public ImageData mapViewFeatures(String mapId, MapInfo mapInfo,
            LayerInfo[] layerInfos, VisiControl visiControl, MapExtent mapExtent,
            ImageExtent imageExtent, ArrayList selectedShapeIds, ArrayList selectedLineIds,
            MapControl mapCtrl)  throws JGISException {

    	// g extends m with the feature selections. do__2() is read after for_() and returns the
    	// extent that was actually drawn.
    	m pro = new g(mapId, mapInfo, layerInfos,
    			visiControl, mapExtent, imageExtent, selectedShapeIds,selectedLineIds,mapCtrl);
		pro.for_();
		byte[] imgBytes = pro.a();
		MapExtent rtnExt = pro.do__2();
		// The image bytes and the drawn extent are returned together so the client can map pixels
		// back to coordinates.
		ImageData retval = new ImageData(imgBytes,rtnExt);
    	return retval;
    }

    

    public byte[] mapViewLine(String mapViewName, MapInfo mapVO, LayerInfo[] layerVOs,
            VisiControl visiControl, MapExtent mapExt, ImageExtent imgExt,
            ArrayList selectedLineIds, Coord[] edgeSns, MapControl mapControl)
            throws JGISException {
        
        throw new JGISException("No Implement!");
    }

    public ImageData mapViewPath(String mapId, MapInfo mapInfo,
            LayerInfo[] layerInfos, VisiControl visiControl, MapExtent mapExtent,
            ImageExtent imageExtent, ArrayList selectedLineIds, ShortPath[] paths,
            MapControl mapControl) throws JGISException {
        
        throw new JGISException("No Implement!");
    }

}
