package com.galnovan.service.core.model.builder;

import com.galnovan.core.IAdaptable;

/**
 * 数据构建器工厂，单例。
 * The implementation class is named by the system property "DatabuilderFactory"; getAdapter hands
 * out the builders (IGeoLayerBuilder, ISpatialIndexBuilder).
 */
public abstract class BuilderFactoryBase implements IAdaptable {

	protected static BuilderFactoryBase instance = null;

	/**
	 * Null when the property is unset or the class cannot be made; the error is printed and the
	 * next call tries again.
	 */
	public static synchronized BuilderFactoryBase getInstance() {
		// The class needs a public no-argument constructor. An unset property makes forName fail;
		// that is caught, and instance stays null.
		if (instance == null) {
			String implName = System.getProperty("DatabuilderFactory");
			try {
				instance = (BuilderFactoryBase) Class.forName(implName).newInstance();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return instance;
	}
}
