/*
 * Axis-aligned rectangle given by west, south, east and north edges, whose centre, width and
 * height getters compute from those edges on each call. pan and expand move the edges in place,
 * setExtent and the copy constructor take the four edges from another extent, and equals compares
 * those four edges.
 */
package com.galnovan.vo;

import java.io.Serializable;

public class MapExtent implements Serializable {
  private double west;
  private double south;
  private double east;
  private double north;
  private double centX;
  private double centY;
  private double height;
  private double width;

  public MapExtent() {
  }

  /**
   * Orders the corners so west ≤ east and south ≤ north; for (10, 5, 2, 8) it gives west 2, east
   * 10, south 5, north 8, hence width 8, height 3 and centre (6, 6.5).
   */
  public MapExtent(double x1, double y1, double x2, double y2) {
    this.east = Math.max(x1, x2);
    this.west = Math.min(x1, x2);
    this.south = Math.min(y1, y2);
    this.north = Math.max(y1, y2);
  }

  public MapExtent(MapExtent e) {
    this.west = e.getWest();
    this.south = e.getSouth();
    this.east = e.getEast();
    this.north = e.getNorth();
  }

  public double getEast() {
    return east;
  }

  public double getNorth() {
    return north;
  }

  public double getSouth() {
    return south;
  }

  public double getWest() {
    return west;
  }

  public double getCentX() {
    return (west + east) / 2;
  }

  public double getCentY() {
    return (north + south) / 2;
  }

  public double getWidth() {
    return (east - west);
  }

  public double getHeight() {
    return (north - south);
  }

  /**
   * Shifts every edge by the same offsets, so width and height stay the same.
   */
  public void pan(double x, double y) {
    this.west += x;
    this.east += x;
    this.south += y;
    this.north += y;
  }

  /**
   * Grows each side by x and y, so width rises by 2x and height by 2y; expand(1, 2) on the extent
   * above gives west 1, east 11, south 3, north 10. A negative x larger in size than half the
   * width leaves west greater than east.
   */
  public void expand(double x, double y) {
    this.west -= x;
    this.east += x;
    this.south -= y;
    this.north += y;
  }

  public void setEast(double east) {
    this.east = east;
  }

  public void setNorth(double north) {
    this.north = north;
  }

  public void setSouth(double south) {
    this.south = south;
  }

  public void setWest(double west) {
    this.west = west;
  }

  /**
   * Uses == on doubles, so a NaN edge makes extents unequal while 0.0 and -0.0 count as equal.
   */
  public boolean equals(Object o) {
    if (!(o instanceof MapExtent)) {
      return false;
    }
    MapExtent p = (MapExtent) o;

    if (this.west == p.getWest() && this.east == p.getEast() &&
        this.south == p.getSouth() &&
        this.north == p.getNorth()) {
      return true;
    }
    else {
      return false;
    }
  }

  public void setExtent(MapExtent extent) {
    this.west = extent.getWest();
    this.east = extent.getEast();
    this.south = extent.getSouth();
    this.north = extent.getNorth();
  }

  public void setCentX(double centX) {
    this.centX = centX;
  }

  public void setCentY(double centY) {
    this.centY = centY;
  }

  public void setHeight(double height) {
    this.height = height;
  }

  public void setWidth(double width) {
    this.width = width;
  }

  public String toString() {
    StringBuffer buffer = new StringBuffer();
    buffer.append("MapExtent");
    buffer.append(" west:\t").append(west);
    buffer.append(" east:\t").append(east);
    buffer.append(" south:\t").append(south);
    buffer.append(" north:\t").append(north);
    return buffer.toString();
  }
}
