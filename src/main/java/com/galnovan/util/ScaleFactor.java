/*
 * Interface holding two integer scale-factor constants shared by implementors.
 */
package com.galnovan.util;

public interface ScaleFactor
{

  public static final int STATE_SCALE_FACTOR = 100;

  public static final int PROVINCE_SCALE_FACTOR = 15;

}
