/*
 * Keeps one shared registry of ClassInfo objects keyed by small code, with a second map from the
 * same code to its layer id; addClassInfo fills both maps.
 */
package com.galnovan.model;

import com.galnovan.vo.ClassInfo;

import java.util.HashMap;
import java.util.Map;

public class ClassInfoSet {
	private Map layerIdsBySmallCode = new HashMap();
	private Map classInfosBySmallCode = new HashMap();
	
	private ClassInfoSet(){
	}
	
	private static ClassInfoSet instance = new ClassInfoSet();
	
	public static ClassInfoSet getInstance(){
		return instance;
	}
	
	/**
	 * The code must first be registered through addClassInfo; an absent entry unboxes null and
	 * throws NullPointerException.
	 */
	public short getLayerIdBySmallCode(Integer smallCode){
		return (Short)this.layerIdsBySmallCode.get(smallCode);
	}
	
	public ClassInfo getClassInfo(Integer smallCode){
		return (ClassInfo)this.classInfosBySmallCode.get(smallCode);
	}
	
	/**
	 * A second ClassInfo with the same small code replaces the earlier one in both maps.
	 */
	public void addClassInfo(ClassInfo classInfo){
		this.layerIdsBySmallCode.put(classInfo.getSmallCode(), classInfo.getLayerId());
		this.classInfosBySmallCode.put(classInfo.getSmallCode(), classInfo);
	}
}
