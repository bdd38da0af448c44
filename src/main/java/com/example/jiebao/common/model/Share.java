/*
 * Plain holder for a share item: a title, a ShareDevice, a ShareDevice.Objects value, and int
 * codes for sharing and layout type. The fields have package access, so same-package code can read
 * them without the getters.
 */
package com.example.jiebao.common.model;

public class Share {
    String title;
    ShareDevice shareDevice;
    ShareDevice.Objects objects;
    int sharing_type;
    int layout_type;

    public ShareDevice.Objects getObjects() {
        return objects;
    }

    public void setObjects(ShareDevice.Objects objects) {
        this.objects = objects;
    }

    public int getSharing_type() {
        return sharing_type;
    }

    public void setSharing_type(int sharing_type) {
        this.sharing_type = sharing_type;
    }

    public int getLayout_type() {
        return layout_type;
    }

    public void setLayout_type(int layout_type) {
        this.layout_type = layout_type;
    }

    public ShareDevice getShareDevice() {
        return shareDevice;
    }

    public void setShareDevice(ShareDevice shareDevice) {
        this.shareDevice = shareDevice;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
