/*
 * Serializable mark settings: an overlay flag and a MarkPos giving where the mark sits.
 */
package com.galnovan.vo;

import java.io.Serializable;

public class MarkAttrib implements Serializable{
    private boolean overlay;
    private MarkPos markpos;
    public MarkAttrib() {
    }
    /**
     * MarkAttrib
     *
     * @param overlay boolean
     * @param markpos MarkPos
     */
    public MarkAttrib(boolean overlay, MarkPos markpos) {
        this.overlay = overlay;
        this.markpos = markpos;
    }

    /**
     * Makes an independent copy by building a new MarkPos from the source's code; attrib and its
     * mark position must both be non-null.
     */
    public MarkAttrib(MarkAttrib attrib) {
        this.overlay = attrib.isOverlay();
        this.markpos = new MarkPos(attrib.getMarkpos().value());
    }

    public MarkPos getMarkpos() {
        return markpos;
    }

    public boolean isOverlay() {
        return overlay;
    }

    public void setOverlay(boolean overlay) {
        this.overlay = overlay;
    }

    public void setMarkpos(MarkPos markpos) {
        this.markpos = markpos;
    }

}
