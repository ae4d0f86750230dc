package com.galnovan.util;

import static org.junit.Assert.*;

import com.galnovan.vo.Coord;
import com.galnovan.vo.ImageExtent;
import com.galnovan.vo.MapExtent;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

public class GeoUtilTest {

    @Test
    public void anOpenLineIsClippedWithoutClosingIt() {
        ArrayList line = new ArrayList(Arrays.asList(new Coord(1, 1), new Coord(5, 5), new Coord(9, 1)));
        // All points lie inside the box, so all three are kept: the last is still (9,1), not
        // joined back to the first. The input list keeps its size.
        Coord[] clipped = new CoordClipper().clipLine(new MapExtent(0, 0, 10, 10), line, 0);
        assertEquals(3, clipped.length);
        assertEquals(9f, clipped[2].getX(), 0);
        assertEquals(3, line.size());
    }

    @Test
    public void southernLatitudesScaleLikeNorthernOnes() {
        // Latitudes 60 and -60 mirror each other, so every conversion must give the same result.
        Coord north = new Coord(20, 60), south = new Coord(20, -60);
        assertEquals(GeoConvert.kmToLongitudeDegrees(north, 10), GeoConvert.kmToLongitudeDegrees(south, 10), 1e-9);
        assertEquals(GeoConvert.longitudeDegreesToKm(north, 1), GeoConvert.longitudeDegreesToKm(south, 1), 1e-9);
        assertEquals(GeoConvert.extentAround(north, 10, 10).getWidth(), GeoConvert.extentAround(south, 10, 10).getWidth(), 1e-9);
        assertEquals(new GeoMath().getCoverageArea(north, 1), new GeoMath().getCoverageArea(south, 1), 1e-3);
    }

    @Test
    public void aPixelEastOfTheClipIsPinnedInsideIt() {
        // Pixel 80 of 100 over a 0–10 map is x = 8, east of the clip's edge at 5; it is pinned to
        // 4.9, just inside.
        Coord c = ImageCoordinates.pixelToCoordClipped((short) 80, (short) 50, new MapExtent(0, 0, 10, 10),
                new MapExtent(0, 0, 5, 10), new ImageExtent((short) 100, (short) 100));
        assertEquals(4.9f, c.getX(), 1e-5);
    }
}
