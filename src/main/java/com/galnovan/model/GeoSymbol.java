/*
 * Abstract base for map symbols keyed by symbolId, holding the scale and label (mark) settings
 * that point, line and polygon symbols share; subclass constructors write these protected fields
 * directly. The label font fields start as "宋体" and "小五" unless a constructor or setter replaces
 * them.
 */
package com.galnovan.model;

/**
 * 符号基类, 用于构造符号库,用id索引
 * */
public abstract class GeoSymbol {
	// 符号索引id
	protected int symbolId;
	// 符号比例
	protected float scale;
	// 标注比例
	protected float markScale;
	// 标注颜色，存为整数
	protected int markColor;
	// 标注字体，存为简要字符串
	protected String fontStyle = "宋体";
	// 标注大小，存为简要字符串，小五
	protected String fontSize = "小五";

	public String getFontSize() {
		return fontSize;
	}

	public void setFontSize(String fontSize) {
		this.fontSize = fontSize;
	}

	public String getFontStyle() {
		return fontStyle;
	}

	public void setFontStyle(String fontStyle) {
		this.fontStyle = fontStyle;
	}

	public int getMarkColor() {
		return markColor;
	}

	public void setMarkColor(int markColor) {
		this.markColor = markColor;
	}

	public float getMarkScale() {
		return markScale;
	}

	public void setMarkScale(float markScale) {
		this.markScale = markScale;
	}

	public float getScale() {
		return scale;
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

	public int getSymbolId() {
		return symbolId;
	}

	public void setSymbolId(int symbolId) {
		this.symbolId = symbolId;
	}

	@Override
	public String toString() {
		// Lists only the id, scale and mark scale; the mark color and font fields are left out.
		StringBuffer sb = new StringBuffer();
		sb.append("GeoSymbol");
		sb.append(" symbolId:\t" + this.symbolId);
		sb.append(" scale:\t" + this.scale);
		sb.append(" markScale:\t" + this.markScale);

		return sb.toString();
	}
}
