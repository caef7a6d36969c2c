/*
 * Response wrapper carrying one MyArticleTjBean in data beside the inherited success flag and msg.
 */
package com.daltavia.zsxt.result;

import com.daltavia.zsxt.bean.MyArticleTjBean;

public class MyArticleTjResult extends BaseBean{


    private MyArticleTjBean data;

    public MyArticleTjBean getData() {
        return data;
    }

    public void setData(MyArticleTjBean data) {
        this.data = data;
    }
}
