package com.daltavia.zsxt.ui.activity;

import com.daltavia.zsxt.ui.fragment.MyArticleFragment;

/**
 * 编辑文章: the member article's edit page ("web_url"); the member's article list reloads when next shown.
 */
public class ArticleEditActivity extends PubWebViewBaseActivity {

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        // Set on open, not on save, so the list reloads even when nothing was changed.
        MyArticleFragment.needReload = true;
    }
}
