/*
 * Tests the map-view facade by decoding each returned PNG and reading the colour at the pixel
 * where the context's current view puts a known feature. Each operation changes the context's map
 * extent and sometimes its map name, so every colour check converts coordinates using the state
 * left by the call that produced the image. The tests cover zooming by point, rectangle, extent
 * and scale, panning, the minimap, legends, opening a map by area code, and overlays for each
 * operation kind. Malformed pixel rectangles, a zero scale and an empty map name must raise
 * JGISException.
 */
package app.facade;

import static org.junit.Assert.*;

import com.galnovan.Context;
import com.galnovan.GisFactory;
import com.galnovan.JGISException;
import com.galnovan.MapView;
import com.galnovan.OperKind;
import com.galnovan.TestServer;
import com.galnovan.util.ImageCoordinates;
import com.galnovan.vo.Coord;
import com.galnovan.vo.CustomObj;
import com.galnovan.vo.Feature;
import com.galnovan.vo.FeatureType;
import com.galnovan.vo.ImageExtent;
import com.galnovan.vo.Legend;
import com.galnovan.vo.MapExtent;
import com.galnovan.vo.MapInfo;
import com.galnovan.vo.MarkAttrib;
import com.galnovan.vo.MarkPos;
import com.galnovan.vo.ShortPath;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;

public class MapViewTest {

    /**
     * Colours are compared as 24-bit RGB with alpha dropped. DISTRICT is written in decimal.
     */
    static final int SCHOOL_BLUE = 0x0000C8, HOSPITAL_RED = 0xC80000, HIGHLIGHT = 0xFF00FF, DISTRICT = 14476016;
    static final Coord FIRST_SCHOOL = new Coord(116.10f, 39.90f), EAST_HOSPITAL = new Coord(116.80f, 40.00f),
            WEST_HOSPITAL = new Coord(116.30f, 40.00f);
    /** in the west map, away from every feature */
    static final Coord EMPTY = new Coord(116.10f, 39.70f);

    private GisFactory gis;
    private Context context;
    private MapView view;

    /**
     * Empties the custom-object list so that colour checks never see a custom object, except in
     * the test that sets one.
     */
    @Before
    public void open() throws Exception {
        gis = TestServer.start();
        context = gis.getContext();
        context.setCustomObjs(new ArrayList());
        context.setMapName("west");
        view = gis.getMapView();
    }

    /**
     * Fails the test at once when the decoded size differs from the expected size, before any
     * pixel read could fall outside the image.
     */
    static BufferedImage decode(byte[] bytes, int width, int height) throws Exception {
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(bytes));
        assertEquals(width, image.getWidth());
        assertEquals(height, image.getHeight());
        return image;
    }

    /** the colour where the context's view puts the point */
    static int colourAt(Context context, byte[] bytes, Coord c) throws Exception {
        BufferedImage image = decode(bytes, context.getImageExt().getWidth(), context.getImageExt().getHeight());
        int[] p = pixel(context, c);
        return image.getRGB(p[0], p[1]) & 0xFFFFFF;
    }

    /**
     * Narrows each pixel component to short, as the view methods take shorts.
     */
    static short[] px(Context context, Coord c) {
        int[] p = pixel(context, c);
        return new short[] { (short) p[0], (short) p[1] };
    }

    static int[] pixel(Context context, Coord c) {
        return ImageCoordinates.coordToPixel(c.getX(), c.getY(), context.getMapExt(), context.getImageExt());
    }

    /**
     * zoomIn at the school's pixel must halve the extent width and move the school's x pixel, yet
     * the school must still be drawn blue in the new image.
     */
    @Test
    public void zoomWholeAndZoomInMoveTheSchool() throws Exception {
        assertEquals(SCHOOL_BLUE, colourAt(context, view.zoomWhole(), FIRST_SCHOOL));
        int[] before = pixel(context, FIRST_SCHOOL);
        double width = context.getMapExt().getWidth();
        byte[] zoomed = view.zoomIn((short) before[0], (short) before[1]);
        assertEquals(width / 2, context.getMapExt().getWidth(), 1e-6);
        assertFalse(before[0] == pixel(context, FIRST_SCHOOL)[0]);
        assertEquals(SCHOOL_BLUE, colourAt(context, zoomed, FIRST_SCHOOL));
    }

    @Test
    public void zoomInByRectAndZoomOut() throws Exception {
        view.zoomWhole();
        int[] p = pixel(context, WEST_HOSPITAL);
        // The pixel box is passed as xmin, xmax, ymin, ymax: here 120 by 80 pixels around the
        // hospital. The assertion requires the result to be narrower than 0.2 map units.
        byte[] in = view.zoomInByRect((short) (p[0] - 60), (short) (p[0] + 60), (short) (p[1] - 40), (short) (p[1] + 40));
        assertTrue(context.getMapExt().getWidth() < 0.2);
        assertEquals(HOSPITAL_RED, colourAt(context, in, WEST_HOSPITAL));
        double width = context.getMapExt().getWidth();
        p = pixel(context, WEST_HOSPITAL);
        // zoomOut must double the width exactly, to within 1e-6.
        byte[] out = view.zoomOut((short) p[0], (short) p[1]);
        assertEquals(width * 2, context.getMapExt().getWidth(), 1e-6);
        assertEquals(HOSPITAL_RED, colourAt(context, out, WEST_HOSPITAL));
        p = pixel(context, WEST_HOSPITAL);
        // A 308 by 220 pixel box must widen the view past twice the width that zoomOut started
        // from.
        byte[] outByRect = view.zoomOutByRect((short) (p[0] - 154), (short) (p[0] + 154), (short) (p[1] - 110), (short) (p[1] + 110));
        assertTrue(context.getMapExt().getWidth() > width * 2);
        assertEquals(HOSPITAL_RED, colourAt(context, outByRect, WEST_HOSPITAL));
        try {
            // xmin greater than xmax, and a box of zero width (10 to 10), must both be rejected.
            view.zoomInByRect((short) 10, (short) 5, (short) 0, (short) 5);
            fail();
        } catch (JGISException expected) {
        }
        try {
            view.zoomOutByRect((short) 10, (short) 10, (short) 0, (short) 5);
            fail();
        } catch (JGISException expected) {
        }
    }

    @Test
    public void zoomToAnExtentOrAPointOfAnotherMapChangesTheMap() throws Exception {
        // An extent lying in the east map switches the context's map name to east.
        byte[] east = view.zoom(new MapExtent(116.7, 39.9, 116.9, 40.1));
        assertEquals("east", context.getMapName());
        assertEquals(HOSPITAL_RED, colourAt(context, east, EAST_HOSPITAL));
        context.setMapName("west");
        byte[] atPoint = view.zoom(EAST_HOSPITAL);
        assertEquals("east", context.getMapName());
        assertEquals(HOSPITAL_RED, colourAt(context, atPoint, EAST_HOSPITAL));
        // in no map: the view stays
        assertEquals(HOSPITAL_RED, colourAt(context, view.zoom(new Coord(100, 10)), EAST_HOSPITAL));
        assertEquals("east", context.getMapName());
    }

    @Test
    public void panByPixelsAndByDegrees() throws Exception {
        // Zooms into a 200 by 150 pixel box first, so a 20-pixel shift stays well inside the
        // image.
        view.zoomInByRect((short) 208, (short) 408, (short) 145, (short) 295);
        int[] before = pixel(context, WEST_HOSPITAL);
        byte[] panned = view.pan((short) 20, (short) 10);
        int[] after = pixel(context, WEST_HOSPITAL);
        // Panning by (20, 10) pixels must move the hospital 20 pixels right and 10 down, to within
        // one pixel of rounding.
        assertEquals(before[0] + 20, after[0], 1);
        assertEquals(before[1] + 10, after[1], 1);
        assertEquals(HOSPITAL_RED, colourAt(context, panned, WEST_HOSPITAL));
        double west = context.getMapExt().getWest();
        byte[] byDegrees = view.pan(0.02, 0.0);
        // Panning by degrees must shift the west edge by exactly 0.02 map units.
        assertEquals(west + 0.02, context.getMapExt().getWest(), 1e-6);
        assertEquals(HOSPITAL_RED, colourAt(context, byDegrees, WEST_HOSPITAL));
    }

    @Test
    public void repaintRefreshAndScale() throws Exception {
        assertEquals(SCHOOL_BLUE, colourAt(context, view.repaint(), FIRST_SCHOOL));
        assertEquals(SCHOOL_BLUE, colourAt(context, view.refresh(), FIRST_SCHOOL));
        byte[] scaled = view.mapViewByScale(0.0005f);
        // The expected width is the scale times 616, so 0.0005 gives 0.308, to within 1e-4.
        assertEquals(0.0005 * 616, context.getMapExt().getWidth(), 1e-4);
        assertEquals(SCHOOL_BLUE, colourAt(context, scaled, FIRST_SCHOOL));
        try {
            // A scale of 0 must be rejected.
            view.mapViewByScale(0);
            fail();
        } catch (JGISException expected) {
        }
    }

    @Test
    public void miniMapShowsOnlyTheAreaLayersOfTheOverview() throws Exception {
        byte[] mini = view.drawMiniMap("overview", new ImageExtent((short) 200, (short) 150), null);
        BufferedImage image = decode(mini, 200, 150);
        // The expected pixel comes from the current context map's data extent, fitted to the 200
        // by 150 aspect. The minimap is expected to show exactly that fitted extent.
        MapExtent shown = ImageCoordinates.fitExtentToAspect(context.getMapInfo().getDataExtent(), new ImageExtent((short) 200, (short) 150));
        int[] p = ImageCoordinates.coordToPixel(116.25, 39.9, shown, new ImageExtent((short) 200, (short) 150));
        assertEquals(DISTRICT, image.getRGB(p[0], p[1]) & 0xFFFFFF);
        MapInfo named = new MapInfo();
        named.setName("overview");
        named.setDataExtent(context.getMapInfo().getDataExtent());
        // An overview-named MapInfo carrying the same data extent must colour the same pixel as
        // drawing the minimap by name.
        assertEquals(DISTRICT, decode(((MapViewImpl) view).drawMiniMapFromInfo(named, null, new ImageExtent((short) 200, (short) 150)), 200, 150)
                .getRGB(p[0], p[1]) & 0xFFFFFF);
        try {
            // An empty map name must be rejected.
            view.drawMiniMap("", new ImageExtent((short) 200, (short) 150), null);
            fail();
        } catch (JGISException expected) {
        }
    }

    @Test
    public void legendHasASymbolPictureForEachClass() throws Exception {
        // Expects seven legends. Only class 1001's picture is checked: a 24 by 16 image whose
        // centre pixel (12, 8) is school blue. The loop returns on the first match and fails if
        // there is none.
        Legend[] legends = view.legend();
        assertEquals(7, legends.length);
        for (Legend legend : legends) {
            if (legend.getClassid() == 1001) {
                BufferedImage pic = decode(legend.getPics(), 24, 16);
                assertEquals(SCHOOL_BLUE, pic.getRGB(12, 8) & 0xFFFFFF);
                return;
            }
        }
        fail("no legend of the school class");
    }

    @Test
    public void mapViewByAreaCodeOpensThatMap() throws Exception {
        // Area code 110102 must open the east map.
        byte[] east = view.mapViewByAreaCode(110102);
        assertEquals("east", context.getMapName());
        assertEquals(HOSPITAL_RED, colourAt(context, east, EAST_HOSPITAL));
    }

    @Test
    public void repaintDrawsTheOverlayOfEachOperationKind() throws Exception {
        view.zoomWhole();
        ArrayList objs = new ArrayList();
        // A custom object placed at EMPTY must appear there in HOSPITAL_RED.
        objs.add(new CustomObj("car", 2, EMPTY, new MarkAttrib(false, MarkPos.RIGHT), true));
        context.setCustomObjs(objs);
        assertEquals(HOSPITAL_RED, colourAt(context, view.repaint(), EMPTY));

        context.setCustomObjs(new ArrayList());
        // Under OperKind.FEATURES, an added feature is drawn in the highlight colour at its point.
        context.addFeature(new Feature(101, "First School", (short) 10, 1001, FeatureType.POINTFEATURE));
        context.setOperKind(OperKind.FEATURES);
        assertEquals(HIGHLIGHT, colourAt(context, view.repaint(), FIRST_SCHOOL));

        Coord a = new Coord(116.05f, 39.65f), b = new Coord(116.25f, 39.65f), mid = new Coord(116.15f, 39.65f);
        // A hand-built path holding one real line from a to b stands in for a shortCut result. Its
        // midpoint must be drawn pure red.
        ShortPath path = new ShortPath(a, b, new int[0], 1, null, null, null);
        path.setRealline(new Coord[][] { { a, b } });
        context.setPath(new ShortPath[] { path });
        context.setOperKind(OperKind.PATH); // the kind that shortCut sets
        assertEquals(0xFF0000, colourAt(context, view.repaint(), mid));

        // A rectangle around EMPTY. Its fill must not be white and must have a blue channel below
        // 0xC0, which sets it apart from the white background.
        Coord[][] buffer = { { new Coord(116.02f, 39.62f), new Coord(116.2f, 39.62f), new Coord(116.2f, 39.75f), new Coord(116.02f, 39.75f) } };
        context.setBuffer(buffer);
        context.setOperKind(OperKind.BUFFER); // the kind that bufferCreate sets
        int inside = colourAt(context, view.repaint(), EMPTY);
        assertTrue(Integer.toHexString(inside), inside != 0xFFFFFF && (inside & 0xFF) < 0xC0);

        // Under this kind, both the highlighted feature and the buffer fill are drawn, and the
        // fill colour must match the one seen alone.
        context.setOperKind(OperKind.CUSTOM_OBJ_NAMES); // the kind that bufferAnalyse sets
        byte[] both = view.repaint();
        assertEquals(HIGHLIGHT, colourAt(context, both, FIRST_SCHOOL));
        assertEquals(inside, colourAt(context, both, EMPTY));

        // A coordinate line from a to b, set under the same kind, must also be drawn pure red at
        // its midpoint.
        context.setCoords(new Coord[] { a, b });
        assertEquals(0xFF0000, colourAt(context, view.repaint(), mid));
    }
}
