/*
 * Holds one process-wide factory whose concrete class is named by the InternalServiceFactory
 * system property. Callers get it from getInstance and then use the typed getters, each of which
 * casts what the subclass's getAdapter returns for that interface.
 */
package com.galnovan.service.core;

import com.galnovan.core.IAdaptable;

/**
 * 内部Service服务集合。
 */
public abstract class InternalServiceFactory implements IAdaptable {

	/**
	 * 单例类实例
	 */
	protected static volatile InternalServiceFactory instance = null;

	/**
	 * 获取单例类
	 */
	public static InternalServiceFactory getInstance() {
		// Double-checked locking on the volatile field: the outer check skips the lock once the
		// factory is set, and the inner check stops two racing threads from both creating one.
		if (instance == null) {
			synchronized (InternalServiceFactory.class) {
				if (instance == null) {
					// 通过系统属性获取具体实现类名称
					String implName = System.getProperty("InternalServiceFactory");
					try { // 实例化核心服务类
						// If the property is unset or loading throws one of the caught exceptions,
						// instance stays null and null is returned; the next call tries again.
						if (implName != null)
							instance = (InternalServiceFactory) Class.forName(implName).newInstance();
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
					} catch (InstantiationException e) {
						e.printStackTrace();
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return instance;
	}

	/**
	 * 获取GeoModelService服务接口。
	 */
	public GeoModelService getGeoModelService() {
		return (GeoModelService) this.getAdapter(GeoModelService.class);
	}

	/**
	 * 获取SearchGeoMapService服务接口。
	 */
	public SearchGeoMapService getSearchGeoMapService() {
		return (SearchGeoMapService) this.getAdapter(SearchGeoMapService.class);
	}

	/**
	 * 获取SearchGeoFeatureService服务接口。
	 */
	public SearchGeoFeatureService getSearchGeoFeatureService() {
		return (SearchGeoFeatureService) this.getAdapter(SearchGeoFeatureService.class);
	}

}
