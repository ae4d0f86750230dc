package host;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.ObjectName;
import javax.management.StandardMBean;
import javax.xml.parsers.DocumentBuilderFactory;

import org.jboss.system.ServiceMBeanSupport;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Host stand-in: does the part of the JBoss application server that this project needs, and no
 * more. It creates the MBean server of the default domain "jboss", reads the project's deployment
 * descriptor META-INF/jboss-service.xml from the class path, and for each mbean there creates the
 * class, sets its attributes, calls create() and start() on the ServiceMBeanSupport ones, and
 * registers it as a StandardMBean of its interface under its object name. A service that fails to
 * start (the licence check among others) stops the whole start: what was started is stopped again.
 */
public class ServiceHost {

	private static final String DESCRIPTOR = "/META-INF/jboss-service.xml";

	private static MBeanServer server = null;

	private static List started = new ArrayList();

	/**
	 * Starts the services of the descriptor in this JVM, once; the proxies of this JVM reach them.
	 */
	public static synchronized MBeanServer start() throws Exception {
		if (server != null)
			return server;
		server = MBeanServerFactory.createMBeanServer("jboss");
		try {
			InputStream in = ServiceHost.class.getResourceAsStream(DESCRIPTOR);
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
			in.close();
			NodeList mbeans = doc.getElementsByTagName("mbean");
			for (int i = 0; i < mbeans.getLength(); i++)
				deploy((Element) mbeans.item(i));
		} catch (Exception e) {
			stop();
			throw e;
		}
		return server;
	}

	private static void deploy(Element mbean) throws Exception {
		Object service = Class.forName(mbean.getAttribute("code")).getDeclaredConstructor().newInstance();
		NodeList attributes = mbean.getElementsByTagName("attribute");
		for (int i = 0; i < attributes.getLength(); i++) {
			Element attribute = (Element) attributes.item(i);
			setAttribute(service, attribute.getAttribute("name"), attribute.getTextContent().trim());
		}
		// Services start here in descriptor order, before registration; JBoss registers each MBean
		// first and orders create and start by declared dependencies.
		if (service instanceof ServiceMBeanSupport) {
			((ServiceMBeanSupport) service).create();
			started.add(service);
			((ServiceMBeanSupport) service).start();
		}
		Class iface = Class.forName(mbean.getAttribute("interface"));
		server.registerMBean(new StandardMBean(service, iface), new ObjectName(mbean.getAttribute("name")));
	}

	private static void setAttribute(Object service, String name, String value) throws Exception {
		Method[] methods = service.getClass().getMethods();
		for (int i = 0; i < methods.length; i++) {
			Class[] types = methods[i].getParameterTypes();
			if (methods[i].getName().equals("set" + name) && types.length == 1) {
				methods[i].invoke(service, new Object[] { convert(value, types[0]) });
				return;
			}
		}
		throw new IllegalArgumentException("no attribute " + name + " in " + service.getClass().getName());
	}

	private static Object convert(String value, Class type) {
		if (type == int.class || type == Integer.class)
			return Integer.valueOf(value);
		if (type == short.class || type == Short.class)
			return Short.valueOf(value);
		if (type == long.class || type == Long.class)
			return Long.valueOf(value);
		if (type == boolean.class || type == Boolean.class)
			return Boolean.valueOf(value);
		return value;
	}

	/**
	 * Stops and destroys the started services, last first, and releases the MBean server.
	 */
	public static synchronized void stop() {
		for (int i = started.size() - 1; i >= 0; i--) {
			ServiceMBeanSupport service = (ServiceMBeanSupport) started.get(i);
			service.stop();
			service.destroy();
		}
		started.clear();
		if (server != null)
			MBeanServerFactory.releaseMBeanServer(server);
		server = null;
	}

	/**
	 * The server's start: runs until the process is stopped.
	 */
	public static void main(String[] args) throws Exception {
		System.setProperty("java.awt.headless", "true");
		try {
			start();
		} catch (Exception e) {
			System.err.println("the services did not start: " + e);
			System.exit(1);
		}
		Runtime.getRuntime().addShutdownHook(new Thread() {
			public void run() {
				ServiceHost.stop();
			}
		});
		System.out.println("services started; stop with Ctrl-C");
		Thread.currentThread().join();
	}
}
