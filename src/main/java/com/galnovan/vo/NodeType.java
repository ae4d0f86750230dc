/*
 * Wraps an int point-style code and offers SYMBOL and DOT as shared instances of codes 0 and 1.
 * equals and hashCode read only the code, so any NodeType built from the same int matches those
 * constants.
 */
package com.galnovan.vo;

import java.io.Serializable;

/**
 * How a track shows its points. Equal by value.
 */
public class NodeType implements Serializable {
    private int value;

    public final static int _SYMBOL = 0, _DOT = 1;
    public final static NodeType SYMBOL = new NodeType(_SYMBOL);
    public final static NodeType DOT = new NodeType(_DOT);

    public NodeType() {
    }

    public NodeType(int value) {
        this.value = value;
    }

    public int value() {
        return this.value;
    }

    public int getValue() {
        return value;
    }

    /**
     * The hash follows the value, so a NodeType stored in a hash-based collection must not be
     * changed, and neither may the shared constants.
     */
    public void setValue(int value) {
        this.value = value;
    }

    public boolean equals(Object o) {
        return o instanceof NodeType && this.value == ((NodeType) o).value;
    }

    public int hashCode() {
        return this.value;
    }
}
