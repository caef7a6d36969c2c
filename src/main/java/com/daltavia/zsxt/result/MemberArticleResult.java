/*
 * Response wrapper carrying a list of MemberArticleBean items in data beside the inherited success
 * flag and msg.
 */
package com.daltavia.zsxt.result;

import com.daltavia.zsxt.bean.MemberArticleBean;

import java.util.List;

public class MemberArticleResult extends BaseBean {
    private List<MemberArticleBean> data;


    public List<MemberArticleBean> getData() {
        return data;
    }

    public void setData(List<MemberArticleBean> data) {
        this.data = data;
    }
}
