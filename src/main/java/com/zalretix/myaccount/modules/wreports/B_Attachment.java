package com.zalretix.myaccount.modules.wreports;

/**
 * An attachment of a report: its name and the path the server stored it under.
 */
public class B_Attachment {

    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
