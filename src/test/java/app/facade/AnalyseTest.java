/*
 * Tests the analysis facade: shortest path between two picked pixels, passage details between two
 * map coordinates, and buffers built around a road, along with the search for features inside
 * them. Before each test the setup opens the west map at its whole extent, so every pixel
 * conversion refers to that view. The tests check the returned values, the operation kind left in
 * the context and the colours of the repainted image. They also check that malformed input raises
 * JGISException.
 */
package app.facade;

import static org.junit.Assert.*;

import com.galnovan.Analyse;
import com.galnovan.Context;
import com.galnovan.GisFactory;
import com.galnovan.JGISException;
import com.galnovan.OperKind;
import com.galnovan.TestServer;
import com.galnovan.util.GeometryUtil;
import com.galnovan.vo.BufferArg;
import com.galnovan.vo.BufferType;
import com.galnovan.vo.Coord;
import com.galnovan.vo.Feature;
import com.galnovan.vo.PassageInfo;
import com.galnovan.vo.ShortPath;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

public class AnalyseTest {

    private GisFactory gis;
    private Context context;
    private Analyse analyse;

    /**
     * zoomWhole must come before any px call, because px reads the context's current map and image
     * extents.
     */
    @Before
    public void open() throws Exception {
        gis = TestServer.start();
        context = gis.getContext();
        context.setMapName("west");
        gis.getMapView().zoomWhole();
        analyse = gis.getAnalyse();
    }

    /**
     * Truncates the pixel to short, the type the facade's pixel arguments take.
     */
    private short[] px(Coord c) {
        return MapViewTest.px(context, c);
    }

    /**
     * True when the point lies in at least one ring. An empty buffer array gives false.
     */
    private static boolean inAny(Coord c, Coord[][] polygons) {
        for (Coord[] polygon : polygons)
            if (GeometryUtil.isPointInPolygon(c, polygon))
                return true;
        return false;
    }

    @Test
    public void shortCutRunsAlongTheRoadsAndIsPainted() throws Exception {
        // shortCut takes all x pixels in one array and all y pixels in the other, so the start and
        // end points are regrouped by axis.
        short[] a = px(new Coord(116.04f, 39.79f)), e = px(new Coord(116.46f, 40.11f));
        ShortPath[] paths = analyse.shortCut(new short[] { a[0], e[0] }, new short[] { a[1], e[1] });
        assertEquals(OperKind.PATH_CODE, context.getOperKind().getValue());
        assertEquals(1, paths.length);
        ShortPath path = paths[0];
        // Changan Road west part, North Street, Lake Road: shorter than by East Street
        assertArrayEquals(new int[] { 111, 113, 115 }, path.getArclist());
        // The expected length is the sum of four part lengths, with a tolerance of 1.0 map units.
        assertEquals(17.0 + 27.8 + 11.5 + 8.8, path.getLength(), 1.0);
        assertEquals("Changan Road", path.getStartName());
        assertEquals("Lake Road", path.getEndName());
        assertEquals("Changan Road,North Street,Lake Road", path.getArcNames());
        assertEquals(3, path.getRealline().length);
        assertEquals(2, path.getDashedline().length);

        // The path is drawn only after setPath. The repaint then shows pure red on a point of
        // North Street.
        context.setPath(paths);
        Coord onNorthStreet = new Coord(116.25f, 39.92f);
        assertEquals(0xFF0000, MapViewTest.colourAt(context, gis.getMapView().repaint(), onNorthStreet));
        try {
            // An x array of two and a y array of one must be rejected.
            analyse.shortCut(new short[] { 1, 2 }, new short[] { 1 });
            fail();
        } catch (JGISException expected) {
        }
    }

    @Test
    public void passageInfo() throws Exception {
        // Takes a map name and two map coordinates rather than pixels.
        PassageInfo info = ((AnalyseImpl) analyse).getPassageInfo("east", new Coord(116.55f, 39.86f), new Coord(116.75f, 40.09f));
        assertEquals("Ring Road", info.getStartName());
        assertEquals("Market Street", info.getEndName());
        assertEquals("Ring Road,Market Street", info.getArcNames());
        try {
            ((AnalyseImpl) analyse).getPassageInfo("east", null, new Coord(116.75f, 40.09f));
            fail();
        } catch (JGISException expected) {
        }
    }

    @Test
    public void bufferCreateAndAnalyse() throws Exception {
        short[] p = px(new Coord(116.15f, 39.80f));
        // Picking at the pixel of (116.15, 39.80) must return road 111. Its buffer is then checked
        // around that point.
        Feature road = gis.getSearch().searchByCoord(p[0], p[1]);
        assertEquals(111, road.getId());
        ArrayList targets = new ArrayList(Arrays.asList(road));
        Coord[][] buffer = analyse.bufferCreate(targets, new BufferArg(0.11f, (short) 8, BufferType.ROUND));
        assertEquals(OperKind.BUFFER_CODE, context.getOperKind().getValue());
        // The checks bracket the width 0.11: (116.15, 39.90) is 0.10 north of the picked point and
        // must be inside, while (116.15, 39.92) is 0.12 north and must be outside.
        assertTrue(inAny(new Coord(116.15f, 39.90f), buffer));
        assertTrue(inAny(new Coord(115.96f, 39.80f), buffer));
        assertFalse(inAny(new Coord(116.15f, 39.92f), buffer));
        Coord[][] flat = analyse.bufferCreate(targets, new BufferArg(0.11f, (short) 8, BufferType.FLAT));
        // The only asserted difference between ROUND and FLAT is this point, which lies inside the
        // round buffer and outside the flat one.
        assertFalse(inAny(new Coord(115.96f, 39.80f), flat));

        // Of classes 1001 and 1002, only First School lies inside the buffer.
        ArrayList found = analyse.bufferAnalyse(buffer, SearchTest.classes(1001, 1002));
        assertEquals(Arrays.asList("First School"), SearchTest.names(found));
        context.setBuffer(buffer);
        context.addFeatures(found);
        byte[] image = gis.getMapView().repaint();
        // With both the buffer and the found features in the context, the school is highlighted,
        // and a buffer point away from any feature is not left white.
        assertEquals(MapViewTest.HIGHLIGHT, MapViewTest.colourAt(context, image, new Coord(116.10f, 39.90f)));
        assertTrue(MapViewTest.colourAt(context, image, new Coord(116.15f, 39.70f)) != 0xFFFFFF);

        try {
            // An empty target list, a second BufferArg value of 1 and a null buffer must each be
            // rejected.
            analyse.bufferCreate(new ArrayList(), new BufferArg(0.1f, (short) 8, BufferType.ROUND));
            fail();
        } catch (JGISException expected) {
        }
        try {
            analyse.bufferCreate(targets, new BufferArg(0.1f, (short) 1, BufferType.ROUND));
            fail();
        } catch (JGISException expected) {
        }
        try {
            analyse.bufferAnalyse(null, SearchTest.classes(1001));
            fail();
        } catch (JGISException expected) {
        }
    }
}
