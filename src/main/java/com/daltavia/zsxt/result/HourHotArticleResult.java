/*
 * Response wrapper carrying a list of HourHotArticleBean items in data beside the inherited
 * success flag and msg.
 */
package com.daltavia.zsxt.result;

import com.daltavia.zsxt.bean.HourHotArticleBean;

import java.util.List;

public class HourHotArticleResult extends BaseBean {


    private List<HourHotArticleBean> data;


    public List<HourHotArticleBean> getData() {
        return data;
    }

    public void setData(List<HourHotArticleBean> data) {
        this.data = data;
    }
}
