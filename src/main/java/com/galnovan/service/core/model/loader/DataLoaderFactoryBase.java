package com.galnovan.service.core.model.loader;

import com.galnovan.core.IAdaptable;

/**
 * 数据加载器工厂，单例。
 * The implementation class is named by the system property "DataLoaderFactory"; getAdapter hands
 * out the loaders (IGeoMapLoader, IGeoLayerLoader, IGeoSymbolLoader, IClassInfoLoader).
 */
public abstract class DataLoaderFactoryBase implements IAdaptable {

	protected static DataLoaderFactoryBase instance = null;

	/**
	 * Null when the property is unset or the class cannot be made; the error is printed and the
	 * next call tries again.
	 */
	public static synchronized DataLoaderFactoryBase getInstance() {
		if (instance == null) {
			String implName = System.getProperty("DataLoaderFactory");
			try {
				// The class needs a public no-argument constructor. An unset property makes
				// forName fail; that is caught, and instance stays null.
				instance = (DataLoaderFactoryBase) Class.forName(implName).newInstance();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return instance;
	}
}
