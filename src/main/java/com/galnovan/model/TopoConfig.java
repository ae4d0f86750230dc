/*
 * Plain holder of topology settings for one layer: its id, a lower and an upper scale bound, and
 * an excluded-types string that stays null unless set. The class itself neither compares the two
 * bounds nor parses the string.
 */
package com.galnovan.model;

public class TopoConfig {
	private int layerId;
	private double lowerScale;
	private double upperScale;
	private String excludeTypes = null;
	
	public int getLayerId() {
		return layerId;
	}
	public void setLayerId(int layerId) {
		this.layerId = layerId;
	}
	public double getLowerScale() {
		return lowerScale;
	}
	public void setLowerScale(double lowerScale) {
		this.lowerScale = lowerScale;
	}
	public double getUpperScale() {
		return upperScale;
	}
	public void setUpperScale(double upperScale) {
		this.upperScale = upperScale;
	}
	public String getExcludeTypes() {
		return excludeTypes;
	}
	public void setExcludeTypes(String excludeTypes) {
		this.excludeTypes = excludeTypes;
	}
}
