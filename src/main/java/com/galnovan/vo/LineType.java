/*
 * Wraps an int line-style code and offers SOLID and DASHED as shared instances of codes 0 and 1.
 * equals and hashCode use only the code, so a new LineType(1) equals DASHED and finds the same
 * hash-map entry.
 */
package com.galnovan.vo;

import java.io.Serializable;

/**
 * How a track shows the line between its points. Equal by value.
 */
public class LineType implements Serializable {
    private int value;

    public final static int _SOLID = 0, _DASHED = 1;
    public final static LineType SOLID = new LineType(_SOLID);
    public final static LineType DASHED = new LineType(_DASHED);

    public LineType() {
    }

    public LineType(int value) {
        this.value = value;
    }

    public int value() {
        return this.value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Changing the value changes the hash, so a LineType held in a hash-based collection must not
     * be changed. Calling this on the shared SOLID or DASHED changes them for every holder.
     */
    public void setValue(int value) {
        this.value = value;
    }

    public boolean equals(Object o) {
        return o instanceof LineType && this.value == ((LineType) o).value;
    }

    public int hashCode() {
        return this.value;
    }
}
