/*
 * An article type whose id and name can both be set, unlike most beans here; id may be null.
 */
package com.daltavia.zsxt.bean;

public class SysArticleTypeBean {

    private Integer id;
    private String type;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
