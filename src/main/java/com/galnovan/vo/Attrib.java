/*
 * A serializable holder for one field name and its value, with a setter and getter for each.
 */
package com.galnovan.vo;

import java.io.Serializable;

/**
 * One attribute of a feature: a field name and its value.
 */
public class Attrib implements Serializable {
    private String field;
    private String value;

    public Attrib() {
    }

    public Attrib(String field, String value) {
        this.field = field;
        this.value = value;
    }

    public String getField() {
        return field;
    }

    public String getValue() {
        return value;
    }

    public void setField(String field) {
        this.field = field;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String toString() {
        // Either part may be null and then prints as "null". For example, field "name" with no
        // value gives "name=null".
        return field + "=" + value;
    }
}
