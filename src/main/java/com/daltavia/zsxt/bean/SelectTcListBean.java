/*
 * A list entry with a title and a subtitle, read-only.
 */
package com.daltavia.zsxt.bean;

public class SelectTcListBean {

    private String title;
    private String subTitle;

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }
}
