/*
 * Holds one progress entry as a mutable bean of boxed numbers and strings, with no logic of its
 * own. ProgressAdapter reads one entry per timeline row: istatus picks the title colour and marker
 * icon, the v-prefixed strings are shown as text, and createdAt is parsed to show the row's time.
 * Several fields must be non-null before an entry is bound, because the adapter trims or unboxes
 * them without checks.
 */
package com.zalretix.myaccount.modules.enquiries.details;

import java.util.ArrayList;
import java.util.List;

public class Progress {
    /**
     * Being static, this single list is shared by all code that reads or writes it and lives as
     * long as the class stays loaded, apart from any Progress instance.
     */
    public static List<Progress> progressList = new ArrayList<>();

    private Integer id;
    private Integer inqid;
    private Integer stype;
    /**
     * Must be non-null when bound, since the adapter trims it; blank text adds nothing to the row
     * body.
     */
    private String remarks;
    /**
     * Must be non-null when bound, because the adapter unboxes it to int; 2 gives a red title and
     * its own icon, 3 and 4 their own icons, and 4 also allows the assignee text.
     */
    private Integer istatus;
    private String vIstatus;
    /**
     * Must be non-null when bound, since the adapter trims it; a blank value drops the bold Date
     * line from the row body.
     */
    private String fdate;
    private String iassignto;
    /**
     * Read by the adapter only when istatus is 4, so it may be null for other statuses.
     */
    private String vIassignto;
    private Integer createdBy;
    /**
     * Appended after "by" in the title; a null value shows as the text null through string
     * concatenation.
     */
    private String vCreatedBy;
    /**
     * Parsed by the adapter with the pattern yyyy-MM-dd HH:mm:ss; text that does not match leaves
     * the row's time empty.
     */
    private String createdAt;
    private Integer modifiedBy;
    private String vModifiedBy;
    private String modifiedAt;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getInqid() {
        return inqid;
    }

    public void setInqid(Integer inqid) {
        this.inqid = inqid;
    }

    public Integer getStype() {
        return stype;
    }

    public void setStype(Integer stype) {
        this.stype = stype;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public Integer getIstatus() {
        return istatus;
    }

    public void setIstatus(Integer istatus) {
        this.istatus = istatus;
    }

    public String getvIstatus() {
        return vIstatus;
    }

    public void setvIstatus(String vIstatus) {
        this.vIstatus = vIstatus;
    }

    public String getFdate() {
        return fdate;
    }

    public void setFdate(String fdate) {
        this.fdate = fdate;
    }

    public String getIassignto() {
        return iassignto;
    }

    public void setIassignto(String iassignto) {
        this.iassignto = iassignto;
    }

    public String getvIassignto() {
        return vIassignto;
    }

    public void setvIassignto(String vIassignto) {
        this.vIassignto = vIassignto;
    }

    public Integer getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(Integer createdBy) {
        this.createdBy = createdBy;
    }

    public String getvCreatedBy() {
        return vCreatedBy;
    }

    public void setvCreatedBy(String vCreatedBy) {
        this.vCreatedBy = vCreatedBy;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public Integer getModifiedBy() {
        return modifiedBy;
    }

    public void setModifiedBy(Integer modifiedBy) {
        this.modifiedBy = modifiedBy;
    }

    public String getvModifiedBy() {
        return vModifiedBy;
    }

    public void setvModifiedBy(String vModifiedBy) {
        this.vModifiedBy = vModifiedBy;
    }

    public String getModifiedAt() {
        return modifiedAt;
    }

    public void setModifiedAt(String modifiedAt) {
        this.modifiedAt = modifiedAt;
    }
}
