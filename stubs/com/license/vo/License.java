package com.license.vo;

import java.io.Serializable;

/**
 * Stand-in for the licence library's licence record: the two values the licence check reads. No
 * licence file exists, so no instance is ever made by the check.
 */
public class License implements Serializable {
    private String expiresDate;
    private String macAddr;

    public String getExpiresDate() {
        return expiresDate;
    }

    public String getMacAddr() {
        return macAddr;
    }
}
