/*
 * Shows a paged server list of people needing blood for the user's blood group, with call and SMS
 * actions for each entry. onCreate binds the views, reads the blood group and profile id from the
 * launch intent, stores itself in a static field and, if online, runs SeekerTask, which calls
 * fetchseekers for page 0. fetchseekers parses the JSON reply into SeekerItem objects in
 * Constant.mSeekeritem and calls setrecyclerview, which puts a new SeekerAdapter over that list.
 * Binding the last row while total_page exceeds current_page runs SeekerextraTask, whose
 * fetchseekersextra appends the next page and rebuilds the list. Pull-to-refresh reloads page 0,
 * and the donation dialog can open the account's profile editor.
 */
package com.lorverio.rrblood.ui.homemain;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.NativeExpressAdView;
import com.lorverio.rrblood.App;
import com.lorverio.rrblood.R;
import com.lorverio.rrblood.base.BaseActivity;
import com.lorverio.rrblood.data.model.ReceiverDonorRequestType;
import com.lorverio.rrblood.injection.Injection;
import com.lorverio.rrblood.internet.ConnectionDetector;
import com.lorverio.rrblood.ui.Constant;
import com.lorverio.rrblood.ui.VolleySingleton;
import com.lorverio.rrblood.ui.bloodrequest.Bloodrequest;
import com.lorverio.rrblood.ui.home.view.RequestDialogFragment;
import com.lorverio.rrblood.ui.inbox.Inbox;
import com.lorverio.rrblood.ui.intro.Introscreen;
import com.lorverio.rrblood.ui.useredit.Useredit;
import com.lorverio.rrblood.util.CircleTransform;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.co.recruit_lifestyle.android.widget.WaveSwipeRefreshLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen that owns the seeker list, its pull-to-refresh and paging state, and a header with the
 * donor's name and blood group. Much of its state is static so that the static adapter, the static
 * task and the static fetch method can reach it. That state belongs to whichever instance ran
 * onCreate last. The request-dialog listener is implemented with an empty callback, so closing
 * such a dialog has no effect here.
 */
public class MainActivity extends BaseActivity implements RequestDialogFragment.IRequestDialogFragmentListener {


    /**
     * Set to this in onCreate before the first fetch is queued. Static members use it as their
     * Context: fetchseekersextra for Toasts and the Volley queue, setrecyclerview for the adapter
     * and layout manager, whiteNotificationBar for the window, and sendmessage for its checks and
     * messages. Calling any of them before onCreate has run would dereference null.
     */
    private static Activity activity;
    private static final String TAG = "MainActivity";
    private static final String URL = "https://api.androidhive.info/json/contacts.json";
    /**
     * Blood group from the "blood" launch extra. It is shown in txt_blood and sent as "bloodgroup"
     * in every seeker request, for the first page and for later pages alike, so it decides which
     * entries the server returns.
     */
    private static String blood="";
    /**
     * Held as text and parsed with Integer.parseInt in onBindViewHolder and SeekerextraTask, so both
     * must always hold integer text. With the initial "0" and "0", total is not greater than current
     * and no further page is requested; each fetch stores the server's totalPages and currentPage.
     */
    private static String current_page = "0";
    private static String total_page = "0";
    /**
     * Static like the views below, because setrecyclerview, fetchseekersextra and the static
     * SeekerAdapter show and hide it. It is made visible before each fetch and hidden once a
     * reply, a "No Records" case or a network error has been handled.
     */
    private static ProgressBar prg_bar;
    /**
     * Pull-to-refresh container around the list. setrecyclerview and the failure branches of
     * fetchseekers turn its spinner off. fetchseekersextra never touches it.
     */
    private static WaveSwipeRefreshLayout mWaveSwipeRefreshLayout;
    private static List<SeekerItem> contactList;
    /**
     * Looked up in onCreate and reused by setrecyclerview, which replaces its adapter and layout
     * manager on every rebuild.
     */
    private static RecyclerView recyclerView;
    /**
     * Replaced by setrecyclerview with a new adapter over Constant.mSeekeritem after each page
     * reply, instead of the old one being notified of the change.
     */
    private static SeekerAdapter mAdapter;
    private FloatingActionButton btn_addrequest;
    private SearchView searchView;
    private boolean is_locuser = false;
    private boolean is_blooduser = false;
    private ImageView menu_btn,img_profile;
    private RelativeLayout rel_status, rel_lorverio;
    private TextView txt_status,txt_name,txt_blood,txt_units,txt_unit_hint,txt_navi;

    private Spinner blood_spinner, location_spinner;
    /**
     * Profile id from the "profileid" launch extra. It is passed on unchanged to the blood-request
     * screen.
     */
    private String profid="";
    private ToggleButton toggle_list;
    private FloatingActionButton btn_notification;
    private AdView adview;


    /**
     * The order matters here. The layout is inflated, the views are bound, the static activity
     * field is set, and only then is the first page requested, because the request's callbacks and
     * the static helpers read those views and that field. The launching intent must carry extras
     * with "blood" and "profileid". If it has no extras at all, getExtras returns null and the
     * read below throws.
     */
    @SuppressLint("ResourceType")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_main);
        // Must run before any listener or text is set below. txt_status, rel_status, rel_lorverio,
        // txt_name, txt_blood, the spinners and the buttons are all null until it has looked them
        // up.
        findviewbyid();
        recyclerView = findViewById(R.id.recycler_view);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // A fresh list on every onCreate. fetchseekers and fetchseekersextra add to it, and
        // setrecyclerview hands it to the adapter. The adapter's source list and the fetches
        // therefore share this one object until the next onCreate replaces it.
        Constant.mSeekeritem = new ArrayList<>();
        adview = findViewById(R.id.bannerad);
        // The banner loads only when Constant.show_ad is set. Otherwise it is set to GONE, so it
        // takes no space in the layout.
        if (Constant.show_ad) {
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            adview.loadAd(adRequest);

        } else {
            adview.setVisibility(View.GONE);
        }

        img_profile=findViewById(R.id.img_pat);

        txt_navi=findViewById(R.id.txt_navititle);

        toggle_list=findViewById(R.id.toggle_blood);
        // Reports this screen to the app-wide tracker under a fixed screen name.
        App.getInstance().trackScreenView("SeekerListScreen");
        txt_status.setText("Donated Blood Today?");
        // Tapping the status row opens the donation dialog. Choosing Yes there starts the account
        // lookup in existinguserprofile.
        rel_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showsubdonate("Congratulation you have done a great job ! Should you be reminded after 90 days ? ");
            }
        });


        // The donor name comes from shared preferences, not from the launch intent, and is shown
        // in the header further down.
        String donorname = Injection.getSharedPreference().getString("donorname");
        Injection.getSharedPreference().getString("phone");


        rel_lorverio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToUrl();
            }
        });


        Bundle b = getIntent().getExtras();
        blood = b.getString("blood");
        profid = b.getString("profileid");

        txt_name.setText(donorname);
        txt_blood.setText(blood);

        // After this call the toolbar is the action bar, so getSupportActionBar below returns it.
        setSupportActionBar(toolbar);

        // Must come before the connectivity check and SeekerTask, because both of them read this
        // static field.
        activity = this;

        getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        getSupportActionBar().setTitle("");

        // The detector and its result are stored in shared Constant fields, so any other reader of
        // Constant.isInternetPresent sees the result of this check.
        Constant.cd = new ConnectionDetector(MainActivity.activity);
        Constant.isInternetPresent = Constant.cd.isConnectingToInternet();
        if (Constant.isInternetPresent) {
            // Loads the first page. Without a connection only a snackbar is shown, and the list
            // stays empty until a pull-to-refresh finds a connection.
            new SeekerTask().execute();

        } else {
            showSnackBar("No Internet Connection!!");

        }


        // The picker and mBloodArray are both built from R.array.blood_group, so position i in the
        // listener indexes the entry the spinner shows. A selection only shows a snackbar. It
        // neither changes the blood field nor refetches. A Spinner also reports its initial
        // selection, so this snackbar appears once when the screen opens.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter
                .createFromResource(this,
                        R.array.blood_group,
                        R.layout.spinner_txt);
        adapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        blood_spinner.setAdapter(adapter);
        final String[] mBloodArray = this.getResources().getStringArray(R.array.blood_group);
        blood_spinner
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    public void onItemSelected(
                            AdapterView<?> adapter,
                            View v, int i, long lng) {
                        showSnackBar("Selected Blood Group is " + mBloodArray[i]);

                    }

                    public void onNothingSelected(
                            AdapterView<?> arg0) {

                    }
                });



        // Same pattern for the radius picker over R.array.location. The chosen radius is
        // announced, but no request in this class reads it.
        ArrayAdapter<CharSequence> adapter2 = ArrayAdapter
                .createFromResource(this,
                        R.array.location,
                        R.layout.spinner_txt);
        adapter2
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        location_spinner.setAdapter(adapter2);
        final String[] mLocArray = this.getResources().getStringArray(R.array.location);
        location_spinner
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    public void onItemSelected(
                            AdapterView<?> adapter,
                            View v, int i, long lng) {
                        showSnackBar("Selected Radius is " + mLocArray[i]);

                    }

                    public void onNothingSelected(
                            AdapterView<?> arg0) {

                    }
                });

        // Opens the blood-request screen with the phone stored in preferences and the profile id
        // from this screen's launch extras. This screen stays open underneath.
        btn_addrequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mainint = new Intent(getApplicationContext(), Bloodrequest.class);
                mainint.putExtra("phone", Injection.getSharedPreference().getString("phone"));
                mainint.putExtra("profileid", profid);
                startActivity(mainint);
            }
        });

        // Opens the inbox and keeps this screen on the back stack.
        btn_notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mainint = new Intent(getApplicationContext(), Inbox.class);
                startActivity(mainint);
            }
        });

        // Goes to the intro screen and finishes this one, the same as the back key does.
        menu_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mainint = new Intent(getApplicationContext(), Introscreen.class);
                startActivity(mainint);
                finish();
            }
        });
        recyclerView = findViewById(R.id.recycler_view);
        // The refresh spinner is drawn in white, and the wave in the accent colour.
        mWaveSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.white));
        mWaveSwipeRefreshLayout.setWaveColor(getResources().getColor(R.color.colorAccent));
       // Each pull re-checks connectivity and then reloads the first page. The refresh indicator
       // is cleared in setrecyclerview once the list has been rebuilt, or when fetchseekers gets
       // no records or an error.
       mWaveSwipeRefreshLayout.setOnRefreshListener(new WaveSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Constant.cd = new ConnectionDetector(MainActivity.activity);
                Constant.isInternetPresent = Constant.cd.isConnectingToInternet();
                if (Constant.isInternetPresent) {
                    new SeekerTask().execute();

                } else {
                    showSnackBar("No Internet Connection!!");

                }
            }
        });

    }

    /**
     * Closes this screen when a result for request code 100 comes back as RESULT_OK. Any other
     * code or result leaves it open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            if(resultCode == RESULT_OK) {
                finish();
            }
        }
    }
    /**
     * Binds the header, spinners, buttons, progress bar and refresh layout. The units label and
     * its hint are hidden here, so the header shows only the name and the blood group.
     */
    private void findviewbyid() {
        blood_spinner = findViewById(R.id.blood_spinner);
        location_spinner = findViewById(R.id.location_spinner);
        menu_btn = findViewById(R.id.menu_btn);
        mWaveSwipeRefreshLayout = findViewById(R.id.main_swipe);
        btn_addrequest = findViewById(R.id.request_btn);
        btn_notification = findViewById(R.id.notification_btn);
        prg_bar = findViewById(R.id.prg_bar);
        rel_status = findViewById(R.id.rel_status);
        txt_status = findViewById(R.id.txt_status);
        rel_lorverio =findViewById(R.id.rel_img);
        txt_name =findViewById(R.id.txt_name);
        txt_blood =findViewById(R.id.txt_blood);
        txt_units=findViewById(R.id.txt_unit);
        txt_unit_hint=findViewById(R.id.hint_units);

        txt_unit_hint.setVisibility(View.GONE);
        txt_units.setVisibility(View.GONE);
    }

    /**
     * Requests the first page and replaces the shown list. The POST body is
     * {"mode":mode,"page":page,"bloodgroup":bloodgrp,"type":1}, and type goes out as 1 whatever
     * value is passed. The reply is read as
     * {"request":[{"success":"1","totalPages":..,"currentPage":..,"seekers":[..]}]}, and only the
     * first element of "request" is used.
     */
    private void fetchseekers(final int mode, final int page, final String bloodgrp, final int type) {
        try {
            JSONObject jobject = new JSONObject();
            jobject.put("mode", mode);
            jobject.put("page", page);
            jobject.put("bloodgroup", bloodgrp);
            jobject.put("type", 1);
            Log.d("response", String.valueOf(jobject));
            JsonObjectRequest seekerRequest = new JsonObjectRequest(Request.Method.POST, Constant.seek_api, jobject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    Log.d("response", String.valueOf(response));
                    // A reply without a "request" key, or with an empty "request" array, is
                    // ignored without any message.
                    if (response.has("request")) {
                        try {
                            JSONArray jarr = response.getJSONArray("request");

                            if (jarr.length() != 0) {
                                JSONObject jobject = jarr.getJSONObject(0);
                                if (jobject.has("success")) {
                                    String success = jobject.getString("success");
                                    // "success" is compared as text, so only the string "1"
                                    // counts. Any other value, or a missing key in the branch
                                    // below, shows "No Records" and stops both indicators.
                                    if (success.equals("1")) {

                                        // The paging counters are stored as text, exactly as the
                                        // server sends them. onBindViewHolder compares them to
                                        // decide whether to ask for the next page.
                                        if (jobject.has("totalPages")) {
                                            total_page = jobject.getString("totalPages");
                                        }
                                        if (jobject.has("currentPage")) {
                                            current_page = jobject.getString("currentPage");
                                        }

                                        if (jobject.has("seekers")) {
                                            JSONArray jarr_request = jobject.getJSONArray("seekers");
                                             // Clearing here makes a refresh replace the shown
                                             // list rather than extend it. Constant.seekerlist and
                                             // Constant.seekerdetaillist are not cleared in this
                                             // method.
                                             Constant.mSeekeritem.clear();
                                            for (int j = 0; j < jarr_request.length(); j++) {
                                                String time = "",fname="",lname="";
                                                JSONObject jb = jarr_request.getJSONObject(j);
                                                HashMap<String, String> prof = new HashMap<String, String>();
                                                String req_id="",blood_group = "", pincode = "", address = "", image_url = "",latti="",longi="",units="",fcmid="",phone="",prof_id="",patname="";
                                                JSONObject jobj_profile=null;
                                                JSONArray jprof=null;
                                                // The profile is the first element of the entry's
                                                // "userProfile" array. Names, push id, mobile and
                                                // avatar come from that profile, while the request
                                                // fields come from the entry itself. Any missing key
                                                // leaves its value as an empty string.
                                                if(jb.has("userProfile")){
                                                    jprof=jb.getJSONArray("userProfile");
                                                    if(jprof.length()!=0){
                                                        jobj_profile=jprof.getJSONObject(0);
                                                    }

                                                }
                                                if (jobj_profile != null) {
                                                    if (jobj_profile.has("first_name")) {
                                                         fname = jobj_profile.getString("first_name");

                                                    }
                                                    if (jobj_profile.has("last_name")) {
                                                         lname = jobj_profile.getString("last_name");

                                                    }
                                                    if (jobj_profile.has("fcmid")) {
                                                         fcmid = jobj_profile.getString("fcmid");

                                                    }
                                                    if (jobj_profile.has("mobile")) {
                                                         phone = jobj_profile.getString("mobile");

                                                    }
                                                    if (jobj_profile.has("avatar")) {
                                                         image_url = jobj_profile.getString("avatar");

                                                    }

                                                }
                                                if (jb != null) {

                                                    if (jb.has("profile_id")) {
                                                        prof_id = jb.getString("profile_id");

                                                    }
                                                    if (jb.has("request_id")) {
                                                        req_id = jb.getString("request_id");

                                                    }
                                                    if (jb.has("timestamp")) {
                                                        time = jb.getString("timestamp");

                                                    }
                                                    if (jb.has("bloodgroup")) {
                                                        blood_group = jb.getString("bloodgroup");

                                                    }
                                                    if (jb.has("address")) {
                                                        address = jb.getString("address");
                                                    }
                                                    if (jb.has("pincode")) {
                                                        pincode = jb.getString("pincode");
                                                    }
                                                    if (jb.has("lattitude")) {
                                                        latti = jb.getString("lattitude");
                                                    }
                                                    if (jb.has("longitude")) {
                                                        longi = jb.getString("longitude");
                                                    }
                                                    if (jb.has("units")) {
                                                        units = jb.getString("units");
                                                    }
                                                    if (jb.has("status")) {
                                                         jb.getString("status");
                                                    }
                                                    if (jb.has("patient_name")) {
                                                        patname = jb.getString("patient_name");
                                                    }
                                                    // An entry with no "userProfile" array, or with an
                                                    // empty one, is dropped. It reaches none of the
                                                    // three lists, and the request fields read above for
                                                    // it are discarded.
                                                    if (jprof != null && jprof.length() != 0) {
                                                        prof.put("fname", fname);
                                                        prof.put("lname", lname);
                                                        prof.put("fcmid", fcmid);
                                                        prof.put("phone", phone);
                                                        prof.put("profid", prof_id);
                                                        prof.put("ad", "0");
                                                        prof.put("reqid", req_id);
                                                        prof.put("time", time);
                                                        prof.put("blood", blood_group);
                                                        prof.put("address", address);
                                                        prof.put("pincode", pincode);
                                                        prof.put("lat", latti);
                                                        prof.put("long", longi);
                                                        prof.put("units", units);
                                                        // "status" holds the page-level success value, which
                                                        // is "1" on this path, not the entry's own "status"
                                                        // field.
                                                        prof.put("status", success);
                                                        prof.put("imgurl", image_url);
                                                        prof.put("patname", patname);

                                                        // Receives only real entries, in server order, with
                                                        // no placeholders.
                                                        Constant.seekerdetaillist.add(prof);

                                                        // Worked example: with 14 entries at j = 0..13, all
                                                        // with profiles, placeholders go in before j = 6 and
                                                        // j = 12, so Constant.seekerlist gains 16 maps. j =
                                                        // 0 is handled here and gets no placeholder, even
                                                        // though 0 % 6 is 0. j is the index in the server
                                                        // array, so a dropped entry still counts. A
                                                        // placeholder is added only when the entry at that
                                                        // index has a profile.
                                                        if (j == 0) {
                                                            Constant.seekerlist.add(prof);

                                                        } else {
                                                            // every sixth entry is preceded by an ad placeholder
                                                            if (j % 6 == 0) {
                                                                // The placeholder is marked "ad" = "1" and is blank
                                                                // elsewhere. It has no "fname", "lname", "fcmid" or
                                                                // "phone" keys, so a get for any of those returns
                                                                // null.
                                                                HashMap<String, String> dum = new HashMap<String, String>();

                                                                dum.put("profid", "");
                                                                dum.put("ad", "1");
                                                                dum.put("reqid", "");
                                                                dum.put("time", "");
                                                                dum.put("blood", "");
                                                                dum.put("address", "");
                                                                dum.put("pincode", "");
                                                                dum.put("lat", "");
                                                                dum.put("long", "");
                                                                dum.put("units", "");
                                                                dum.put("status", "");
                                                                dum.put("imgurl", "");
                                                                dum.put("patname", "");



                                                                Constant.seekerlist.add(dum);
                                                                Constant.seekerlist.add(prof);

                                                            } else {

                                                                Constant.seekerlist.add(prof);

                                                            }
                                                        }
                                                        // The adapter shows these objects, which carry the
                                                        // same values as the map. Placeholders are never
                                                        // added to this list, so no ad rows reach the
                                                        // RecyclerView.
                                                        SeekerItem sitem = new SeekerItem();
                                                        sitem.setFname(fname);
                                                        sitem.setLname(lname);
                                                        sitem.setFcmid(fcmid);
                                                        sitem.setPhone(phone);
                                                        sitem.setProf_id(prof_id);
                                                        sitem.setReq_id(req_id);
                                                        sitem.setTime(time);
                                                        sitem.setBloodgroup(blood_group);
                                                        sitem.setAddress(address);
                                                        sitem.setPincode(pincode);
                                                        sitem.setLattitude(latti);
                                                        sitem.setLongitude(longi);
                                                        sitem.setUnits(units);
                                                        sitem.setStatus(success);
                                                        sitem.setPat_name(patname);
                                                        sitem.setImg_url(image_url);

                                                        Constant.mSeekeritem.add(sitem);



                                                    }


                                                }


                                                // The RecyclerView is rebuilt once, at the last
                                                // array index, not per item. The check is on the
                                                // list size rather than on the last entry, so a last
                                                // entry without a profile still triggers it. If the
                                                // array is empty or no entry had a profile, the
                                                // rebuild after the loop shows the emptied list.
                                                if (Constant.mSeekeritem.size() != 0) {
                                                    Log.d("it", String.valueOf(j) + " , " + String.valueOf(jarr_request.length()));
                                                    if (j == jarr_request.length() - 1) {
                                                        setrecyclerview();

                                                    } else {
                                                        Log.d("it", String.valueOf(j) + " , " + String.valueOf(jarr_request.length()));

                                                    }
                                                }


                                            }
                                            if (Constant.mSeekeritem.size() == 0) {
                                                setrecyclerview();
                                            }


                                        }


                                    } else {
                                        mWaveSwipeRefreshLayout.setRefreshing(false);
                                        prg_bar.setVisibility(View.GONE);
                                        showSnackBar("No Records!!");

                                    }



                                } else {
                                    mWaveSwipeRefreshLayout.setRefreshing(false);
                                    prg_bar.setVisibility(View.GONE);
                                    showSnackBar("No Records!!");

                                }


                            }

                        } catch (JSONException e) {
                            // A JSON error anywhere in the reply is only printed. The list and
                            // both indicators are left as they were.
                            e.printStackTrace();
                        }
                    }


                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On a network or server error both indicators stop and the user is told.
                    error.printStackTrace();
                    Log.d("response", String.valueOf(error));
                    mWaveSwipeRefreshLayout.setRefreshing(false);
                    prg_bar.setVisibility(View.GONE);
                    showSnackBar("Try Again!");

                }
            });
            // Volley sends the request off the main thread and delivers both listeners on the main
            // thread, so they can change views directly.
            VolleySingleton.getInstance(this).addToRequestQueue(seekerRequest);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Static counterpart of fetchseekers, used for later pages. It sends the same body and reads
     * the same reply format. It does not clear Constant.mSeekeritem, so each page is appended
     * after the earlier ones and the rebuild shows all pages together. Its messages are Toasts on
     * the static activity, and it never touches the pull-to-refresh indicator.
     */
    private static void fetchseekersextra(final int mode, final int page, final String bloodgrp, final int type) {
        try {
            JSONObject jobject = new JSONObject();
            jobject.put("mode", mode);
            jobject.put("page", page);
            jobject.put("bloodgroup", bloodgrp);
            jobject.put("type", 1);
            Log.d("response", String.valueOf(jobject));
            JsonObjectRequest seekerRequest = new JsonObjectRequest(Request.Method.POST, Constant.seek_api, jobject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    Log.d("response", String.valueOf(response));
                    if (response.has("request")) {
                        try {
                            JSONArray jarr = response.getJSONArray("request");

                            if (jarr.length() != 0) {
                                JSONObject jobject = jarr.getJSONObject(0);
                                if (jobject.has("success")) {
                                    String success = jobject.getString("success");
                                    if (success.equals("1")) {

                                        // The counters advance with each page. Once totalPages is
                                        // no longer greater than currentPage, binding the last row
                                        // stops asking for more.
                                        if (jobject.has("totalPages")) {
                                            total_page = jobject.getString("totalPages");
                                        }
                                        if (jobject.has("currentPage")) {
                                            current_page = jobject.getString("currentPage");
                                        }

                                        if (jobject.has("seekers")) {
                                            JSONArray jarr_request = jobject.getJSONArray("seekers");
                                            // Parsed by the same rules as in fetchseekers,
                                            // including the placeholder rule. j restarts at 0 for
                                            // each page, so placeholder positions count from the
                                            // start of this page. For example, a second page of 8
                                            // entries gets a placeholder before its seventh entry,
                                            // at j = 6.
                                            for (int j = 0; j < jarr_request.length(); j++) {
                                                String time = "",fname="",lname="";
                                                JSONObject jb = jarr_request.getJSONObject(j);
                                                HashMap<String, String> prof = new HashMap<String, String>();
                                                String req_id="",blood_group = "", pincode = "", address = "", image_url = "",latti="",longi="",units="",fcmid="",phone="",prof_id="",patname="";
                                                JSONObject jobj_profile=null;
                                                JSONArray jprof=null;
                                                if(jb.has("userProfile")){
                                                    jprof=jb.getJSONArray("userProfile");
                                                    if(jprof.length()!=0){
                                                        jobj_profile=jprof.getJSONObject(0);
                                                    }

                                                }
                                                if (jobj_profile != null) {
                                                    if (jobj_profile.has("first_name")) {
                                                        fname = jobj_profile.getString("first_name");

                                                    }
                                                    if (jobj_profile.has("last_name")) {
                                                        lname = jobj_profile.getString("last_name");

                                                    }
                                                    if (jobj_profile.has("fcmid")) {
                                                        fcmid = jobj_profile.getString("fcmid");

                                                    }
                                                    if (jobj_profile.has("mobile")) {
                                                        phone = jobj_profile.getString("mobile");

                                                    }
                                                    if (jobj_profile.has("avatar")) {
                                                        image_url = jobj_profile.getString("avatar");

                                                    }

                                                }
                                                if (jb != null) {

                                                    if (jb.has("profile_id")) {
                                                        prof_id = jb.getString("profile_id");

                                                    }
                                                    if (jb.has("request_id")) {
                                                        req_id = jb.getString("request_id");

                                                    }
                                                    if (jb.has("timestamp")) {
                                                        time = jb.getString("timestamp");

                                                    }
                                                    if (jb.has("bloodgroup")) {
                                                        blood_group = jb.getString("bloodgroup");

                                                    }
                                                    if (jb.has("address")) {
                                                         address = jb.getString("address");
                                                    }
                                                    if (jb.has("pincode")) {
                                                        pincode = jb.getString("pincode");
                                                    }
                                                    if (jb.has("lattitude")) {
                                                        latti = jb.getString("lattitude");
                                                    }
                                                    if (jb.has("longitude")) {
                                                        longi = jb.getString("longitude");
                                                    }
                                                    if (jb.has("units")) {
                                                        units = jb.getString("units");
                                                    }
                                                    if (jb.has("status")) {
                                                        jb.getString("status");
                                                    }
                                                    if (jb.has("patient_name")) {
                                                        patname = jb.getString("patient_name");
                                                    }
                                                    if (jprof != null && jprof.length() != 0) {
                                                        prof.put("fname", fname);
                                                        prof.put("lname", lname);
                                                        prof.put("fcmid", fcmid);
                                                        prof.put("phone", phone);
                                                        prof.put("profid", prof_id);
                                                        prof.put("ad", "0");
                                                        prof.put("reqid", req_id);
                                                        prof.put("time", time);
                                                        prof.put("blood", blood_group);
                                                        prof.put("address", address);
                                                        prof.put("pincode", pincode);
                                                        prof.put("lat", latti);
                                                        prof.put("long", longi);
                                                        prof.put("units", units);
                                                        prof.put("status", success);
                                                        prof.put("imgurl", image_url);
                                                        prof.put("patname", patname);

                                                        Constant.seekerdetaillist.add(prof);

                                                        if (j == 0) {
                                                            Constant.seekerlist.add(prof);

                                                        } else {
                                                            // every sixth entry is preceded by an ad placeholder
                                                            if (j % 6 == 0) {
                                                                HashMap<String, String> dum = new HashMap<String, String>();

                                                                dum.put("profid", "");
                                                                dum.put("ad", "1");
                                                                dum.put("reqid", "");
                                                                dum.put("time", "");
                                                                dum.put("blood", "");
                                                                dum.put("address", "");
                                                                dum.put("pincode", "");
                                                                dum.put("lat", "");
                                                                dum.put("long", "");
                                                                dum.put("units", "");
                                                                dum.put("status", "");
                                                                dum.put("imgurl", "");
                                                                dum.put("patname", "");



                                                                Constant.seekerlist.add(dum);
                                                                Constant.seekerlist.add(prof);

                                                            } else {

                                                                Constant.seekerlist.add(prof);

                                                            }
                                                        }
                                                        SeekerItem sitem = new SeekerItem();
                                                        sitem.setFname(fname);
                                                        sitem.setLname(lname);
                                                        sitem.setFcmid(fcmid);
                                                        sitem.setPhone(phone);
                                                        sitem.setProf_id(prof_id);
                                                        sitem.setReq_id(req_id);
                                                        sitem.setTime(time);
                                                        sitem.setBloodgroup(blood_group);
                                                        sitem.setAddress(address);
                                                        sitem.setPincode(pincode);
                                                        sitem.setLattitude(latti);
                                                        sitem.setLongitude(longi);
                                                        sitem.setUnits(units);
                                                        sitem.setStatus(success);
                                                        sitem.setPat_name(patname);
                                                        sitem.setImg_url(image_url);

                                                        // Appended after the items of earlier pages, because
                                                        // this path does not clear the list.
                                                        Constant.mSeekeritem.add(sitem);



                                                    }


                                                }


                                                // Earlier pages stay in the list, so this size check
                                                // nearly always passes and the rebuild runs at the
                                                // page's last index. If this page's "seekers" array
                                                // is empty, the loop never runs and no rebuild
                                                // happens.
                                                if (Constant.mSeekeritem.size() != 0) {
                                                    Log.d("it", String.valueOf(j) + " , " + String.valueOf(jarr_request.length()));
                                                    if (j == jarr_request.length() - 1) {
                                                        setrecyclerview();

                                                    } else {
                                                        Log.d("it", String.valueOf(j) + " , " + String.valueOf(jarr_request.length()));

                                                    }
                                                }


                                            }


                                        }


                                    } else {
                                        // Only the progress bar is hidden here. The refresh layout
                                        // is left alone, because this path starts from binding a
                                        // row, not from a pull.
                                        prg_bar.setVisibility(View.GONE);
                                        Toast.makeText(activity, "No Records!!", Toast.LENGTH_SHORT).show();

                                    }


                                } else {
                                    prg_bar.setVisibility(View.GONE);
                                    Toast.makeText(activity, "No Records!!", Toast.LENGTH_SHORT).show();

                                }


                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }


                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                    Log.d("response", String.valueOf(error));
                    prg_bar.setVisibility(View.GONE);
                    // Nothing is retried on its own. The same page is requested again only when
                    // the last row is bound again, since the counters have not moved.
                    Toast.makeText(activity, "Try Again!", Toast.LENGTH_SHORT).show();

                }
            });
            // Uses the static activity for the queue because this method has no instance of its
            // own.
            VolleySingleton.getInstance(activity).addToRequestQueue(seekerRequest);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Back goes to the intro screen and finishes this one, instead of returning to whatever screen
     * launched it.
     */
    @Override
    public void onBackPressed() {
        Intent i=new Intent(getApplicationContext(),Introscreen.class);
        startActivity(i);
        finish();
    }

    /**
     * Exit confirmation. On API 21 and later it uses the device default light dialog theme. Yes
     * finishes the activity, and No only dismisses the dialog. The title is the same escaped
     * Unicode string that the other dialogs in this file use.
     */
    private void showexit() {
        AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(activity, android.R.style.Theme_DeviceDefault_Light_Dialog);
        } else {
            builder = new AlertDialog.Builder(activity);
        }
        builder.setTitle("\u0b87\u0bb0\u0ba4\u0bcd\u0ba4\u0ba4\u0bcd\u0ba4\u0bbf\u0ba9\u0bcd \u0b87\u0bb0\u0ba4\u0bcd\u0ba4\u0bae\u0bc7")
                .setMessage("Are you sure you want to exit?")
                .setIcon(getResources().getDrawable(R.drawable.alert_icon))
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setIcon(R.drawable.alert_icon)
                .show();

    }

    /**
     * On API 23 and later, adds the light-status-bar flag so that status icons draw dark, then
     * paints the status bar white. The view's current flags are read and one is ORed in, so the
     * flags already set are kept. Earlier versions leave the bar unchanged.
     */
    private static void whiteNotificationBar(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int flags = view.getSystemUiVisibility();
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            view.setSystemUiVisibility(flags);
            activity.getWindow().setStatusBarColor(Color.WHITE);
        }
    }

    /**
     * Shows Constant.mSeekeritem by building a new adapter and a new layout manager each time. It
     * also stops the refresh indicator and hides the progress bar, which makes it the normal end
     * point of both fetch paths.
     */
    private static void setrecyclerview() {
        mWaveSwipeRefreshLayout.setRefreshing(false);
        contactList = new ArrayList<>();
        mAdapter = new SeekerAdapter(activity, Constant.mSeekeritem);

        prg_bar.setVisibility(View.GONE);

        // white background notification bar
        whiteNotificationBar(recyclerView);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(activity);

        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The guard keeps a single divider. Rebuilds happen after every page, and without the
        // check each one would add another decoration and stack the spacing. After three rebuilds
        // the count is still 1.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new MyDividerItemDecoration(activity, LinearLayoutManager.VERTICAL, 36));
        }
        recyclerView.setAdapter(mAdapter);


    }

    /**
     * Asks whether the user donated today. Yes shows the progress bar, reads the stored phone and
     * calls existinguserprofile, which opens the profile editor if the account is found. The
     * thank-you snackbar shows at once, before that reply arrives. No only closes the dialog.
     */
    private void showsubdonate(String msg) {
        AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(activity, android.R.style.Theme_DeviceDefault_Light_Dialog);
        } else {
            builder = new AlertDialog.Builder(activity);
        }
        builder.setTitle("\u0b87\u0bb0\u0ba4\u0bcd\u0ba4\u0ba4\u0bcd\u0ba4\u0bbf\u0ba9\u0bcd \u0b87\u0bb0\u0ba4\u0bcd\u0ba4\u0bae\u0bc7")
                .setMessage(msg)
                .setIcon(getResources().getDrawable(R.drawable.alert_icon))
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {


                        prg_bar.setVisibility(View.VISIBLE);
                        String phone = Injection.getSharedPreference().getString("phone");
                        // The phone is trimmed inside existinguserprofile before it is sent.
                        existinguserprofile(phone, 0);

                        dialog.dismiss();
                        showSnackBar("Thank You!!");
                    }

                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setIcon(R.drawable.alert_icon)
                .show();

    }


    /**
     * Left empty, so closing a request dialog neither reloads the list nor changes any state in
     * this screen.
     */
    @Override
    public void onRequestDialogDismissed(@NonNull String requestDialogTag, boolean requestDataChanged, ReceiverDonorRequestType type) {

    }

    /**
     * Adapter for the seeker rows. It is static so that the static setrecyclerview can create it.
     * Its Context must be an Activity, because the permission request casts it to one. Besides
     * binding rows, it starts the next-page load when the last row is bound, places calls,
     * prepares SMS messages and filters rows by pincode or phone.
     */
    public static class SeekerAdapter
            extends RecyclerView.Adapter<SeekerAdapter.MyViewHolder>
            implements Filterable {

        private Context context;
        /**
         * The full list that setrecyclerview passes in, which is Constant.mSeekeritem itself, so
         * items appended to that list are visible here too.
         */
        private List<SeekerItem> contactList;
        /**
         * What the RecyclerView shows. It starts as the same object as contactList and is replaced
         * by a new list while a search query is active.
         */
        private List<SeekerItem> contactListFiltered;

        public SeekerAdapter(Context context, List<SeekerItem> contactList) {
            this.context = context;
            this.contactList = contactList;

            this.contactListFiltered = contactList;
        }

        /**
         * Every row inflates user_row_item, and there is only one view type.
         */
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.user_row_item, parent, false);


            return new MyViewHolder(itemView);
        }

        /**
         * Binding the last shown row triggers paging. Example: with total_page "3" and
         * current_page "1", binding row size-1 shows the progress bar and starts SeekerextraTask
         * for page 2. Once currentPage "3" has arrived, 3 > 3 is false and nothing more is
         * fetched. Both strings must parse as integers, or this method throws.
         */
        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            Log.d("donervals", String.valueOf(contactListFiltered.size()));
            Log.d("donervalscp", String.valueOf(current_page));
            Log.d("donervalstp", String.valueOf(total_page));
            if (Integer.parseInt(total_page) > Integer.parseInt(current_page)) {
                // The position is compared against the filtered list, so while a search is active
                // the last matching row can also start a page load.
                if ((contactListFiltered.size() - 1) == position) {

                    prg_bar.setVisibility(View.VISIBLE);
                    new SeekerextraTask().execute();


                }
            }
            // Row text comes from the SeekerItem. The phone shown is the profile's mobile, which
            // the call and SMS buttons also use.
            final SeekerItem seeker = contactListFiltered.get(position);
            holder.name.setText(seeker.getFname());
            holder.phone.setText(seeker.getPhone());
            holder.pat_name.setText("Patient Name : "+seeker.getPat_name());
            holder.address.setText("Address : "+seeker.getAddress());
            holder.pat_blood.setText("Blood Group : "+seeker.getBloodgroup());
            holder.units.setText("Units : "+seeker.getUnits());

            // When CALL_PHONE is missing, the tap only asks for it and no call follows, so a later
            // tap places the call once the permission is granted. ACTION_CALL dials straight away,
            // without stopping at the dialer.
            holder.call_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Up to API 22 CALL_PHONE is granted at install, so the call is placed at once.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 //Android 6.0 ~ Your Phone SDK Version
                            && !checkIfAlreadyhavePermission()) { //퍼미션이 없는경우 퍼미션 필요하다고 팝업띄움
                        requestForSpecificPermission();
                    } else {
                        Intent i = new Intent(Intent.ACTION_CALL);
                        i.setData(Uri.parse("tel:" + seeker.getPhone()));
                        context.startActivity(i);

                    }
                }
            });
            // Builds the message from the donor's stored name and phone and the seeker's name and
            // blood group, then asks for confirmation in shownotifydonate before any messaging app
            // opens.
            holder.sms_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String donorname = Injection.getSharedPreference().getString("donorname");
                    String phone = Injection.getSharedPreference().getString("phone");
                    Injection.getSharedPreference().getString("blood");
                    String msg = "Dear "+seeker.getFname()+" My Name is "+donorname+" , Will glad to support you with "+seeker.getBloodgroup()+" blood. Please Contact me - "+phone+"   Thanking You!!";
                    shownotifydonate(msg,seeker.getFcmid(),seeker.getPhone());

                }
            });
                // Glide first puts the local circular image into the thumbnail. Picasso then loads
                // the avatar into the same view by appending the seeker's image name to a fixed
                // base path, with a circle crop. Any exception thrown while starting the Picasso
                // load is swallowed, so binding continues.
                Glide.with(context)
                        .load(R.drawable.profile_water)
                        .apply(RequestOptions.circleCropTransform())
                        .into(holder.thumbnail);
            try{
                Picasso.with(context).load("http://api.example/RR/media/images/"+seeker.getImg_url()).transform(new CircleTransform()).into(holder.thumbnail);
            }catch (Exception e){

            }

        }

        /**
         * Counts the filtered list, so an active search shrinks the row count.
         */
        @Override
        public int getItemCount() {
            return contactListFiltered.size();
        }

        /**
         * Returns a new Filter on each call. An empty query restores the full list. Otherwise a
         * row matches when its pincode or its phone contains the query as a substring. For
         * example, "600" matches pincode "600042" and any phone that contains 600.
         */
        @Override
        public Filter getFilter() {
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence charSequence) {
                    String charString = charSequence.toString();
                    if (charString.isEmpty()) {
                        contactListFiltered = contactList;
                    } else {
                        List<SeekerItem> filteredList = new ArrayList<>();
                        for (SeekerItem row : contactList) {

                            // match on pincode or phone number
                            if (row.getPincode().contains(charSequence) || row.getPhone().contains(charSequence)) {
                                filteredList.add(row);
                            }
                        }

                        contactListFiltered = filteredList;
                    }

                    FilterResults filterResults = new FilterResults();
                    filterResults.values = contactListFiltered;
                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                    // Both values this can hold, the full list and a list built in
                    // performFiltering, are ArrayLists as created in this file. The whole list is
                    // then redrawn.
                    contactListFiltered = (ArrayList<SeekerItem>) filterResults.values;
                    notifyDataSetChanged();
                }
            };
        }

        public interface ContactsAdapterListener {
            void onContactSelected(SeekerItem contact);
        }

        /**
         * Holds the row's views. The call action is bound to the view with id request_btn, and the
         * SMS action to the view with id cancel_btn.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView name, phone, address, pat_name, pat_blood, units;
            public ImageView thumbnail;
            public RelativeLayout rel_ad,sms_btn,call_btn;
            public NativeExpressAdView adview;

            public MyViewHolder(View view) {
                super(view);
                name = view.findViewById(R.id.name);
                phone = view.findViewById(R.id.phone);
                thumbnail = view.findViewById(R.id.thumbnail);
                pat_name = view.findViewById(R.id.ptname);
                pat_blood = view.findViewById(R.id.blood_group);
                units = view.findViewById(R.id.blood_units);
                rel_ad = view.findViewById(R.id.ad_rel);
                adview = view.findViewById(R.id.bannerad);
                address = view.findViewById(R.id.address);
                call_btn = view.findViewById(R.id.request_btn);
                sms_btn = view.findViewById(R.id.cancel_btn);




            }

        }


        /**
         * Returns the default type, so every row shares one layout.
         */
        @Override
        public int getItemViewType(int position) {
            return super.getItemViewType(position);
        }

        /**
         * True only when CALL_PHONE is granted at this moment. It runs on each tap, so a
         * permission revoked in settings is noticed.
         */
        private boolean checkIfAlreadyhavePermission() {
            int result = ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE);
            if (result == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                return false;
            }
        }

        //권한을 요청하는 메소드를 작성
        private void requestForSpecificPermission() {
            // The cast needs context to be an Activity, which setrecyclerview provides by passing
            // the static activity. Request code 101 identifies this request in the activity's
            // permission result.
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CALL_PHONE}, 101);
        }

        /**
         * Confirms, then hands the prefilled message to a messaging app, where the user still
         * sends it. Send first tries the generic SMS view intent with "address" and "sms_body"
         * extras. No only dismisses the dialog.
         */
        private void shownotifydonate(String msg,String fcmid,String phone) {
            AlertDialog.Builder builder;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder = new AlertDialog.Builder(context, android.R.style.Theme_DeviceDefault_Light_Dialog);
            } else {
                builder = new AlertDialog.Builder(context);
            }
            builder.setTitle("\u0b87\u0bb0\u0ba4\u0bcd\u0ba4\u0ba4\u0bcd\u0ba4\u0bbf\u0ba9\u0bcd \u0b87\u0bb0\u0ba4\u0bcd\u0ba4\u0bae\u0bc7")
                    .setMessage(msg)
                    .setIcon(context.getResources().getDrawable(R.drawable.alert_icon))
                    .setPositiveButton("Send", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try{
                                Intent smsIntent = new Intent(Intent.ACTION_VIEW);
                                smsIntent.setType("vnd.android-dir/mms-sms");
                                smsIntent.putExtra("address"  , phone);
                                smsIntent.putExtra("sms_body"  , msg);
                                context.startActivity(smsIntent);


                            } catch (Exception e) {
                                // fall back to the SENDTO intent when no app handles the SMS view intent
                                Uri uri = Uri.parse("smsto:"+ phone);
                                Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                                intent.putExtra("sms_body"  , msg);
                                context.startActivity(intent);
                            }

                        }

                    })
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setIcon(R.drawable.alert_icon)
                    .show();

        }
    }


    /**
     * Finishes at once, then stops the pull-to-refresh indicator on the main thread after 1000 ms.
     * It loads no data.
     */
    private class Task extends android.os.AsyncTask<Void, Void, String[]> {

        @Override
        protected String[] doInBackground(Void... params) {

            runOnUiThread(new Runnable() {
                public void run() {

                }
            });
            return new String[0];
        }

        @Override
        protected void onPostExecute(String[] strings) {

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        public void run() {

                            mWaveSwipeRefreshLayout.setRefreshing(false);

                        }
                    });
                }
            }, 1000);


            super.onPostExecute(strings);
        }
    }




    /**
     * Starts the first-page load for the current blood group, with mode 0 and page 0. The work is
     * posted back to the main thread because it touches the progress bar. The network call is
     * queued by Volley, so this task returns at once and its result is not used.
     */
    private class SeekerTask extends android.os.AsyncTask<Void, Void, String[]> {

        @Override
        protected String[] doInBackground(Void... params) {

            runOnUiThread(new Runnable() {
                public void run() {
                    prg_bar.setVisibility(View.VISIBLE);

                    fetchseekers(0, 0, blood, 1);

                }
            });
            return new String[0];
        }

        @Override
        protected void onPostExecute(String[] strings) {

            super.onPostExecute(strings);
        }
    }

    /**
     * Static so the static adapter can start it. It goes through the static activity field, which
     * onCreate must already have set. It makes the same hop to the main thread as SeekerTask, and
     * fetchseekersextra then appends the page after current_page.
     */
    private static class SeekerextraTask extends android.os.AsyncTask<Void, Void, String[]> {

        @Override
        protected String[] doInBackground(Void... params) {

            activity.runOnUiThread(new Runnable() {
                public void run() {
                    prg_bar.setVisibility(View.VISIBLE);

                    // Example: current_page "2" requests page 3. current_page must hold integer
                    // text here as well.
                    fetchseekersextra(0, Integer.parseInt(current_page) + 1, blood, 1);

                }
            });
            return new String[0];
        }

        @Override
        protected void onPostExecute(String[] strings) {

            super.onPostExecute(strings);
        }
    }



    /**
     * Checks connectivity, then sends a GET to the given URL and shows a Toast on success. Without
     * a connection it only shows a Toast. It relies on the static activity and the static progress
     * bar, so it can run only after onCreate. Errors are only logged through VolleyLog.
     */
    public static void sendmessage(String msgurl) {

        Constant.cd = new ConnectionDetector(activity);
        Constant.isInternetPresent = Constant.cd.isConnectingToInternet();
        if (Constant.isInternetPresent) {
            prg_bar.setVisibility(View.VISIBLE);
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest
                    (Request.Method.GET, msgurl, null, new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            Log.d("response", response.toString());
                            prg_bar.setVisibility(View.GONE);

                            Toast.makeText(activity, "Message Sent!!", Toast.LENGTH_SHORT).show();


                        }
                    }, new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            VolleyLog.d("Error", "Error: " + error.getMessage());

                        }
                    }) {

            };

            VolleySingleton.getInstance(activity).addToRequestQueue(jsonObjectRequest);



        } else {
            Toast.makeText(activity, "No Interent Connection", Toast.LENGTH_SHORT).show();

        }
    }
    /**
     * Opens a fixed web page in the browser. It is reached by tapping the header's image row.
     */
    private void goToUrl() {
        Uri uriUrl = Uri.parse("https://company.example/");
        Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
        startActivity(launchBrowser);

    }




    /**
     * Looks up the account registered under uid at Constant.register_api and, when one is found,
     * opens Useredit prefilled with its profile. The request body is
     * {"mode":0,"mobile":uid,"type":0}, with uid trimmed.
     */
    private void existinguserprofile(String uid, final int mode) {
        try {
            // Trimmed once here and reused both in the body and as the "phone" extra, so spaces
            // around the stored phone reach neither the server nor the editor.
            final String mobile = uid.trim();
            JSONObject jobject = new JSONObject();
            jobject.put("mode", 0);
            jobject.put("mobile", mobile);
            jobject.put("type", 0);

            Log.d("response", String.valueOf(jobject));
            JsonObjectRequest accountRequest = new JsonObjectRequest(Request.Method.POST, Constant.register_api, jobject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    Log.d("response", String.valueOf(response));
                    if (response.has("account")) {
                        try {
                            JSONArray jarr_account = response.getJSONArray("account");

                            if (jarr_account.length()!= 0) {
                                // The account reply is read from its last element, unlike the
                                // seeker replies, which use the first. For an array of length 1
                                // this is element 0.
                                JSONObject jobj_cons = jarr_account.getJSONObject(jarr_account.length()-1);
                                if (jobj_cons.has("success")) {
                                    String mobileid_status = jobj_cons.getString("success");
                                    // The text "1" means the phone is registered. The snackbar
                                    // shows before the user data is read. The first element of
                                    // "users" supplies the profile, and each missing key stays an
                                    // empty string.
                                    if (mobileid_status.equals("1")) {
                                        showSnackBar("Allready you are registered!!");
                                          if(jobj_cons.has("users")){
                                              JSONArray jarr_users = jobj_cons.getJSONArray("users");
                                              if(jarr_users.length()!=0){
                                                  JSONObject jobj_user = jarr_users.getJSONObject(0);
                                                  String usertype="",fname="",lati="",longi="",address="",duration="",gender="",bloodgroup="",pincode="",profid="",profile_img="";
                                                  if (jobj_user.has("usertype")) {
                                                       usertype = jobj_user.getString("usertype");
                                                  }
                                                  if (jobj_user.has("first_name")) {
                                                       fname = jobj_user.getString("first_name");
                                                  }
                                                  if (jobj_user.has("lattitude")) {
                                                       lati = jobj_user.getString("lattitude");
                                                  }
                                                  if (jobj_user.has("longitude")) {
                                                       longi = jobj_user.getString("longitude");
                                                  }
                                                  if (jobj_user.has("avatar")) {
                                                      profile_img = jobj_user.getString("avatar");
                                                  }
                                                  if (jobj_user.has("address")) {
                                                      address = jobj_user.getString("address");
                                                  } else {
                                                      address = "";
                                                  }
                                                  if (jobj_user.has("duration")) {
                                                       duration = jobj_user.getString("duration");
                                                  }
                                                  if (jobj_user.has("gender")) {
                                                       gender = jobj_user.getString("gender");
                                                  }
                                                  if (jobj_user.has("bloodgroup")) {
                                                       bloodgroup = jobj_user.getString("bloodgroup");
                                                  }
                                                  if (jobj_user.has("pincode")) {
                                                       pincode = jobj_user.getString("pincode");
                                                  }
                                                  if (jobj_user.has("profile_id")) {
                                                       profid = jobj_user.getString("profile_id");
                                                  }
                                                  if (jobj_user.has("avatar")) {
                                                      profile_img = jobj_user.getString("avatar");
                                                  }

                                                                        // Opens the profile editor with every field read
                                                                        // above, plus the trimmed mobile as "phone". This
                                                                        // screen stays open beneath it, and the progress bar
                                                                        // is hidden afterwards.
                                                                        Intent mainIntent = new Intent(getApplicationContext(), Useredit.class);
                                                                        mainIntent.putExtra("fname", fname);
                                                                        mainIntent.putExtra("address", address);
                                                                        mainIntent.putExtra("bloodgroup", bloodgroup);
                                                                        mainIntent.putExtra("pincode", pincode);
                                                                        mainIntent.putExtra("duration", duration);
                                                                        mainIntent.putExtra("profid", profid);
                                                                        mainIntent.putExtra("gender", gender);
                                                                        mainIntent.putExtra("profile_img", profile_img);
                                                                        mainIntent.putExtra("usertype", usertype);
                                                                        mainIntent.putExtra("lati", lati);
                                                                        mainIntent.putExtra("longi", longi);

                                                                        mainIntent.putExtra("phone", mobile);

                                                                        startActivity(mainIntent);
                                                                        prg_bar.setVisibility(View.GONE);

                                              }else{
                                                  prg_bar.setVisibility(View.GONE);
                                                  showSnackBar("Something went wrong!!");

                                              }
                                          }


                                    } else {
                                        // Any success value other than "1" means there is no
                                        // account for this phone.
                                        prg_bar.setVisibility(View.GONE);
                                        showSnackBar("You are not Registered!!");
                                    }


                                }


                            }

                        } catch (JSONException e) {
                            // A JSON error in the account reply is only printed.
                            e.printStackTrace();
                        }
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network and server errors are only logged, and no message is shown to the
                    // user.
                    error.printStackTrace();
                    Log.d("response", String.valueOf(error));

                }
            });
            VolleySingleton.getInstance(this).addToRequestQueue(accountRequest);




        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
