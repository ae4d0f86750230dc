package com.galnovan.util;

import com.galnovan.vo.Coord;
import com.galnovan.vo.MapExtent;

/**
 * Point, extent and polygon tests used by the spatial index and the searches.
 */
public class GeometryUtil {

    /**
     * Whether the point lies in the extent, its edges included.
     */
    public static boolean isPointInExtent(Coord c, MapExtent extent) {
        return c.getX() >= extent.getWest() && c.getX() <= extent.getEast()
                && c.getY() >= extent.getSouth() && c.getY() <= extent.getNorth();
    }

    /**
     * Whether the point lies inside the polygon (ray crossing; the ring may be open or closed).
     */
    public static boolean isPointInPolygon(Coord c, Coord[] polygon) {
        boolean inside = false;
        double x = c.getX(), y = c.getY();
        // j trails i, so the first edge is last-to-first and closes an open ring. A closed ring
        // repeats its first point, giving a zero-length edge.
        for (int i = 0, j = polygon.length - 1; i < polygon.length; j = i++) {
            double xi = polygon[i].getX(), yi = polygon[i].getY();
            double xj = polygon[j].getX(), yj = polygon[j].getY();
            // The half-open test skips horizontal edges, so the division never sees yj == yi, and
            // a vertex lying on the ray is counted once. A point exactly on an edge may come out
            // either way.
            if ((yi > y) != (yj > y) && x < (xj - xi) * (y - yi) / (yj - yi) + xi)
                inside = !inside;
        }
        return inside;
    }

    /**
     * Whether the polygon and the extent share any point: a vertex inside the extent, a corner of
     * the extent inside the polygon, or an edge crossing one of the extent's sides.
     */
    public static boolean isPolygonIntersectExtent(Coord[] polygon, MapExtent extent) {
        for (int i = 0; i < polygon.length; i++) {
            if (isPointInExtent(polygon[i], extent))
                return true;
        }
        // With every vertex outside, an extent wholly inside the polygon is caught by its corners,
        // and a mere overlap by edges crossing.
        return isOutlineIntersectPolygon(polygon, true, corners(extent));
    }

    /**
     * Whether the outline (a ring when closed, else a line) and the polygon share any point: a
     * vertex of the outline inside the polygon, a vertex of the polygon inside the ring, or two
     * edges crossing.
     */
    public static boolean isOutlineIntersectPolygon(Coord[] outline, boolean closed, Coord[] polygon) {
        for (int i = 0; i < outline.length; i++) {
            if (isPointInPolygon(outline[i], polygon))
                return true;
        }
        for (int i = 0; closed && i < polygon.length; i++) {
            if (isPointInPolygon(polygon[i], outline))
                return true;
        }
        // A line has length - 1 segments. A ring has length segments, its last joining back to the
        // first through the modulo.
        for (int i = 0; i < (closed ? outline.length : outline.length - 1); i++) {
            for (int k = 0; k < polygon.length; k++) {
                if (segmentsIntersect(outline[i], outline[(i + 1) % outline.length], polygon[k],
                        polygon[(k + 1) % polygon.length]))
                    return true;
            }
        }
        return false;
    }

    /**
     * The extent's corners as a ring, south-west first.
     */
    public static Coord[] corners(MapExtent extent) {
        return new Coord[] {
                new Coord((float) extent.getWest(), (float) extent.getSouth()),
                new Coord((float) extent.getEast(), (float) extent.getSouth()),
                new Coord((float) extent.getEast(), (float) extent.getNorth()),
                new Coord((float) extent.getWest(), (float) extent.getNorth()) };
    }

    /**
     * Planar distance, in map units, from the point to the polyline (a closed ring when
     * closed is set).
     */
    public static double distanceToPolyline(Coord c, Coord[] line, boolean closed) {
        double best = Double.MAX_VALUE;
        // An empty line returns Double.MAX_VALUE, because the loop never runs.
        if (line.length == 1)
            return GeoMath.euclideanDistance(c, line[0]);
        int n = closed ? line.length : line.length - 1;
        for (int i = 0; i < n; i++)
            best = Math.min(best, distanceToSegment(c, line[i], line[(i + 1) % line.length]));
        return best;
    }

    private static double distanceToSegment(Coord c, Coord a, Coord b) {
        double dx = b.getX() - a.getX(), dy = b.getY() - a.getY();
        double len2 = dx * dx + dy * dy;
        // A zero-length segment measures to its start.
        double t = len2 == 0 ? 0 : ((c.getX() - a.getX()) * dx + (c.getY() - a.getY()) * dy) / len2;
        // The foot is clamped to the segment's ends. For a = (0,0), b = (10,0), c = (15,3), t 1.5
        // becomes 1, giving a distance of sqrt(25 + 9) = 5.83.
        t = Math.max(0, Math.min(1, t));
        double px = a.getX() + t * dx - c.getX(), py = a.getY() + t * dy - c.getY();
        return Math.sqrt(px * px + py * py);
    }

    private static boolean segmentsIntersect(Coord p1, Coord p2, Coord p3, Coord p4) {
        double d1 = cross(p3, p4, p1), d2 = cross(p3, p4, p2);
        double d3 = cross(p1, p2, p3), d4 = cross(p1, p2, p4);
        // Only strict sign changes count, so segments that merely touch or are collinear do not
        // cross.
        return ((d1 > 0 && d2 < 0) || (d1 < 0 && d2 > 0))
                && ((d3 > 0 && d4 < 0) || (d3 < 0 && d4 > 0));
    }

    private static double cross(Coord a, Coord b, Coord c) {
        return (b.getX() - a.getX()) * (c.getY() - a.getY())
                - (b.getY() - a.getY()) * (c.getX() - a.getX());
    }
}
