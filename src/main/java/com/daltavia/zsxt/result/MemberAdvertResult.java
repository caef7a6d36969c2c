/*
 * Response wrapper carrying a list of MemberAdvertBean items in data beside the inherited success
 * flag and msg.
 */
package com.daltavia.zsxt.result;

import com.daltavia.zsxt.bean.MemberAdvertBean;

import java.util.List;

public class MemberAdvertResult extends BaseBean {


    private List<MemberAdvertBean> data;

    public List<MemberAdvertBean> getData() {
        return data;
    }

    public void setData(List<MemberAdvertBean> data) {
        this.data = data;
    }
}
