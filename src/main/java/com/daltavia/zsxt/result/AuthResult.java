/*
 * A response whose data is a plain string, read through getData.
 */
package com.daltavia.zsxt.result;

public class AuthResult extends BaseBean {

    private String data;

    public String getData() {
        return data;
    }
}
