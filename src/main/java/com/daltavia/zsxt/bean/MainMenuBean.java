/*
 * A home menu entry with read-only fields: the same shape as HotGridBean, but with no local
 * drawable and no constructor taking the values.
 */
package com.daltavia.zsxt.bean;

public class MainMenuBean {

    private String id;
    private String title;
    private String img;
    private String href;
    private int shareStatus;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getHref() {
        return href;
    }

    public int getShareStatus() {
        return shareStatus;
    }
}
