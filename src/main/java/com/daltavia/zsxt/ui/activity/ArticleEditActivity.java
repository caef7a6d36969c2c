package com.daltavia.zsxt.ui.activity;

/**
 * 编辑文章: the member article's edit page ("web_url").
 */
public class ArticleEditActivity extends PubWebViewBaseActivity {
}
