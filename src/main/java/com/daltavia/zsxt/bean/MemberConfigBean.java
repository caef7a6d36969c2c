package com.daltavia.zsxt.bean;

/** One member level setting; the app only stores the list (SettingHelper). */
public class MemberConfigBean {
}
