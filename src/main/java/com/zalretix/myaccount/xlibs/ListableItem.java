package com.zalretix.myaccount.xlibs;

/**
 * A Listable with an int id and a name, which are its IID and label.
 */
public class ListableItem implements Listable {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getLabel() {
        return name;
    }

    @Override
    public Integer getIID() {
        return id;
    }
}
