package com.galnovan.server.core.jmx;

import static org.junit.Assert.*;

import com.galnovan.TestServer;
import com.galnovan.vo.Coord;
import com.galnovan.vo.MapExtent;

import org.junit.Test;

public class CoreJMXServiceFactoryTest {

    @Test
    public void theInternalServicesAreReachedThroughTheirProxies() throws Exception {
        // The factory's proxies need the services of this JVM to be running.
        TestServer.start();
        CoreJMXServiceFactory factory = new CoreJMXServiceFactory();
        assertEquals(3, factory.getGeoModelService().getGeoMapFinder().findGeoMap("west").getGeoLayers().size());
        // Longitude 116.8 lies in map east.
        assertEquals("east", factory.getSearchGeoMapService().findGeoMapByCoord(new Coord(116.8f, 40f)).getMapInfo().getName());
        assertEquals(2, factory.getSearchGeoFeatureService().searchGeoFeaturesByRect(
                factory.getGeoModelService().getGeoMapFinder().findGeoMap("east"), new MapExtent(116.5, 39.6, 117, 40.2),
                new java.util.ArrayList(java.util.Arrays.asList(10))).length);
    }
}
