/*
 * Response wrapper carrying a list of MyArticleTypeBean items in data beside the inherited success
 * flag and msg.
 */
package com.daltavia.zsxt.result;

import com.daltavia.zsxt.bean.MyArticleTypeBean;

import java.util.List;

public class MyArticleTypeResult extends BaseBean {
    private List<MyArticleTypeBean> data;

    public List<MyArticleTypeBean> getData() {
        return data;
    }

    public void setData(List<MyArticleTypeBean> data) {
        this.data = data;
    }
}
