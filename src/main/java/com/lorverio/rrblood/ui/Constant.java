/*
 * Holds app-wide mutable state in public static fields: endpoint URLs derived from the base api
 * string, connectivity and login flags, notification counters, and the seeker and donor lists that
 * screens read and write directly. Every field keeps its initial value until some caller assigns
 * it.
 */
package com.lorverio.rrblood.ui;

import android.graphics.Bitmap;

import com.lorverio.rrblood.common.binding.ObservableString;
import com.lorverio.rrblood.internet.ConnectionDetector;
import com.lorverio.rrblood.ui.donerlist.DonorItem;
import com.lorverio.rrblood.ui.homemain.SeekerItem;

import java.util.ArrayList;
import java.util.HashMap;

public class Constant {
    // The server's base URL; the system property rrblood.api points runs and tests at the stand-in.
    public static String api = System.getProperty("rrblood.api", "http://api.example");
    /**
     * The endpoint strings are concatenated once when the class initializes, so reassigning api
     * later does not change them.
     */
    public static String register_api = api + "/RR/v0.1/device.php";
    /**
     * Registration and donor calls share the same device.php endpoint.
     */
    public static String donnor_api = api + "/RR/v0.1/device.php";
    public static String photo_api = api + "/RR/media/image.php";
    public static String seek_api = api + "/RR/v0.1/seek.php";
    public static String seek_post = api + "/RR/v0.1/seek.php";
    /**
     * Ends with "?token=" so callers append the token value directly.
     */
    public static String notify = api + "/RR/v0.1/notify.php?token=";
    public static Boolean isInternetPresent = false;
    public static Boolean out = false;
    public static Boolean boo_login = false;
    public static int notificationIdIndex;
    public static String filename = "avatar.png";
    public static Bitmap message_bitmap;
    public static ConnectionDetector cd;
    public static ObservableString date_need = new ObservableString();
    public static int notificationcount;
    public static ArrayList<HashMap<String, String>> seekerlist = new ArrayList<HashMap<String, String>>();
    public static ArrayList<HashMap<String, String>> seekerdetaillist = new ArrayList<HashMap<String, String>>();
    /**
     * Unlike the HashMap lists, these two start out null until assigned.
     */
    public static ArrayList<SeekerItem> mSeekeritem;
    public static ArrayList<DonorItem> mDonoritem;

    public static ArrayList<HashMap<String, String>> donorlist = new ArrayList<HashMap<String, String>>();
    public static ArrayList<HashMap<String, String>> donordetaillist = new ArrayList<HashMap<String, String>>();
    public static Boolean show_ad = false;
}
