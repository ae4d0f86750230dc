package com.license.util;

/**
 * Stand-in for the licence library's decoder. It always refuses, so the licence check stays in
 * force and fails whenever it runs.
 */
public class LicenseCodec {
    public static byte[] decode(String text) {
        throw new IllegalStateException("licence decoder not available");
    }
}
