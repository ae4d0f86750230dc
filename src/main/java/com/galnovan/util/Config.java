package com.galnovan.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The settings file jgis.properties, read once from the class path. A system property of the same
 * name overrides a value of the file.
 */
public class Config {

    private static final String FILE = "/jgis.properties";

    private static Config instance = null;

    private Properties props = new Properties();

    private Config() throws IOException {
        InputStream in = Config.class.getResourceAsStream(FILE);
        if (in == null)
            throw new IOException(FILE + " not found on the class path");
        try {
            // Read as UTF-8, where Properties.load(InputStream) would read ISO-8859-1.
            props.load(new java.io.InputStreamReader(in, "UTF-8"));
        } finally {
            in.close();
        }
    }

    public static synchronized Config getInstance() throws IOException {
        // A failed read leaves instance null, so the next call tries the file again.
        if (instance == null)
            instance = new Config();
        return instance;
    }

    /**
     * Null for a key that neither the system properties nor the file hold.
     */
    public String getProperty(String name) {
        // The system property wins, and the file's value is only the default.
        return System.getProperty(name, props.getProperty(name));
    }
}
