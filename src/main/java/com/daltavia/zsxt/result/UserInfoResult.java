/*
 * A response whose data is the member record, as an InfoBean.
 */
package com.daltavia.zsxt.result;

import com.daltavia.zsxt.bean.InfoBean;

public class UserInfoResult extends BaseBean {

    private InfoBean data;

    public InfoBean getData() {
        return data;
    }
}
