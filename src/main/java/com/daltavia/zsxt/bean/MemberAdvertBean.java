/*
 * An advert entry with a title, a remark and an image URL; id is boxed and may be null.
 */
package com.daltavia.zsxt.bean;

public class MemberAdvertBean {

    private Integer id;
    private String title;
    private String remark;
    private String imgUrl;

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getRemark() {
        return remark;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
