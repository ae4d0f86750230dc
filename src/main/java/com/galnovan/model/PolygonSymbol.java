/*
 * Polygon symbol that adds outline color, width and style and fill color and style to GeoSymbol's
 * id, scale and label settings. The no-argument constructor leaves all of these at zero and the
 * fonts at GeoSymbol's defaults.
 */
package com.galnovan.model;

/**
 * 面状符号
 */

public class PolygonSymbol extends GeoSymbol {
	private int lineColor;
	private int lineWidth;
	private int lineStyle;
	private int fillColor;
	private int fillStyle;
	
	public PolygonSymbol() {
		
	}
		
	public int getFillStyle() {
		return fillStyle;
	}


	public void setFillStyle(int fillStyle) {
		this.fillStyle = fillStyle;
	}


	public int getFillColor() {
		return fillColor;
	}


	public void setFillColor(int fillColor) {
		this.fillColor = fillColor;
	}


	public int getLineColor() {
		return lineColor;
	}


	public void setLineColor(int lineColor) {
		this.lineColor = lineColor;
	}

	public int getLineStyle() {
		return lineStyle;
	}


	public void setLineStyle(int lineStyle) {
		this.lineStyle = lineStyle;
	}



	public int getLineWidth() {
		return lineWidth;
	}


	public void setLineWidth(int lineWidth) {
		this.lineWidth = lineWidth;
	}


	/**
	 * Byte width and style values are sign-extended to int, and the char fill style is stored as
	 * its UTF-16 code, so '1' becomes 49.
	 */
	public PolygonSymbol (int _lineColor, byte _lineWidth, byte _lineStyle, 
                        int _fillColor, char _fillStyle, 
                        int _symbolId, float _scale, float _markScale, 
                        int _markColor, String _fontStyle, String _fontSize){
		lineColor=_lineColor;
		lineWidth=_lineWidth;
		lineStyle=_lineStyle;
		fillColor=_fillColor;
		fillStyle=_fillStyle;
		symbolId=_symbolId;
		scale=_scale;
		markScale=_markScale;
		markColor=_markColor;
		fontStyle=_fontStyle;
		fontSize=_fontSize;
	}
}
