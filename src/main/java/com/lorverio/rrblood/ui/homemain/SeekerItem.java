/*
 * Plain holder for one blood request row, filled one field at a time through setters, with no
 * constructor arguments and no checks. Any field left unset stays null. Name, messaging id, phone,
 * blood group, address, pincode, units, patient name and image URL can be read back. Last name,
 * profile and request ids, time, coordinates and status can only be written here.
 */
package com.lorverio.rrblood.ui.homemain;

public class SeekerItem {

    private String fname;
    private String lname;
    private String fcmid;
    private String phone;
    private String prof_id;
    private String req_id;
    private String time;
    private String bloodgroup;
    private String address;
    private String pincode;
    /**
     * Spelled as the "lattitude" key that UserDetailActivity sends in its request body.
     */
    private String lattitude;
    private String longitude;
    /**
     * Kept as a String like every other field, so numeric values arrive unparsed.
     */
    private String units;
    private String status;
    private String pat_name;
    private String img_url;

    public void setFname(String fname) {
        this.fname = fname;
    }

    public String getFname() {
        return fname;
    }

    public void setLname(String lname) {
        this.lname = lname;
    }

    public void setFcmid(String fcmid) {
        this.fcmid = fcmid;
    }

    public String getFcmid() {
        return fcmid;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }

    public void setProf_id(String prof_id) {
        this.prof_id = prof_id;
    }

    public void setReq_id(String req_id) {
        this.req_id = req_id;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setBloodgroup(String bloodgroup) {
        this.bloodgroup = bloodgroup;
    }

    public String getBloodgroup() {
        return bloodgroup;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public String getPincode() {
        return pincode;
    }

    public void setLattitude(String lattitude) {
        this.lattitude = lattitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setUnits(String units) {
        this.units = units;
    }

    public String getUnits() {
        return units;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setPat_name(String pat_name) {
        this.pat_name = pat_name;
    }

    public String getPat_name() {
        return pat_name;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getImg_url() {
        return img_url;
    }
}
