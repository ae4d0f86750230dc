/*
 * Declares a model node that can be adapted and walked by a GeoDataVisitor.
 */
package com.galnovan.model;

import com.galnovan.core.IAdaptable;

/**
 *	模型元素结构
 */
public interface GeoDataNode extends IAdaptable {
	public void accept(GeoDataVisitor visitor);
}
