package com.galnovan.util;

import com.galnovan.vo.Coord;
import com.galnovan.vo.MapExtent;

public class GeoConvert {

	// equatorial earth radius in kilometres
	private static final double EARTH_RADIUS = 6378.137;

	/**
	 * Converts a length in kilometres to degrees of longitude at the center's latitude. For
	 * example, 1 km at the equator gives 1/6378.137*180/pi ≈ 0.00898 degrees.
	 */
	public static double kmToLongitudeDegrees(Coord center, double km) {
		double y = center.getY();
		double phi, dphi;
		phi = y * Math.PI / 180.0;
		// A latitude within 1E-6 rad of the equator is taken as the equator.
		if (Math.abs(phi) < 1E-6)
			phi = 0;
		dphi = km / (EARTH_RADIUS * Math.cos(phi)) * 180.0 / Math.PI;// in degrees
		return dphi;
	}

	/**
	 * This is the inverse of kmToLongitudeDegrees. The input is in degrees and the result is
	 * in kilometres.
	 */
	public static double longitudeDegreesToKm(Coord center, double degrees) {
		double dphi;
		double y = center.getY();
		double phi;
		phi = y * Math.PI / 180.0;
		if (Math.abs(phi) < 1E-6)
			phi = 0;
		dphi = degrees * Math.PI / 180.0 * (EARTH_RADIUS * Math.cos(phi));
		return dphi;
	}

	/**
	 * Width follows the longitude scale at the center's latitude; height uses the radius directly,
	 * since a degree of latitude does not vary with longitude.
	 */
	public static MapExtent extentAround(Coord center, double width_km,
			double height_km) {
		MapExtent b = new MapExtent();
		double dLng, y;
		y = center.getY() * Math.PI / 180.0;
		if (Math.abs(y) < 1e-6)
			y = 0;
		dLng = width_km / 2;
		dLng = dLng / (EARTH_RADIUS * Math.cos(y)) * 180.0 / Math.PI;// in degrees
		b.setWest(center.getX() - dLng);
		b.setEast(center.getX() + dLng);
		dLng = height_km / 2;
		dLng = dLng / EARTH_RADIUS * 180.0 / Math.PI;// in degrees
		b.setNorth(center.getY() + dLng);
		b.setSouth(center.getY() - dLng);
		return b;
	}
	
}
