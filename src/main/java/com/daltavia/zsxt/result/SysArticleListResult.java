/*
 * Response wrapper carrying a list of SysArticleListBean items in data beside the inherited
 * success flag and msg.
 */
package com.daltavia.zsxt.result;

import com.daltavia.zsxt.bean.SysArticleListBean;

import java.util.List;

public class SysArticleListResult extends BaseBean {
    private List<SysArticleListBean> data;

    public List<SysArticleListBean> getData() {
        return data;
    }

    public void setData(List<SysArticleListBean> data) {
        this.data = data;
    }
}
