/*
 * Adds only an image URL, stored and returned as given, to the seeker row's fields.
 */
package com.lorverio.rrblood.ui.donerlist;

import com.lorverio.rrblood.ui.homemain.SeekerItem;

/**
 * A row of the donors list: a seeker row's fields, with the avatar under Donerlist's own name.
 */
public class DonorItem extends SeekerItem {

    private String imgurl;

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getImgurl() {
        return imgurl;
    }
}
