/*
 * Three primitive counts for the member's articles; an absent value reads as 0, not null.
 */
package com.daltavia.zsxt.bean;

public class MyArticleTjBean {

    private int readCount;
    private int advertCount;
    private int favourCount;

    public int getReadCount() {
        return readCount;
    }

    public int getAdvertCount() {
        return advertCount;
    }

    public int getFavourCount() {
        return favourCount;
    }
}
