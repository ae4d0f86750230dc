/*
 * Serializable width and height pair held as shorts, with a copy constructor and value-based
 * equality.
 */
package com.galnovan.vo;

import java.io.Serializable;

public class ImageExtent implements Serializable {
    /**
     * As shorts, sizes above 32767 cannot be held, so callers must cast from int and keep within
     * range.
     */
    private short width;
    private short height;

    public ImageExtent() {
    }
    public ImageExtent(short width, short height) {
        this.width = width;
        this.height = height;
    }
    /**
     * Copies both dimensions from ext, which must be non-null.
     */
    public ImageExtent(ImageExtent ext) {
        this.width = ext.getWidth();
        this.height = ext.getHeight();
    }
    public short getHeight() {
        return height;
    }

    public short getWidth() {
        return width;
    }

    public void setHeight(short height) {
        this.height = height;
    }

    public void setWidth(short width) {
        this.width = width;
    }

    /**
     * Equal only to another ImageExtent with the same width and height; null or any other type
     * returns false because instanceof fails.
     */
    public boolean equals(Object o) {
        if(!( o instanceof ImageExtent)) {
            return false;
        }
        ImageExtent p = (ImageExtent) o;

        if(this.width ==p.width&&this.height==p.height)
            return true;
        else
            return false;
    }

    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("ImageExtent");
        buffer.append(" width:\t").append(width);
        buffer.append(" height:\t").append(height);
        return buffer.toString();
    }
}
