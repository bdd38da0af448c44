// Stand-in for Android-AlertView (com.bigkoo.alertview): reports which button of an AlertView was tapped.
package com.bigkoo.alertview;

public interface OnItemClickListener {

    /**
     * @param o        the AlertView
     * @param position index of the button among the destructive then the other buttons; -1 for cancel
     */
    void onItemClick(Object o, int position);
}
