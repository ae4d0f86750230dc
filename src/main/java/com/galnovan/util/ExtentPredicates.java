/*
 * Answers yes/no spatial questions about points and extents with static, stateless comparisons on
 * the MapExtent bounds.
 */
package com.galnovan.util;

import com.galnovan.vo.Coord;
import com.galnovan.vo.MapExtent;

public class ExtentPredicates {

	/**
	 * Whether c lies strictly inside range.
	 */
	public static boolean containsPoint( Coord c,MapExtent range) {
		// Points on the border fail, e.g. x equal to east returns false.
		if (c.getX() >= range.getEast() || c.getX() <= range.getWest() ||
				c.getY() >= range.getNorth() || c.getY() <= range.getSouth() )
			return false;
		else
			return true;
	}

	public static boolean containsExtent(MapExtent context,MapExtent range) {
		// Borders may coincide, so an extent contains itself.
		if (range.getWest() < context.getWest() || range.getEast() > context.getEast() ||
				range.getSouth() < context.getSouth() || range.getNorth() > context.getNorth() )
			return false;
		else
			return true;
	}

	// true if west and east match, or south and north match
	public static boolean nearlyEqual(MapExtent range,MapExtent extent) {
		// Because && binds tighter than ||, one matching pair within 0.001 is enough, whatever the
		// other pair is.
		if ( Math.abs(range.getWest() - extent.getWest()) < 0.001
				&& Math.abs(range.getEast() - extent.getEast()) < 0.001  
				|| Math.abs(range.getSouth() - extent.getSouth()) < 0.001
				&& Math.abs(range.getNorth() - extent.getNorth()) < 0.001 
				)
			return true;
		else
			return false;
	}

	/* Check to see if two MapExtents intersect each other.  */
	public static boolean intersects(MapExtent range,MapExtent extent) {
		// The comparisons are strict, so extents that only share an edge, e.g. range east equal to
		// extent west, count as intersecting.
		if (range.getEast() < extent.getWest() || range.getSouth() > extent.getNorth() 
		|| range.getWest() > extent.getEast() || range.getNorth() < extent.getSouth())
			return false;
		else    
			return true;
	}

}
