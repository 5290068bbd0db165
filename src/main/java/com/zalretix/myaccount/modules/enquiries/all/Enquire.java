/*
 * Holds one enquiry row as plain mutable properties, plus a static list that is the common store
 * of rows between the Enquires fragment and its adapter. Enquires builds instances from the
 * server's JSON, fills only the id, date, source, contact, product and status fields, and then
 * swaps the rows into that list. EnquiresAdapter reads the same list object to draw rows, and the
 * click handler indexes it by adapter position to find the id to open. Every instance field starts
 * as null and stays so until its setter is called.
 */
package com.zalretix.myaccount.modules.enquiries.all;

import java.util.ArrayList;
import java.util.List;

public class Enquire {

    /**
     * Passed around by reference, not copied: the adapter built in Enquires receives this same
     * list, so clearing or refilling it changes both what the adapter draws and what a click
     * resolves to. It is a plain ArrayList with no locking. The writes in Enquires run in the
     * Retrofit response callback, which Retrofit delivers on the Android main thread by default,
     * the same thread that reads the list for drawing.
     */
    public static List<Enquire> enquireList = new ArrayList<Enquire>();

    /**
     * Read from JSON key id with getInt, so a row built by Enquires never has it null. The adapter
     * shows it as the text on the row's tile, and the click handler sends it as the id extra to
     * EnquireDetails.
     */
    private Integer id;

    /**
     * idate and fdate are kept as the raw strings from the JSON, with no parsing or format check.
     */
    private String idate;

    /**
     * Numeric code from key isource, paired with vIsource, which holds the text from v_isource.
     * Nothing here checks that the two agree; iproduct with vIproduct and istatus with vIstatus
     * follow the same pattern.
     */
    private Integer isource;

    private String vIsource;

    /**
     * The adapter joins name with vIproduct to pick the colour of the tile and border, so two rows
     * with the same pair get the same colour. A null part joins as the text null rather than
     * failing.
     */
    private String name;

    private String mobile;

    private String mail;

    /**
     * Enquires does not fill district or address when it loads the list, so rows built there keep
     * both null.
     */
    private String district;

    private String address;

    private Integer iproduct;

    private String vIproduct;

    /**
     * Enquires sets none of the strings from serviceno through autonamy when it loads the list, so
     * they stay null on the rows it builds.
     */
    private String serviceno;

    private String energyconsumed;

    private String tariff;

    private String netmetering;

    private String loaddetails;

    private String backup;

    private String capacity;

    private String ptype;

    private String businesstype;

    private String phase;

    private String landacres;

    private String waterrequirement;

    private String expecteddelivery;

    private String tracking;

    private String pstructure;

    private String well;

    private String welldepth;

    private String waterlevel;

    private String pumptobesubmerged;

    private String pumb;

    private String lighttype;

    private String pollheight;

    private String ledwatts;

    private String battery;

    private String autonamy;

    /**
     * Picks the status icon in the adapter. The values 2, 3 and 4 each select their own drawable,
     * and any other value, for example 1 or 5, keeps the default enquiries icon. The adapter
     * compares it as an int, so it must be non-null by the time a row is bound. Enquires sets it
     * with getInt, which meets this.
     */
    private Integer istatus;

    private String vIstatus;

    private String fdate;

    /**
     * Neither Enquires nor EnquiresAdapter reads or sets iuser or the created and modified fields.
     */
    private Integer iuser;

    private Integer createdBy;

    private String createdAt;

    private Integer modifiedBy;

    private String modifiedAt;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getIdate() {
        return idate;
    }

    public void setIdate(String idate) {
        this.idate = idate;
    }

    public Integer getIsource() {
        return isource;
    }

    public void setIsource(Integer isource) {
        this.isource = isource;
    }

    public String getVIsource() {
        return vIsource;
    }

    public void setVIsource(String vIsource) {
        this.vIsource = vIsource;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMail() {
        return mail;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Integer getIproduct() {
        return iproduct;
    }

    public void setIproduct(Integer iproduct) {
        this.iproduct = iproduct;
    }

    public String getVIproduct() {
        return vIproduct;
    }

    public void setVIproduct(String vIproduct) {
        this.vIproduct = vIproduct;
    }

    public String getServiceno() {
        return serviceno;
    }

    public void setServiceno(String serviceno) {
        this.serviceno = serviceno;
    }

    public String getEnergyconsumed() {
        return energyconsumed;
    }

    public void setEnergyconsumed(String energyconsumed) {
        this.energyconsumed = energyconsumed;
    }

    public String getTariff() {
        return tariff;
    }

    public void setTariff(String tariff) {
        this.tariff = tariff;
    }

    public String getNetmetering() {
        return netmetering;
    }

    public void setNetmetering(String netmetering) {
        this.netmetering = netmetering;
    }

    public String getLoaddetails() {
        return loaddetails;
    }

    public void setLoaddetails(String loaddetails) {
        this.loaddetails = loaddetails;
    }

    public String getBackup() {
        return backup;
    }

    public void setBackup(String backup) {
        this.backup = backup;
    }

    public String getCapacity() {
        return capacity;
    }

    public void setCapacity(String capacity) {
        this.capacity = capacity;
    }

    public String getPtype() {
        return ptype;
    }

    public void setPtype(String ptype) {
        this.ptype = ptype;
    }

    public String getBusinesstype() {
        return businesstype;
    }

    public void setBusinesstype(String businesstype) {
        this.businesstype = businesstype;
    }

    public String getPhase() {
        return phase;
    }

    public void setPhase(String phase) {
        this.phase = phase;
    }

    public String getLandacres() {
        return landacres;
    }

    public void setLandacres(String landacres) {
        this.landacres = landacres;
    }

    public String getWaterrequirement() {
        return waterrequirement;
    }

    public void setWaterrequirement(String waterrequirement) {
        this.waterrequirement = waterrequirement;
    }

    public String getExpecteddelivery() {
        return expecteddelivery;
    }

    public void setExpecteddelivery(String expecteddelivery) {
        this.expecteddelivery = expecteddelivery;
    }

    public String getTracking() {
        return tracking;
    }

    public void setTracking(String tracking) {
        this.tracking = tracking;
    }

    public String getPstructure() {
        return pstructure;
    }

    public void setPstructure(String pstructure) {
        this.pstructure = pstructure;
    }

    public String getWell() {
        return well;
    }

    public void setWell(String well) {
        this.well = well;
    }

    public String getWelldepth() {
        return welldepth;
    }

    public void setWelldepth(String welldepth) {
        this.welldepth = welldepth;
    }

    public String getWaterlevel() {
        return waterlevel;
    }

    public void setWaterlevel(String waterlevel) {
        this.waterlevel = waterlevel;
    }

    public String getPumptobesubmerged() {
        return pumptobesubmerged;
    }

    public void setPumptobesubmerged(String pumptobesubmerged) {
        this.pumptobesubmerged = pumptobesubmerged;
    }

    public String getPumb() {
        return pumb;
    }

    public void setPumb(String pumb) {
        this.pumb = pumb;
    }

    public String getLighttype() {
        return lighttype;
    }

    public void setLighttype(String lighttype) {
        this.lighttype = lighttype;
    }

    public String getPollheight() {
        return pollheight;
    }

    public void setPollheight(String pollheight) {
        this.pollheight = pollheight;
    }

    public String getLedwatts() {
        return ledwatts;
    }

    public void setLedwatts(String ledwatts) {
        this.ledwatts = ledwatts;
    }

    public String getBattery() {
        return battery;
    }

    public void setBattery(String battery) {
        this.battery = battery;
    }

    public String getAutonamy() {
        return autonamy;
    }

    public void setAutonamy(String autonamy) {
        this.autonamy = autonamy;
    }

    public Integer getIstatus() {
        return istatus;
    }

    public void setIstatus(Integer istatus) {
        this.istatus = istatus;
    }

    public String getVIstatus() {
        return vIstatus;
    }

    public void setVIstatus(String vIstatus) {
        this.vIstatus = vIstatus;
    }

    public String getFdate() {
        return fdate;
    }

    public void setFdate(String fdate) {
        this.fdate = fdate;
    }

    public Integer getIuser() {
        return iuser;
    }

    public void setIuser(Integer iuser) {
        this.iuser = iuser;
    }

    public Integer getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(Integer createdBy) {
        this.createdBy = createdBy;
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

    public String getModifiedAt() {
        return modifiedAt;
    }

    public void setModifiedAt(String modifiedAt) {
        this.modifiedAt = modifiedAt;
    }
}
