/*
 * A response with no fields of its own beyond those of BaseBean.
 */
package com.daltavia.zsxt.result;

public class ForgetPwdResult extends BaseBean {
}
