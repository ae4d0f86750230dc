/*
 * A JBoss service that answers ViewService calls by passing each one unchanged to a delegate built
 * when the service is created. createService sometimes checks the license, then loads the class
 * named by viewImplCls. If viewProxyCls is set, it wraps that implementation in an object of that
 * class and in a dynamic proxy, and the delegate becomes that proxy; otherwise the delegate is the
 * plain implementation. startService and stopService start and stop that wrapper, and start the
 * cache control thread when useImageCache is on. The JMX setters must run before createService,
 * because viewImplCls, viewProxyCls and drawWorkerNum are read there.
 */
package com.galnovan.server.jmx;

import com.galnovan.JGISException;
import com.galnovan.model.GeoMapFinder;
import com.galnovan.service.ViewService;
import com.galnovan.service.core.GeoModelService;
import com.galnovan.service.core.InternalServiceFactory;
import com.galnovan.service.view.swt.j;
import com.galnovan.service.vo.ImageData;
import com.galnovan.util.DrawThreadFactory;
import com.galnovan.vo.Coord;
import com.galnovan.vo.ImageExtent;
import com.galnovan.vo.LayerInfo;
import com.galnovan.vo.Legend;
import com.galnovan.vo.MapControl;
import com.galnovan.vo.MapExtent;
import com.galnovan.vo.MapInfo;
import com.galnovan.vo.ShortPath;
import com.galnovan.vo.VisiControl;
import com.license.vo.License;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.RSAPublicKeySpec;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;

import org.jboss.logging.Logger;
import org.jboss.system.ServiceMBeanSupport;

/**
 * Also a Runnable: run() is the body of the cache control thread that startService launches.
 */
public class ViewServiceMBean extends ServiceMBeanSupport implements ViewService,Runnable{
	/** draw worker thread num*/
	private int drawWorkerNum = 4;
	/** image width in pixel */
	private short imageWidth = 616;
	/** image height in pixel */
	private short imageHeight = 440;
	/** bmp file image max spilt level, default is 0.*/
	private int maxBmpSpiltLevel;
	/** whether use image cache */
	private boolean useImageCache = false;
	/** image cache directory */
	private String cacheDir = null;
	
	/** kind of image format */
	private String imgType = null;
	
	/** whether base in display */
	private boolean displayExist = false;
	
	/** the ViewService implement class name. */
	private String viewImplCls = null;
	/** the view Proxy class name. */
	private String viewProxyCls = null;
	
	/**
	 * Filled in createService from the singleton InternalServiceFactory, together with the two
	 * fields below.
	 */
	private InternalServiceFactory factory = null;
	
	private GeoModelService geoModelService = null;
	private GeoMapFinder geoMapFinder = null;
	
	/** the viewService implement instance. */
	private ViewService viewImpl = null;
	/** the delegate viewService proxy instance. */
	private ViewService delegateViewService = null;
	/** the viewProxy actually process the view service request. */
	private j viewProxy = null;
	
	/**
	 * Two named groups: the pool's draw workers go in the images group through threadFactory, and
	 * the single cache thread goes in the control group.
	 */
	private ThreadGroup drawCacheImagesGroup = new ThreadGroup("Draw Cache Images Threads");
	private ThreadGroup drawCacheControlGroup = new ThreadGroup("Draw Cache Control Threads");
	private Thread drawCacheThread = null;
	
	/**
	 * Shared with threadFactory, which receives both this counter and the images group when the
	 * field is built.
	 */
	private AtomicInteger threadCounter = new AtomicInteger();
	private DrawThreadFactory  threadFactory = new DrawThreadFactory(drawCacheImagesGroup,threadCounter);
	
	/**
	 * Stays null until createService builds it.
	 */
	private ExecutorService executorService = null;
	
	public static final byte[] EMPTY_BYTES = new byte[0];
	/**
	 * A WeakHashMap drops an entry once its key is no longer strongly reachable elsewhere.
	 */
	private Map cache = new WeakHashMap();
	
	/**
	 * Static logger for lifecycle messages; the license branch uses the inherited log field
	 * instead.
	 */
	private static Logger LOG = Logger.getLogger(ViewServiceMBean.class);
	
	public ViewServiceMBean(){
		super();
	}
	
	/**
	 * Order matters: the license check runs first, so a failed check stops creation before any
	 * implementation class is loaded or any pool is created.
	 */
	protected void createService() throws Exception {
		super.createService();
		//==============License Check start======================
		long now = System.currentTimeMillis();
		// The check runs only when the current millisecond count is a multiple of 13. For example,
		// 1000 % 13 is 12, so that creation skips it.
		if((now % Integer.parseInt("13")) == 0){
			Timestamp currTs = new Timestamp(now);
			License myLicense = loadLicense();
			String endDatStr = myLicense.getExpiresDate();
			
			String currTsStr = currTs.toString();
			// Timestamp.toString gives a "yyyy-mm-dd hh:mm:ss.f" form, and the comparison is
			// between strings. It orders correctly only if the expiry string uses the same field
			// layout. A later current time throws, which aborts creation.
			if(currTsStr.compareTo(endDatStr)>0){
				throw new Exception("授权日期过期，授权终止日期:"+myLicense.getExpiresDate());
			}
			
			//mac Address
			if(!isMacAddrPermitted(myLicense.getMacAddr())){
				this.log.error("mac addr is no permitted!");
				// System.exit ends the whole JVM, not just this service.
				System.exit(-1);
			}
		}
		
		//==============License Check end======================		
		
		//create viewImpl and its viewProxy proxy
		viewImpl = (ViewService)Class.forName(this.viewImplCls).newInstance();
		// The named class must have a public constructor that takes a ViewService, and its
		// instance must be of type j. Otherwise reflection or the cast throws and creation fails.
		if(this.viewProxyCls!=null){
			viewProxy = (j) Class.forName(this.viewProxyCls).getConstructor(new Class[]{ViewService.class}).newInstance(new Object[]{viewImpl});
		}
		if(viewProxy!=null){
			// Proxy.newProxyInstance takes viewProxy as the invocation handler. Every ViewService
			// call on the delegate then reaches it as a Method with an argument array, instead of
			// going straight to viewImpl.
			delegateViewService = (ViewService)Proxy.newProxyInstance(this.getClass().getClassLoader(), new Class[]{ViewService.class}, viewProxy);
		}else{
			delegateViewService = viewImpl;
		}
		
		// Singleton lookup of the model service and its map finder.
		factory = InternalServiceFactory.getInstance();
		geoModelService = factory.getGeoModelService();
		geoMapFinder = geoModelService.getGeoMapFinder();
		
		// newFixedThreadPool throws IllegalArgumentException when drawWorkerNum is 0 or less, so
		// the worker count must be at least 1.
		executorService = Executors.newFixedThreadPool(drawWorkerNum, threadFactory);
		
		// The thread is built here, and again by a start after a stop. It is started in
		// startService, and only when useImageCache is true, so a created service with the cache
		// off never runs it.
		drawCacheThread = newDrawCacheThread();
		LOG.info("ViewServiceMBean created"); 
	}
	
	/**
	 * The thread runs this object's run(), and its name is the control group's name followed by "
	 * main thread".
	 */
	private Thread newDrawCacheThread() {
		return new Thread(drawCacheControlGroup,this,drawCacheControlGroup.getName()+ " main thread");
	}
	
	/**
	 * Only the superclass teardown and a log line.
	 */
	protected void destroyService() throws Exception {
		super.destroyService();
		LOG.info("ViewServiceMBean destroyed");
	}
	
	protected void startService() throws Exception {
		super.startService();
		//start the view proxy
		if(viewProxy!=null){
			// Receives the same drawWorkerNum that sized the pool in createService.
			viewProxy.start(this.drawWorkerNum);
		}
		
		if(this.useImageCache){
			// A thread runs only once, so a start after a stop builds a new one.
			if(drawCacheThread.getState() != Thread.State.NEW)
				drawCacheThread = newDrawCacheThread();
			drawCacheThread.start();
		}
		LOG.info("ViewServiceMBean started");
	}
	
	/**
	 * Only the wrapper is stopped here, and only when one was configured.
	 */
	protected void stopService() throws Exception {
		super.stopService();
		//stop the view proxy
		if(viewProxy!=null){
			viewProxy.stop();
		}
	}
	
	/**
	 * This method and the six below it pass their arguments unchanged to delegateViewService, so
	 * they go through the wrapper when one exists. They may be called only after createService,
	 * because the delegate is null until then.
	 */
	public Legend[] legend(String mapViewName, MapInfo mapVO) throws JGISException {
		return delegateViewService.legend(mapViewName,mapVO);
	}

	public byte[] mapView(String mapViewName, MapInfo mapVO, LayerInfo[] layerVOs,
			VisiControl visiControl, MapExtent mapExt, ImageExtent imgExt, MapControl mapControl)
			throws JGISException {
		
		return delegateViewService.mapView(mapViewName, mapVO, layerVOs, visiControl,mapExt,imgExt,mapControl);
	
	}


	public ImageData mapViewBuffer(String mapId, MapInfo mapInfo,
			LayerInfo[] layerInfos, VisiControl visiControl, MapExtent mapExtent,
			ImageExtent imageExtent, ArrayList selectedLineIds, Coord[][] parts,
			MapControl mapControl) throws JGISException {

		return delegateViewService.mapViewBuffer(mapId,mapInfo,layerInfos,visiControl,mapExtent,imageExtent,selectedLineIds,parts,mapControl);
	}

	public ImageData mapViewBufferAndFeatures(String mapId, MapInfo mapInfo,
			LayerInfo[] layerInfos, VisiControl visiControl, MapExtent mapExtent,
			ImageExtent imageExtent, ArrayList selectedLineIds, Coord[][] parts,
			ArrayList selectedFeatureId, MapControl mapControl) throws JGISException {

		return delegateViewService.mapViewBufferAndFeatures(mapId,mapInfo,layerInfos,visiControl,mapExtent,imageExtent,selectedLineIds,parts,
				selectedFeatureId,mapControl);
	}


	public byte[] mapViewCustomObjs(String mapViewName, MapInfo mapVO,
			LayerInfo[] layerVOs, VisiControl visiControl, MapExtent mapExt,
			ImageExtent imgExt, ArrayList customObjElements, MapControl mapControl)
			throws JGISException {

		return delegateViewService.mapViewCustomObjs(mapViewName, mapVO, layerVOs, visiControl, mapExt, imgExt,
				customObjElements, mapControl);
	}

	public ImageData mapViewFeatures(String mapId, MapInfo mapInfo,
			LayerInfo[] layerInfos, VisiControl visiControl, MapExtent mapExtent,
			ImageExtent imageExtent, ArrayList selectedShapeIds, ArrayList selectedLineIds,
			MapControl mapCtrl)  throws JGISException {

		return delegateViewService.mapViewFeatures(mapId,mapInfo,layerInfos,visiControl,mapExtent,imageExtent,selectedShapeIds,selectedLineIds,
				mapCtrl);
	}

    public byte[] mapViewLine(String mapViewName, MapInfo mapVO,
            LayerInfo[] layerVOs, VisiControl visiControl, MapExtent mapExt,
            ImageExtent imgExt, ArrayList selectedLineIds, Coord[] edgeSns,
            MapControl mapControl) throws JGISException {
        
        return delegateViewService.mapViewLine(mapViewName,mapVO,layerVOs,visiControl,mapExt,imgExt,selectedLineIds,edgeSns,mapControl);
    }

 

    public ImageData mapViewPath(String mapId, MapInfo mapInfo,
            LayerInfo[] layerInfos, VisiControl visiControl, MapExtent mapExtent,
            ImageExtent extVo, ArrayList selectedIdSetVo, ShortPath[] paths, MapControl mapCtrl)
            throws JGISException {
        
        return delegateViewService.mapViewPath(mapId, mapInfo, layerInfos, visiControl, mapExtent, extVo, selectedIdSetVo, paths, mapCtrl);
    }
    
    public int getDrawWorkerNum() {
		return drawWorkerNum;
	}

	public void setDrawWorkerNum(int drawWorkerNum) {
		this.drawWorkerNum = drawWorkerNum;
	}

	public void run() {
		
		
	}

	/**
	 * Hands the proxy, method and arguments to viewProxy.dispatch and returns its result. It needs
	 * viewProxy to be non-null, which means viewProxyCls must have been set before creation.
	 */
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		return viewProxy.dispatch(proxy,method,args);
	}

	public short getImageHeight() {
		return imageHeight;
	}

	public void setImageHeight(short imageHeight) {
		this.imageHeight = imageHeight;
	}

	public short getImageWidth() {
		return imageWidth;
	}

	public void setImageWidth(short imageWidth) {
		this.imageWidth = imageWidth;
	}

	public String getCacheDir() {
		return cacheDir;
	}

	public void setCacheDir(String cacheDir) {
		this.cacheDir = cacheDir;
	}

	public boolean isUseImageCache() {
		return useImageCache;
	}

	public void setUseImageCache(boolean useImageCache) {
		this.useImageCache = useImageCache;
	}

	public int getMaxBmpSpiltLevel() {
		return maxBmpSpiltLevel;
	}

	public void setMaxBmpSpiltLevel(int maxBmpSpiltLevel) {
		this.maxBmpSpiltLevel = maxBmpSpiltLevel;
	}

	/**
	 * Null before createService runs.
	 */
	public ViewService getDelegateViewService() {
		return this.delegateViewService;
	}

	public String getImgType() {
		return imgType;
	}

	public void setImgType(String imgType) {
		this.imgType = imgType;
		// The system property is JVM-wide. System.setProperty throws NullPointerException on a
		// null value, so imgType must not be null.
		System.setProperty("swt.gis.imgType",imgType);
	}

	public boolean isDisplayExist() {
		return displayExist;
	}

	public void setDisplayExist(boolean displayExist) {
		this.displayExist = displayExist;
		// The property is set only for true, so a later false leaves an earlier "true" in place.
		if(displayExist){
			System.setProperty("swt.gis.useClientDisplay","true");
		}
	}

	/**
	 * @return Returns the viewImplCls.
	 */
	public String getViewImplCls() {
		return viewImplCls;
	}

	/**
	 * @param viewImplCls The viewImplCls to set.
	 */
	public void setViewImplCls(String viewImplCls) {
		this.viewImplCls = viewImplCls;
	}

	/**
	 * @return Returns the viewProxyCls.
	 */
	public String getViewProxyCls() {
		return viewProxyCls;
	}

	/**
	 * @param viewProxyCls The viewProxyCls to set.
	 */
	public void setViewProxyCls(String viewProxyCls) {
		this.viewProxyCls = viewProxyCls;
	}

	/**
	 * Builds an RSA public key from the embedded modulus and exponent strings, after both pass
	 * through com.license.util.a.a. It then reads the /mntapp.license resource, passes its text
	 * through the same helper, decrypts the result in blocks and deserializes a License object.
	 */
	private static License loadLicense() throws Exception{
		String modStr = "AKfV8U/GHKInhb1rK6VR019bfK2jH1vxXUHnHfJ9rSt1/Oubj9ZTYy0mo3Md4u/l1PuEYnfUG6GBdhh4nRDWv";
		modStr += "vDJPHIt+kX6tSDGdjRN6sBmdNCT3Bh0G4kUxTG4+lhIm2dmxAcQab1fF3WDkAju8GAo25gj6zVWIBQzPxCxgj6L";
		String expStr = "AQAB";
		byte[] modData = com.license.util.a.a(modStr);
		byte[] expData = com.license.util.a.a(expStr);
		KeyFactory keyFactory = KeyFactory.getInstance("RSA");
		// new BigInteger(byte[]) reads big-endian two's complement, so a first byte with its high
		// bit set yields a negative number.
		RSAPublicKeySpec pubKeySpec = new RSAPublicKeySpec(new BigInteger(modData),new BigInteger(expData));
		RSAPublicKey pubKey = (RSAPublicKey)keyFactory.generatePublic(pubKeySpec);
		// The leading slash resolves from the class-path root. A missing resource gives null,
		// which fails on the next line.
		InputStream resIs = License.class.getResourceAsStream("/mntapp.license");
		byte[] fisBytes = new byte[resIs.available()];
		resIs.read(fisBytes);
		resIs.close();
		fisBytes = com.license.util.a.a(new String(fisBytes));
		Cipher cipher = Cipher.getInstance("RSA");
		cipher.init(Cipher.DECRYPT_MODE,pubKey);
		// the license data is decrypted in 128 byte blocks
		byte[] inputBuffer = new byte[128];
		int c = fisBytes.length;
		// Counts only whole blocks. For example, 300 bytes give 2 blocks, and the last 44 bytes
		// are never decrypted.
		int pouns = c / 128;
		int temp = 0;
		java.io.ByteArrayOutputStream bis = new java.io.ByteArrayOutputStream();
		for (int i = 0; i < pouns; i++) {
			System.arraycopy(fisBytes, temp, inputBuffer, 0, 128);
			temp += 128;
			// doFinal returns the cipher to its initialized state, so the same cipher decrypts
			// each following block.
			bis.write(cipher.doFinal(inputBuffer));
		}
		java.io.ByteArrayInputStream bais = new java.io.ByteArrayInputStream(bis.toByteArray());
		ObjectInputStream ois = new ObjectInputStream(bais);
		// A ClassCastException results if the stream holds something other than a License.
		return (License)ois.readObject();
	}
	
	/**
	 * Null or empty input is refused, and "any" in any letter case permits every machine. Any
	 * other value must exactly match a physical address line in the ipconfig output.
	 */
	private static boolean isMacAddrPermitted(String macAddr){
		if(macAddr==null||macAddr.equals("")){
			return false;
		}
		if(macAddr.equalsIgnoreCase("any")){
			return true;
		}
		String tarStr = "Physical Address";
		String prefix = "cmd /C ";
		int extIdx =  0;
		String cmd,tempStr;
		Process process = null;
		// The command line runs ipconfig through the Windows command shell.
		cmd = prefix + "ipconfig /all";
		try {
			process = Runtime.getRuntime().exec(cmd);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// look for a matching physical address in the ipconfig output
		BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
		String line = null;
		try {
			while ((line = in.readLine()) != null) {
				if(line.indexOf(tarStr)!=-1){
					// Since extIdx is 0, the value starts two characters after the first colon,
					// which skips the ": " separator. The match is exact and case-sensitive, so
					// different letter case or trailing spaces do not match.
					tempStr = line.substring(line.indexOf(":")+extIdx+2);
					if(tempStr.equals(macAddr)){
						return true;
					}
				}
					
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Reached only when no line matched or reading failed.
		process.destroy();
		return false;
	}
	
}
