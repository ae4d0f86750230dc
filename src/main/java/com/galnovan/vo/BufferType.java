/*
 * A serializable value type for the buffer kind that compares by its integer. Any instance with
 * value 0 equals ROUND.
 */
package com.galnovan.vo;

import java.io.Serializable;

/**
 * Kind of buffer made around a feature. Equal by value.
 */
public class BufferType implements Serializable {
    private int value;

    public final static int _ROUND = 0, _FLAT = 1;
    public final static BufferType ROUND = new BufferType(_ROUND);
    public final static BufferType FLAT = new BufferType(_FLAT);

    /**
     * The int field defaults to 0, so this instance equals ROUND until setValue is called.
     */
    public BufferType() {
    }

    public BufferType(int value) {
        this.value = value;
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

    public boolean equals(Object o) {
        return o instanceof BufferType && this.value == ((BufferType) o).value;
    }

    /**
     * The hash is the value itself, which keeps it consistent with equals for hash sets and maps.
     */
    public int hashCode() {
        return this.value;
    }
}
