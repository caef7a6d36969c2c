/*
 * Response wrapper holding a private String data field beside the inherited status fields.
 */
package com.daltavia.zsxt.result;

public class RegisterResult extends BaseBean {
    private String data;
}
