/*
 * Response wrapper carrying a list of SysArticleTypeBean items in data, next to the inherited
 * success flag and msg.
 */
package com.daltavia.zsxt.result;

import com.daltavia.zsxt.bean.SysArticleTypeBean;

import java.util.List;

public class SysArticleTypeResult extends BaseBean{


        private List<SysArticleTypeBean> data;

        public List<SysArticleTypeBean> getData() {
            return data;
        }

        public void setData(List<SysArticleTypeBean> data) {
            this.data = data;
        }

}
