package com.galnovan.util;

// Level of an integer coordinate by its trailing zeros:
//
// LEVEL_ZERO: the value 0
// LEVEL_TEN_THOUSAND: a multiple of 10000
// LEVEL_HUNDRED: a multiple of 100
// LEVEL_UNIT: any other value
//
public class PrecisionLevel {
	
	public static final int LEVEL_ZERO = 0;
	public static final int LEVEL_TEN_THOUSAND = 1;
	public static final int LEVEL_HUNDRED = 2;
	public static final int LEVEL_UNIT = 3;
	
	// Get level of this coordinate
	public static int levelOf(int coord) {
		
		// The levels are tested from coarsest to finest, because every multiple of 10000 is also a
		// multiple of 100. Negative values work too, since Java's % keeps the sign, so -20000 %
		// 10000 is 0.
		if (coord == 0)
			return LEVEL_ZERO;
		else if (coord % 10000 == 0)
			return LEVEL_TEN_THOUSAND;
		else if (coord % 100 == 0)
			return LEVEL_HUNDRED;
		else
			return LEVEL_UNIT;
	}
	
	// Round down to the next coarser level
	// e.g. 317357 -> 317300, 317300 -> 310000, 310000 -> 0
	// return -1 if coord is 0
	//
	public static int floorToLevel(int coord) {
		// For a negative coord, integer division truncates toward zero, so the value moves up
		// rather than down, for example -317357 becomes -317300.
		if (coord == 0)
			return -1;
		else if (coord % 10000 == 0)
			return 0;
		else if (coord % 100 == 0)
			return (coord/10000) * 10000;
		else
			return (coord/100) * 100;
	}

}
