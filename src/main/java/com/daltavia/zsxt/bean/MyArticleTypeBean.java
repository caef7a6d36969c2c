/*
 * An article type: a primitive int id and its display name.
 */
package com.daltavia.zsxt.bean;

public class MyArticleTypeBean {

    private int id;
    private String typeName;

    public int getId() {
        return id;
    }

    public String getTypeName() {
        return typeName;
    }
}
