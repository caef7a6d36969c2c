package com.daltavia.zsxt.bean;

/** A notice of the home page; the app reads no field of it. */
public class MainNoticeBean {
}
