/*
 * Implementers supply a string label and an Integer id.
 */
package com.zalretix.myaccount.xlibs;

public interface Listable {

    String getLabel();

    Integer getIID();
}
