package com.galnovan;

import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;

public class SettingsTest {

    @Test
    public void settingsFileReachesTheDefaultContext() throws Exception {
        // Loading the class runs GisFactory's static set-up, which fills defaultContext from the
        // settings file.
        Class.forName("com.galnovan.GisFactory");
        Context c = GisFactory.defaultContext;
        assertEquals("com.galnovan.service.jmx.JMXGISServiceFactory", GisFactory.serviceClass.getName());
        assertEquals("jgis", c.getAppName());
        assertEquals(616, c.getImageExt().getWidth());
        assertEquals(440, c.getImageExt().getHeight());
        assertEquals(5, c.getPickPrec());
        assertEquals(100f, c.getZoomFactorMax(), 0f);
        assertTrue(c.getVisiControl().isShowscale());
        assertTrue(c.isAutoChangeMap());
        assertEquals(Arrays.asList(1001, 2001, 3001), c.getLocDescClassIds());
        assertFalse(c.vectorView);
        // a copy made for a factory keeps the view settings
        Context copy = new Context(c, null);
        assertEquals(2f, copy.getZoomInFactor(), 0f);
        assertEquals(c.getLocDescClassIds(), copy.getLocDescClassIds());
    }
}
