/*
 * An advert picture URL and the link it opens.
 */
package com.daltavia.zsxt.bean;

public class ShowAdvertBean {

    private String img;
    private String url;

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }
}
