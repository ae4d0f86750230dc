/*
 * Serializable wrapper around an int feature kind, with four shared constants for codes 0 to 3;
 * value() and getValue() return the same field.
 */
package com.galnovan.vo;

import java.io.Serializable;

public class FeatureType implements Serializable {
    private int value;
  public static final int _POINTFEATURE = 0,_LINEFEATURE = 1,_POLYFEATURE = 2,
       _NODEFEATURE = 3;
  public static final FeatureType POINTFEATURE = new FeatureType(_POINTFEATURE);  //点
  public static final FeatureType NODEFEATURE = new FeatureType(_NODEFEATURE);   //结点
  public static final FeatureType LINEFEATURE = new FeatureType(_LINEFEATURE);   //线
  public static final FeatureType POLYFEATURE = new FeatureType(_POLYFEATURE);   //面

	public FeatureType() {
	}

	public FeatureType(int value) {
		this.value=value;
	}
  /**
   * value
   * @return int
   */
  public int value() {
		return this.value;
	}

    /**
     * Maps the code to its Chinese label for point, line, area or node; any other code, such as 7,
     * matches no case and returns the empty string.
     */
    public String toString() {
        String type = "";
        switch (value) {
            case _POINTFEATURE:
                type = "点";
                break;
            case _LINEFEATURE:
                type = "线";
                break;
            case _POLYFEATURE:
                type = "面";
                break;
            case _NODEFEATURE:
                type = "结点";
                break;
        }
        return type;
    }

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}
}
