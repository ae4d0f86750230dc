/*
 * Serializable map name with an alias and a layer count.
 */
package com.galnovan.vo;

import java.io.Serializable;

public class MapName implements Serializable {

  private String name;
  private String alias; //别名
  private int layercount;

  /**
   * Starts with empty strings and a count of 0, so a default object's getters return no nulls.
   */
  public MapName() {
      name = "";
      alias = "";
      layercount = 0;
  }

  /**
   * Leaves layercount at 0; a null name or alias is stored as given.
   */
  public MapName(String name, String alias) {
      this.name = name;
      this.alias = alias;
  }

  public MapName(String name, String alias, int layercount) {
      this.name = name;
      this.alias = alias;
      this.layercount = layercount;
  }

  public String getAlias() {
      return alias;
  }

  public String getName() {
      return name;
  }

  public int getLayercount() {
      return layercount;
  }

  public void setAlias(String alias) {
      this.alias = alias;
  }

  public void setName(String name) {
      this.name = name;
  }

  public void setLayercount(int layercount) {
      this.layercount = layercount;
  }
}
