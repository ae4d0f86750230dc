/*
 * Serializable flags for showing the map name, the scale and layer labels; name and scale start
 * false, labels start true.
 */
package com.galnovan.vo;

import java.io.Serializable;

/**
 * 数据传输对象 可视化控制
 */
public class VisiControl  implements Serializable {
 
    private boolean showMapName; //显示/隐藏地图名称 
    private boolean showScale; //显示/隐藏比例尺 
    
    private boolean showlabel=true; //显示/隐藏图层标注
    public VisiControl() {
        super();
        
    }

    public VisiControl(boolean showMapName, boolean showScale) {
        super();
        this.showMapName = showMapName;
        this.showScale = showScale;
    }

    /**
     * Copies only the name and scale flags; showlabel keeps its initial true whatever v holds.
     */
    public VisiControl(VisiControl v) {
        this.showMapName = v.isShowmapname();
        this.showScale = v.isShowscale();
    }

    public boolean isShowmapname() {
        return showMapName;
    }

    public boolean isShowscale() {
        return showScale;
    }

    public void setShowscale(boolean showScale) {
        this.showScale = showScale;
    }

    public void setShowmapname(boolean showMapName) {
        this.showMapName = showMapName;
    }

    public boolean isShowlabel() {
        return showlabel;
    }

    public void setShowlabel(boolean showlabel) {
        this.showlabel = showlabel;
    }    

}
