package com.galnovan.util;

import com.galnovan.vo.Coord;
import com.galnovan.vo.MapExtent;

import java.util.ArrayList;

public class CoordClipper {

	// 针对LINE进行裁减
	public Coord[] clipLine(MapExtent extent, ArrayList pts, int lineClose) {
		// Empty input gives null, not an empty array; one or two points are handled by direct
		// cases below.
		ArrayList output = new ArrayList();
		int count = pts.size();
		if (count == 0)
			return null;
		if (count == 1) {
			if (containsCoord(extent, (Coord) pts.get(0)))
				output.add(pts.get(0));
		} else if (count == 2) {
			boolean in0 = containsCoord(extent, (Coord) pts.get(0));
			boolean in1 = containsCoord(extent, (Coord) pts.get(1));
			if (in0 && in1) {
				output.add(pts.get(0));
				output.add(pts.get(1));
			} else if (in0) {
				output.add(pts.get(0));
				ArrayList tmp = new ArrayList();
				int pc = intersectExtentEdges(extent, (Coord) pts.get(0),
						(Coord) pts.get(1), tmp);
				// pc counts the crossings of the segment with the extent border, with the one
				// nearer pts[0] first; with none, pts[0] lies on the border and is kept alone.
				if (pc == 1)
					output.add(tmp.get(0));
				else if (pc == 2) {
					output.add(tmp.get(0));
					output.add(tmp.get(1));
				}
			} else if (in1) {
				ArrayList tmp = new ArrayList();
				int pc = intersectExtentEdges(extent, (Coord) pts.get(0),
						(Coord) pts.get(1), tmp);
				// The start is outside and the end inside, so no crossing can only mean rounding
				// error; the inside end point is still kept.
				if (pc == 0)
					output.add(pts.get(1));
				else if (pc == 1) {
					output.add(tmp.get(0));
					output.add(pts.get(1));
				} else if (pc == 2) {
					output.add(tmp.get(0));
					output.add(tmp.get(1));
					output.add(pts.get(1));
				}
			} else {
				ArrayList tmp = new ArrayList();
				int pc = intersectExtentEdges(extent, (Coord) pts.get(0),
						(Coord) pts.get(1), tmp);
				// Both ends are outside, so the segment is visible only between the crossings;
				// with none it misses the extent and null is returned.
				if (pc == 0)
					return null;
				else if (pc == 1) {
					output.add(tmp.get(0));
				} else if (pc == 2) {
					output.add(tmp.get(0));
					output.add(tmp.get(1));
				}
			}
		}
		else {
			// For three or more points, Sutherland-Hodgman style: clip the polyline against one
			// extent side per pass, feeding each pass's output into the next.
			ArrayList input = new ArrayList(pts);
			int i;
			// Side order is 0 west, 1 north, 2 east, 3 south, matching isInsideSide and
			// intersectSide.
			for (int side = 0; side < 4; side++) {
				count = input.size();
				// Once a pass leaves nothing, later sides cannot add points, so the loop stops and
				// the empty list becomes the result.
				if (count == 0)
					break;
				output.clear();
				// a closed shape?
				if (lineClose != 0) {
					// For a closed shape the first point is appended again, so the last edge
					// wraps back to the start. The first pass works on a copy of the caller's
					// list, and each later pass appends to that pass's own output.
					input.add(input.get(0));
					count += 1;
				}
				// The first point has no incoming edge, so it is kept here if it is on the inside
				// of this side.
				if (isInsideSide(extent, side, (Coord) input.get(0)))
					output.add(input.get(0));
				for (i = 0; i < count - 1; i++) {
					boolean in1 = isInsideSide(extent, side, (Coord) input
							.get(i));
					boolean in2 = isInsideSide(extent, side, (Coord) input
							.get(i + 1));
					// Inside to inside keeps the end point; inside to outside keeps only the
					// crossing; outside to inside keeps the crossing and then the end point;
					// outside to outside keeps nothing.
					if (in1 && in2)
						output.add(input.get(i + 1));
					else if (in1) {
						Coord o = new Coord();
						int ic = intersectSide(extent, side, (Coord) input
								.get(i), (Coord) input.get(i + 1), o);
						if (ic == 1)
							output.add(o);
					} else if (in2) {
						Coord o = new Coord();
						int ic = intersectSide(extent, side, (Coord) input
								.get(i), (Coord) input.get(i + 1), o);
						if (ic == 1)
							output.add(o);
						output.add(input.get(i + 1));
					}
				}
				// The next side clips this pass's output; a fresh list is needed because output is
				// cleared at the top of each pass.
				input = output;
				output = new ArrayList();
			}
			output = input;
		}
		// The result may be empty, for example when a single point lies outside the extent.
		Coord[] result = new Coord[output.size()];
		output.toArray(result);
		return result;
	}

	/**
	 * Points on the border count as inside, since every bound test includes equality.
	 */
	private boolean containsCoord(MapExtent extent, Coord c) {
		if (c.getX()>=extent.getWest() 
				&& c.getX()<=extent.getEast()
				&& c.getY() >= extent.getSouth()
				&& c.getY() <= extent.getNorth())
			return true;
		else
			return false;
	}

	/*
	 * side: 0 west, 1 north, 2 east, 3 south; return true/false
	 */
	private boolean isInsideSide(MapExtent extent, int side, Coord c) {
		switch (side) {
		case 0:
			if (c.getX() >= extent.getWest())
				return true;
			break;
		case 1:
			if (c.getY() <= extent.getNorth())
				return true;
			break;
		case 2:
			if (c.getX() <= extent.getEast())
				return true;
			break;
		case 3:
			if (c.getY() >= extent.getSouth())
				return true;
			break;
		}
		return false;
	}

	/*
	 * Find the first two intersections, first intersection has smaller distance
	 * to coord p1 than second
	 */
	private int intersectExtentEdges(MapExtent extent, Coord p1, Coord p2,
			ArrayList interps) {
		double EPS = 1e-12;
		int i = 0;
		// A squared difference under 1e-12 means the y values differ by less than 1e-6, and the
		// segment is treated as horizontal.
		if ((p1.getY() - p2.getY()) * (p1.getY() - p2.getY()) < EPS) {
			// line is (roughly) horizontal
			if (p1.getY() > extent.getNorth() || p1.getY() < extent.getSouth()
					|| p2.getY() > extent.getNorth()
					|| p2.getY() < extent.getSouth())
				return 0;
			// The product is negative only when p1 and p2 lie on opposite sides of the west line,
			// so touching it exactly gives no crossing.
			if ((extent.getWest() - p1.getX()) * (extent.getWest() - p2.getX()) < 0) {
				// left side
				Coord lc = new Coord();
				lc.setX((float) extent.getWest());
				// For a near-horizontal segment, the mean of the end y values stands in for the y
				// at the crossing.
				lc.setY((p1.getY() + p2.getY()) / 2);
				interps.add(lc);
				i++;
			}
			if ((extent.getEast() - p1.getX()) * (extent.getEast() - p2.getX()) < 0) {
				// right side
				Coord rc = new Coord();
				rc.setX((float) extent.getEast());
				rc.setY((p1.getY() + p2.getY()) / 2);
				interps.add(rc);
				i++;
			}
			// if two, make sure the first is the closer point
			if (i == 2
					&& (((Coord) interps.get(0)).getX() - p1.getX())
							* (((Coord) interps.get(0)).getX() - p1.getX()) > (((Coord) interps
							.get(1)).getX() - p1.getX())
							* (((Coord) interps.get(1)).getX() - p1.getX())) {
				// swap
				Coord tc = (Coord) interps.get(0);
				interps.set(0, interps.get(1));
				interps.set(1, tc);
			}
		} else if ((p1.getX() - p2.getX()) * (p1.getX() - p2.getX()) < EPS) {
			// line is (roughly) vertical
			if (p1.getX() > extent.getEast() || p1.getX() < extent.getWest()
					|| p2.getX() > extent.getEast()
					|| p2.getX() < extent.getWest())
				return 0;
			// slots filled by index below
			interps.add(new Coord());
			// Two empty slots are added before any crossing is found, so interps holds two entries
			// even when the method returns 0 or 1. Callers must use the return value, not
			// interps.size().
			interps.add(new Coord());
			if ((extent.getNorth() - p1.getY())
					* (extent.getNorth() - p2.getY()) < 0) {
				// top side
				((Coord) interps.get(i)).setX((p1.getX() + p2.getX()) / 2);
				((Coord) interps.get(i)).setY((float) extent.getNorth());
				i++;
			}
			if ((extent.getSouth() - p1.getY())
					* (extent.getSouth() - p2.getY()) < 0) {
				// bottom side
				((Coord) interps.get(i)).setX((p1.getX() + p2.getX()) / 2);
				((Coord) interps.get(i)).setY((float) extent.getSouth());
				i++;
			}
			// if two, make sure the first is the closer point
			if (i == 2
					&& (((Coord) interps.get(0)).getY() - p1.getY())
							* (((Coord) interps.get(0)).getY() - p1.getY()) > (((Coord) interps
							.get(1)).getY() - p1.getY())
							* (((Coord) interps.get(1)).getY() - p1.getY())) {
				// swap
				Coord tc = (Coord) interps.get(0);
				interps.set(0, interps.get(1));
				interps.set(1, tc);
			}
		} else {
			// neither horizontal nor vertical
			// slots filled by index below
			interps.add(new Coord());
			interps.add(new Coord());
			// dx is not near zero here, so the division is defined; slope is also nonzero, since
			// the horizontal case was taken above.
			double slope = (p2.getY() - p1.getY()) / (p2.getX() - p1.getX());
			double y = slope * (extent.getWest() - p1.getX()) + p1.getY();
			// left side
			if (y >= extent.getSouth() && y <= extent.getNorth()
					&& (y - p1.getY()) * (y - p2.getY()) < 0) {
				// intersect y = west
				((Coord) interps.get(i)).setX((float) extent.getWest());
				((Coord) interps.get(i)).setY((float) y);
				i++;
			}
			y = slope * (extent.getEast() - p1.getX()) + p1.getY();
			// right side
			if (y >= extent.getSouth() && y <= extent.getNorth()
					&& (y - p1.getY()) * (y - p2.getY()) < 0) {
				// intersect y = east
				((Coord) interps.get(i)).setX((float) extent.getEast());
				((Coord) interps.get(i)).setY((float) y);
				i++;
			}
			int j = 0;
			// The loop body runs at most once; j only gives break a way to leave once two distinct
			// crossings are found.
			while (j < 1 && i != 2) {
				double x = (extent.getNorth() - p1.getY()) / slope + p1.getX();
				// top side
				if (x >= extent.getWest() && x <= extent.getEast()
						&& (x - p1.getX()) * (x - p2.getX()) < 0) {
					// intersect x = north
					((Coord) interps.get(i)).setX((float) x);
					((Coord) interps.get(i)).setY((float) extent.getNorth());
					i++;
				}

				// A line through a corner meets both a vertical and a horizontal side at the same
				// point. If the two crossings are within 1e-6, the second is dropped so the bottom
				// side can supply another.
				if (i == 2) {
					double dist = (((Coord) interps.get(0)).getX() - ((Coord) interps
							.get(1)).getX())
							* (((Coord) interps.get(0)).getX() - ((Coord) interps
									.get(1)).getX())
							+ (((Coord) interps.get(0)).getY() - ((Coord) interps
									.get(1)).getY())
							* (((Coord) interps.get(0)).getY() - ((Coord) interps
									.get(1)).getY());
					// two distinct points found
					if (!(dist < EPS))
						break;
					// uh oh, same point!
					i--;
				}

				x = (extent.getSouth() - p1.getY()) / slope + p1.getX();
				// bottom side
				if (x >= extent.getWest() && x <= extent.getEast()
						&& (x - p1.getX()) * (x - p2.getX()) < 0) {
					// intersect x = south
					((Coord) interps.get(i)).setX((float) x);
					((Coord) interps.get(i)).setY((float) extent.getSouth());
					i++;
				}
				j++;
			}
			// if two, make sure the first is the closer point
			if (i == 2
					&& (((Coord) interps.get(0)).getX() - p1.getX())
							* (((Coord) interps.get(0)).getX() - p1.getX())
							+ (((Coord) interps.get(0)).getY() - p1.getY())
							* (((Coord) interps.get(0)).getY() - p1.getY()) > (((Coord) interps
							.get(1)).getX() - p1.getX())
							* (((Coord) interps.get(1)).getX() - p1.getX())
							+ (((Coord) interps.get(1)).getY() - p1.getY())
							* (((Coord) interps.get(1)).getY() - p1.getY())) {
				// swap
				Coord tc = (Coord) interps.get(0);
				interps.set(0, interps.get(1));
				interps.set(1, tc);
			}
		}
		// Returns 0, 1 or 2. With two, the first is the nearer to p1.
		return i;
	}

	/*
	 * Find the first intersection (there may be more but i don't care) Return
	 * 0/1 if there is an intersection side: 0 west, 1 north, 2 east, 3 south;
	 * inter receives the intersection coord
	 */
	private int intersectSide(MapExtent extent, int side, Coord p1, Coord p2,
			Coord inter) {
		// Returns 1 and fills inter only when p1 and p2 lie strictly on opposite sides of the
		// line; an end point lying on the line gives 0.
		switch (side) {
		case 0:
			// left/west side
			if ((extent.getWest() - p1.getX()) * (extent.getWest() - p2.getX()) < 0) {
				// A near-vertical segment cannot cross a vertical line strictly, so this branch
				// only keeps the slope out of a division by almost zero.
				if ((p1.getX() - p2.getX()) * (p1.getX() - p2.getX()) < 1e-12) {
					// straight vertical line
					inter.setX((float) extent.getWest());
					inter.setY((p1.getY() + p2.getY()) / 2);
				} else {
					double slope = (p2.getY() - p1.getY()) / (p2.getX() - p1.getX());
					double y = slope * (extent.getWest() - p1.getX()) + p1.getY();
					inter.setX((float) extent.getWest());
					inter.setY((float) y);
				}
				return 1;
			} else {
				return 0;
			}
		case 1:
			// top/north side
			if ((extent.getNorth() - p1.getY()) * (extent.getNorth() - p2.getY()) < 0) {
				if ((p1.getX() - p2.getX()) * (p1.getX() - p2.getX()) < 1e-12) {
					// straight vertical line
					inter.setX((p1.getX() + p2.getX()) / 2);
					inter.setY((float) extent.getNorth());
				} else {
					double slope = (p2.getY() - p1.getY()) / (p2.getX() - p1.getX());
					double x = (extent.getNorth() - p1.getY()) / slope + p1.getX();
					inter.setX((float) x);
					inter.setY((float) extent.getNorth());
				}
				return 1;
			} else {
				return 0;
			}
		case 2:
			// right/east side
			if ((extent.getEast() - p1.getX()) * (extent.getEast() - p2.getX()) < 0) {
				if ((p1.getX() - p2.getX()) * (p1.getX() - p2.getX()) < 1e-12) {
					// straight vertical line
					inter.setX((float) extent.getEast());
					inter.setY((p1.getY() + p2.getY()) / 2);
				} else {
					double slope = (p2.getY() - p1.getY()) / (p2.getX() - p1.getX());
					double y = slope * (extent.getEast() - p1.getX()) + p1.getY();
					inter.setX((float) extent.getEast());
					inter.setY((float) y);
				}
				return 1;
			} else {
				return 0;
			}
		case 3:
			// bottom/south side
			if ((extent.getSouth() - p1.getY()) * (extent.getSouth() - p2.getY()) < 0) {
				if ((p1.getX() - p2.getX()) * (p1.getX() - p2.getX()) < 1e-12) {
					// straight vertical line
					inter.setX((p1.getX() + p2.getX()) / 2);
					inter.setY((float) extent.getSouth());
				} else {
					double slope = (p2.getY() - p1.getY()) / (p2.getX() - p1.getX());
					double x = (extent.getSouth() - p1.getY()) / slope + p1.getX();
					inter.setX((float) x);
					inter.setY((float) extent.getSouth());
				}
				return 1;
			} else {
				return 0;
			}
		}
		return 0;
	}
	
}
