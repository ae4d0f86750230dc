/*
 * Tests the geographic model through the internal service factory, then the map-query and map-info
 * facades and their service adapters. The model checks cover layers, features, the spatial index
 * and topology of the west map. The facade checks cover map lists, map info by area code, extents
 * derived from a scale, choosing a map by point or extent, and naming the feature at a location. A
 * service error must reach the caller as JGISException, and null or empty coordinate input must be
 * rejected.
 */
package app.facade;

import static org.junit.Assert.*;

import com.galnovan.GisFactory;
import com.galnovan.JGISException;
import com.galnovan.QueryMap;
import com.galnovan.QueryMapInfo;
import com.galnovan.TestServer;
import com.galnovan.model.GeoLayer;
import com.galnovan.model.GeoMap;
import com.galnovan.model.GeoTopo;
import com.galnovan.service.QueryMapInfoService;
import com.galnovan.service.QueryMapService;
import com.galnovan.service.core.GeoModelService;
import com.galnovan.service.core.InternalServiceFactory;
import com.galnovan.vo.Coord;
import com.galnovan.vo.ImageExtent;
import com.galnovan.vo.MapExtent;
import com.galnovan.vo.MapName;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

public class ModelAndMapQueryTest {

    private GisFactory gis;

    @Before
    public void open() throws Exception {
        gis = TestServer.start();
        gis.getContext().setMapName("west");
    }

    @Test
    public void theModelLoadsMapsLayersFeaturesIndexAndTopology() {
        // Reads the loaded model directly, without going through the facade.
        GeoModelService model = InternalServiceFactory.getInstance().getGeoModelService();
        GeoMap west = model.getGeoMapFinder().findGeoMap("west");
        assertEquals(3, west.getGeoLayers().size());
        GeoLayer poi = west.getGeoLayerById(10);
        assertEquals(3, poi.getGeoFeatures().length);
        assertEquals("West Hospital", poi.getGeoFeature(102).getName());
        // A tolerance of 0.01 map units around (116.1, 39.9) must return First School as the first
        // hit.
        assertEquals("First School", poi.getSpatialIndex().searchByCoord(new Coord(116.1f, 39.9f), 0.01)[0].getName());
        GeoTopo topo = west.getGeoTopo();
        assertEquals(5, topo.getNodes().length);
        int edges = 0;
        // Edges are grouped in one array per node they leave, so the total of 10 is summed across
        // the groups.
        for (GeoTopo.Edge[] leaving : topo.getEdges())
            edges += leaving.length;
        assertEquals(10, edges);
        assertEquals(110102, model.getGeoMapFinder().findMapInfo(110102).getAreaCode());
    }

    @Test
    public void mapListMapInfoAndLayers() throws Exception {
        QueryMapInfo info = gis.getQueryMapInfo();
        MapName[] names = info.getMapList();
        // The map list must come back in this order.
        assertEquals(Arrays.asList("overview", "west", "east"), Arrays.asList(names[0].getName(), names[1].getName(), names[2].getName()));
        assertEquals(3, names[1].getLayercount());
        // West is open, so the current map info has area code 110101.
        assertEquals(110101, info.getMapInfo().getAreaCode());
        assertEquals(3, info.getMapInfoList().length);
        assertEquals("area", info.getLayerInfo()[0].getName());
        // The service adapter takes "jgis" as its first argument in each call.
        QueryMapInfoService service = (QueryMapInfoService) gis.getAdapter(QueryMapInfoService.class);
        assertEquals("east", service.getMapInfoByAreaCode("jgis", 110102).getName());
        // A 100 by 50 pixel image at 0.01 units per pixel is 1.0 wide and 0.5 high. Centred on
        // (116, 40), its west edge is 115.5 and its north edge is 40.25.
        MapExtent ext = service.getExtentbyScale(new ImageExtent((short) 100, (short) 50), new Coord(116, 40), 0.01f);
        assertEquals(115.5, ext.getWest(), 1e-6);
        assertEquals(40.25, ext.getNorth(), 1e-6);
    }

    @Test
    public void aServiceErrorComesThroughTheProxy() throws Exception {
        QueryMapInfoService service = (QueryMapInfoService) gis.getAdapter(QueryMapInfoService.class);
        try {
            // The unknown area code 999 must surface as JGISException.
            service.getMapInfoByAreaCode("jgis", 999);
            fail();
        } catch (JGISException expected) {
        }
    }

    @Test
    public void mapsByPointOrExtentAndLocationDescriptions() throws Exception {
        QueryMap query = gis.getQueryMap();
        assertEquals("east", query.findMapByCoord(new Coord(116.8f, 40f)).getName());
        assertEquals("west", query.findMapByExtent(new MapExtent(116.1, 39.7, 116.3, 39.9)).getName());
        // An extent that neither west nor east holds must yield overview.
        assertEquals("overview", query.findMapByExtent(new MapExtent(116.4, 39.7, 116.6, 39.9)).getName());
        assertEquals("First School", query.getLocationDesc(new Coord(116.11f, 39.9f)));
        // The class list limits the search to class 1002, which names the hospital.
        assertEquals("West Hospital", query.getLocationDesc(new Coord(116.305f, 40.003f), new ArrayList(Arrays.asList(1002))));
        assertArrayEquals(new String[] { "West Park" },
                query.getLocationDescs(new Coord[] { new Coord(116.15f, 40.00f) }, new ArrayList(Arrays.asList(3002, 3003))));
        assertArrayEquals(new String[] { "East School", "Changan Road" },
                query.getLocationDescs(new Coord[] { new Coord(116.6f, 39.91f), new Coord(116.3f, 39.79f) }));
        // A null array and an empty array must both be rejected.
        for (Coord[] wrong : new Coord[][] { null, {} }) {
            try {
                query.getLocationDescs(wrong);
                fail();
            } catch (JGISException expected) {
            }
        }
        QueryMapService service = (QueryMapService) gis.getAdapter(QueryMapService.class);
        // The named map wins when it holds the point. East does not hold (116.2, 39.9), so west is
        // returned in its place.
        assertEquals("overview", service.finaMapByCoord("jgis", new Coord(116.2f, 39.9f), "overview").getName());
        assertEquals("west", service.finaMapByCoord("jgis", new Coord(116.2f, 39.9f), "east").getName());
        assertEquals("overview", service.findMapByExtent("jgis", new MapExtent(116.1, 39.7, 116.3, 39.9), "overview").getName());
        try {
            // A null coordinate must be rejected.
            query.findMapByCoord(null);
            fail();
        } catch (JGISException expected) {
        }
    }
}
