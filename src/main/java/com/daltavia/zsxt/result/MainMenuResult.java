/*
 * Response wrapper carrying a list of MainMenuBean items in data; the list is written through
 * setDatas and read through getData.
 */
package com.daltavia.zsxt.result;

import com.daltavia.zsxt.bean.MainMenuBean;

import java.util.List;

public class MainMenuResult extends BaseBean {
    private List<MainMenuBean> data;


    public List<MainMenuBean> getData() {
        return data;
    }

    public void setDatas(List<MainMenuBean> data) {
        this.data = data;
    }
}
