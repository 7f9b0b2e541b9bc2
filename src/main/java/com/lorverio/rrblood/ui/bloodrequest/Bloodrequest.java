/*
 * Collects a blood request (patient name, blood group letter and sign, pincode, units, needed
 * date, gender), pins the user's approximate location on a map, and posts the request as JSON to
 * Constant.seek_post. onCreate binds the views and asks for the map. onMapReady stores the map and
 * starts the only location fetch in this code, so onLocationReceived finds mMap set; it drops a
 * bouncing marker and fills lati, longi and address. Submitting reads the form, checks it field by
 * field and hands the values to postrequest. The Volley reply then decides whether the request
 * details are saved to shared preferences and Donerlist opens.
 */
package com.lorverio.rrblood.ui.bloodrequest;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.view.animation.Interpolator;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.cepheuen.elegantnumberbutton.view.ElegantNumberButton;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.firebase.iid.FirebaseInstanceId;
import com.lorverio.rrblood.App;
import com.lorverio.rrblood.R;
import com.lorverio.rrblood.base.BaseActivity;
import com.lorverio.rrblood.common.picker.CurrentDatePickerFragment;
import com.lorverio.rrblood.injection.Injection;
import com.lorverio.rrblood.storage.SharedPreferenceManager;
import com.lorverio.rrblood.ui.Constant;
import com.lorverio.rrblood.ui.donerlist.Donerlist;
import com.lorverio.rrblood.ui.intro.Introscreen;
import com.lorverio.rrblood.util.location.LocationUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Bloodrequest extends BaseActivity implements LocationUtil.LocationListener,
        GoogleMap.OnMapLongClickListener, OnMapReadyCallback, GoogleMap.OnMarkerClickListener, View.OnClickListener {

    /**
     * Static, so it holds the button of the most recently created instance. Its text starts as
     * today's date and is sent as edate when the form is submitted.
     */
    public  static  Button btn_select_date;
    /**
     * Used only by updateCamera; onLocationReceived zooms to 18 instead.
     */
    private static final int INITIAL_ZOOM_LEVEL = 14;
    /**
     * Null until onMapReady. onLocationReceived and updateCamera dereference it, so they depend on
     * the map being ready first.
     */
    private GoogleMap mMap;
    private LocationUtil mLocationUtil;
    private Marker mLocationMarker;
    /**
     * At most one live Timer: each new location fix cancels and replaces it, and onDestroy cancels
     * the last one.
     */
    private Timer timer;
    private Activity activity;
    private AdView adview;
    private ProgressDialog prgbar;
    /**
     * Both values come from the launching Intent's extras "phone" and "profileid". profid is sent
     * as profile_id and stored on success; phone has its spaces and first three characters removed
     * in onClick.
     */
    private String phone = "";
    private String profid = "";
    private Spinner blood_spinner, location_spinner;
    private Button submit, cancel;
    private ScrollView scroll;
    private LatLng garageLocation;
        /**
         * Stay 0.0 until a fix arrives. Submission is refused while address is empty, and all
         * three are set together, so coordinates that are sent always come from a fix.
         */
        private Double lati = 0.0, longi = 0.0;
        private String address = "";
    private RadioGroup gender_radio,blood_radio;
    private AppCompatEditText txt_firstname, txt_pincode;
    private TextView txt_navi;
    private AppCompatTextView txt_gender, txt_bloodgroup, txt_bloodgroupsign;
    private ToggleButton plusminus_btn;
    private ElegantNumberButton number_btn;
    /**
     * 0 for male, 1 for female. If no gender radio is checked, onClick leaves the previous value,
     * which starts at 0.
     */
    private int  gender = 0;

    private ImageView back_btn;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.blood_request);
        activity = this;
        // Must run before any view field is touched; btn_select_date is used a few lines below.
        findviewbyid();

        adview = findViewById(R.id.bannerad);
        // Constant.show_ad decides whether the banner loads an ad or is removed from the layout.
        if (Constant.show_ad){
            AdRequest adRequest = new AdRequest.Builder().build();
            adview.loadAd(adRequest);
        } else {
            adview.setVisibility(View.GONE);
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        prgbar = new ProgressDialog(activity);
        prgbar.setTitle("Please Wait");
        // Cancelable, so the back key can close the dialog while a request is pending.
        prgbar.setCancelable(true);

        App.getInstance().trackScreenView("BloodRequestScreen");


        // getDateTime gives today as dd-MM-yyyy, so the date button shows a valid value even if
        // the picker is never opened.
        String date_now = getDateTime();

        btn_select_date.setText(date_now);

        Bundle extra = getIntent().getExtras();
        phone = extra.getString("phone");
        profid = extra.getString("profileid");

        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setTitle("");

        scroll = findViewById(R.id.scroll);

        scroll.scrollTo(0,scroll.getBottom());

        back_btn = findViewById(R.id.back_btn);
        back_btn.setVisibility(View.VISIBLE);

        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });



        // Location fetching utility
        mLocationUtil = new LocationUtil(this, Injection.getSharedPreference());
        // When Play Services are missing, only the error dialog (request code 10) is shown and the
        // map is never requested. No location then arrives, and submission stops at the address
        // check.
        int result = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getBaseContext());
        if (result != ConnectionResult.SUCCESS) {
          GooglePlayServicesUtil.getErrorDialog(result, this, 10).show();

        } else { // Google Play Services are available
            // Obtaining the map fragment
            SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.fragement_maps);
            // Triggers onMapReady, which starts the location fetch.
            mapFragment.getMapAsync(this);
        }

        btn_select_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                CurrentDatePickerFragment currentDatePickerFragment = CurrentDatePickerFragment.newInstance(Constant.date_need);
                currentDatePickerFragment.show(getSupportFragmentManager(), "datefragment");
            }
        });







        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.blood_group, R.layout.spinner_txt);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        blood_spinner.setAdapter(adapter);
        // Read from the same array resource as the adapter, so a spinner position indexes the same
        // label in this array.
        final String[] mBloodArray = getResources().getStringArray(R.array.blood_group);

        blood_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                showSnackBar("Selected Blood Group is " + mBloodArray[position]);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {


            }
        });


        ArrayAdapter<CharSequence> adapter1 = ArrayAdapter.createFromResource(this,
                R.array.location, R.layout.spinner_txt);
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        location_spinner.setAdapter(adapter1);
        final String[] mLocArray = getResources().getStringArray(R.array.location);

        location_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                showSnackBar("Selected Radius is " + mLocArray[position]);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {


            }
        });


        submit.setOnClickListener(this);





        showEditTextsAsMandatory(txt_firstname, txt_pincode);

        showTextViewsAsMandatory(txt_bloodgroupsign);

        showTextAsMandatory(txt_gender);
        String  sign = "+";
        // Sets the initial sign from the toggle's current state, because the listener below fires
        // only on later changes.
        boolean on = plusminus_btn.isChecked();
        if (on){
             sign = "+";
            txt_bloodgroupsign.setText(sign);
        }else if (!on){
             sign = "-";
            txt_bloodgroupsign.setText(sign);
        }

        plusminus_btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                {
                    if (isChecked){
                        txt_bloodgroupsign.setText("+");
                    }else if (!isChecked){
                        txt_bloodgroupsign.setText("-");
                    }

                }
            }
        });


        // Same initial sync for the blood letter. If no radio is checked, txt_bloodgroup stays
        // empty, and onClick rejects the form with "Please Enter Blood Group!".
        int blood_id  = blood_radio.getCheckedRadioButtonId();
        if (blood_id != -1 ) {

            if ( blood_id == R.id.btn_o){

                txt_bloodgroup.setText("O");


            } else if (blood_id == R.id.btn_a) {
                txt_bloodgroup.setText("A");


            } else if (blood_id == R.id.btn_b) {
                txt_bloodgroup.setText("B");


            } else if (blood_id == R.id.btn_ab) {
                txt_bloodgroup.setText("AB");

            }
        }
        // Maps each radio id to its letter: btn_o to "O", btn_a to "A", btn_b to "B", btn_ab to
        // "AB". An unknown id leaves the text unchanged.
        blood_radio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId != -1 ) {

                    if ( checkedId == R.id.btn_o){

                        txt_bloodgroup.setText("O");


                    } else if (checkedId == R.id.btn_a) {
                        txt_bloodgroup.setText("A");


                    } else if (checkedId == R.id.btn_b) {
                        txt_bloodgroup.setText("B");


                    } else if (checkedId == R.id.btn_ab) {
                        txt_bloodgroup.setText("AB");

                    }
                }
            }
        });



    }



    private void findviewbyid() {

        btn_select_date = findViewById(R.id.select_date_button);
        blood_spinner = findViewById(R.id.blood_spinner);
        location_spinner = findViewById(R.id.location_spinner);
        txt_navi = findViewById(R.id.txt_navititle);
        submit = findViewById(R.id.btn_submit);
        gender_radio = findViewById(R.id.gender_radio_group);
        txt_firstname = findViewById(R.id.et_first_name);
        txt_pincode = findViewById(R.id.et_pincode);
        txt_bloodgroup = findViewById(R.id.et_blood);
        txt_bloodgroupsign = findViewById(R.id.et_sign);
        txt_gender = findViewById(R.id.tv_gender_label);
        plusminus_btn = findViewById(R.id.btn_plus);
        blood_radio = findViewById(R.id.radio_blood);
        number_btn = findViewById(R.id.number_button);
    }


    @Override
    public void onBackPressed() {

        startActivity(new Intent(getApplicationContext(), Introscreen.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Stops further scheduled bounces. A bounce already posted to a Handler can still run its
        // frames.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }


    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        mLocationUtil.onResolutionResult(requestCode, resultCode, data);
        if (requestCode == LocationUtil.REQUEST_LOCATION_SETTINGS) {

            mLocationUtil.onResolutionResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     *
     * @param currentLatLng the current location of the user in latitude, longitude format
     */
    @Override
    public void onLocationReceived(@NonNull final LatLng currentLatLng,
                                   @NonNull final String locationName) {

        // Copied into a new LatLng that is used both for the marker and for the camera target.
        LatLng markerPosition = new LatLng(currentLatLng.latitude, currentLatLng.longitude);
        // mLocationMarker must be set before the timer below starts, since every bounce moves this
        // marker.
        mLocationMarker = mMap.addMarker(new MarkerOptions()
                .position(markerPosition)
                .title(getString(R.string.you_are_here))
                .snippet("Exhibition Way, Glasgow, G3 8YW\n"
                        + "Sports: Boxing, Gymnastics, Judo, Netball, Wrestling, Weightlifting"));


        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        // The first bounce starts 10 ms after the fix, then one every 5000 ms. A new fix cancels
        // the previous Timer, and onDestroy cancels the last one.
        timer.scheduleAtFixedRate(new MarkerBounceTask(activity),10, 5 * 1000);
        // Animate the camera to the new place with a zoom of 18.
        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(markerPosition, 18));
        // These three fields are what submit sends. A non-empty address is the only sign onClick
        // checks that a fix has arrived.
        lati = currentLatLng.latitude;
        longi = currentLatLng.longitude;
        address = locationName;
    }

    /**
     * Appends a red "* " to each field's hint, parsed as HTML. Each view must already have a hint,
     * since a null hint would throw at toString.
     */
    public void showEditTextsAsMandatory(AppCompatEditText... args) {
        for (AppCompatEditText editText : args) {
            editText.setHint(Html.fromHtml(editText.getHint().toString() + "<font color=\"#f44336\">* </font>"));
        }
    }

    /**
     * Replaces each view's text with its hint plus the red asterisk, so the view needs a hint
     * rather than text.
     */
    public void showTextViewsAsMandatory(AppCompatTextView... args) {
        for (AppCompatTextView textView : args) {
            textView.setText(Html.fromHtml(textView.getHint().toString() + "<font color=\"#f44336\">* </font>"));
        }
    }

    /**
     * Appends the asterisk to the current text. Calling it twice on the same view adds two
     * asterisks.
     */
    public void showTextAsMandatory(AppCompatTextView... args) {
        for (AppCompatTextView textView : args) {
            textView.setText(Html.fromHtml(textView.getText().toString() + "<font color=\"#f44336\">* </font>"));
        }
    }

    @Override
    public void onMapLongClick(final LatLng latLng) {
    }

    /**
     * A null target is ignored. Otherwise the camera animates to INITIAL_ZOOM_LEVEL over 2000 ms,
     * with no completion callback.
     */
    public void updateCamera(@Nullable final LatLng latLng) {
        if (latLng == null) return;

        final CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, INITIAL_ZOOM_LEVEL);

        mMap.animateCamera(cameraUpdate, 2000, null);
    }


    @Override
    public void onMapReady(final GoogleMap googleMap) {
        // Listeners are attached before the location fetch, and this activity is passed as the
        // LocationListener that receives onLocationReceived.
        mMap = googleMap;
        mMap.setOnMarkerClickListener(this);
        mMap.setOnMapLongClickListener(this);

        mLocationUtil.fetchApproximateLocation(this);
    }
    @Override
    public boolean onMarkerClick(final Marker marker) {
        // Returning false keeps the map's default marker click behavior: it opens the info window
        // and centers the camera on the marker.
        return false;
    }






    @Override
    public void onClick(View view) {

        // submit is the only view registered with this listener.
        if (view == submit) {
            try {
                FirebaseInstanceId firebaseInstanceId = FirebaseInstanceId.getInstance();
                String refreshedToken = firebaseInstanceId.getToken();

                TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                // Without READ_PHONE_STATE the method returns here silently: no snackbar is shown
                // and nothing is sent.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    // The device id cannot be read without this permission
                    return;
                }
                String deviceid = telephonyManager.getDeviceId();

                String username = txt_firstname.getText().toString();
                String blood = txt_bloodgroup.getText().toString();
                String bloodsign = txt_bloodgroupsign.getText().toString();
                String pincode = txt_pincode.getText().toString();
                String date = btn_select_date.getText().toString();
                String units = number_btn.getNumber().toString();

                int gender_id = gender_radio.getCheckedRadioButtonId();
                if (gender_id == R.id.rb_male) {
                    gender = 0;
                } else if (gender_id == R.id.rb_female) {
                    gender = 1;
                }


                // Drop spaces and the three-character country prefix
                String phoneNumber = phone.trim().replace(" ", "");
                // For example, "+00 12345" becomes "+0012345" and then "12345". A phone number
                // shorter than three characters throws here and ends in the catch's "Try Again!".
                phoneNumber = phoneNumber.substring(3);


                // Checks run in a fixed order, and each one returns after its own message, so only
                // the first problem is reported.
                if (username.length() == 0) {
                    showSnackBar("Please Enter Username!");
                    return;

                }
                if (blood.length() == 0) {
                    showSnackBar("Please Enter Blood Group!");
                    return;

                }
                // The letter is checked before the sign is joined, e.g. "AB" + "-" gives "AB-". This
                // joined value is sent as bloodgroup, saved as reqblood and passed to Donerlist.
                blood = blood + bloodsign;

                // address is assigned only in onLocationReceived, so it stays empty until a location
                // arrives.
                if (address.length() == 0) {
                    showSnackBar("Please give Permission for get Location!");
                    return;

                }


                if (pincode.length() == 0) {
                    showSnackBar("Please Enter Pincode!");
                    return;

                }
                if (units.length() == 0) {
                    showSnackBar("Please Enter Units!");
                    return;

                }
                if (date.length() == 0) {
                    showSnackBar("Please Select Date!");
                    return;

                }


                // Only the length is checked, not the characters. For example, "12345" fails here,
                // while any six characters pass.
                if (pincode.length() != 6) {
                    showSnackBar("Please Enter Valid Pincode!");
                    return;
                }


                // The dialog stays up until a server reply with a "request" array, an unreadable
                // reply or a failed request dismisses it.
                prgbar.show();


                // Arguments follow postrequest's order: the empty string fills address and the
                // location name fills address1.
                postrequest(username, blood, bloodsign, "", address, pincode, lati, longi, gender, 0, deviceid, refreshedToken,phoneNumber,date,units);





            } catch (Exception e) {
                // Any exception before the request is queued, such as from getToken, getDeviceId
                // or substring, ends here. Nothing is sent and the progress dialog has not been
                // shown yet.
                showSnackBar("Try Again!");
            }
        }



    }

    /**
     * The JSON body holds only mode, profile_id, timestamp, bloodgroup, address (taken from
     * address1), lattitude, longitude, units, pincode, edate, patient_name and gender. The key
     * spellings must match what the server expects.
     */
    private void postrequest(final String name, final String blood, final String sign, final String address, final String address1, final String pin, final double lati, final double longi, final int gender,
                              final int gpscoll, final String deviceid, final String regid, final String phone,final String date,final String units) {
        try {

            String url = Constant.seek_post;
            // A new Volley queue is created for each submission.
            RequestQueue requestQueue = Volley.newRequestQueue(this);
            phone.trim();
            JSONObject jsonBody = new JSONObject();
            jsonBody.put("mode",1);
            jsonBody.put("profile_id",profid);
            // Epoch seconds sent as a string. Integer division drops the milliseconds; for
            // example, 12345678 ms gives "12345".
            jsonBody.put("timestamp",String.valueOf(System.currentTimeMillis() / 1000));
            jsonBody.put("bloodgroup",blood);
            jsonBody.put("address",address1);
            jsonBody.put("lattitude",lati);
            jsonBody.put("longitude",longi);
            jsonBody.put("units",units);
            jsonBody.put("pincode",pin);
            jsonBody.put("edate",date);
            jsonBody.put("patient_name",name);
            jsonBody.put("gender",gender);
            Log.d("response", String.valueOf(jsonBody));

            // Expects a reply shaped like
            // {"request":[{"success":...,"message":...,"request_id":...}]}. Only the first array
            // element is read. A missing "request" key, an empty array or a missing "success" key
            // leaves the progress dialog showing.
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonBody, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {

                    Log.d("response", String.valueOf(response));
                    try {
                        JSONArray jsonArray = null;

                        if (response.has("request")) {
                            jsonArray = response.getJSONArray("request");

                            if (!(jsonArray.length() == 0)) {
                                JSONObject jsonObjData = jsonArray.getJSONObject(0);

                                if (jsonObjData.has("success")) {
                                    String status = jsonObjData.getString("success");
                                    // A success of "1" together with a request_id saves the
                                    // details and moves on. A "1" without request_id only shows
                                    // the message and keeps this screen open.
                                    if (status.equals("1")) {
                                        prgbar.dismiss();
                                        if (jsonObjData.has("message")) {
                                            String message = jsonObjData.getString("message");
                                            showSnackBar(message);
                                            if (jsonObjData.has("request_id")){
                                                prgbar.dismiss();
                                                prgbar.cancel();

                                                String reqid = jsonObjData.getString("request_id");

                                                SharedPreferenceManager sharedPreferenceManager = Injection.getSharedPreference();
                                                // Keys written for other screens to read: the seeker
                                                // flag, profile, joined blood group, request id,
                                                // usertype 1, patient name and units.
                                                sharedPreferenceManager.put("IS_SEEKER_DETAILS_ENTERED", true);
                                                sharedPreferenceManager.put("profileid", profid);
                                                sharedPreferenceManager.put("reqblood", blood);
                                                sharedPreferenceManager.put("reqid", reqid);
                                                sharedPreferenceManager.put("usertype", 1);
                                                sharedPreferenceManager.put("seekername", name);
                                                sharedPreferenceManager.put("units", units);

                                                Intent doner = new Intent(getApplicationContext(), Donerlist.class);
                                                doner.putExtra("blood",blood);
                                                startActivity(doner);
                                                // Finishing removes this form, so going back from
                                                // Donerlist does not return to it.
                                                finish();


                                            }
                                        }
                                    }
                                    else {
                                        // A non-"1" success shows the server's message, or an
                                        // empty snackbar when no message is given, and clears the
                                        // dialog.
                                        String message = "";
                                        if (jsonObjData.has("message")) {
                                            message = jsonObjData.getString("message");
                                        }
                                        showSnackBar(message);
                                        prgbar.dismiss();
                                        prgbar.cancel();
                                    }


                                }
                            }
                        }
                    } catch (JSONException e) {
                        // Reached when a field has the wrong JSON type, for example a "request"
                        // that is not an array.
                        e.printStackTrace();
                        prgbar.dismiss();
                        showSnackBar("Try Again!");
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network or HTTP failure: the dialog is cleared and the user can submit
                    // again.
                    error.printStackTrace();
                    Log.d("response", String.valueOf(error));
                    prgbar.dismiss();
                    showSnackBar("Try Again!");
                }
            });

            requestQueue.add(jsonObjectRequest);

        } catch (JSONException e) {
            // JSONObject.put throws for a NaN or infinite double; in that case the request is
            // never queued.
            e.printStackTrace();
        }
    }


    private String getDateTime() {
        // Uses the default locale and the device time zone, with a two-digit day and month and a
        // four-digit year, separated by dashes.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        Date date = new Date();
        return dateFormat.format(date);
    }

    /**
     * Runs on the Timer's background thread once per period. Each run hands one bounce to
     * mHandler, because the marker must be changed on the Looper thread.
     */
    class MarkerBounceTask extends TimerTask {
        /**
         * Bound to the Looper of the thread that constructs the task, which here is
         * onLocationReceived's thread.
         */
        private Handler mHandler = new Handler();
        private Context context;
        public MarkerBounceTask(Context con) {
            super();
            context = con;
        }

        @Override
        public void run() {

            // The extra Thread only posts to mHandler; all marker work happens in the posted
            // Runnable.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    mHandler.post(new Runnable() {
                        public void run() {

                            final Handler handler = new Handler();
                            final long start = SystemClock.uptimeMillis();
                            final long duration = 1500;
                            final Interpolator interpolator = new BounceInterpolator();

                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // t runs from 0 to 1 over 1500 ms. At t = 0 the interpolation
                                    // is 0, so v = 1 and the anchor's y is 3.0, which draws the
                                    // marker two heights above its point. As the interpolation
                                    // reaches 1, v falls to 0 and the anchor returns to (0.5,
                                    // 1.0), resting on the point. Math.max keeps v from going
                                    // below 0.
                                    long elapsed = SystemClock.uptimeMillis() - start;
                                    float t = (float) elapsed / duration;
                                    float v = Math.max(1 - interpolator.getInterpolation(t), 0);
                                    // Uses mLocationMarker as it is at each frame, so a newer
                                    // fix's marker takes over the remaining frames.
                                    mLocationMarker.setAnchor(0.5f, 1.0f + 2 * v);

                                    // Repeat till progress is complete.
                                    if (v > 0.0) {
                                        // Post again 16ms later.
                                        handler.postDelayed(this, 16);
                                    }
                                }
                            });
                        }
                    });
                }
            }).start();
        }
    }

    private void showsubdonate(String message) {

        AlertDialog.Builder alertDialog;
        // From Lollipop on, the dialog uses the device's light dialog theme; older versions use
        // the default theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            alertDialog = new AlertDialog.Builder(activity,
                    android.R.style.Theme_DeviceDefault_Light_Dialog
            );
        } else {
            alertDialog = new AlertDialog.Builder(activity);
        }
        // Setting Dialog Title
        alertDialog.setTitle("இரத்தத்தின் இரத்தமே");

// Setting Dialog Message
        alertDialog.setMessage(message);

// Setting Icon to Dialog
        Drawable myIcon = getResources().getDrawable(R.drawable.alert_icon);
        alertDialog.setIcon(myIcon);

// Setting Positive "Yes" Button
        alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            // "Yes" opens Introscreen and finishes this screen, then closes the dialog.
            public void onClick(DialogInterface dialog, int which) {

                Intent i = new Intent(getApplicationContext(), Introscreen.class);
                startActivity(i);

                finish();
                dialog.dismiss();
            }
        });

// Setting Negative "NO" Button
        alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // "No" only closes the dialog and leaves this screen as it is.
                dialog.dismiss();
            }
        });


        alertDialog.setIcon(R.drawable.alert_icon);


// Showing Alert Message
        alertDialog.show();
    }


}
