// Stand-in for CocoaDialog (com.berwin.cocoadialog): how an action button of a CocoaDialog looks.
package com.berwin.cocoadialog;

public enum CocoaDialogActionStyle {
    normal
}
