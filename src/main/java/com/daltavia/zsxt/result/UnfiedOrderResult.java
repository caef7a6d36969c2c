/*
 * Response wrapper carrying one UnifiedOrderBean in data beside the inherited success flag and
 * msg.
 */
package com.daltavia.zsxt.result;

import com.daltavia.zsxt.bean.UnifiedOrderBean;

public class UnfiedOrderResult extends BaseBean {




    private UnifiedOrderBean data;

    public UnifiedOrderBean getData() {
        return data;
    }

    public void setData(UnifiedOrderBean data) {
        this.data = data;
    }
}
