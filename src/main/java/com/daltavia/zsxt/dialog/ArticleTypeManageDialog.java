/*
 * Shows a list of article types in a dialog and lets the caller react to the add button, while the
 * close button only hides the dialog. The list, its adapter and both buttons are created in
 * onCreate, which runs the first time the dialog is shown. So show() must come before
 * delRefreshData, notifyData or the listener setters, since all of them use those views.
 * delRefreshData edits the list the adapter already shows, while notifyData binds a new list to a
 * new adapter.
 */
package com.daltavia.zsxt.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.daltavia.zsxt.R;
import com.daltavia.zsxt.adapters.ArticleTypeManageAdapter;
import com.daltavia.zsxt.bean.MyArticleTypeBean;

import java.util.List;

public class ArticleTypeManageDialog extends AlertDialog {

    private Context mContext;
    private boolean flag;
    private Button positiveButton;
    private Button negativeButton;
    private List<MyArticleTypeBean> typeBeanList;
    private ArticleTypeManageAdapter articleTypeManageAdapter;
    private ListView listview;
    private TypeManageDialogListener typeManageDialogListener;

    public TypeManageDialogListener getTypeManageDialogListener() {
        return typeManageDialogListener;
    }

    public void setTypeManageDialogListener(TypeManageDialogListener typeManageDialogListener) {
        this.typeManageDialogListener = typeManageDialogListener;
    }

    public ArticleTypeManageAdapter getArticleTypeManageAdapter() {
        return articleTypeManageAdapter;
    }

    /**
     * Only replaces the field; the ListView keeps showing whichever adapter onCreate or notifyData
     * last bound to it.
     */
    public void setArticleTypeManageAdapter(ArticleTypeManageAdapter articleTypeManageAdapter) {
        this.articleTypeManageAdapter = articleTypeManageAdapter;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so removals made in delRefreshData
     * also shrink the caller's list.
     */
    public ArticleTypeManageDialog(Context context, List<MyArticleTypeBean> typeBeanList) {
        this(context, R.style.Dialogs_Light);
        this.mContext = context;
        this.typeBeanList = typeBeanList;
    }

    /**
     * Used directly, this leaves mContext and typeBeanList null when onCreate builds the adapter.
     */
    public ArticleTypeManageDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_article_type_manage_dialog);

        listview = (ListView) findViewById(R.id.articleTypeListView);
        articleTypeManageAdapter = new ArticleTypeManageAdapter(mContext, typeBeanList);
        listview.setAdapter(articleTypeManageAdapter);


        Button btn = (Button) findViewById(R.id.btn_nag);
        negativeButton = btn;
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding keeps the dialog and its views alive, so a later show() reuses the same
                // list and adapter without running onCreate again.
                ArticleTypeManageDialog.this.hide();
            }
        });

        Button addTypeBtn = (Button) findViewById(R.id.btn_add_type);
        positiveButton = addTypeBtn;
        addTypeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog adds nothing itself, and a listener must be set before this button is
                // clicked.
                typeManageDialogListener.typeManageAdd();
            }
        });
    }

    /**
     * Removes the first element equal to the bean, then redraws; if the bean is absent the list is
     * unchanged but still redrawn.
     */
    public void delRefreshData(MyArticleTypeBean myArticleTypeBean) {
        typeBeanList.remove(myArticleTypeBean);
        articleTypeManageAdapter.notifyDataSetChanged();
    }

    /**
     * The buttons exist once onCreate has run, so these setters are called after show(); each
     * replaces the button's own action (add, close).
     */
    public void setOnPositiveListener(android.view.View.OnClickListener listener) {
        positiveButton.setOnClickListener(listener);
    }

    public void setOnNegativeListener(android.view.View.OnClickListener listener) {
        negativeButton.setOnClickListener(listener);
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void hide() {
        super.hide();
    }

    /**
     * After this call, delRefreshData works on typeList rather than the list given to the
     * constructor.
     */
    public void notifyData(List<MyArticleTypeBean> typeList) {
        typeBeanList = typeList;
        articleTypeManageAdapter = new ArticleTypeManageAdapter(mContext, typeBeanList);
        listview.setAdapter(articleTypeManageAdapter);
    }

    public interface TypeManageDialogListener {
        void typeManageAdd();
    }
}
