package com.galnovan.server.jmx;

import static org.junit.Assert.*;

import com.galnovan.TestServer;

import org.jboss.system.ServiceMBean;
import org.junit.Test;

public class ViewServiceMBeanTest {

    @Test
    public void withTheImageCacheTheServiceStartsAgainAfterAStop() throws Exception {
        TestServer.start();
        ViewServiceMBean view = new ViewServiceMBean();
        view.setViewImplCls("com.galnovan.service.view.awt.AWTViewServiceImpl");
        view.setViewProxyCls("com.galnovan.service.view.swt.j");
        view.setUseImageCache(true);
        // a create that the licence check stops is tried again, as the tests' start does
        TestServer.retry(() -> {
            view.create();
            return null;
        });
        // With the image cache on, a second start after a stop must still reach STARTED.
        view.start();
        view.stop();
        view.start();
        assertEquals(ServiceMBean.STARTED, view.getState());
        // Stopped and destroyed so the service does not outlast the test.
        view.stop();
        view.destroy();
    }
}
