package com.galnovan.util;

/**
 * <p> 区间 </p>
 */

public class Interval
{
	/**
	 * No ordering of start and end is enforced.
	 */
	double start;
	double end;
}
