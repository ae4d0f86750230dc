/*
 * Renders map images for each ViewService request. Each call builds a new MapPainter, or a
 * SelectionMapPainter when selections are involved, adds any overlay such as buffer parts, custom
 * objects or lines, and then draws. Results typed ImageData pair the image bytes with the extent
 * actually drawn; results typed byte[] keep only the bytes. legend instead reads the geo model
 * directly and paints one small swatch per layer class.
 */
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

import com.galnovan.model.GeoFeature;
import com.galnovan.model.GeoLayer;
import com.galnovan.model.GeoMap;
import com.galnovan.model.LineSymbol;
import com.galnovan.model.PointSymbol;
import com.galnovan.model.PolygonSymbol;
import com.galnovan.model.SymbolSet;
import com.galnovan.service.core.GeoModelService;
import com.galnovan.service.core.InternalServiceFactory;
import com.galnovan.vo.ClassInfo;
import com.galnovan.vo.LayerType;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jboss.logging.Logger;

/**
 * This is an AWT-based ViewService: every method paints the map, with its overlay, through the
 * painters MapPainter and SelectionMapPainter.
 */
public class AWTViewServiceImpl implements ViewService {
  
    private static Logger LOG = Logger.getLogger(AWTViewServiceImpl.class);

    /**
     * mapViewName is not used; the result depends only on mapVO.
     */
    public Legend[] legend(String mapViewName, MapInfo mapVO) throws JGISException {
        
        return legends(mapVO);
    }

    public byte[] mapView(String mapViewName, MapInfo mapVO, LayerInfo[] layerVOs,
            VisiControl visiControl, MapExtent mapExt, ImageExtent imgExt, MapControl mapControl)
            throws JGISException {

    	// A new MapPainter is built per request, so there is no rendering state shared between calls.
    	// draw() must run before getBytes() reads the image bytes.
    	MapPainter pro = new MapPainter(
    			mapViewName, mapVO, layerVOs, visiControl, mapExt, imgExt, mapControl);
  
    	
		pro.draw();
		return pro.getBytes();
    }


    public ImageData mapViewBuffer(String mapId, MapInfo mapInfo,
            LayerInfo[] layerInfos, VisiControl visiControl, MapExtent mapExtent,
            ImageExtent imageExtent, ArrayList selectedLineIds, Coord[][] parts,
            MapControl mapControl) throws JGISException {

        // setBuffer must come before paint so the buffer parts are part of the drawing.
        MapPainter pro = new SelectionMapPainter(mapId, mapInfo, layerInfos, visiControl, mapExtent, imageExtent,
                selectedLineIds, null, mapControl);
        pro.setBuffer(parts);
        return paint(pro);
    }

    public ImageData mapViewBufferAndFeatures(String mapId, MapInfo mapInfo,
            LayerInfo[] layerInfos, VisiControl visiControl, MapExtent mapExtent,
            ImageExtent imageExtent, ArrayList selectedLineIds, Coord[][] parts,
            ArrayList selectedFeatureId, MapControl mapControl) throws JGISException {
        // Same as mapViewBuffer, but selectedFeatureId is also passed, as the painter's second
        // selection list.
        MapPainter pro = new SelectionMapPainter(mapId, mapInfo, layerInfos, visiControl, mapExtent, imageExtent,
                selectedLineIds, selectedFeatureId, mapControl);
        pro.setBuffer(parts);
        return paint(pro);
    }

    public byte[] mapViewCustomObjs(String mapViewName, MapInfo mapVO,
            LayerInfo[] layerVOs, VisiControl visiControl, MapExtent mapExt,
            ImageExtent imgExt, ArrayList customObjElements, MapControl mapControl)
            throws JGISException {
        // A plain MapPainter is enough here, since there are no selections, only the custom
        // objects.
        MapPainter pro = new MapPainter(mapViewName, mapVO, layerVOs, visiControl, mapExt, imgExt, mapControl);
        pro.setCustomObjs(customObjElements);
        return paint(pro).getBytes();
    }

    public ImageData mapViewFeatures(String mapId, MapInfo mapInfo,
            LayerInfo[] layerInfos, VisiControl visiControl, MapExtent mapExtent,
            ImageExtent imageExtent, ArrayList selectedShapeIds, ArrayList selectedLineIds,
            MapControl mapCtrl)  throws JGISException {

    	// SelectionMapPainter extends MapPainter with the feature selections. getMapExtent() is read
    	// after draw() and returns the extent that was actually drawn.
    	MapPainter pro = new SelectionMapPainter(mapId, mapInfo, layerInfos,
    			visiControl, mapExtent, imageExtent, selectedShapeIds,selectedLineIds,mapCtrl);
		pro.draw();
		return new ImageData(pro.getBytes(), pro.getMapExtent());
    }

    

    public byte[] mapViewLine(String mapViewName, MapInfo mapVO, LayerInfo[] layerVOs,
            VisiControl visiControl, MapExtent mapExt, ImageExtent imgExt,
            ArrayList selectedLineIds, Coord[] edgeSns, MapControl mapControl)
            throws JGISException {
        MapPainter pro = new SelectionMapPainter(mapViewName, mapVO, layerVOs, visiControl, mapExt, imgExt,
                selectedLineIds, null, mapControl);
        // The edge coordinates are added as one line with the dashed flag false, the same flag
        // mapViewPath uses for real lines.
        pro.addLine(edgeSns, false);
        return paint(pro).getBytes();
    }

    public ImageData mapViewPath(String mapId, MapInfo mapInfo,
            LayerInfo[] layerInfos, VisiControl visiControl, MapExtent mapExtent,
            ImageExtent imageExtent, ArrayList selectedLineIds, ShortPath[] paths,
            MapControl mapControl) throws JGISException {
        MapPainter pro = new SelectionMapPainter(mapId, mapInfo, layerInfos, visiControl, mapExtent, imageExtent,
                selectedLineIds, null, mapControl);
        // A null paths array adds nothing. Within each path, real lines are added solid and dashed
        // lines are added with the flag true, and null line arrays are skipped.
        for (int i = 0; paths != null && i < paths.length; i++) {
            for (int k = 0; paths[i].getRealline() != null && k < paths[i].getRealline().length; k++)
                pro.addLine(paths[i].getRealline()[k], false);
            for (int k = 0; paths[i].getDashedline() != null && k < paths[i].getDashedline().length; k++)
                pro.addLine(paths[i].getDashedline()[k], true);
        }
        return paint(pro);
    }

    /**
     * Paints and returns the image with the extent drawn.
     */
    private static ImageData paint(MapPainter pro) throws JGISException {
        pro.draw();
        return new ImageData(pro.getBytes(), pro.getMapExtent());
    }

    /**
     * One legend for each class of the map's layers, with the symbol of the class's first feature
     * (or the default symbol of its kind) painted as an image.
     */
    private static Legend[] legends(MapInfo mapInfo) throws JGISException {
        // A null map or map name is rejected before any model lookup.
        if (mapInfo == null || mapInfo.getName() == null)
            throw new JGISException("参数错误!");
        GeoModelService model = InternalServiceFactory.getInstance().getGeoModelService();
        GeoMap map = model.getGeoMapFinder().findGeoMap(mapInfo.getName());
        // An unknown map name is reported with that name in the message.
        if (map == null)
            throw new JGISException("地图不存在: " + mapInfo.getName());
        SymbolSet symbols = model.getSymbolSet();
        List legends = new ArrayList();
        for (Iterator it = map.getGeoLayers().iterator(); it.hasNext();) {
            GeoLayer layer = (GeoLayer) it.next();
            for (Iterator c = map.getClasses().iterator(); c.hasNext();) {
                // Every layer scans all of the map's classes. Each element is turned into an
                // Integer through its string form, so it must print as a decimal integer or a
                // NumberFormatException follows.
                ClassInfo cls = model.getClassInfoSet().getClassInfo(Integer.valueOf(String.valueOf(c.next())));
                // A class belongs to the layer when its layer id plus the layer type's value
                // equals the layer's id. For example, a layer with id 12 and type value 2 takes
                // classes whose layer id is 10.
                if (cls == null || cls.getLayerId() + layer.getLayerInfo().getLayertype().value() != layer.getLayerId())
                    continue;
                // Stays 0 when no feature of the class exists, so the symbol with id 0 is then
                // looked up.
                int symbolId = 0;
                GeoFeature[] features = layer.getGeoFeatures();
                for (int i = 0; features != null && i < features.length; i++) {
                    // The first feature whose class id equals the class's small code supplies the
                    // symbol.
                    if (features[i].getClassId() == cls.getSmallCode()) {
                        symbolId = features[i].getSymbolId();
                        break;
                    }
                }
                // A 24 by 16 white canvas, whose center (12, 8) anchors each swatch.
                BufferedImage image = new BufferedImage(24, 16, BufferedImage.TYPE_INT_RGB);
                Graphics2D gr = image.createGraphics();
                gr.setColor(Color.WHITE);
                gr.fillRect(0, 0, 24, 16);
                int type = layer.getLayerInfo().getLayertype().value();
                if (type == LayerType._POINTTYPE) {
                    PointSymbol s = symbols.getPointSymbol(symbolId);
                    // The point image is centered: a 10-pixel-wide image is drawn at x = 12 - 5 =
                    // 7. Nothing is drawn when the symbol is null or its image is not an AWT
                    // Image.
                    if (s != null && s.getImage() instanceof Image)
                        gr.drawImage((Image) s.getImage(), 12 - ((Image) s.getImage()).getWidth(null) / 2,
                                8 - ((Image) s.getImage()).getHeight(null) / 2, null);
                } else if (type == LayerType._LINETYPE) {
                    LineSymbol s = symbols.getLineSymbol(symbolId);
                    gr.setColor(new Color(s.isValidDouble() ? s.getColorFore() : s.getColorSingle()));
                    // The fore color and width are used when the double line is valid, otherwise
                    // the single ones. The width is at least 1, so a width of 0 draws 1 pixel.
                    gr.setStroke(new BasicStroke(Math.max(1, s.isValidDouble() ? s.getWidthFore() : s.getWidthSingle())));
                    gr.drawLine(2, 8, 21, 8);
                } else {
                    PolygonSymbol s = symbols.getPolygonSymbol(symbolId);
                    gr.setColor(new Color(s.getFillColor()));
                    gr.fillRect(2, 2, 20, 12);
                    gr.setColor(new Color(s.getLineColor()));
                    gr.drawRect(2, 2, 20, 12);
                }
                // The graphics are released before the image is encoded.
                gr.dispose();
                // Each legend entry holds the class small code, the layer id, the class small name
                // and the bytes from MapPainter.encode.
                legends.add(new Legend(cls.getSmallCode(), layer.getLayerId(), cls.getSmallName(), MapPainter.encode(image)));
            }
        }
        // Entries come in layer order, then class order, and the array is empty when no class
        // matches.
        return (Legend[]) legends.toArray(new Legend[0]);
    }
}
