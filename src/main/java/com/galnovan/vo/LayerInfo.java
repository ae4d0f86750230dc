/*
 * Serializable layer settings: id, name, visibility, scale, whether it can be queried, whether
 * marks are drawn and with which MarkAttrib, its LayerType, and a version string that is "10"
 * after the no-argument constructor. The full constructor takes ver from the caller, replacing
 * that default. The copy constructor builds new name, MarkAttrib and LayerType objects, so
 * changing those on the copy does not touch the source.
 */
package com.galnovan.vo;

import java.io.Serializable;

public class LayerInfo implements Serializable {

  private short id;
  private String name;
  private boolean vision;
  private float scale;
  private boolean query;
  private boolean mark;
  private MarkAttrib markattrib;
  private LayerType layertype;
  private String ver = "10";

  public LayerInfo() {

  }

  /**
   * LayerInfo
   *
   * @param id short
   * @param name String
   * @param vision boolean
   * @param scale float
   * @param query boolean
   * @param mark boolean
   * @param markattrib MarkAttrib
   * @param layertype LayerType
   * @param ver String
   */
  public LayerInfo(short id, String name, boolean vision, float scale,
                   boolean query, boolean mark, MarkAttrib markattrib,
                   LayerType layertype, String ver) {

    this.id = id;
    // new String throws on a null name, so this constructor requires a non-null name.
    this.name = new String(name);
    this.vision = vision;
    this.scale = scale;
    this.query = query;
    this.mark = mark;
    this.markattrib = markattrib;
    this.layertype = layertype;
    this.ver = ver;
  }

  /**
   * Every part of m it reads is dereferenced, so m, its name, its mark attributes with their mark
   * position, and its layer type must all be non-null, or this throws NullPointerException.
   */
  public LayerInfo(LayerInfo m) {
    this.id = m.getId();
    this.name = new String(m.getName());
    this.vision = m.isVision();
    this.scale = m.getScale();
    this.query = m.isQuery();
    this.mark = m.isMark();
    this.markattrib = new MarkAttrib(m.getMarkattrib());
    // Rebuilt from the int code rather than shared, so the copy owns a LayerType equal to the
    // source's by value.
    this.layertype = new LayerType(m.getLayertype().value());
    // ver is an immutable String, so sharing the reference is enough.
    this.ver = m.getVer();
  }
  public short getId() {
    return id;
  }

  public LayerType getLayertype() {
      return layertype;
  }

  public boolean isMark() {
      return mark;
  }

  public MarkAttrib getMarkattrib() {
      return markattrib;
  }

    public String getName() {
        return name;
    }

    public boolean isQuery() {
        return query;
    }

  public float getScale() {
      return this.scale;
  }

  public boolean isVision() {
      return vision;
  }
    public String getVer() {
        return ver;
    }
  public void setMark(boolean mark) {
      this.mark = mark;
  }

  public void setMarkattrib(MarkAttrib markattrib) {
      this.markattrib = markattrib;
  }

  public void setQuery(boolean query) {
      this.query = query;
  }

  public void setScale(float scale) {
      this.scale = scale;
  }

  public void setVision(boolean vision) {
      this.vision = vision;
  }

  public void setId(short id) {
      this.id = id;
  }

  public void setLayertype(LayerType layertype) {
      this.layertype = layertype;
  }

    public void setName(String name) {
        this.name = name;
    }
  public void setVer(String ver) {
      this.ver = ver;
  }
  /**
   * Prints only id, name, vision and scale; query, mark, markattrib, layertype and ver are left
   * out.
   */
  public String toString() {
    StringBuffer sb = new StringBuffer();
    sb.append("LayerInfo");
    sb.append(" id:\t").append(this.id);
    sb.append(" name:\t").append(this.name);
    sb.append(" vision:\t").append(this.vision);
    sb.append(" scale:\t").append(this.scale);
    return sb.toString();
  }
}
