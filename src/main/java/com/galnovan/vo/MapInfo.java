/*
 * Serializable map description: name, description, scale, area code, a data extent, a default view
 * extent, a version, and three view settings (scale adjust factor, minimum map width, zoom level).
 * The seven-argument constructor and the extent setters keep the caller's extent objects, so the
 * MapInfo and the caller share them. aberrance, the copy constructor and clone all copy through
 * the same seven fields.
 */
package com.galnovan.vo;

import java.io.Serializable;

/**
 * Map description. Copying via the copy constructor, clone or aberrance deep-copies the extents
 * and strings; one that is not set stays null in the copy.
 */
public class MapInfo implements Serializable, Cloneable {
  private String name;
  private String desc;
  private float scale;
  private MapExtent dataextent;
  private MapExtent defaultviewextent;
  private int areaCode;
  private String ver;
  private double scaleAdjustFactor;
  private double minMapWidth;
  private int zoomLevel;

  public MapInfo() {
  }

  /**
   * 复制传入参数中的各参数
   *
   * @param m MapInfo
   */
  public void aberrance(MapInfo m) {
      // Overwrites only name, desc, scale, areaCode, both extents and ver from m, which must be
      // non-null; scaleAdjustFactor, minMapWidth and zoomLevel keep this object's current values.
      name = m.getName() == null ? null : new String(m.getName());
      desc = m.getDesc() == null ? null : new String(m.getDesc());
      scale = m.getScale();
      areaCode = m.getAreaCode();
      dataextent = m.getDataExtent() == null ? null : new MapExtent(m.getDataExtent());
      defaultviewextent = m.getDefaultViewExtent() == null ? null : new MapExtent(m.getDefaultViewExtent());
      // ver is shared rather than rebuilt, which is enough for an immutable String.
      ver = m.getVer();
  }

  /**
   * 复制传入参数中的各参数
   *
   * @param m MapInfo
   */
  public MapInfo(MapInfo m) {
      // Runs the same steps as aberrance, so a new copy starts with scaleAdjustFactor, minMapWidth
      // and zoomLevel at zero.
      name = m.getName() == null ? null : new String(m.getName());
      desc = m.getDesc() == null ? null : new String(m.getDesc());
      scale = m.getScale();
      areaCode = m.getAreaCode();
      dataextent = m.getDataExtent() == null ? null : new MapExtent(m.getDataExtent());
      defaultviewextent = m.getDefaultViewExtent() == null ? null : new MapExtent(m.getDefaultViewExtent());
      ver = m.getVer();
  }

  /**
   * 赋予传入的参数给相应类成员
   *
   * @param name String
   * @param desc String
   * @param scale float
   * @param areaCode int
   * @param dataextent MapExtent
   * @param defaultviewextent MapExtent
   * @param ver String
   */
  public MapInfo(String name, String desc, float scale,
                 int areaCode, MapExtent dataextent,
                 MapExtent defaultviewextent, String ver) {
      // Stores the extent references as given, so a later pan or expand on those extents changes
      // this map too.
      this.name = name;
      this.desc = desc;
      this.scale = scale;
      this.areaCode = areaCode;
      this.dataextent = dataextent;
      this.defaultviewextent = defaultviewextent;
      this.ver = ver;
  }
  /** getDataExtent
   *
   * @return MapExtent
   */
  public MapExtent getDataExtent() {
      return dataextent;
  }

  public MapExtent getDefaultViewExtent() {
      return defaultviewextent;
  }

  public String getDesc() {
      return desc;
  }

  public String getName() {
      return name;
  }

  public float getScale() {
      return scale;
  }

  public int getAreaCode() {
      return areaCode;
  }

  public String getVer() {
      return ver;
  }
  /**
   *
   * @param scale float
   */
  public void setScale(float scale) {
      this.scale = scale;
  }

  public void setName(String name) {
      this.name = name;
  }

  public void setDesc(String desc) {
      this.desc = desc;
  }

  /**
   * Keeps the caller's extent object itself.
   */
  public void setDefaultViewExtent(MapExtent defaultviewextent) {
      this.defaultviewextent = defaultviewextent;
  }

  public void setDataExtent(MapExtent dataextent) {
      this.dataextent = dataextent;
  }

  public void setAreaCode(int areaCode) {
      this.areaCode = areaCode;
  }

  public void setVer(String ver) {
      this.ver = ver;
  }

  /**
   * Returns a new MapInfo built by the copy constructor instead of calling super.clone, so the
   * result owns its extent objects and has the three view settings at zero.
   */
  public Object clone() {
      return new MapInfo(this);
  }

    public double getMinMapWidth() {
        return minMapWidth;
    }

    public void setMinMapWidth(double minMapWidth) {
        this.minMapWidth = minMapWidth;
    }

    public double getScaleAdjustFactor() {
        return scaleAdjustFactor;
    }

    public void setScaleAdjustFactor(double scaleAdjustFactor) {
        this.scaleAdjustFactor = scaleAdjustFactor;
    }

    public int getZoomLevel() {
        return zoomLevel;
    }

    public void setZoomLevel(int zoomLevel) {
        this.zoomLevel = zoomLevel;
    }
}
