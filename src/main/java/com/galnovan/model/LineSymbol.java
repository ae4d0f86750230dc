/*
 * Line symbol that holds both a single-line form (colorSingle, widthSingle, styleSingle) and a
 * double-line form with separate back and fore strokes, plus a validDouble flag and a double-line
 * scale. The single-line scale has no field of its own and shares the inherited scale. Of the two
 * filling constructors, the first sets only the single-line fields and the second sets both forms.
 */
package com.galnovan.model;

/**
 * 线状符号
 */
public class LineSymbol extends GeoSymbol {

	private int colorBack;
	private int widthBack;
	private int styleBack;
	private int colorFore;
	private int widthFore;
	private int styleFore;
	private boolean validDouble;
	private int colorSingle;
	private int widthSingle;
	private int styleSingle;
	private float scaleDouble;

	public int getColorBack() {
		return colorBack;
	}

	public void setColorBack(int colorBack) {
		this.colorBack = colorBack;
	}

	public int getColorFore() {
		return colorFore;
	}

	public void setColorFore(int colorFore) {
		this.colorFore = colorFore;
	}

	public int getColorSingle() {
		return colorSingle;
	}

	public void setColorSingle(int colorSingle) {
		this.colorSingle = colorSingle;
	}

	public float getScaleDouble() {
		return scaleDouble;
	}

	public void setScaleDouble(float scaleDouble) {
		this.scaleDouble = scaleDouble;
	}

	/**
	 * Reads the inherited scale, so this and getScale always return the same value, and
	 * setScaleSingle also changes the symbol scale.
	 */
	public float getScaleSingle() {
		return scale;
	}

	public void setScaleSingle(float scale) {
		this.scale = scale;
	}

	public int getStyleBack() {
		return styleBack;
	}

	public void setStyleBack(int styleBack) {
		this.styleBack = styleBack;
	}

	public int getStyleFore() {
		return styleFore;
	}

	public void setStyleFore(int styleFore) {
		this.styleFore = styleFore;
	}

	public int getStyleSingle() {
		return styleSingle;
	}

	public void setStyleSingle(int styleSingle) {
		this.styleSingle = styleSingle;
	}

	public boolean isValidDouble() {
		return validDouble;
	}

	public void setValidDouble(boolean validDouble) {
		this.validDouble = validDouble;
	}

	public int getWidthBack() {
		return widthBack;
	}

	public void setWidthBack(int widthBack) {
		this.widthBack = widthBack;
	}

	public int getWidthFore() {
		return widthFore;
	}

	public void setWidthFore(int widthFore) {
		this.widthFore = widthFore;
	}

	public int getWidthSingle() {
		return widthSingle;
	}

	public void setWidthSingle(int widthSingle) {
		this.widthSingle = widthSingle;
	}

	/**
	 * Leaves every field at its default: zeros, validDouble false, and the font fields from
	 * GeoSymbol.
	 */
	public LineSymbol() {
	}

	/**
	 * 单线符号
	 */
	public LineSymbol(boolean _validDouble, float _scaleSingle,
			int _colorSingle, byte _widthSingle, byte _styleSingle,
			int _symbolId, float _scale, float _markScale,
			int _markColor, String _fontStyle, String _fontSize) {
		// The _scale argument is never read here; the inherited scale takes _scaleSingle. Byte
		// widths and styles are sign-extended to int, so stored values lie in -128 to 127.
		validDouble = _validDouble;
		scale = _scaleSingle;
		colorSingle = _colorSingle;
		widthSingle = _widthSingle;
		styleSingle = _styleSingle;
		symbolId = _symbolId;
		markScale = _markScale;
		markColor = _markColor;
		fontStyle = _fontStyle;
		fontSize = _fontSize;
	}

	/**
	 * 双线符号
	 */
	public LineSymbol(boolean _validDouble, float _scaleSingle,
			int _colorSingle, byte _widthSingle, byte _styleSingle,
			float _scaleDouble, int _colorBack, byte _widthBack,
			byte _styleBack, int _colorFore, byte _widthFore, byte _styleFore,
			int _symbolId, float _scale, float _markScale,
			int _markColor, String _fontStyle, String _fontSize) {
		validDouble = _validDouble;
		scale = _scaleSingle;
		colorSingle = _colorSingle;
		widthSingle = _widthSingle;
		styleSingle = _styleSingle;
		scaleDouble = _scaleDouble;
		colorBack = _colorBack;
		widthBack = _widthBack;
		styleBack = _styleBack;
		colorFore = _colorFore;
		widthFore = _widthFore;
		styleFore = _styleFore;
		symbolId = _symbolId;
		// Overwrites the _scaleSingle value assigned above, so after construction scale and
		// getScaleSingle both equal _scale.
		scale = _scale;
		markScale = _markScale;
		markColor = _markColor;
		fontStyle = _fontStyle;
		fontSize = _fontSize;
	}
}
