package com.example.jiangjr.mylibrary.ui;

/** Base of activities that host fragments; the same content view, injection and toggles as BaseActivity. */
public abstract class BaseFragmentActivity extends BaseActivity {
}
