package app.facade;

import static org.junit.Assert.*;

import com.galnovan.Context;
import com.galnovan.GisFactory;
import com.galnovan.JGISException;
import com.galnovan.Search;
import com.galnovan.TestServer;
import com.galnovan.vo.ClassInfo;
import com.galnovan.vo.Coord;
import com.galnovan.vo.Feature;
import com.galnovan.vo.FeatureType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class SearchTest {

    static final Coord SCHOOL = new Coord(116.10f, 39.90f);

    private GisFactory gis;
    private Context context;
    private Search search;

    @Before
    public void open() throws Exception {
        gis = TestServer.start();
        context = gis.getContext();
        context.setMapName("west");
        gis.getMapView().zoomWhole();
        search = gis.getSearch();
    }

    /**
     * Values derive from the thousands digit of each code: 2001 gives 2000, FeatureType 1 and 19;
     * 1001 gives 1000, FeatureType 0 and 10.
     */
    static ArrayList classes(int... codes) {
        ArrayList list = new ArrayList();
        for (int code : codes)
            list.add(new ClassInfo(code, null, code / 1000 * 1000, null, new FeatureType(code / 1000 - 1), null,
                    (short) (code / 1000 * 10 - (code / 1000 - 1) * 1)));
        return list;
    }

    /**
     * Sorted, so the assertions do not depend on the order the service returns.
     */
    static List<String> names(List features) {
        List<String> names = new ArrayList<String>();
        for (Object f : features)
            names.add(((Feature) f).getName());
        java.util.Collections.sort(names);
        return names;
    }

    private short[] px(Coord c) {
        return MapViewTest.px(context, c);
    }

    @Test
    public void searchByCoordFindsTheFeatureUnderThePoint() throws Exception {
        short[] p = px(SCHOOL);
        Feature f = search.searchByCoord(p[0], p[1]);
        assertEquals("First School", f.getName());
        assertEquals(101, f.getId());
        assertEquals(10, f.getLayerId());
        assertEquals(1001, f.getClassId());
        // a point drawn over an area goes before the area
        short[] library = px(new Coord(116.40f, 39.70f));
        // Two pixels east of the school's point still picks the point, not the area under it.
        assertEquals("Library School", search.searchByCoord((short) (library[0] + 2), library[1]).getName());
        short[] garden = px(new Coord(116.4f, 39.65f));
        assertEquals("Sunny Garden", search.searchByCoord(garden[0], garden[1]).getName());
        short[] empty = px(new Coord(116.1f, 39.7f));
        // An empty spot gives null, not an exception.
        assertNull(search.searchByCoord(empty[0], empty[1]));
    }

    @Test
    public void searchPolyFeatureAndSearchByRegion() throws Exception {
        short[] p = px(new Coord(116.4f, 39.65f));
        Feature garden = search.searchPolyFeature(p[0], p[1]);
        assertEquals("Sunny Garden", garden.getName());
        // The garden as region, with classes 1001 and 1002, holds only Library School.
        assertEquals(Arrays.asList("Library School"), names(search.searchByRegion(garden, classes(1001, 1002))));
        Feature box = new Feature();
        box.setBox(new com.galnovan.vo.MapExtent(116.0, 39.85, 116.35, 40.05));
        assertEquals(Arrays.asList("First School", "West Hospital"), names(search.searchByRegion(box, classes(1001, 1002))));
    }

    @Test
    public void searchByCircleInPixelsAndInKilometres() throws Exception {
        short[] p = px(SCHOOL);
        // A radius of 30 pixels; with class 1002 only, the school is filtered out.
        assertEquals(Arrays.asList("First School"), names(search.searchByCircle(p[0], p[1], (short) 30, classes(1001))));
        assertEquals(0, search.searchByCircle(p[0], p[1], (short) 30, classes(1002)).size());
        // At 5 km only the school is found; at 12 km Changan Road is also in reach.
        assertEquals(Arrays.asList("First School"), names(search.searchByCircleInKiloMetre(p[0], p[1], 5, classes(1001, 2001))));
        assertEquals(Arrays.asList("Changan Road", "First School"),
                names(search.searchByCircleInKiloMetre(p[0], p[1], 12, classes(1001, 2001))));
        try {
            // A negative radius is refused.
            search.searchByCircle(p[0], p[1], (short) -1, classes(1001));
            fail();
        } catch (JGISException expected) {
        }
        try {
            // An empty class list is refused.
            search.searchByCircleInKiloMetre(p[0], p[1], 5, new ArrayList());
            fail();
        } catch (JGISException expected) {
        }
    }

    @Test
    public void searchByRectAndByPolygon() throws Exception {
        short[] sw = px(new Coord(116.05f, 39.85f)), ne = px(new Coord(116.35f, 40.05f));
        assertEquals(Arrays.asList("First School", "West Hospital"),
                names(search.searchByRect(sw[0], ne[0], sw[1], ne[1], classes(1001, 1002))));
        try {
            // The x values are swapped here (east before west), and the call throws.
            search.searchByRect(ne[0], sw[0], sw[1], ne[1], classes(1001));
            fail();
        } catch (JGISException expected) {
        }
        // lines and areas by their outline: Lake Road's box meets the first rect, the road does not
        short[] a = px(new Coord(116.40f, 40.055f)), b = px(new Coord(116.44f, 40.08f));
        assertEquals(0, search.searchByRect(a[0], b[0], a[1], b[1], classes(2001, 2002)).size());
        a = px(new Coord(116.28f, 40.06f));
        b = px(new Coord(116.32f, 40.11f));
        assertEquals(Arrays.asList("Lake Road"), names(search.searchByRect(a[0], b[0], a[1], b[1], classes(2001, 2002))));
        a = px(new Coord(116.14f, 39.99f));
        b = px(new Coord(116.16f, 40.01f));
        assertEquals(Arrays.asList("West Park"), names(search.searchByRect(a[0], b[0], a[1], b[1], classes(3002))));
        Coord[] offRoad = { new Coord(116.36f, 40.06f), new Coord(116.44f, 40.06f), new Coord(116.44f, 40.09f) };
        // SearchByPolygonEx takes a map name and map coordinates, not pixels; this triangle lies
        // beside the road without touching it.
        assertEquals(0, search.SearchByPolygonEx("west", classes(2001, 2002), offRoad).size());
        Coord[] triangle = { new Coord(116.05f, 39.85f), new Coord(116.2f, 39.85f), new Coord(116.05f, 39.98f) };
        short[] xs = new short[3], ys = new short[3];
        for (int i = 0; i < 3; i++) {
            xs[i] = px(triangle[i])[0];
            ys[i] = px(triangle[i])[1];
        }
        assertEquals(Arrays.asList("First School"), names(search.searchByPolygon(xs, ys, classes(1001, 1002))));
        // With class 3002 the same triangle also reaches West Park.
        assertEquals(Arrays.asList("First School", "West Park"), names(search.SearchByPolygonEx("west", classes(1001, 3002), triangle)));
    }

    @Test
    public void pointInFeaturesRangeAndPointNearFeatures() throws Exception {
        Coord nearRoad = new Coord(116.15f, 39.81f);
        assertEquals(Arrays.asList("Changan Road"), names(search.pointNearFeatures(classes(2001), nearRoad, 1500)));
        assertEquals(0, search.pointNearFeatures(classes(2001), nearRoad, 500).size());
        ArrayList regions = new ArrayList();
        regions.add(new Coord[] { new Coord(116.3f, 39.9f), new Coord(116.4f, 39.9f), new Coord(116.4f, 40f) });
        // A point inside a given region counts at any distance; outside it, the answer matches
        // pointNearFeatures: true at 1500, false at 500.
        assertTrue(search.pointInFeaturesRange(regions, classes(2001), new Coord(116.38f, 39.93f), 100));
        assertTrue(search.pointInFeaturesRange(regions, classes(2001), nearRoad, 1500));
        assertFalse(search.pointInFeaturesRange(regions, classes(2001), nearRoad, 500));
        try {
            // A negative distance is refused.
            search.pointNearFeatures(classes(2001), nearRoad, -1);
            fail();
        } catch (JGISException expected) {
        }
    }
}
