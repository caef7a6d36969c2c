// Stand-in for the LQRDropdownLayout library (com.lqr.dropdownLayout, not served by any registry): a row of buttons,
// one per map of options, over a content view; a button opens its options (the map's keys) over the content, and
// choosing one reports (button, index, key, value) and shows the key on the button.
package com.lqr.dropdownLayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LQRDropdownLayout extends LinearLayout {
    public interface OnDropdownListListener {
        void OnDropdownListSelected(int indexOfButton, int indexOfList, String textOfList, String valueOfList);

        void onDropdownListOpen();

        void onDropdownListClosed();
    }

    /** Opens and closes the lists of the buttons. */
    public class DropdownButtonsController {
        void show(int button) {
            openButton = button;
            fillList();
            overlay.setVisibility(VISIBLE);
            listener.onDropdownListOpen();
        }

        public void hide() {
            if (openButton < 0) {
                return;
            }
            openButton = -1;
            overlay.setVisibility(GONE);
            listener.onDropdownListClosed();
        }
    }

    public final DropdownButtonsController dropdownButtonsController = new DropdownButtonsController();
    private final LinearLayout buttons;
    private final FrameLayout body;
    private final FrameLayout overlay;
    private final GridView listView;
    private final ArrayAdapter<String> listAdapter;
    private List<Map<String, String>> data = new ArrayList<Map<String, String>>();
    private int[] selected = new int[0];
    private int openButton = -1;
    private OnDropdownListListener listener;

    public LQRDropdownLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        buttons = new LinearLayout(context);
        body = new FrameLayout(context);
        overlay = new FrameLayout(context);
        overlay.setBackgroundColor(0x88000000);
        overlay.setVisibility(GONE);
        overlay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dropdownButtonsController.hide();
            }
        });
        listView = new GridView(context);
        listView.setBackgroundColor(Color.WHITE);
        listView.setChoiceMode(GridView.CHOICE_MODE_SINGLE);
        listAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1);
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int button = openButton;
                String key = listAdapter.getItem(position);
                selected[button] = position;
                updateButtons();
                dropdownButtonsController.hide();
                listener.OnDropdownListSelected(button, position, key, data.get(button).get(key));
            }
        });
        overlay.addView(listView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** Puts the buttons (one per map of data) above contentView. */
    public void init(View contentView, List<Map<String, String>> data) {
        this.data = data;
        addView(buttons, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(body, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        body.addView(contentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        body.addView(overlay);
        notifyDataSetChanged();
    }

    public void setCols(int cols) {
        listView.setNumColumns(cols);
    }

    public void setOnDropdownListListener(OnDropdownListListener listener) {
        this.listener = listener;
    }

    /** Shows changes in the maps: button labels and the open list. */
    public void notifyDataSetChanged() {
        if (selected.length != data.size()) {
            dropdownButtonsController.hide();
            selected = new int[data.size()];
            buttons.removeAllViews();
            for (int i = 0; i < data.size(); i++) {
                final int button = i;
                Button b = new Button(getContext());
                b.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean open = openButton == button;
                        dropdownButtonsController.hide();
                        if (!open) {
                            dropdownButtonsController.show(button);
                        }
                    }
                });
                buttons.addView(b, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
        }
        updateButtons();
        if (openButton >= 0) {
            fillList();
        }
    }

    private void fillList() {
        listAdapter.clear();
        listAdapter.addAll(keys(openButton));
        listView.setItemChecked(selected[openButton], true);
    }

    private List<String> keys(int button) {
        return new ArrayList<String>(data.get(button).keySet());
    }

    private void updateButtons() {
        for (int i = 0; i < selected.length; i++) {
            List<String> keys = keys(i);
            if (selected[i] >= keys.size()) {
                selected[i] = 0;
            }
            ((Button) buttons.getChildAt(i)).setText(keys.isEmpty() ? "" : keys.get(selected[i]));
        }
    }
}
