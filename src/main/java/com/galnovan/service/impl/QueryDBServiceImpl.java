/*
 * Answers class and attribute queries for the model's maps over JDBC. attributeTables reads the
 * layer-to-table mapping from GIS_LAYER, and query runs one statement and turns each row into
 * Attrib values named by column. The public methods combine these two helpers with the in-memory
 * layers and the class registry. Each helper opens its own connection from GDCommonContext, closes
 * it in a finally block, and wraps SQLException in JGISException; getFeatureInfoBySQL relies on
 * that wrapping to recognize database errors. MapEditServiceImpl also uses both helpers, to find
 * new ids and to find tables to prune.
 */
package com.galnovan.service.impl;

import com.galnovan.JGISException;
import com.galnovan.model.ClassInfoSet;
import com.galnovan.model.GeoFeature;
import com.galnovan.model.GeoLayer;
import com.galnovan.model.GeoMap;
import com.galnovan.service.QueryDBService;
import com.galnovan.service.core.model.loader.GDCommonContext;
import com.galnovan.vo.Attrib;
import com.galnovan.vo.ClassInfo;
import com.galnovan.vo.Feature;
import com.galnovan.vo.Field;
import com.galnovan.vo.TableStruct;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 数据库查询服务。
 * Each layer has an attribute table (GIS_LAYER.ATTR_TABLE) keyed by FEATURE_ID, with one record
 * for each feature. The first argument (the application) is not used, the second names the map.
 */
public class QueryDBServiceImpl implements QueryDBService {

	/**
	 * The classes of the map's layers.
	 */
	public ClassInfo[] getClassInfos(String mapName, String layerName) throws JGISException {
		// Class codes are parsed through their string form, so each must be a decimal integer.
		// Codes the registry does not know are dropped.
		List codes = ServiceSupport.findMap(layerName).getClasses();
		List infos = new ArrayList();
		for (Iterator it = codes.iterator(); it.hasNext();) {
			ClassInfo info = ClassInfoSet.getInstance().getClassInfo(Integer.valueOf(String.valueOf(it.next())));
			if (info != null)
				infos.add(info);
		}
		return (ClassInfo[]) infos.toArray(new ClassInfo[0]);
	}

	/**
	 * The features whose name, or a value of whose attribute record, holds the keyword.
	 */
	public ArrayList dimSearch(String mapName, String layerName, String dimName) throws JGISException {
		// An empty keyword is rejected because indexOf with an empty string matches every value.
		if (dimName == null || dimName.length() == 0)
			throw new JGISException("参数错误!");
		GeoMap map = ServiceSupport.findMap(layerName);
		Map tables = attributeTables(map);
		ArrayList found = new ArrayList();
		for (Iterator it = map.getGeoLayers().iterator(); it.hasNext();) {
			GeoLayer layer = (GeoLayer) it.next();
			List ids = new ArrayList();
			String table = (String) tables.get(Integer.valueOf(layer.getLayerId()));
			if (table != null) {
				// Each table is read in full and matched in memory. Column 0 is parsed as the
				// feature id, so the table's first column must hold FEATURE_ID.
				Attrib[][] rows = query("SELECT * FROM " + table, null);
				for (int r = 0; r < rows.length; r++) {
					for (int c = 0; c < rows[r].length; c++) {
						// A row adds its id once for each matching column, so ids may hold
						// duplicates; contains is unaffected by them. Null values never match.
						if (rows[r][c].getValue() != null && rows[r][c].getValue().indexOf(dimName) >= 0)
							ids.add(Long.valueOf(rows[r][0].getValue()));
					}
				}
			}
			GeoFeature[] features = layer.getGeoFeatures();
			// A feature whose name and record both match is added only once. A record whose
			// feature is no longer in the layer yields nothing.
			for (int i = 0; features != null && i < features.length; i++) {
				if ((features[i].getName() != null && features[i].getName().indexOf(dimName) >= 0)
						|| ids.contains(Long.valueOf(features[i].getFeatureId())))
					found.add(ServiceSupport.toFeature(map, features[i]));
			}
		}
		return found;
	}

	/**
	 * The feature's record in its layer's attribute table, one Attrib for each field.
	 */
	public Attrib[][] getFeatureAttribs(String mapName, String layerName, Feature feature) throws JGISException {
		if (feature == null)
			throw new JGISException("参数错误!");
		GeoMap map = ServiceSupport.findMap(layerName);
		// The table is chosen by the feature's layer id, and the id is bound as a parameter. A
		// feature with no record gives an empty array.
		String table = (String) attributeTables(map).get(Integer.valueOf(feature.getLayerId()));
		if (table == null)
			throw new JGISException("图层没有属性表: " + feature.getLayerId());
		return query("SELECT * FROM " + table + " WHERE FEATURE_ID = ?", Long.valueOf(feature.getId()));
	}

	/**
	 * The attribute tables of the map's layers: name, schema, the layer's name, its class codes
	 * and the fields (column name, display name from the column's comment, SQL type).
	 */
	public TableStruct[] getTableStruct(String mapName, String layerName, short tab_type) throws JGISException {
		GeoMap map = ServiceSupport.findMap(layerName);
		Map tables = attributeTables(map);
		List structs = new ArrayList();
		try {
			// One connection serves the metadata calls for every table and is closed in the
			// finally block even if a call fails.
			Connection con = GDCommonContext.getConnection();
			try {
				DatabaseMetaData meta = con.getMetaData();
				for (Iterator it = tables.keySet().iterator(); it.hasNext();) {
					Integer layerId = (Integer) it.next();
					GeoLayer layer = map.getGeoLayerById(layerId.intValue());
					StringBuffer classIds = new StringBuffer();
					for (Iterator c = map.getClasses().iterator(); c.hasNext();) {
						ClassInfo info = ClassInfoSet.getInstance().getClassInfo(Integer.valueOf(String.valueOf(c.next())));
						// A class belongs to this table's layer by the same rule addFeature uses.
						// Matching small codes are joined with commas, as in "11,12".
						if (info != null && info.getLayerId() + layer.getLayerInfo().getLayertype().value() == layerId.intValue())
							classIds.append(classIds.length() > 0 ? "," : "").append(info.getSmallCode());
					}
					List fields = new ArrayList();
					String schema = null;
					// Columns are looked up by table name in any catalog and schema. The schema
					// kept is that of the last column read, and it stays null if no columns are
					// found.
					ResultSet rs = meta.getColumns(null, null, (String) tables.get(layerId), null);
					while (rs.next()) {
						schema = rs.getString("TABLE_SCHEM");
						String remarks = rs.getString("REMARKS");
						// An empty or missing column comment falls back to the column name as the
						// display name.
						fields.add(new Field(rs.getString("COLUMN_NAME"), remarks == null || remarks.length() == 0
								? rs.getString("COLUMN_NAME") : remarks, rs.getShort("DATA_TYPE")));
					}
					rs.close();
					structs.add(new TableStruct((String) tables.get(layerId), schema, layer.getLayerInfo().getName(),
							classIds.toString(), (Field[]) fields.toArray(new Field[0])));
				}
			} finally {
				con.close();
			}
		} catch (SQLException e) {
			throw new JGISException(e);
		}
		return (TableStruct[]) structs.toArray(new TableStruct[0]);
	}

	/**
	 * The records of every attribute table that meet the condition; a table without the
	 * condition's fields gives none.
	 */
	public Attrib[][] getFeatureInfoBySQL(String mapName, String cond) throws JGISException {
		// The condition is placed verbatim after WHERE in each table's query, so it must be valid
		// SQL there. An empty condition is rejected.
		if (cond == null || cond.length() == 0)
			throw new JGISException("参数错误!");
		List rows = new ArrayList();
		// Unlike the other methods, this one searches the tables of every map in the model, not
		// only the named one.
		for (Iterator maps = ServiceSupport.model().getGeoMapSet().getGeoMaps(); maps.hasNext();) {
			for (Iterator it = attributeTables((GeoMap) maps.next()).values().iterator(); it.hasNext();) {
				try {
					rows.addAll(Arrays.asList(query("SELECT * FROM " + it.next() + " WHERE " + cond, null)));
				} catch (JGISException e) {
					// A database error, such as a column the table lacks, skips that table. Any
					// other JGISException is rethrown.
					if (!(e.getCause() instanceof SQLException))
						throw e;
				}
			}
		}
		return (Attrib[][]) rows.toArray(new Attrib[0][]);
	}

	/**
	 * Layer id to attribute table name, for the map's layers that have one.
	 */
	static Map attributeTables(GeoMap map) throws JGISException {
		// LinkedHashMap keeps the GIS_LAYER SEQ order, so callers visit tables in that order.
		// Layers whose ATTR_TABLE is null are left out.
		Map tables = new LinkedHashMap();
		try {
			Connection con = GDCommonContext.getConnection();
			try {
				PreparedStatement ps = con.prepareStatement(
						"SELECT LAYER_ID, ATTR_TABLE FROM GIS_LAYER WHERE MAP_ID = ? AND ATTR_TABLE IS NOT NULL ORDER BY SEQ");
				ps.setInt(1, map.getMapId());
				ResultSet rs = ps.executeQuery();
				while (rs.next())
					tables.put(Integer.valueOf(rs.getInt(1)), rs.getString(2));
			} finally {
				con.close();
			}
		} catch (SQLException e) {
			throw new JGISException(e);
		}
		return tables;
	}

	/**
	 * The records of the query as Attrib rows (field = column name).
	 */
	static Attrib[][] query(String sql, Object arg) throws JGISException {
		// A statement takes at most one parameter, bound at index 1 only when arg is not null.
		List rows = new ArrayList();
		try {
			Connection con = GDCommonContext.getConnection();
			try {
				PreparedStatement ps = con.prepareStatement(sql);
				if (arg != null)
					ps.setObject(1, arg);
				ResultSet rs = ps.executeQuery();
				ResultSetMetaData meta = rs.getMetaData();
				while (rs.next()) {
					// Each row holds one Attrib per column, named by the driver's column name and
					// read as a string, so SQL NULL becomes a null value.
					Attrib[] row = new Attrib[meta.getColumnCount()];
					for (int i = 0; i < row.length; i++)
						row[i] = new Attrib(meta.getColumnName(i + 1), rs.getString(i + 1));
					rows.add(row);
				}
			} finally {
				con.close();
			}
		} catch (SQLException e) {
			throw new JGISException(e);
		}
		return (Attrib[][]) rows.toArray(new Attrib[0][]);
	}
}
