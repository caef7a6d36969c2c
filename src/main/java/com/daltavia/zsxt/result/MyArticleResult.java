/*
 * Response wrapper carrying a list of MyArticlBean items in data beside the inherited success flag
 * and msg.
 */
package com.daltavia.zsxt.result;

import com.daltavia.zsxt.bean.MyArticlBean;

import java.util.List;

public class MyArticleResult extends BaseBean {


    private List<MyArticlBean> data;


    public List<MyArticlBean> getData() {
        return data;
    }

    public void setData(List<MyArticlBean> data) {
        this.data = data;
    }
}
