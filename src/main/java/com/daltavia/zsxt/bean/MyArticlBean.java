/*
 * One of the member's own articles. The counts and statuses are boxed Integers, so any of them can
 * be null when the value is absent; code that reads them as int throws NullPointerException on
 * null. The type, type name and the open, comment and top statuses have setters, so a screen can
 * change them in place after a settings change. The three counts, the title, the thumbnail and the
 * date have getters only.
 */
package com.daltavia.zsxt.bean;

public class MyArticlBean {

    private String articleId;
    private String title;
    private String thumbUrl;
    private long crdate;
    private Integer articleType;
    private String typeName;
    private Integer openStatus;
    private Integer commentStatus;
    private Integer topStatus;
    private Integer readCount;
    private Integer favourCount;
    private Integer advertClickCount;

    public String getArticleId() {
        return articleId;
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

    public Integer getArticleType() {
        return articleType;
    }

    /**
     * Changes only this in-memory object; nothing here sends the change anywhere.
     */
    public void setArticleType(Integer articleType) {
        this.articleType = articleType;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public Integer getOpenStatus() {
        return openStatus;
    }

    public void setOpenStatus(Integer openStatus) {
        this.openStatus = openStatus;
    }

    public Integer getCommentStatus() {
        return commentStatus;
    }

    public void setCommentStatus(Integer commentStatus) {
        this.commentStatus = commentStatus;
    }

    public Integer getTopStatus() {
        return topStatus;
    }

    public void setTopStatus(Integer topStatus) {
        this.topStatus = topStatus;
    }

    public Integer getReadCount() {
        return readCount;
    }

    public Integer getFavourCount() {
        return favourCount;
    }

    public Integer getAdvertClickCount() {
        return advertClickCount;
    }
}
