/*
 * Exposes a GeoModelService as a JBoss service MBean: createService builds a GeoModelServiceImpl
 * that every interface method then forwards to, and destroyService deletes its maps and drops it.
 * Creation may first check a license by decrypting a bundled resource with an embedded RSA public
 * key, then comparing its expiry date and MAC address against the clock and the host. The factory
 * names and useSwt are kept in fields and copied into JVM system properties as they are set.
 */
package com.galnovan.server.core.jmx;

import com.galnovan.model.ClassInfoSet;
import com.galnovan.model.GeoMap;
import com.galnovan.model.GeoMapFinder;
import com.galnovan.model.GeoMapSet;
import com.galnovan.model.GeoMapUpdater;
import com.galnovan.model.SymbolSet;
import com.galnovan.service.core.GeoModelService;
import com.galnovan.service.core.model.GeoModelServiceImpl;
import com.license.util.LicenseCodec;
import com.license.vo.License;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.RSAPublicKeySpec;
import java.sql.Timestamp;
import java.util.Iterator;

import javax.crypto.Cipher;

import org.jboss.logging.Logger;
import org.jboss.system.ServiceMBeanSupport;

public class ModelServiceMBean extends ServiceMBeanSupport implements GeoModelService {

	/**
	 * Factory class names set through the setters below; each setter also copies its value into a
	 * system property of the same name.
	 */
	private String internalServiceFactory = null;

	private String dataLoaderFactory = null;

	private String databuilderFactory = null;
	
	/**
	 * Null until createService runs; every forwarding method below needs it set.
	 */
	private GeoModelService modelService = null;
	
	private boolean useSwt;
	
	
	private static Logger logger = Logger.getLogger(ModelServiceMBean.class);
	/*
	 * 创建MBean
	 */
	@Override
	protected void createService() throws Exception {
		super.createService();
		
		//条件判断           
		//校验环境(应在其它方法调用前)
		long currentTimeMillis = System.currentTimeMillis();//出现概率7.6923%
		// The license check runs only when the millisecond clock divides by 13, so about one
		// creation in thirteen is checked; e.g. a clock value of 26 is checked and 27 is not.
		boolean Validity=currentTimeMillis%Integer.parseInt("13")==0;
		if(Validity){
			Timestamp today =new Timestamp(currentTimeMillis);
			License license = loadLicense();
			
			// Compares strings, not dates: Timestamp.toString gives yyyy-mm-dd hh:mm:ss.fffffffff,
			// so this follows date order only when the expiry string starts with the same layout.
			// An expired license throws and stops creation.
			if(today.toString().compareTo(license.getExpiresDate())>0){
				throw new Exception("授权日期过期，授权终止日期:"+license.getExpiresDate());
			}
			if(!isMacAddrPermitted(license.getMacAddr())){
				log.error("mac addr is no permitted!");
				// A MAC that is not permitted ends the whole JVM with status -1, not just this
				// service.
				System.exit(-1);
			}
		}
		
		modelService = new GeoModelServiceImpl();
		
		// The return values are ignored; these calls only make the implementation do any work
		// behind these getters now, during creation.
		modelService.getClassInfoSet();
		modelService.getGeoMapSet();
		modelService.getSymbolSet();
		logger.info("GeoModelServiceMBean created");
	}

	@Override
	protected void destroyService() throws Exception {
		super.destroyService();
		
		// Every map is deleted through the updater. modelService is cleared only when a map set
		// exists, and once cleared the forwarding methods throw NullPointerException.
		GeoMapSet mapSet = modelService.getGeoMapSet();
		
		if (mapSet != null){
			GeoMapUpdater updater = modelService.getGeoMapUpdater();
			for (Iterator it = mapSet.getGeoMaps(); it.hasNext(); ){
				GeoMap map = (GeoMap)it.next();
				updater.deleteGeoMap(map);
			}
			modelService = null;
		}
		logger.info("GeoModelServiceMBean destroyed");
	}

	// in service interface
	
	public ClassInfoSet getClassInfoSet() {
		// Each method below forwards to modelService unchanged.
		return modelService.getClassInfoSet();
	}
	
	public GeoMapFinder getGeoMapFinder() {
		return modelService.getGeoMapFinder();
	}
	
	public GeoMapSet getGeoMapSet() {
		return modelService.getGeoMapSet();
	}
	
	public GeoMapUpdater getGeoMapUpdater() {
		return modelService.getGeoMapUpdater();
	}
	
	public SymbolSet getSymbolSet() {
		return modelService.getSymbolSet();
	}
	
	public Object getAdapter(Class adapter) {
		return modelService.getAdapter(adapter);
	}

	// in bean property

	public String getDatabuilderFactory() {
		return databuilderFactory;
	}

	public void setDatabuilderFactory(String factoryClassName) {
		this.databuilderFactory = factoryClassName;
		// System.setProperty throws NullPointerException for a null value, so null can't be passed
		// to these setters.
		System.setProperty("DatabuilderFactory", databuilderFactory);
	}

	public String getDataLoaderFactory() {
		return dataLoaderFactory;
	}

	public void setDataLoaderFactory(String factoryClassName) {
		this.dataLoaderFactory = factoryClassName;
		System.setProperty("DataLoaderFactory", dataLoaderFactory);
	}

	public String getInternalServiceFactory() {
		return internalServiceFactory;
	}

	public void setInternalServiceFactory(String factoryClassName) {
		this.internalServiceFactory = factoryClassName;
		System.setProperty("InternalServiceFactory", internalServiceFactory);
	}
	
	public boolean isUseSwt() {
		return useSwt;
	}

	public void setUseSwt(boolean useSwt) {
		this.useSwt = useSwt;
		// Stored as the text true or false.
		System.setProperty("useSwt", useSwt+"");
	}
	
	//读取并解密授权文件
	private static License loadLicense() throws Exception {
		// 得到公钥字符串
		String publicKeyStr = null;
		String str_1="A";
		String str_2="KfV8U/GHKInhb1rK6V";
		String str_3="R019bfK2jH1";
		String str_4="vxXUHnHfJ9rS";
		String str_5="t1/Oubj9ZT";
		String str_6="Yy0mo3Md4u/l1P";
		String str_7="uEYnfUG";
		String str_8="6GBdhh4nRDWvvDJPH";
		String str_9="It+k";
		String str_10="X6tSD";
		String str_11="GdjRN";
		String str_12="6sB";
		String str_13="mdNCT3Bh0G4kUxT";
		String str_14="G4+lhI";
		String str_15="m2dmxAcQa";
		String str_16="b1";
		String str_17="fF3WDkAju8";
		String str_18="GAo2";
		String str_19="5gj6";
		String str_20="zVWIBQzPxCxgj6";
		String str_21="L";
		
		// The modulus text is the 21 pieces joined in order; changing any piece or their order
		// changes the key.
		StringBuffer  new_str=new StringBuffer();
		new_str=new_str.append(str_1)
		               .append(str_2)
		               .append(str_3)
		               .append(str_4)
		               .append(str_5)
		               .append(str_6)
		               .append(str_7)
		               .append(str_8)
		               .append(str_9)
		               .append(str_10)
		               .append(str_11)
		               .append(str_12)
		               .append(str_13)
		               .append(str_14)
		               .append(str_15)
		               .append(str_16)
		               .append(str_17)
		               .append(str_18)
		               .append(str_19)
		               .append(str_20)
		               .append(str_21);
		publicKeyStr=new_str.toString();
		String publicExpStr = "AQAB";
		// 得到公钥系数值byte[],指数值byte[]
		byte[] n = LicenseCodec.decode(publicKeyStr);
		byte[] e = LicenseCodec.decode(publicExpStr);
		// 得到公钥对象
		byte[] enPublicKey = null;
		KeyFactory keyFac = null;	
		keyFac = KeyFactory.getInstance("RSA");
		// new BigInteger(byte[]) reads two's-complement bytes, so the modulus is positive only
		// when the first decoded byte has its high bit clear.
		RSAPublicKeySpec pubKeySpec = new RSAPublicKeySpec(new BigInteger(n),
		new BigInteger(e));
		RSAPublicKey publicKey = null;	

		publicKey = (RSAPublicKey) keyFac.generatePublic(pubKeySpec);
		// 读取授权文件
		InputStream in = License.class
		.getResourceAsStream("/mntapp.license");
		// The whole resource is read into a buffer sized by available(), then LicenseCodec turns
		// that text into the ciphertext bytes.
		byte[] realLicenseBytes = new byte[in.available()];
		in.read(realLicenseBytes);
		in.close();
		byte[] b = LicenseCodec.decode(new String(realLicenseBytes));
		// RSA解密
		Cipher cipher = Cipher.getInstance("RSA");
		cipher.init(Cipher.DECRYPT_MODE, publicKey);
		// The ciphertext is treated as 128-byte RSA blocks, each decrypted on its own and
		// appended. Bytes past the last full block are dropped; e.g. 300 bytes give 2 blocks and
		// 44 unused bytes.
		int blockCount = b.length / 128;
		byte[] cache = new byte[128];
		ByteArrayOutputStream obj= new ByteArrayOutputStream();
		for (int i = 0; i < blockCount; i++) {
			System.arraycopy(b, i * 128, cache, 0, 128);
			obj.write(cipher.doFinal(cache));
		}
		// Java对象反序列化
		ByteArrayInputStream bin = new ByteArrayInputStream(obj
		.toByteArray());
		ObjectInputStream oin = new ObjectInputStream(bin);
		// The joined plaintext must be a Java-serialized License; anything else throws from
		// readObject or from the cast.
		return (License) oin.readObject();
	}
	
	//mac地址认证
	private static boolean isMacAddrPermitted(String macAddr){
		// Null or empty permits no host; any, in any case, permits every host.
		if(macAddr==null ||macAddr.equals("")) return false;
		if(macAddr.equalsIgnoreCase("any")) return true;
		
		Process process=null;
		try{
		 // Relies on the Windows cmd and ipconfig output. If exec fails, the stack trace is
		 // printed and process stays null.
		 process= Runtime.getRuntime().exec("cmd /C ipconfig /all");
		}catch(IOException e){
			e.printStackTrace();
		}
		BufferedReader br =new BufferedReader(new InputStreamReader(process.getInputStream()));
		String line=null;
		try{
			while((line=br.readLine())!=null){
				if(line.indexOf("Physical Address")!=-1){

					// Takes the text after the first colon and the space after it. For example,
					// Physical Address. . : AA-BB-CC-DD-EE-FF yields AA-BB-CC-DD-EE-FF, which must
					// match the license exactly, case included.
					String mac=line.substring(line.indexOf(":")+2);
					if(mac.equals(macAddr)){//permitted
						return true;
					}
				}
				
			}
		}catch(IOException e){
			e.printStackTrace();
		}
		process.destroy();
		
		return false;
	}
}
