/*
 * Holds a version string and a download URL, read through getters only.
 */
package com.daltavia.zsxt.bean;

public class ApkVersionBean {

    private String version;
    private String downUrl;

    public String getVersion() {
        return version;
    }

    public String getDownUrl() {
        return downUrl;
    }
}
