/*
 * A plain holder filled field by field from one report. Only id, date and the in and out times
 * have getters. The observation, miss, suggestion and both status fields can be set but not read
 * back through this class.
 */
package com.zalretix.myaccount.modules.wreports;

/**
 * One daily report as the "dreports" list gives it.
 */
public class B_Report {

    private int id;
    /**
     * Kept as the server's string with no parsing, as are the in and out times below.
     */
    private String rdate;
    private String itime;
    private String otime;
    private String pobservation;
    private String nmiss;
    private String suggestion;
    /**
     * Status is stored twice, as a number here and as text in vStatus, each through its own
     * setter.
     */
    private int status;
    private String vStatus;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRdate() {
        return rdate;
    }

    public void setRdate(String rdate) {
        this.rdate = rdate;
    }

    public String getItime() {
        return itime;
    }

    public void setItime(String itime) {
        this.itime = itime;
    }

    public String getOtime() {
        return otime;
    }

    public void setOtime(String otime) {
        this.otime = otime;
    }

    public void setPobservation(String pobservation) {
        this.pobservation = pobservation;
    }

    public void setNmiss(String nmiss) {
        this.nmiss = nmiss;
    }

    public void setSuggestion(String suggestion) {
        this.suggestion = suggestion;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setvStatus(String vStatus) {
        this.vStatus = vStatus;
    }
}
