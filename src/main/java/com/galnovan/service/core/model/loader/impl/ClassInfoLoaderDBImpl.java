/*
 * Reads every row of GIS_CLASS, in small-code order, into ClassInfo objects. It uses a connection
 * of its own, which is closed even when a read fails; the column positions follow the SELECT list.
 */
package com.galnovan.service.core.model.loader.impl;

import com.galnovan.service.core.model.loader.GDCommonContext;
import com.galnovan.service.core.model.loader.IClassInfoLoader;
import com.galnovan.vo.ClassInfo;
import com.galnovan.vo.FeatureType;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 要素分类加载器：读取表 GIS_CLASS。
 */
public class ClassInfoLoaderDBImpl implements IClassInfoLoader {

	public List loadClassInfos() throws SQLException {
		List list = new ArrayList();
		Connection con = GDCommonContext.getConnection();
		try {
			ResultSet rs = con.createStatement().executeQuery(
					"SELECT SMALL_CODE, SMALL_NAME, LARGE_CODE, LARGE_NAME, FEATURE_TYPE, FEATURE_TYPE_NAME, LAYER_ID FROM GIS_CLASS ORDER BY SMALL_CODE");
			while (rs.next()) {
				// The feature type is wrapped from its int code, and the layer id is read as a
				// short.
				list.add(new ClassInfo(rs.getInt(1), rs.getString(2), rs.getInt(3), rs.getString(4),
						new FeatureType(rs.getInt(5)), rs.getString(6), rs.getShort(7)));
			}
		} finally {
			con.close();
		}
		return list;
	}
}
