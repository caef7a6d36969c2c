package com.daltavia.zsxt.ui.activity;

/**
 * 文章详情: the member article's page on the share domain ("web_url"), with the share board.
 */
public class ArticleDetailActivity extends PubWebViewShareActivity {
}
