package com.galnovan.model;

import static org.junit.Assert.*;

import com.galnovan.vo.ClassInfo;
import com.galnovan.vo.Coord;
import com.galnovan.vo.MapExtent;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;

public class GeoSpatialIndexTest {

    private GeoSpatialIndex index;
    private GeoPoint school;
    private GeoPoint shop;
    private GeoArc road;

    @Before
    public void setUp() {
        // a 2 x 2 grid over (0,0)-(10,10)
        school = new GeoPoint("school", GeoFeature.POINT, 1, 100, 1, new Coord(2, 2));
        shop = new GeoPoint("shop", GeoFeature.POINT, 2, 200, 1, new Coord(8, 8));
        road = new GeoArc("road", GeoFeature.ARC, 3, 200, 1, new MapExtent(1, 6, 6, 9),
                new Coord[] { new Coord(1, 6), new Coord(6, 9) });
        index = new GeoSpatialIndex();
        index.setBox(new MapExtent(0, 0, 10, 10));
        index.setRowColNum(2);
        index.setGridWidth(5);
        index.setGridHeight(5);
        // Cells go row by row from the bottom, left to right: lower-left, lower-right (null,
        // empty), upper-left, upper-right. The road spans both upper cells.
        index.setGeoFeatureIndex(new GeoFeature[][] { { school }, null, { road }, { road, shop } });
    }

    private static Set<String> names(GeoFeature[] found) {
        Set<String> s = new HashSet<String>();
        if (found != null)
            for (GeoFeature f : found)
                s.add(f.getName());
        return s;
    }

    private static ClassInfo cls(int code) {
        ClassInfo c = new ClassInfo();
        c.setSmallCode(code);
        return c;
    }

    @Test
    public void searchByRectWithAndWithoutClassFilter() {
        MapExtent all = new MapExtent(0, 0, 10, 10);
        assertEquals(new HashSet<String>(Arrays.asList("school", "shop", "road")), names(index.searchByRect(all)));
        // The road, listed in two cells, is returned once: 3 results.
        assertEquals(3, index.searchByRect(new MapExtent(0, 0, 10, 10)).length);
        // The filter matches the fourth GeoPoint argument: 100 is the school; 200 is the shop and
        // the road.
        assertEquals(new HashSet<String>(Arrays.asList("school")),
                names(index.searchByRect(new MapExtent(0, 0, 10, 10), new ClassInfo[] { cls(100) })));
        assertEquals(new HashSet<String>(Arrays.asList("shop", "road")),
                names(index.searchByRect(new MapExtent(0, 0, 10, 10), new ClassInfo[] { cls(200) })));
        // No match gives null, not an empty array.
        assertNull(index.searchByRect(new MapExtent(0, 0, 10, 10), new ClassInfo[] { cls(300) }));
        // This box falls inside the empty lower-right cell.
        assertNull(index.searchByRect(new MapExtent(5.5, 0.5, 9.5, 4.5)));
    }

    @Test
    public void searchByCircleAndPoint() {
        // The shop at (8,8) is 1 from the centre, inside 1.5.
        assertEquals(new HashSet<String>(Arrays.asList("shop")), names(index.searchByCircle(new Coord(8, 7), 1.5f)));
        assertEquals(new HashSet<String>(Arrays.asList("school")), names(index.searchByCoord(new Coord(2.1f, 2.1f), 0.5)));
        // A negative tolerance finds nothing, even exactly on the school.
        assertNull(index.searchByCoord(new Coord(2, 2), -1));
    }

    @Test
    public void searchByPolygonSkipsCellsOutsideThePolygon() {
        // a triangle in the lower-left cell only
        Coord[] tri = { new Coord(0.5f, 0.5f), new Coord(4, 0.5f), new Coord(0.5f, 4) };
        assertEquals(new HashSet<String>(Arrays.asList("school")), names(index.searchByPolygon(tri)));
        // a triangle in the lower-right cell, which holds nothing
        Coord[] empty = { new Coord(6, 1), new Coord(9, 1), new Coord(9, 4) };
        assertNull(index.searchByPolygon(empty));
        // the shop is in the triangle's box only; the road, in two cells, once
        Coord[] half = { new Coord(0, 0), new Coord(10, 0), new Coord(0, 12) };
        GeoFeature[] found = index.searchByPolygon(half);
        assertEquals(new HashSet<String>(Arrays.asList("school", "road")), names(found));
        assertEquals(2, found.length);
    }
}
