/*
 * Response wrapper pairing the inherited success flag and msg with one ApkVersionBean payload,
 * which toString prints through its own toString.
 */
package com.daltavia.zsxt.result;

import com.daltavia.zsxt.bean.ApkVersionBean;

public class ApkVersionResult extends BaseBean {

    private ApkVersionBean data;

    public ApkVersionBean getData() {
        return data;
    }

    public void setData(ApkVersionBean data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "ApkVersionResult{" +
                "data=" + data +
                '}';
    }
}
