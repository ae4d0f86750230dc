/*
 * Serializable wrapper around an int layer kind, with four shared constants for codes 0 to 3,
 * compared by value.
 */
package com.galnovan.vo;

import java.io.Serializable;

public class LayerType implements Serializable {
    private int value;

	public final static int _POINTTYPE = 0,_LINETYPE = 1,_POLYTYPE = 2,
	_MIXTYPE = 3;
	public final static LayerType POINTTYPE = new LayerType(_POINTTYPE);   //点图层
	public final static LayerType LINETYPE = new LayerType(_LINETYPE);    //线图层
	public final static LayerType POLYTYPE = new LayerType(_POLYTYPE);    //面图层
	public final static LayerType MIXTYPE = new LayerType(_MIXTYPE);     //混合图层

	public LayerType() {
	}
	public LayerType(int value) {
	  this.value=value;
	}
	public int value() {
	  return this.value;
	}

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    /**
     * Two LayerType objects are equal when their codes match, so new LayerType(1) equals LINETYPE.
     */
    public boolean equals(Object o) {
      if( !(o instanceof LayerType)) {
          return false;
      }
      if(this.value==((LayerType)o).value){
        return true;
      }
      else
        return false;
    }
    /**
     * Returns the code itself, which gives equal objects equal hashes as equals requires.
     */
    public int hashCode() {
      return this.value;
    }
}
