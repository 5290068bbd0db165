package com.zalretix.myaccount.modules.wreports;

import android.net.Uri;

/**
 * A file picked on the device, before it is uploaded.
 */
public class B_File {

    private String name;
    private Uri uri;

    public void setName(String name) {
        this.name = name;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }
}
