/*
 * Pairs raw image bytes with the map extent they cover. It is Serializable, so Java serialization
 * also needs MapExtent to be serializable.
 */
package com.galnovan.service.vo;

import com.galnovan.vo.MapExtent;

import java.io.Serializable;

public class ImageData implements Serializable {
    private byte[] bytes = null;
    private MapExtent mapExtent = null;
    
    public ImageData(){
      
    }
    
    /**
     * Stores the given array reference as is; no copy is made.
     */
    public ImageData(byte[] bytes,MapExtent mapExtent){
       this.bytes = bytes;
       this.mapExtent = mapExtent;
      }

	public byte[] getBytes() {
		return bytes;
	}
	
	public MapExtent getMapExtent() {
		return mapExtent;
	}

	public void setMapExtent(MapExtent mapExtent) {
		this.mapExtent = mapExtent;
	}

	public void setBytes(byte[] bytes) {
		this.bytes = bytes;
	}
}
