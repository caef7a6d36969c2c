/*
 * Response wrapper carrying a list of HotGridBean items in data beside the inherited success flag
 * and msg.
 */
package com.daltavia.zsxt.result;

import com.daltavia.zsxt.bean.HotGridBean;

import java.util.List;

public class HotGridResult extends BaseBean {


    private List<HotGridBean> data;


    public List<HotGridBean> getData() {
        return data;
    }

    public void setData(List<HotGridBean> data) {
        this.data = data;
    }
}
