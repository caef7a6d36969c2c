/*
 * Response wrapper carrying a list of ShowAdvertBean items in data beside the inherited success
 * flag and msg.
 */
package com.daltavia.zsxt.result;

import com.daltavia.zsxt.bean.ShowAdvertBean;

import java.util.List;

public class ShowAdvertResult extends BaseBean {


    private List<ShowAdvertBean> data;

    public List<ShowAdvertBean> getData() {
        return data;
    }

    public void setData(List<ShowAdvertBean> data) {
        this.data = data;
    }

}
