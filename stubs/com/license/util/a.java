package com.license.util;

/**
 * Stand-in for the licence library's second decoder. It always refuses, so the licence check stays
 * in force and fails whenever it runs.
 */
public class a {
    public static byte[] a(String text) {
        throw new IllegalStateException("licence decoder not available");
    }
}
