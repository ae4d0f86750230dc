package com.galnovan.vo;

import java.io.Serializable;

/**
 * Serializable description of a named point object: a symbol id, a Coord location, mark attributes
 * with a flag saying whether the mark is shown, and a highlight mode. The constructor sets
 * everything except the highlight mode, which therefore starts at zero, the value of
 * HIGHTLIGHT_NORMAL.
 */
public class CustomObj implements Serializable {

    private String name;       //名称
    private long symbolid;     //符号id
    private Coord pt;
    private MarkAttrib mark;   //注记
    private boolean showmark;  //是否显示注记

    /**高亮属性定义标志*/
    public final static int
      HIGHTLIGHT_NORMAL=0,  //普通
      HIGHTLIGHT_HIGH=1,    //突出
      HIGHTLIGHT_TEMP=2;    //临时
    /**
     * Package-private and unchecked, so it holds whatever int is set; the HIGHTLIGHT constants 0,
     * 1 and 2 are the values defined for it here.
     */
    int hightLightProperty;

  public CustomObj() {
  }

  /**
   * CustomObj
   *
   * @param name String
   * @param symbolid long
   * @param pt Coord
   * @param mark MarkAttrib
   * @param showmark boolean
   */
  public CustomObj(String name, long symbolid, Coord pt, MarkAttrib mark,
                   boolean showmark) {
      this.name = name;
      this.symbolid = symbolid;
      // pt and mark keep the caller's references, so later changes to those objects show through
      // this one.
      this.pt = pt;
      this.mark = mark;
      this.showmark = showmark;
  }

  public MarkAttrib getMark() {
      return mark;
  }

  public String getName() {
      return name;
  }

  public Coord getPt() {
      return pt;
  }

    public boolean isShowmark() {
        return showmark;
    }

  public long getSymbolid() {
      return symbolid;
  }

  public void setShowmark(boolean showmark) {
      this.showmark = showmark;
  }

  public void setMark(MarkAttrib mark) {
      this.mark = mark;
  }

  public void setSymbolid(long symbolid) {
      this.symbolid = symbolid;
  }

  public void setPt(Coord pt) {
      this.pt = pt;
  }

    public int getHightLightProperty() {
        return hightLightProperty;
    }

    public void setHightLightProperty(int hightLightProperty) {
        this.hightLightProperty = hightLightProperty;
    }

    public void setName(String name) {
        this.name = name;
    }
}
