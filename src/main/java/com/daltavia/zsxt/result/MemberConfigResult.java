/*
 * Response wrapper carrying a list of MemberConfigBean items in data beside the inherited success
 * flag and msg.
 */
package com.daltavia.zsxt.result;

import com.daltavia.zsxt.bean.MemberConfigBean;

import java.util.List;

public class MemberConfigResult extends BaseBean {


    private List<MemberConfigBean> data;

    public List<MemberConfigBean> getData() {
        return data;
    }

    public void setData(List<MemberConfigBean> data) {
        this.data = data;
    }
}
