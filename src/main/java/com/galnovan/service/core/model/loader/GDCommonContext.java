package com.galnovan.service.core.model.loader;

import com.galnovan.util.Config;

import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * 数据库连接。
 * Opens connections to the H2 database named by the settings (db.path, db.user, db.password). A
 * new, empty database first gets the schema and the sample data of jgis.sql.
 */
public class GDCommonContext {

	/**
	 * The URL already checked. The table check runs once per db.path, and again after db.path
	 * changes.
	 */
	private static String initializedUrl = null;

	/**
	 * Each call opens a new connection, which the caller closes.
	 */
	public static synchronized Connection getConnection() throws SQLException {
		Config conf;
		try {
			conf = Config.getInstance();
		} catch (IOException e) {
			throw new SQLException(e.getMessage(), e);
		}
		String url = "jdbc:h2:" + conf.getProperty("db.path");
		Connection con = DriverManager.getConnection(url, conf.getProperty("db.user"), conf.getProperty("db.password"));
		if (!url.equals(initializedUrl)) {
			// The GIS_MAP table alone decides whether the database has its schema; the upper-case
			// name matches how H2 stores unquoted names.
			ResultSet rs = con.getMetaData().getTables(null, null, "GIS_MAP", null);
			boolean exists = rs.next();
			rs.close();
			if (!exists) {
				Statement st = con.createStatement();
				st.execute("RUNSCRIPT FROM 'classpath:/jgis.sql' CHARSET 'UTF-8'");
				st.close();
			}
			initializedUrl = url;
		}
		return con;
	}

	/**
	 * Runs the update with the arguments, on a connection of its own.
	 */
	public static void execute(String sql, Object[] args) {
		try {
			Connection con = getConnection();
			try {
				PreparedStatement ps = con.prepareStatement(sql);
				// args must not be null. Argument i binds placeholder i + 1.
				for (int i = 0; i < args.length; i++)
					ps.setObject(i + 1, args[i]);
				ps.executeUpdate();
			} finally {
				con.close();
			}
		} catch (SQLException e) {
			throw new IllegalStateException(e.getMessage(), e);
		}
	}
}
