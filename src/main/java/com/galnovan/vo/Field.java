/*
 * Serializable column descriptor holding a string id, a column name and a short type code, all
 * stored unchecked.
 */
package com.galnovan.vo;

import java.io.Serializable;

public class Field implements Serializable {
    private String colid;
    private String col;
    private short coltype;

  public Field() {
  }

  /**
   * Field
   *
   * @param colid String
   * @param col String
   * @param coltype short
   */
  public Field(String colid,String col, short coltype) {
    this.colid = colid;
    this.col = col;
    this.coltype = coltype;
  }

  public String getCol() {
      return col;
  }

    public String getColid() {
        return colid;
    }

  public short getColtype() {
      return coltype;
  }

  /**
   * Builds a bracketed summary; for colid "3", col "road" and coltype 1 it yields (ID:3
   * Name:"road" Type:1), and null strings print as null.
   */
  public String toString() {
      return "(ID:" + this.colid + " Name:\"" + this.col + "\" Type:" + this.coltype + ")";
  }

  public void setCol(String col) {
      this.col = col;
  }

  public void setColid(String colid) {
      this.colid = colid;
  }

  public void setColtype(short coltype) {
      this.coltype = coltype;
  }

}
