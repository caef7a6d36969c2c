package com.daltavia.zsxt.bean;

/** A WeChat pay order; the app reads no field of it. */
public class UnifiedOrderBean {
}
