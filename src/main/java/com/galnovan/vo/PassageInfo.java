/*
 * Serializable holder of three strings, a start name, an end name and arc names, with plain
 * getters and setters; the no-argument constructor leaves all three null.
 */
package com.galnovan.vo;

import java.io.Serializable;

public class PassageInfo implements Serializable {
    /**
     * Package-private, so other classes in com.galnovan.vo can read and write these fields
     * directly.
     */
    String startName,endName,arcNames; 
    public PassageInfo() {
        super();
    } 
    public PassageInfo(String startName, String endName, String arcNames) {
        super();
        this.startName = startName;
        this.endName = endName;
        this.arcNames = arcNames;
    }
    public String getStartName() {
        return startName;
    }
    public String getEndName() {
        return endName;
    }
    public String getArcNames() {
        return arcNames;
    }
    public void setArcNames(String arcNames) {
        this.arcNames = arcNames;
    }
    public void setEndName(String endName) {
        this.endName = endName;
    }
    public void setStartName(String startName) {
        this.startName = startName;
    }
}
