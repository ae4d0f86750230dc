/*
 * Serializable wrapper for a mark position code, with nine shared constants for codes 0 to 8
 * covering the centre, the four sides and the four corners, plus a lookup from code to constant.
 */
package com.galnovan.vo;

import java.io.Serializable;

public class MarkPos implements Serializable {
    private int value;

    public final static int _CENTER = 0, _UP = 1, _DOWN = 2, _LEFT = 3, _RIGHT = 4, _LU = 5, _RU = 6,_LD=7,_RD=8;
    public final static MarkPos CENTER = new MarkPos(_CENTER);
    public final static MarkPos UP = new MarkPos(_UP);
    public final static MarkPos DOWN = new MarkPos(_DOWN);
    public final static MarkPos LEFT = new MarkPos(_LEFT);
    public final static MarkPos RIGHT = new MarkPos(_RIGHT);
    public final static MarkPos LU = new MarkPos(_LU);
    public final static MarkPos RU = new MarkPos(_RU);
    public final static MarkPos LD = new MarkPos(_LD);
    public final static MarkPos RD = new MarkPos(_RD);

    public MarkPos() {
    }

    /**
     * Creates an object separate from the constants; since equals is not overridden here, new
     * MarkPos(0) compares unequal to CENTER.
     */
    public MarkPos(int value) {
        this.value=value;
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



    /**
     * Returns the shared constant for codes 0 to 8, so valueOf(6) gives RU; any other code, such
     * as 9 or -1, returns null, which callers must handle.
     */
    public static MarkPos valueOf(int value) {
        switch(value){
            case _CENTER:
                return CENTER;
            case _UP:
                return UP;
            case _DOWN:
                return DOWN;
            case _LEFT:
                return LEFT;
            case _RIGHT:
                return RIGHT;
            case _LU:
                return LU;
            case _RU:
                return RU;
            case _LD:
                return LD;
            case _RD:
                return RD;
            default:
                return null;
        }
    }
}
