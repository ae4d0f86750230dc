/*
 * Reads the three symbol tables into PointSymbol, LineSymbol and PolygonSymbol lists, each in
 * symbol-id order and on its own connection. Every query starts with the same six columns, which
 * readMark fills into the shared GeoSymbol fields, so the kind-specific columns begin at position
 * 7.
 */
package com.galnovan.service.core.model.loader.impl;

import com.galnovan.model.GeoSymbol;
import com.galnovan.model.LineSymbol;
import com.galnovan.model.PointSymbol;
import com.galnovan.model.PolygonSymbol;
import com.galnovan.service.core.model.loader.GDCommonContext;
import com.galnovan.service.core.model.loader.IGeoSymbolLoader;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * 符号加载器：读取表 GIS_POINT_SYMBOL、GIS_LINE_SYMBOL、GIS_POLYGON_SYMBOL。
 * A point symbol is an image (PNG bytes, decoded to a BufferedImage).
 */
public class GeoSymbolLoaderDBImpl implements IGeoSymbolLoader {

	/**
	 * Changing this list shifts every later column index in all three loaders and in readMark.
	 */
	private static final String MARK_COLUMNS = "SYMBOL_ID, SCALE, MARK_SCALE, MARK_COLOR, FONT_STYLE, FONT_SIZE";

	public List loadGeoPointSymbols() throws SQLException {
		List list = new ArrayList();
		Connection con = GDCommonContext.getConnection();
		try {
			ResultSet rs = con.createStatement().executeQuery(
					"SELECT " + MARK_COLUMNS + ", IMAGE FROM GIS_POINT_SYMBOL ORDER BY SYMBOL_ID");
			while (rs.next()) {
				PointSymbol s = new PointSymbol();
				readMark(rs, s);
				// The raw bytes are kept alongside the decoded image.
				s.setImageBytes(rs.getBytes(7));
				try {
					// ImageIO.read returns null when no installed reader recognizes the bytes,
					// which leaves the symbol without an image and raises no error. A read failure
					// instead becomes an SQLException, which stops the whole symbol load.
					s.setImage(ImageIO.read(new ByteArrayInputStream(s.getImageBytes())));
				} catch (IOException e) {
					throw new SQLException("bad image of point symbol " + s.getSymbolId(), e);
				}
				list.add(s);
			}
		} finally {
			con.close();
		}
		return list;
	}

	public List loadGeoLineSymbols() throws SQLException {
		List list = new ArrayList();
		Connection con = GDCommonContext.getConnection();
		try {
			ResultSet rs = con.createStatement().executeQuery("SELECT " + MARK_COLUMNS
					+ ", VALID_DOUBLE, COLOR_SINGLE, WIDTH_SINGLE, STYLE_SINGLE, SCALE_DOUBLE, COLOR_BACK, WIDTH_BACK, STYLE_BACK,"
					+ " COLOR_FORE, WIDTH_FORE, STYLE_FORE FROM GIS_LINE_SYMBOL ORDER BY SYMBOL_ID");
			while (rs.next()) {
				LineSymbol s = new LineSymbol();
				readMark(rs, s);
				// Columns 7 to 17 hold a flag and one single style, then a scale, then back and
				// fore styles, each given as color, width and style.
				s.setValidDouble(rs.getBoolean(7));
				s.setColorSingle(rs.getInt(8));
				s.setWidthSingle(rs.getInt(9));
				s.setStyleSingle(rs.getInt(10));
				s.setScaleDouble(rs.getFloat(11));
				s.setColorBack(rs.getInt(12));
				s.setWidthBack(rs.getInt(13));
				s.setStyleBack(rs.getInt(14));
				s.setColorFore(rs.getInt(15));
				s.setWidthFore(rs.getInt(16));
				s.setStyleFore(rs.getInt(17));
				list.add(s);
			}
		} finally {
			con.close();
		}
		return list;
	}

	public List loadGeoPolygonSymbols() throws SQLException {
		List list = new ArrayList();
		Connection con = GDCommonContext.getConnection();
		try {
			ResultSet rs = con.createStatement().executeQuery("SELECT " + MARK_COLUMNS
					+ ", LINE_COLOR, LINE_WIDTH, LINE_STYLE, FILL_COLOR, FILL_STYLE FROM GIS_POLYGON_SYMBOL ORDER BY SYMBOL_ID");
			while (rs.next()) {
				PolygonSymbol s = new PolygonSymbol();
				readMark(rs, s);
				s.setLineColor(rs.getInt(7));
				s.setLineWidth(rs.getInt(8));
				s.setLineStyle(rs.getInt(9));
				s.setFillColor(rs.getInt(10));
				s.setFillStyle(rs.getInt(11));
				list.add(s);
			}
		} finally {
			con.close();
		}
		return list;
	}

	/**
	 * Fills columns 1 to 6 in MARK_COLUMNS order, for any of the three symbol kinds.
	 */
	private static void readMark(ResultSet rs, GeoSymbol s) throws SQLException {
		s.setSymbolId(rs.getInt(1));
		s.setScale(rs.getFloat(2));
		s.setMarkScale(rs.getFloat(3));
		s.setMarkColor(rs.getInt(4));
		s.setFontStyle(rs.getString(5));
		s.setFontSize(rs.getString(6));
	}
}
