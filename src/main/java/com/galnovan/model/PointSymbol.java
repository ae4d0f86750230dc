/*
 * Point symbol that holds an image as an untyped object, optionally its raw bytes, and the
 * inherited label settings. The filling constructor does not set symbolId, which stays 0 until
 * setSymbolId is called.
 */
package com.galnovan.model;

/**
 * 点状符号
 */

public class PointSymbol extends GeoSymbol{
	private Object image = null;
	private byte[] imageBytes = null;
	
	public PointSymbol (){
	}
	
	public PointSymbol (Object _image, int _markColor,
            String _fontStyle, String _fontSize, float _scale, float _markScale){
		image=_image;
		markColor=_markColor;
		fontStyle=_fontStyle;
		fontSize=_fontSize;
		scale=_scale;
		markScale=_markScale;
	}

	public Object getImage() {
		return image;
	}

	public void setImage(Object image) {
		this.image = image;
	}
	
	public byte[] getImageBytes() {
		return imageBytes;
	}

	public void setImageBytes(byte[] imageBytes) {
		this.imageBytes = imageBytes;
	}

}
