/*
 * Holds one point as a mutable pair of float coordinates. It does not override equals or hashCode,
 * so two Coords with the same x and y are still unequal objects. The no-argument constructor
 * leaves both at 0.
 */
package com.galnovan.vo;

import java.io.Serializable;

/**
 * A point in map units (longitude x, latitude y).
 */
public class Coord implements Serializable {
    private float x;
    private float y;

    public Coord() {
    }

    public Coord(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public void setX(float x) {
        this.x = x;
    }

    public void setY(float y) {
        this.y = y;
    }

    public String toString() {
        return "Coord x:\t" + x + " y:\t" + y;
    }
}
