// Stand-in for the AndroidPicker library (cn.qqtheme.framework, not served by any registry): the bottom dialog of
// the pickers, a 取消/确定 bar over the picker's columns of single-choice lists.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

abstract class ConfirmPicker {
    protected final Activity activity;
    private int textSize = 16;
    private int offset = 2;
    private Dialog dialog;

    ConfirmPicker(Activity activity) {
        this.activity = activity;
    }

    /** Number of rows shown above and below the selected one. */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    /** Text size of the rows, in sp. */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    abstract View makeCenterView();

    /** Reports the checked rows to the listener. */
    abstract void onSubmit();

    public void show() {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(activity);
        root.addView(bar);
        Button cancel = new Button(activity);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Button submit = new Button(activity);
        submit.setText("确定");
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onSubmit();
            }
        });
        bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        int rowHeight = (int) (48 * activity.getResources().getDisplayMetrics().density);
        root.addView(makeCenterView(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                rowHeight * (2 * offset + 1)));
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    /**
     * Each column is a tap-to-check ListView rather than the library's scrolling wheel, so a row
     * becomes the selection only when tapped; scrolling the list alone changes nothing that
     * onSubmit reports.
     */
    ListView column(List<String> items, int selected, AdapterView.OnItemClickListener listener) {
        ListView list = new ListView(activity);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_single_choice,
                new ArrayList<String>(items)) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView tv = (TextView) super.getView(position, convertView, parent);
                tv.setTextSize(textSize);
                return tv;
            }
        });
        check(list, selected);
        list.setOnItemClickListener(listener);
        return list;
    }

    @SuppressWarnings("unchecked")
    void setItems(ListView list, List<String> items, int selected) {
        ArrayAdapter<String> adapter = (ArrayAdapter<String>) list.getAdapter();
        adapter.clear();
        adapter.addAll(items);
        check(list, selected);
    }

    private void check(ListView list, int position) {
        if (position >= 0 && position < list.getCount()) {
            list.setItemChecked(position, true);
            list.setSelection(Math.max(0, position - offset));
        } else {
            list.clearChoices();
        }
    }
}
