/*
 * An article list entry; id is boxed and may be null, and crdate is a long time value.
 */
package com.daltavia.zsxt.bean;

public class SysArticleListBean {

    private Integer id;
    private String title;
    private String tip;
    private String thumbUrl;
    private long crdate;

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getTip() {
        return tip;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public long getCrdate() {
        return crdate;
    }
}
