/*
 * Response wrapper carrying a list of MainNoticeBean items in data beside the inherited success
 * flag and msg.
 */
package com.daltavia.zsxt.result;

import com.daltavia.zsxt.bean.MainNoticeBean;

import java.util.List;

public class MainNoticeResult extends BaseBean {


    private List<MainNoticeBean> data;

    public List<MainNoticeBean> getData() {
        return data;
    }

    public void setData(List<MainNoticeBean> data) {
        this.data = data;
    }
}
