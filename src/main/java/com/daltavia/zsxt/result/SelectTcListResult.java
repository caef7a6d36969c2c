/*
 * Response wrapper carrying a list of SelectTcListBean items in data beside the inherited success
 * flag and msg.
 */
package com.daltavia.zsxt.result;

import com.daltavia.zsxt.bean.SelectTcListBean;

import java.util.List;

public class SelectTcListResult extends BaseBean {



    private List<SelectTcListBean> data;

    public List<SelectTcListBean> getData() {
        return data;
    }

    public void setData(List<SelectTcListBean> data) {
        this.data = data;
    }
}
