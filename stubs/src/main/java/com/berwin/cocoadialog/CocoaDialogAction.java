// Stand-in for CocoaDialog (com.berwin.cocoadialog): one button of a CocoaDialog, with its title and handler.
package com.berwin.cocoadialog;

public class CocoaDialogAction {

    public interface OnClickListener {
        void onClick(CocoaDialog dialog);
    }

    final String title;
    final OnClickListener onClickListener;

    CocoaDialogAction(String title, OnClickListener onClickListener) {
        this.title = title;
        this.onClickListener = onClickListener;
    }
}
