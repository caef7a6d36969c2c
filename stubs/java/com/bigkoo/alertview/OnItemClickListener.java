// Stand-in for the AlertView library (com.bigkoo.alertview, not served by any registry): the button click callback.
package com.bigkoo.alertview;

public interface OnItemClickListener {
    /** position counts the destructive buttons then the others from 0; the cancel button gives -1. */
    void onItemClick(Object o, int position);
}
