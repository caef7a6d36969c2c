/*
 * A hot article entry with getters only; id is a boxed Integer and may be null, and crdate is a
 * long time value.
 */
package com.daltavia.zsxt.bean;

public class HourHotArticleBean {

    private Integer id;
    private String title;
    private String thumbUrl;
    private long crdate;
    private int total;

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public long getCrdate() {
        return crdate;
    }

    public int getTotal() {
        return total;
    }
}
