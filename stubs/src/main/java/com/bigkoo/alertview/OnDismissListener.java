// Stand-in for Android-AlertView (com.bigkoo.alertview): called once an AlertView has been closed.
package com.bigkoo.alertview;

public interface OnDismissListener {

    void onDismiss(Object o);
}
