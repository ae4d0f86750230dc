package app.facade;

import static org.junit.Assert.*;

import com.galnovan.Context;
import com.galnovan.GisFactory;
import com.galnovan.JGISException;
import com.galnovan.MapEdit;
import com.galnovan.Measure;
import com.galnovan.QueryDB;
import com.galnovan.TestServer;
import com.galnovan.vo.Attrib;
import com.galnovan.vo.Coord;
import com.galnovan.vo.Feature;
import com.galnovan.vo.FeatureType;
import com.galnovan.vo.Field;
import com.galnovan.vo.MapExtent;
import com.galnovan.vo.TableStruct;

import host.ServiceHost;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

public class QueryDBEditMeasureTest {

    /**
     * The added clinic and the saved road both use this point; searchByCoord at its pixel must
     * then find them.
     */
    static final Coord CORNER = new Coord(116.45f, 40.18f);

    private GisFactory gis;
    private Context context;

    @Before
    public void open() throws Exception {
        gis = TestServer.start();
        context = gis.getContext();
        context.setMapName("west");
        gis.getMapView().zoomWhole();
    }

    private short[] px(Coord c) {
        return MapViewTest.px(context, c);
    }

    /**
     * Gives null when the row has no such field; Integer.parseInt in the SQL test would then
     * throw.
     */
    private static String value(Attrib[] row, String field) {
        for (Attrib a : row)
            if (a.getField().equals(field))
                return a.getValue();
        return null;
    }

    @Test
    public void classInfosAndKeywordSearch() throws Exception {
        QueryDB db = gis.getQueryDB();
        assertEquals(7, db.getClassInfos().length);
        assertEquals(7, db.getQueryClassInfos().length);
        assertEquals("West Hospital", ((Feature) db.dimSearch("Hospital").get(0)).getName());
        // found by a value of its attribute record
        assertEquals(Arrays.asList(115L), Arrays.asList(((Feature) db.dimSearch("gravel").get(0)).getId()));
        // An empty keyword is refused with JGISException rather than matching every feature.
        try {
            db.dimSearch("");
            fail();
        } catch (JGISException expected) {
        }
    }

    @Test
    public void attributesTableStructureAndSql() throws Exception {
        QueryDB db = gis.getQueryDB();
        // Arguments as searchByCoord reports them for First School: id 101, layer 10, class 1001.
        Attrib[][] rows = db.getFeatureAttribs(new Feature(101, "First School", (short) 10, 1001, FeatureType.POINTFEATURE));
        assertEquals(1, rows.length);
        assertEquals("12 Park Lane", value(rows[0], "ADDRESS"));
        try {
            db.getFeatureAttribs(null);
            fail();
        } catch (JGISException expected) {
        }
        TableStruct[] tables = db.getTableStruct((short) 0);
        assertEquals(3, tables.length);
        // Tables come in a fixed order, and the third is the POI one; the class ids it maps are
        // one comma-separated string.
        TableStruct poi = tables[2];
        assertEquals("ATTR_WEST_POI", poi.getTablename());
        assertEquals("poi", poi.getMappedname());
        assertEquals("1001,1002", poi.getMappedclassid());
        Field address = poi.getFields()[2];
        assertEquals("ADDRESS", address.getColid());
        assertEquals("地址", address.getCol());
        // The condition is given as SQL text; every returned row is checked against it below.
        Attrib[][] wide = db.getFeatureInfoBySQL("LANES >= 4");
        assertEquals(4, wide.length);
        for (Attrib[] row : wide)
            assertTrue(Integer.parseInt(value(row, "LANES")) >= 4);
    }

    @Test
    public void addUpdateAndDeleteAFeature() throws Exception {
        MapEdit edit = (MapEdit) gis.getAdapter(MapEdit.class);
        // Id and layer are left 0. Only the returned copy carries the assigned id (above 122) and
        // layer 10, so the later calls use added, not clinic.
        Feature clinic = new Feature(0, "Corner Clinic", (short) 0, 1002, FeatureType.POINTFEATURE);
        clinic.setSymbolId(2);
        clinic.setCoords(new Coord[] { CORNER });
        Feature added = edit.addFeature(clinic);
        assertTrue(added.getId() > 122);
        assertEquals(10, added.getLayerId());
        short[] p = px(CORNER);
        assertEquals("Corner Clinic", gis.getSearch().searchByCoord(p[0], p[1]).getName());
        // The new point is drawn at once, in the hospital red of symbol 2.
        assertEquals(MapViewTest.HOSPITAL_RED, MapViewTest.colourAt(context, gis.getMapView().refresh(), CORNER));

        Coord moved = new Coord(116.44f, 40.15f);
        added.setName("Moved Clinic");
        added.setCoords(new Coord[] { moved });
        edit.updateFeature(added);
        short[] q = px(moved);
        assertEquals("Moved Clinic", gis.getSearch().searchByCoord(q[0], q[1]).getName());
        // The update moves the point: nothing is left at the old pixel.
        assertNull(gis.getSearch().searchByCoord(p[0], p[1]));

        edit.deleteFeature(added);
        assertNull(gis.getSearch().searchByCoord(q[0], q[1]));
        try {
            // A second delete of the same feature is refused.
            edit.deleteFeature(added);
            fail();
        } catch (JGISException expected) {
        }
        // A class the map does not have (9999) makes addFeature fail.
        Feature unknownClass = new Feature(0, "x", (short) 0, 9999, FeatureType.POINTFEATURE);
        unknownClass.setCoords(new Coord[] { CORNER });
        try {
            edit.addFeature(unknownClass);
            fail();
        } catch (JGISException expected) {
        }
    }

    @Test
    public void aSavedFeatureIsThereAfterARestart() throws Exception {
        MapEdit edit = (MapEdit) gis.getAdapter(MapEdit.class);
        Feature road = new Feature(0, "Saved Lane", (short) 0, 2002, FeatureType.LINEFEATURE);
        road.setCoords(new Coord[] { new Coord(116.40f, 40.18f), CORNER });
        Feature added = edit.addFeature(road);
        // The restart below must find the road, so it is saved first.
        edit.saveMap();

        // TestServer keeps the database after the first start, so the restarted services read the
        // saved map.
        ServiceHost.stop();
        gis = TestServer.start();
        context = gis.getContext();
        context.setMapName("west");
        gis.getMapView().zoomWhole();
        // This point lies halfway along the saved line, from 116.40 to CORNER's 116.45 at the same
        // latitude.
        short[] p = px(new Coord(116.42f, 40.18f));
        Feature found = gis.getSearch().searchByCoord(p[0], p[1]);
        assertEquals("Saved Lane", found.getName());
        assertEquals(added.getId(), found.getId());

        // Deleting and saving leave the stored map as it was for the other tests.
        edit = (MapEdit) gis.getAdapter(MapEdit.class);
        edit.deleteFeature(found);
        edit.saveMap();
    }

    @Test
    public void anEditedMapKeepsFeaturesAndAttributeRecordsApart() throws Exception {
        context.setMapName("east");
        MapEdit edit = (MapEdit) gis.getAdapter(MapEdit.class);
        QueryDB db = gis.getQueryDB();
        Feature newTown = (Feature) db.dimSearch("New Town").get(0);
        // The new area has the same class, outline and label point as New Town, but it gets a
        // larger id and no attribute record.
        edit.deleteFeature(newTown);
        Feature estate = new Feature(0, "Lake Estate", (short) 0, newTown.getClassId(), FeatureType.POLYFEATURE);
        estate.setCoords(newTown.getCoords());
        estate.setMarkLoc(newTown.getMarkLoc());
        Feature added = edit.addFeature(estate);
        assertTrue(added.getId() > newTown.getId());
        assertEquals(0, db.getFeatureAttribs(added).length);
        assertEquals(0, db.dimSearch("New Town").size());
        edit.saveMap();
        Attrib[][] residential = db.getFeatureInfoBySQL("KIND = 'residential'");
        assertEquals(1, residential.length);
        assertEquals("Sunny Garden", value(residential[0], "NAME"));
        // Removing the added area and saving keeps map east as the other tests expect it.
        edit.deleteFeature(added);
        edit.saveMap();
    }

    @Test
    public void measureLinePolygonRectCircleAndRegion() throws Exception {
        Measure measure = gis.getMeasure();
        // Measure takes pixels, so the corners are converted at the whole-map view.
        short[] a = px(new Coord(116.0f, 39.9f)), b = px(new Coord(116.1f, 39.9f)), c = px(new Coord(116.1f, 40.0f));
        // 0.1 degree of longitude at 39.9 degrees north is about 8.5 km
        assertEquals(8.54, measure.measureLine(new short[] { a[0], b[0] }, new short[] { a[1], b[1] }), 0.2);
        // GeoMath's areas are estimates (ellipsoid sides, planar angles): within 15 %
        assertEquals(8.54 * 11.1 / 2, measure.measurePolygon(new short[] { a[0], b[0], c[0] }, new short[] { a[1], b[1], c[1] }), 7);
        // Rectangle from a to c: 8.54 km x 11.1 km = 94.8 km², within 14.
        assertEquals(8.54 * 11.1, measure.measureRect(a[0], b[0], c[1], b[1]), 14);
        // The radius is 20 pixels.
        assertTrue(measure.measureCircle(a[0], a[1], (short) 20) > 0);
        // West Park: 0.15 x 0.15 degrees, about 12.8 km x 16.7 km
        Feature park = new Feature(121, "West Park", (short) 30, 3002, FeatureType.POLYFEATURE);
        // 12.8 x 16.7 = 213.8 km², within 30.
        assertEquals(12.8 * 16.7, measure.measureRegion(park), 30);
        // A feature carrying only a box is measured by that box.
        Feature rect = new Feature();
        rect.setBox(new MapExtent(116.0, 39.9, 116.1, 40.0));
        assertEquals(8.54 * 11.1, measure.measureRegion(rect), 14);
        short[] lake = px(new Coord(116.35f, 40.12f));
        Feature lakeRoad = gis.getSearch().searchByCoord(lake[0], lake[1]);
        assertEquals("Lake Road", lakeRoad.getName());
        // a line is no region: the service refuses it, and the client answers 0 on a service error
        assertEquals(0, measure.measureRegion(lakeRoad), 0);
        try {
            // A null feature throws rather than giving 0.
            measure.measureRegion(null);
            fail();
        } catch (JGISException expected) {
        }
    }
}
