package com.galnovan.core;

/**
 * Lets a node hand out helper objects by class; implementations may return null for any class they
 * do not serve.
 */
public interface IAdaptable {
	
	/**
	 * Returns an object which is an instance of the given class
	 * associated with this object. Returns <code>null</code> if
	 * no such object can be found.
	 * 
	 * @param adapter the adapter class to look up.
	 */
	public Object getAdapter(Class adapter);
}
