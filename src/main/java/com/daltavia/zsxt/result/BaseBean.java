/*
 * Shared status fields for the response wrappers: success is false unless a parsed response sets
 * it.
 */
package com.daltavia.zsxt.result;

public abstract class BaseBean {

    public boolean success = false;
    public String msg;

}
