/*
 * Serializable display settings for a vehicle track: the point array, a symbol id, and options for
 * playback speed, automatic map rescaling, text labels, label colour and connecting lines.
 * Defaults come from the field initializers: speed 3, auto-adjust and line display on, text off,
 * red text, and fresh LineType and NodeType objects; track stays null and symbolid 0 until set.
 * Getters return the stored objects, so changing a returned LineType or NodeType changes this
 * track.
 */
package com.galnovan.vo;

import java.awt.Color;
import java.io.Serializable;

/**
 * 数据传输对象 车辆轨迹
 */

public class TrackObj implements Serializable {
    LineType lineType = new LineType(); // 轨迹显示方式
    public LineType getLineType() {
        return lineType;
    }

    public void setLineType(LineType lineType) {
        this.lineType = lineType;
    }

    Coord[] track;  //轨迹点集合
    private long symbolid; //轨迹点的符号,车辆的符号
   int trackSpeed=3; //相邻轨迹点后移动画显示的时间间隔
   boolean autoAjust=true; //是否自动调整地图比例尺使所有轨迹点可显示完毕
   
   NodeType nodeType=new NodeType(); //轨迹点显示方式
   boolean showWord=false; //是否把轨迹多点的相关信息显示出来
   Color wordColor=Color.red; //显示信息的字体颜色
   boolean  showLine=true; //是否显示用于连接轨迹点的线
   
  
    public NodeType getNodeType() {
        return nodeType;
    }

    public void setNodeType(NodeType nodeType) {
        this.nodeType = nodeType;
    }

    public Coord[] getTrack() {
        return track;
    }

    public void setTrack(Coord[] track) {
        this.track = track;
    }

    public TrackObj() {
        super();
    }

    

    public void setTrackSpeed(int trackSpeed) {
        this.trackSpeed = trackSpeed;
    }

    public int getTrackSpeed() {
        return trackSpeed;
    }

    public long getSymbolid() {
        return symbolid;
    }

    public void setSymbolid(long symbolid) {
        this.symbolid = symbolid;
    }

    

    public boolean isAutoAjust() {
        return autoAjust;
    }

    public void setAutoAjust(boolean autoAjust) {
        this.autoAjust = autoAjust;
    }

    

    public boolean isShowLine() {
        return showLine;
    }

    public void setShowLine(boolean showLine) {
        this.showLine = showLine;
    }
 
    public void setShowWord(boolean showWord) {
        this.showWord = showWord;
    }

    public boolean isShowWord() {
        return showWord;
    }

    public Color getWordColor() {
        return wordColor;
    }

    public void setWordColor(Color wordColor) {
        this.wordColor = wordColor;
    }  
}
