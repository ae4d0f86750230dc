/*
 * Serializable description of a database table: its name, schema, mapped name, mapped class id and
 * Field array. The accessors spell the last two properties mappedname and mappedclassid in lower
 * case, unlike the field names. toString joins all of it into one line for display or logging.
 */
package com.galnovan.vo;

import java.io.Serializable;

/** 数据传输对象 表信息 
 */

public class TableStruct  implements Serializable {
    private String tablename;
    private String schema;
    private String mappedName;
    private String mappedClassid;
    private Field[] fields;
    public TableStruct() {
        super();
    }
    public TableStruct(String tablename,String schema, String mappedName,
            String mappedClassid, Field[] fields) {
        super();
        
        this.tablename = tablename;
        this.schema = schema;
        this.mappedName = mappedName;
        this.mappedClassid = mappedClassid;
        this.fields = fields;
    }
    public Field[] getFields() {
        return fields;
    }
    public String getMappedname() {
        return mappedName;
    }
    
    public String getSchema() {
        return schema;
    }
    public String getTablename() {
        return tablename;
    }
    public String getMappedclassid() {
        return mappedClassid;
    }
   
    @Override
    public String toString(){
        // Builds text such as Name:"road"  Schema:"gis"  MappedName:"..." with two spaces between
        // parts, then appends each Field's toString followed by one space; with zero fields the
        // text ends right after Fields:".
        StringBuffer buffer=new StringBuffer( "Name:\"" + getTablename() +
                
                  "\"  Schema:\""+getSchema() +
                  "\"  MappedName:\""+getMappedname() +
               
                  "\"  MappedClassId:\""+getMappedclassid() +
                 
                  "\"  Fields:\"" );
         // Reads fields.length directly, so fields must hold a non-null array before toString is
         // called.
         for(int i=0;i<fields.length;i++){
            buffer.append(fields[i].toString()+" ");
         }
         return buffer.toString();
     }
    public void setFields(Field[] fields) {
        this.fields = fields;
    }
    public void setMappedclassid(String mappedClassid) {
        this.mappedClassid = mappedClassid;
    }
    public void setMappedname(String mappedName) {
        this.mappedName = mappedName;
    }
    public void setSchema(String schema) {
        this.schema = schema;
    }
    public void setTablename(String tablename) {
        this.tablename = tablename;
    }
    
    
}
