/*
 * Serializable carrier for one route result: start and end points, an int array of arc ids, the
 * route length, matching names, and two arrays of coordinate runs. The seven-argument constructor
 * fills everything except realline and dashedline, which stay null until their setters are called;
 * the no-argument form leaves every reference null and length at 0.0. Getters hand back the stored
 * arrays themselves, so a caller changing an element changes this object.
 */
package com.galnovan.vo;

import java.io.Serializable;

/** 数据传输对象 最短路径的图像坐标序列
 */

public class ShortPath implements Serializable {
	private Coord start; //路线起始点坐标
	private Coord end; //路线终点坐标
	private int[] arclist;
	private double length; //路线的长度
	private String startName;
    private String endName;
    private String arcNames;
    private Coord[][] realline; //最短路径的实线部分 短线集结合成长路线
    private Coord[][] dashedline; //最短路径的虚线部分 短线接成长路线
    
	public ShortPath() {
		super();
	}
	
	
	/**
	 * arcNames is a single string kept apart from the ids in arclist; nothing here checks that the
	 * two agree.
	 */
	public ShortPath(Coord start, Coord end, int[] arclist, double length,
            String startName, String endName, String arcNames) {
        super();
        this.start = start;
        this.end = end;
        this.arclist = arclist;
        this.length = length;
        this.startName = startName;
        this.endName = endName;
        this.arcNames = arcNames;
    }
    public Coord getStart() {
		return start;
	}

	public double getLength() {
		return length;
	}
	public Coord getEnd() {
		return end;
	}
	
	public int[] getArclist() {
		return arclist;
	}
	
	 
	
	public String getArcNames() {
        return arcNames;
    }
    public String getEndName() {
        return endName;
    }
    public String getStartName() {
        return startName;
    }
    public Coord[][] getDashedline() {
        return dashedline;
    }
    public Coord[][] getRealline() {
        return realline;
    }
    public void setArclist(int[] arclist) {
        this.arclist = arclist;
    }
    public void setArcNames(String arcNames) {
        this.arcNames = arcNames;
    }
    public void setEnd(Coord end) {
        this.end = end;
    }
    public void setEndName(String endName) {
        this.endName = endName;
    }
    public void setLength(double length) {
        this.length = length;
    }
    public void setStart(Coord start) {
        this.start = start;
    }
    public void setStartName(String startName) {
        this.startName = startName;
    }
    public void setDashedline(Coord[][] dashedline) {
        this.dashedline = dashedline;
    }
    public void setRealline(Coord[][] realline) {
        this.realline = realline;
    }

	
}
