// Stand-in for the AndroidPicker library (cn.qqtheme.framework, not served by any registry): picks one of a list of
// options, starting at the selected index.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import java.util.Arrays;

public class OptionPicker extends ConfirmPicker {
    public interface OnOptionPickListener {
        void onOptionPicked(int position, String option);
    }

    private final String[] options;
    private int selectedIndex;
    private OnOptionPickListener onOptionPickListener;
    private ListView list;

    public OptionPicker(Activity activity, String[] options) {
        super(activity);
        this.options = options;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    public void setOnOptionPickListener(OnOptionPickListener listener) {
        onOptionPickListener = listener;
    }

    @Override
    View makeCenterView() {
        list = column(Arrays.asList(options), selectedIndex, null);
        return list;
    }

    @Override
    void onSubmit() {
        int position = list.getCheckedItemPosition();
        if (position >= 0 && position < options.length) {
            onOptionPickListener.onOptionPicked(position, options[position]);
        }
    }
}
