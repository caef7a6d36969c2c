/*
 * Response wrapper with a String payload in the field data, reached through getDate and setDate.
 */
package com.daltavia.zsxt.result;

public class UploadHeadImageResult extends BaseBean {


    private String data;

    public String getDate() {
        return data;
    }

    public void setDate(String date) {
        this.data = date;
    }
}
