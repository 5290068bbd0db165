/*
 * Holds an id and an iwono, and through Listable offers the iwono as the label and the id as the
 * IID.
 */
package com.zalretix.myaccount.modules.wreports;

import com.zalretix.myaccount.xlibs.Listable;

import java.util.ArrayList;
import java.util.List;

public class B_Iwos implements Listable {

    private Integer id;
    private String iwono;

    /**
     * Static, so one list is shared by every caller rather than kept per object.
     */
    public static List<B_Iwos> iwosList = new ArrayList<>();

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getIwono() {
        return iwono;
    }

    public void setIwono(String iwono) {
        this.iwono = iwono;
    }

    @Override
    public String getLabel() {
        return this.iwono;
    }

    @Override
    public Integer getIID() {
        return this.id;
    }
}
