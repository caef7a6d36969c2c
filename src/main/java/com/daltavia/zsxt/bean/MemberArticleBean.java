/*
 * A member's article in a list. Here articleId is a String, while other beans use an Integer id,
 * and crdate is a long time value.
 */
package com.daltavia.zsxt.bean;

public class MemberArticleBean {

    private String articleId;
    private String title;
    private String author;
    private String thumbUrl;
    private long crdate;

    public String getArticleId() {
        return articleId;
    }

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public long getCrdate() {
        return crdate;
    }
}
