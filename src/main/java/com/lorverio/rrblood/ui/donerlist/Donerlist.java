/*
 * Shows a paged list of blood donors for the blood group passed in the launching intent, with call
 * and SMS actions on each row, plus buttons that open the request, inbox and intro screens and a
 * two-step dialog that closes the seeker's open request. DonorsTask hops to the UI thread to call
 * fetchdonors for page 0; its Volley reply clears and refills Constant.mDonoritem, and
 * setrecyclerview attaches a new DonorAdapter over that list. When the last row binds and
 * total_page exceeds current_page, the adapter starts DonorsextraTask, whose fetchdonorsextra
 * appends the next page and rebuilds the adapter.
 */
package com.lorverio.rrblood.ui.donerlist;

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
import android.os.AsyncTask;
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
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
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
import com.lorverio.rrblood.ui.homemain.MyDividerItemDecoration;
import com.lorverio.rrblood.ui.inbox.Inbox;
import com.lorverio.rrblood.ui.intro.Introscreen;
import com.lorverio.rrblood.util.CircleTransform;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.co.recruit_lifestyle.android.widget.WaveSwipeRefreshLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Donerlist extends BaseActivity implements RequestDialogFragment.IRequestDialogFragmentListener {

    private static final String TAG = Donerlist.class.getSimpleName();
    private static final String URL = "https://api.androidhive.info/json/contacts.json";

    /**
     * These static references point at the views and activity of the most recently created screen.
     * They are static so that setrecyclerview, fetchdonorsextra, sendmessage, the static
     * DonorAdapter and DonorsextraTask can reach them without an instance. They are filled in
     * onCreate and findviewbyid, so none of those static members may run before onCreate has.
     */
    private static RecyclerView recyclerView;
    private static List<DonorItem> contactList;
    private static DonorAdapter mAdapter;

    private static Activity activity;
    private static WaveSwipeRefreshLayout mWaveSwipeRefreshLayout;
    private static ProgressBar prg_bar;
    /**
     * Paging state is kept as the strings the server sends and compared with Integer.parseInt in
     * onBindViewHolder, so both must hold integer text. Both start at "0", so no next-page load
     * can begin until a reply sets totalPages above currentPage. fetchdonors and fetchdonorsextra
     * overwrite them on each successful reply.
     */
    private static String total_page = "0";
    private static String current_page = "0";
    private TextView txt_name, txt_blood, txt_units, txt_unit_hint;

    private TextView txt_navi;

    private boolean is_locuser = false, is_blooduser = false;

    /**
     * Blood group filter read from the intent extra "blood" in onCreate and sent as bloodgroup by
     * both fetch methods. It is static so that DonorsextraTask can pass it for later pages.
     */
    private static String blood = "";

    private ToggleButton toggle_list;

    private ImageView menu_btn, img_profile;
    private SearchView searchView;
    private FloatingActionButton btn_addrequest, btn_notification;
    private Spinner blood_spinner, location_spinner;
    private RelativeLayout rel_status, rel_lorverio;
    private TextView txt_status;

    private AdView adview;

    @SuppressLint("ResourceType")
    @Override
    protected void onCreate(final Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.donerlist_main);

        // Binds the spinners, buttons, progress bar and header texts. It must run right after
        // setContentView, because the rest of this method sets text and listeners on those fields.
        findviewbyid();

        // A fresh list for each created screen. fetchdonors clears and refills it,
        // fetchdonorsextra appends to it, and setrecyclerview hands this same object to each new
        // DonorAdapter.
        Constant.mDonoritem = new ArrayList<>();
        Toolbar toolbar = findViewById(R.id.toolbar);
        recyclerView = findViewById(R.id.recycler_view);
        img_profile = findViewById(R.id.img_pat);
        txt_navi = findViewById(R.id.txt_navititle);
        toggle_list = findViewById(R.id.toggle_blood);
        adview = findViewById(R.id.bannerad);
        // The banner ad is requested only when Constant.show_ad is set. Otherwise the view is set
        // to GONE, so it takes no space in the layout.
        if (Constant.show_ad)
        {
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            adview.loadAd(adRequest);
        }
        else{
            adview.setVisibility(View.GONE);
        }

        App.getInstance().trackScreenView("DonorListScreen");

        Bundle bundle = getIntent().getExtras();
        // getExtras() is dereferenced without a check, so the launching intent has to carry
        // extras. The "blood" value becomes the static filter used by every donor fetch.
        blood = bundle.getString("blood");

        txt_status.setText("Reset Request");

        // Tapping the status bar starts the two-dialog confirmation, showdonate and then
        // showsubdonate, that ends the seeker's current request.
        rel_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showdonate("Has your Blood Requirement been Fullfilled?");


            }
        });

        setSupportActionBar(toolbar);
        // The static activity must be set before the connection check below and before DonorsTask,
        // since ConnectionDetector, the dialogs and the static helpers all use it.
        activity = Donerlist.this;

        // The toolbar shows no title and no up arrow; navigation goes through menu_btn and the
        // overridden back handler.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setTitle("");

        Constant.cd = new ConnectionDetector(activity);
        Constant.isInternetPresent = Constant.cd.isConnectingToInternet();
        // Check for internet connection
        if (Constant.isInternetPresent) {

            // First load: DonorsTask calls fetchdonors for page 0. When offline, nothing is
            // requested and the list stays empty until a pull-to-refresh finds a connection.
            new DonorsTask().execute();

        } else {
            showSnackBar("No Internet Connection!!");
        }


        rel_lorverio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToUrl();
            }
        });

        // Header details come from values saved earlier in shared preferences. With reqblood "B+"
        // and units "2", the blood line reads "B+ / 2 Units". txt_units is set as well, though
        // findviewbyid has already hidden it.
        String sname = Injection.getSharedPreference().getString("seekername");
        Injection.getSharedPreference().getString("phone");
        String req_blood = Injection.getSharedPreference().getString("reqblood");
        String req_unit = Injection.getSharedPreference().getString("units");

        txt_name.setText(sname);
        txt_blood.setText(req_blood + " / " + req_unit + " Units");
        txt_units.setText(req_unit);

        //Bloodgroup Spinner
        ArrayAdapter<CharSequence> blood_adapter = ArrayAdapter.createFromResource(this, R.array.blood_group, R.layout.spinner_txt);
        // Items use the spinner_txt layout and open as a standard dropdown. mBloodArray is read
        // from the same resource array, so a position i maps straight to its label.
        blood_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        blood_spinner.setAdapter(blood_adapter);
        final String[] mBloodArray = getResources().getStringArray(R.array.blood_group);

        // The chosen group is only echoed in a snackbar; the donor fetch keeps using the blood
        // value from the intent. Android also reports the initial selection when the spinner first
        // lays out, so a snackbar appears when the screen opens.
        blood_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                showSnackBar("Selected Blood Group is " + mBloodArray[i]);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        //Location Spinner
        ArrayAdapter<CharSequence> loc_adapter = ArrayAdapter.createFromResource(this, R.array.location, R.layout.spinner_txt);
        loc_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        location_spinner.setAdapter(loc_adapter);
        final String[] mlocArray = getResources().getStringArray(R.array.location);

        // Like the blood spinner, the radius choice is only shown in a snackbar and is not sent
        // with any request.
        location_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {


                showSnackBar("Selected Radius is " + mlocArray[i]);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        // Opens the blood request form, passing the stored phone and profile id as extras. This
        // screen stays on the back stack beneath it.
        btn_addrequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent i = new Intent(getApplicationContext(), Bloodrequest.class);
                i.putExtra("phone", Injection.getSharedPreference().getString("phone"));
                i.putExtra("profileid", Injection.getSharedPreference().getString("profileid"));
                startActivity(i);
            }
        });

        // Opens the inbox on top of this screen without finishing it.
        btn_notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent i = new Intent(getApplicationContext(), Inbox.class);
                startActivity(i);
            }
        });

        // The menu button goes to the intro screen and finishes this one, the same as
        // onBackPressed.
        menu_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent i = new Intent(getApplicationContext(), Introscreen.class);
                startActivity(i);
                finish();
            }
        });

        //Refresh Layout
        mWaveSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.white));
        mWaveSwipeRefreshLayout.setWaveColor(getResources().getColor(R.color.colorAccent));

        // Each pull re-checks connectivity, so a connection that returned after onCreate is
        // noticed. It then reruns DonorsTask, which reloads page 0 and replaces the list.
        // setrecyclerview or the fetch error paths stop the refresh animation.
        mWaveSwipeRefreshLayout.setOnRefreshListener(new WaveSwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {

                Constant.cd = new ConnectionDetector(activity);
                Constant.isInternetPresent = Constant.cd.isConnectingToInternet();
                // Check for internet connection
                if (Constant.isInternetPresent) {

                    new DonorsTask().execute();

                } else {
                    showSnackBar("No Internet Connection!!");
                }


            }

        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Only a result for request code 100 with RESULT_OK closes this screen as well. Any other
        // code, or a cancelled result, leaves it open.
        if (requestCode == 100) {

            if (resultCode == Activity.RESULT_OK) {

                finish();
            }
        }
    }

    /**
     * Looks up the views used by onCreate and the static helpers, storing the swipe layout and
     * progress bar in static fields. It hides the unit count and its hint from the start.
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
        rel_lorverio = findViewById(R.id.rel_img);

        txt_name = findViewById(R.id.txt_name);
        txt_blood = findViewById(R.id.txt_blood);
        txt_units = findViewById(R.id.txt_unit);
        txt_unit_hint = findViewById(R.id.hint_units);

        txt_unit_hint.setVisibility(View.GONE);
        txt_units.setVisibility(View.GONE);

    }

    /**
     * Posts mode and page to Constant.seek_api on a newly created request queue. A JSONException
     * while building the body is caught and logged, and nothing is sent. Network errors are only
     * logged.
     */
    private void registeruser(final int mode, int page) {
        try {

            RequestQueue requestQueue = Volley.newRequestQueue(this);

            JSONObject topObj = new JSONObject();
            topObj.put("mode", mode);
            topObj.put("page", page);

            Log.d("response", String.valueOf(topObj));

            JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST, Constant.seek_api, topObj,

                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {

                            Log.d("response", String.valueOf(response));

                            if (response.has("request")) {
                                try {

                                    JSONArray verifyarray = response.getJSONArray("request");

                                    if (verifyarray.length() != 0) {

                                        JSONObject verifyobj = verifyarray.getJSONObject(0);

                                        if (verifyobj.has("success") && verifyobj.getString("success").equals("1")) {

                                            if (verifyobj.has("totalPages")) {
                                                total_page = verifyobj.getString("totalPages");
                                            }

                                            if (verifyobj.has("currentPage")) {
                                                total_page = verifyobj.getString("currentPage");
                                            }

                                            if (verifyobj.has("seekers")) {

                                                JSONArray jsonArray = verifyobj.getJSONArray("seekers");

                                                for (int j = 0; j <= jsonArray.length(); j++) {

                                                }

                                            }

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
                }
            });

            requestQueue.add(req);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Back leads to the intro screen instead of the previous activity. finish() removes this
     * screen, so it is not on the stack beneath the intro.
     */
    @Override
    public void onBackPressed() {
        Intent i = new Intent(getApplicationContext(), Introscreen.class);
        startActivity(i);
        finish();
    }

    /**
     * Asks for confirmation before finishing. On API 21 and above the dialog uses the light
     * device-default dialog theme; older versions use the builder's default. The negative button
     * only dismisses the dialog.
     */
    private void showexit() {
        AlertDialog.Builder builder;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(activity, android.R.style.Theme_DeviceDefault_Light_Dialog);
        } else {
            builder = new AlertDialog.Builder(activity);
        }
        builder.setTitle("இரத்தத்தின் இரத்தமே")
                .setMessage("Are you sure you want to exit?")
                .setIcon(getResources().getDrawable(R.drawable.alert_icon))
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();

                    }
                })
                .setIcon(R.drawable.alert_icon)
                .show();
    }

    @Override
    public void onRequestDialogDismissed(@NonNull String tag, boolean shouldReload, ReceiverDonorRequestType requestSent) {

    }


    /**
     * Binds DonorItem rows, filters them by pincode or phone, and starts the next-page load when
     * the last row binds. Because the class is static, it reaches the paging strings, the progress
     * bar and the blood filter only through Donerlist's static fields.
     */
    public static class DonorAdapter extends RecyclerView.Adapter<DonorAdapter.MyViewHolder> implements Filterable {
        private Context context;

        /**
         * contactList is the full set and contactListFiltered is the set on screen. getItemCount
         * and onBindViewHolder read only the filtered one.
         */
        private List<DonorItem> contactList;
        private List<DonorItem> contactListFiltered;

        /**
         * Caches the row's views. call_btn and sms_btn are bound to the request_btn and cancel_btn
         * views of user_row_item.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView name;
            public TextView phone;
            public TextView pat_name, address, blood;
            public ImageView thumbnail;
            public RelativeLayout call_btn, sms_btn;

            public MyViewHolder(View view) {
                super(view);
                name = view.findViewById(R.id.name);
                phone = view.findViewById(R.id.phone);
                thumbnail = view.findViewById(R.id.thumbnail);
                pat_name = view.findViewById(R.id.ptname);
                blood = view.findViewById(R.id.blood_group);
                address = view.findViewById(R.id.address);
                call_btn = view.findViewById(R.id.request_btn);
                sms_btn = view.findViewById(R.id.cancel_btn);
            }
        }


        /**
         * Both fields are assigned the caller's list object itself, so they alias it until a
         * filter runs. Donerlist passes Constant.mDonoritem, and the context must be an Activity
         * because requestForSpecificPermission casts it.
         */
        public DonorAdapter(Context context, List<DonorItem> contactList) {

            this.context = context;
            this.contactList = contactList;
            this.contactListFiltered = contactList;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.user_row_item, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {

            Log.d("donervals", String.valueOf(contactListFiltered.size()));
            Log.d("donervalscp", String.valueOf(current_page));
            Log.d("donervalstp", String.valueOf(total_page));
            // Load the next page once the last row is bound
            if ((Integer.parseInt(total_page) > Integer.parseInt(current_page)) && (contactListFiltered.size() - 1) == position) {
                // Example: with total_page "3", current_page "1" and 10 rows, binding position 9
                // shows the progress bar and asks for page 2. Once current_page equals total_page,
                // the check fails and no further page is requested.
                prg_bar.setVisibility(View.VISIBLE);
                new DonorsextraTask().execute();


            }

            // Rows come from the filtered list, so positions match the count that getItemCount
            // reported.
            final DonorItem contact = contactListFiltered.get(position);
            holder.name.setText(contact.getFname());
            holder.phone.setText(contact.getPhone());

            // The patient name line is hidden for donors. Address and blood group get fixed text
            // labels in front of their values.
            holder.pat_name.setVisibility(View.GONE);
            holder.address.setText("Address : " + contact.getAddress());
            holder.blood.setText("Blood Group : " + contact.getBloodgroup());

            // The SMS text joins the seeker's stored name, phone and requested blood group with
            // this donor's name, address and units. It then goes to shownotifydonate for
            // confirmation together with the donor's phone.
            holder.sms_btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    String sname = Injection.getSharedPreference().getString("seekername");
                    String sphone = Injection.getSharedPreference().getString("phone");
                    String req_blood = Injection.getSharedPreference().getString("reqblood");

                    String msg = "Dear " + contact.getFname() + " My Name is " + sname + " from " + contact.getAddress() + " need " + contact.getUnits() + " Unit of " + req_blood + " blood immediatly.  Please Contact me - " + sphone + "   Thanking You!!";

                    shownotifydonate(msg, contact.getFcmid(), contact.getPhone());
                }
            });

            holder.call_btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    // API 23 and above place the call behind the runtime CALL_PHONE check; lower
                    // versions grant it at install and place the call at once.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 && !checkIfAlreadyhavePermission()) {
                        requestForSpecificPermission();
                    } else {

                        // ACTION_CALL dials with no further user step, which is why CALL_PHONE is
                        // needed. On API 23 and above, the tap that triggers the permission
                        // request does not place the call; once permission is granted, a later tap
                        // does.
                        Intent i = new Intent(Intent.ACTION_CALL);
                        i.setData(Uri.parse("tel:" + contact.getPhone()));
                        context.startActivity(i);
                    }
                }
            });


            // Glide first draws the bundled profile drawable, circle-cropped, as a placeholder.
            // Picasso then loads the donor's avatar, the getImgurl path appended to a fixed base,
            // into the same view with CircleTransform. Any exception thrown while starting that
            // load is swallowed, leaving the placeholder.
            Glide.with(context)
                    .load(R.drawable.profile_water)
                    .apply(RequestOptions.circleCropTransform())
                    .into(holder.thumbnail);
            try {
                Picasso.with(context)
                        .load("http://images.example/RR/media/images/" + contact.getImgurl())
                        .transform(new CircleTransform())
                        .into(holder.thumbnail);
            } catch (Exception ex) {

            }


        }

        /**
         * Counts the filtered list. After a filter, only matching rows show, and the last-row
         * paging check in onBindViewHolder uses this filtered size.
         */
        @Override
        public int getItemCount() {
            return contactListFiltered.size();
        }

        @Override
        public Filter getFilter() {
            // Each call returns a new Filter. performFiltering runs off the main thread and both
            // assigns contactListFiltered there and returns it. publishResults then sets it again
            // on the main thread and redraws every row.
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence charSequence) {
                    String charString = charSequence.toString();
                    // An empty query restores the full list.
                    if (charString.isEmpty()) {
                        contactListFiltered = contactList;
                    } else {
                        // Example: query "600" keeps a row whose pincode is "600042" or whose
                        // phone contains "600", and drops the rest. Matching is a plain substring
                        // test with no trimming.
                        List<DonorItem> filteredList = new ArrayList<>();
                        for (DonorItem row : contactList) {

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
                    contactListFiltered = (ArrayList<DonorItem>) filterResults.values;
                    notifyDataSetChanged();
                }
            };
        }

        public interface ContactsAdapterListener {
            void onContactSelected(DonorItem contact);
        }

        /**
         * Returns true only when CALL_PHONE is currently granted to the app.
         */
        private boolean checkIfAlreadyhavePermission() {

            int result = ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE);
            if (result == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                return false;
            }
        }

        /**
         * Requests CALL_PHONE with request code 101. The context is cast to Activity, which holds
         * because setrecyclerview builds the adapter with the static activity.
         */
        private void requestForSpecificPermission() {

            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CALL_PHONE}, 101);
        }

        /**
         * Shows the composed SMS text for confirmation. Send opens an SMS app prefilled with the
         * donor's phone and the text, and No only dismisses. The message itself is sent from the
         * SMS app, not from here.
         */
        private void shownotifydonate(String msg, final String fcmid, final String phone) {
            AlertDialog.Builder builder;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Same theme choice as the activity's dialogs, built on the adapter's context
                // instead of the static activity.
                builder = new AlertDialog.Builder(context, android.R.style.Theme_DeviceDefault_Light_Dialog);
            } else {
                builder = new AlertDialog.Builder(context);
            }

            builder.setTitle("இரத்தத்தின் இரத்தமே")
                    .setMessage(msg)
                    .setIcon(context.getResources().getDrawable(R.drawable.alert_icon))
                    .setPositiveButton("Send", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {

                            try {


                                // The first attempt uses the mms-sms type with address and
                                // sms_body extras. If startActivity throws, for example when no
                                // app handles that type, the fallback SENDTO intent carries the
                                // phone in its smsto: URI instead.
                                Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                                sendIntent.setType("vnd.android-dir/mms-sms");
                                sendIntent.putExtra("address", phone);
                                sendIntent.putExtra("sms_body", msg);
                                context.startActivity(sendIntent);

                            } catch (Exception ex) {
                                Uri uri = Uri.parse("smsto:" + phone);
                                Intent i = new Intent(Intent.ACTION_SENDTO, uri);
                                i.putExtra("sms_body", msg);
                                context.startActivity(i);
                            }
                        }
                    })
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {


                            dialog.dismiss();
                        }
                    })

                    .setIcon(R.drawable.alert_icon)
                    .show();


        }
    }

    /**
     * Shows the selected donor's name and phone in a long toast.
     */
    public void onContactSelected(DonorItem contact) {
        Toast.makeText(getApplicationContext(), "Selected: " + contact.getFname() + ", " + contact.getPhone(), Toast.LENGTH_LONG).show();
    }

    /**
     * On API 23 and above, sets the light status bar flag, which draws dark status icons, and
     * paints the status bar white through the static activity. On older versions it does nothing.
     */
    private static void whiteNotificationBar(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            view.setSystemUiVisibility(view.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            activity.getWindow().setStatusBarColor(Color.WHITE);
        }
    }

    /**
     * Rebuilds the list after each loaded page. A new DonorAdapter over the shared
     * Constant.mDonoritem replaces the old one, which also drops any active filter, and the
     * refresh and progress indicators are cleared. Being static, it works on whichever screen the
     * static fields hold.
     */
    private static void setrecyclerview() {

        contactList = new ArrayList<>();
        mAdapter = new DonorAdapter(activity, Constant.mDonoritem);

        // white background notification bar
        whiteNotificationBar(recyclerView);

        mWaveSwipeRefreshLayout.setRefreshing(false);

        prg_bar.setVisibility(View.GONE);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // setrecyclerview runs after every page, so the divider is added only while the list has
        // no decoration. Otherwise dividers would stack, one per load.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new MyDividerItemDecoration(activity, LinearLayoutManager.VERTICAL, 36));
        }
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * Loads the first page by posting mode, page, bloodgroup and a type of 2 to
     * Constant.donnor_api through the shared VolleySingleton queue. On success it updates the
     * paging strings, replaces Constant.mDonoritem with the returned users, and calls
     * setrecyclerview after the last one. A failure reply hides the progress bar, stops the
     * refresh and shows a snackbar.
     */
    private void fetchdonors(final int mode, int page, final String bloodgroup, final int type) {

        try {

            JSONObject topObj = new JSONObject();
            topObj.put("mode", mode);
            topObj.put("page", page);
            topObj.put("bloodgroup", bloodgroup);
            topObj.put("type", 2);

            Log.d("response", String.valueOf(topObj));

            JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST, Constant.donnor_api, topObj,

                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {

                            Log.d("response", String.valueOf(response));

                            if (response.has("account")) {
                                try {

                                    JSONArray verifyarray = response.getJSONArray("account");

                                    // Only the first object of the "account" array is read. An
                                    // empty array or a missing "account" key ends handling here
                                    // without touching the indicators or the list.
                                    if (verifyarray.length() != 0) {

                                        JSONObject verifyobj = verifyarray.getJSONObject(0);

                                        if (verifyobj.has("success")) {

                                            String status_str = verifyobj.getString("success");

                                            // A success value other than "1" falls to the else
                                            // branch below and shows "No Records!!".
                                            if (status_str.equals("1")) {

                                                if (verifyobj.has("totalPages")) {
                                                    total_page = verifyobj.getString("totalPages");
                                                }

                                                if (verifyobj.has("currentPage")) {
                                                    current_page = verifyobj.getString("currentPage");
                                                }

                                                if (verifyobj.has("users")) {

                                                    JSONArray jsonArray = verifyobj.getJSONArray("users");

                                                    // Clearing before the loop makes a page-0 load
                                                    // replace what earlier loads, including appended
                                                    // later pages, put in the list. A pull-to-refresh
                                                    // therefore restarts from the first page.
                                                    Constant.mDonoritem.clear();


                                                    for (int j = 0; j < jsonArray.length(); j++) {


                                                        DonorItem donor = new DonorItem();
                                                        JSONObject user = jsonArray.getJSONObject(j);


                                                        // Every field defaults to an empty string, so a user
                                                        // object missing a key still yields a row with blank
                                                        // text.
                                                        String fname = "", lname = "", fcmid = "", phone = "", profile_id = "", request_id = "", bloodgroup = "", address = "", pincode = "", lattitude = "", longitude = "", units = "", time = "", img_url = "";

                                                        HashMap<String, String> map = new HashMap<String, String>();

                                                        if (user.has("first_name")) {
                                                            fname = user.getString("first_name");
                                                        }

                                                        if (user.has("last_name")) {
                                                            lname = user.getString("last_name");
                                                        }

                                                        if (user.has("fcmid")) {
                                                            fcmid = user.getString("fcmid");
                                                        }

                                                        if (user.has("mobile")) {
                                                            phone = user.getString("mobile");
                                                        }

                                                        if (user != null) {

                                                            if (user.has("profile_id")) {
                                                                profile_id = user.getString("profile_id");
                                                            }

                                                            if (user.has("request_id")) {
                                                                request_id = user.getString("request_id");
                                                            }

                                                            if (user.has("timestamp")) {
                                                                time = user.getString("timestamp");
                                                            }

                                                            if (user.has("bloodgroup")) {
                                                                bloodgroup = user.getString("bloodgroup");
                                                            }

                                                            if (user.has("address")) {
                                                                address = user.getString("address");
                                                            }
                                                            // A JSONException while reading the remaining fields
                                                            // is logged and breaks out of the loop. Later users
                                                            // are skipped, and setrecyclerview is not reached
                                                            // for this page.
                                                            try {
                                                                if (user.has("pincode")) {
                                                                    pincode = user.getString("pincode");
                                                                }

                                                                if (user.has("lattitude")) {
                                                                    lattitude = user.getString("lattitude");
                                                                }

                                                                if (user.has("longitude")) {
                                                                    longitude = user.getString("longitude");
                                                                }

                                                                if (user.has("units")) {
                                                                    units = user.getString("units");
                                                                }

                                                                if (user.has("status")) {
                                                                    user.getString("status");
                                                                }

                                                                if (user.has("avatar")) {
                                                                    img_url = user.getString("avatar");
                                                                }


                                                                // The same values also go into string maps in
                                                                // Constant.donordetaillist and Constant.donorlist.
                                                                // "status" holds the reply-wide success value "1",
                                                                // and "ad" is "0" for a real donor.
                                                                map.put("fname", fname);
                                                                map.put("lname", lname);
                                                                map.put("fcmid", fcmid);
                                                                map.put("phone", phone);
                                                                map.put("profid", profile_id);
                                                                map.put("ad", "0");
                                                                map.put("reqid", request_id);
                                                                map.put("time", time);
                                                                map.put("blood", bloodgroup);
                                                                map.put("address", address);
                                                                map.put("pincode", pincode);
                                                                map.put("lat", lattitude);
                                                                map.put("long", longitude);
                                                                map.put("units", units);
                                                                map.put("status", status_str);
                                                                map.put("img_url", img_url);

                                                                Constant.donordetaillist.add(map);
                                                                // donorlist gets an ad placeholder before every
                                                                // sixth user after the first. For 8 users it holds
                                                                // u0 to u5, one ad entry, u6 and u7: nine entries.
                                                                // donordetaillist and mDonoritem hold only the 8
                                                                // users. The ad entry has "ad" set to "1" and empty
                                                                // strings for its other keys.
                                                                if (j == 0) {

                                                                    Constant.donorlist.add(map);

                                                                } else if ((j % 6) == 0) {
                                                                    HashMap<String, String> map_ad = new HashMap<String, String>();


                                                                    map_ad.put("profid", "");
                                                                    map_ad.put("ad", "1");
                                                                    map_ad.put("reqid", "");
                                                                    map_ad.put("time", "");
                                                                    map_ad.put("blood", "");
                                                                    map_ad.put("address", "");
                                                                    map_ad.put("pincode", "");
                                                                    map_ad.put("lat", "");
                                                                    map_ad.put("long", "");
                                                                    map_ad.put("units", "");
                                                                    map_ad.put("status", "");
                                                                    map_ad.put("img_url", "");

                                                                    Constant.donorlist.add(map_ad);

                                                                    Constant.donorlist.add(map);

                                                                } else {
                                                                    Constant.donorlist.add(map);

                                                                }


                                                                donor.setFname(fname);
                                                                donor.setLname(lname);
                                                                donor.setFcmid(fcmid);
                                                                donor.setPhone(phone);
                                                                donor.setProf_id(profile_id);
                                                                donor.setReq_id(request_id);
                                                                donor.setTime(time);
                                                                donor.setBloodgroup(bloodgroup);
                                                                donor.setAddress(address);
                                                                donor.setPincode(pincode);
                                                                donor.setLattitude(lattitude);
                                                                donor.setLongitude(longitude);
                                                                donor.setUnits(units);
                                                                donor.setStatus(status_str);
                                                                donor.setImgurl(img_url);

                                                                // mDonoritem is the list the adapter shows, and
                                                                // entries keep the server's order.
                                                                Constant.mDonoritem.add(donor);
                                                                if (Constant.mDonoritem.size() != 0) {

                                                                    Log.d("it", String.valueOf(j) + " , " + String.valueOf(jsonArray.length()));


                                                                    // setrecyclerview runs only at the last index, once
                                                                    // the whole page is in mDonoritem; with 5 users it
                                                                    // runs at j = 4. An empty users array never enters
                                                                    // the loop, so the adapter is not rebuilt.
                                                                    if (j == (jsonArray.length() - 1)) {


                                                                        setrecyclerview();

                                                                    } else {
                                                                        Log.d("it", String.valueOf(j) + " , " + String.valueOf(jsonArray.length()));
                                                                    }
                                                                } else {
                                                                    prg_bar.setVisibility(View.GONE);
                                                                    showSnackBar("No Records!!");
                                                                }

                                                            } catch (JSONException e) {


                                                                e.printStackTrace();
                                                                break;
                                                            }
                                                        }


                                                    }//ends for loop
                                                }

                                            } else {
                                                prg_bar.setVisibility(View.GONE);
                                                mWaveSwipeRefreshLayout.setRefreshing(false);
                                                showSnackBar("No Records!!");
                                            }
                                        } else {
                                            // A first object without a "success" key is handled
                                            // the same way as a failed one.
                                            prg_bar.setVisibility(View.GONE);
                                            mWaveSwipeRefreshLayout.setRefreshing(false);
                                            showSnackBar("No Records!!");

                                        }
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                        }
                    }, new Response.ErrorListener() {
                // Network or server errors clear both indicators and ask the user to retry. The
                // list keeps the rows it had, because clearing happens only on success.
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();

                    Log.d("response", String.valueOf(error));
                    prg_bar.setVisibility(View.GONE);
                    mWaveSwipeRefreshLayout.setRefreshing(false);
                    showSnackBar("Try Again!");
                }
            });

            // Uses the app-wide VolleySingleton queue, whereas registeruser, requestclose and
            // sendmessage each build a new queue per call.
            VolleySingleton.getInstance(this).addToRequestQueue(req);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Starts the page-0 load. doInBackground only posts to the UI thread, because fetchdonors
     * touches views. The network call runs on Volley's own threads, so the empty array it returns
     * carries nothing.
     */
    private class DonorsTask extends AsyncTask<Void, Void, String[]> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String[] doInBackground(Void... params) {
            runOnUiThread(new Runnable() {
                public void run() {

                    prg_bar.setVisibility(View.VISIBLE);
                    fetchdonors(0, 0, blood, 1);
                }
            });

            return new String[0];

        }

        protected void onPostExecute(String[] result) {
            super.onPostExecute(result);
        }
    }

    /**
     * Static so that the static DonorAdapter can start it. It reaches the activity, the paging
     * string and the blood filter through static fields and, like DonorsTask, does its work on the
     * UI thread.
     */
    private static class DonorsextraTask extends AsyncTask<Void, Void, String[]> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String[] doInBackground(Void... params) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    // The next page is one past the last page the server reported; current_page
                    // "2" requests page 3.
                    int page = Integer.parseInt(current_page) + 1;
                    prg_bar.setVisibility(View.VISIBLE);
                    fetchdonorsextra(0, page, blood, 1);
                }
            });

            return new String[0];

        }

        protected void onPostExecute(String[] result) {
            super.onPostExecute(result);
        }
    }

    /**
     * First confirmation for closing the request. Yes opens showsubdonate for a second
     * confirmation before anything changes, and No only dismisses.
     */
    private void showdonate(String msg) {

        AlertDialog.Builder builder;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(activity, android.R.style.Theme_DeviceDefault_Light_Dialog);
        } else {
            builder = new AlertDialog.Builder(activity);
        }

        builder.setTitle("இரத்தத்தின் இரத்தமே")
                .setMessage(msg)
                .setIcon(getResources().getDrawable(R.drawable.alert_icon))
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                        showsubdonate("Your Earlier Requirements will be Reset ? Are you Sure to Proceed ?");

                        dialog.dismiss();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                        dialog.dismiss();
                    }
                })

                .setIcon(R.drawable.alert_icon)
                .show();

    }

    /**
     * Second confirmation. With a stored "reqid", the request is closed on the server through
     * requestclose with mode 3, and the progress bar stays up until the reply. Without one, no
     * server call is made: the seeker-details flag is cleared at once and the intro screen
     * replaces this one.
     */
    private void showsubdonate(String msg) {

        AlertDialog.Builder builder;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(activity, android.R.style.Theme_DeviceDefault_Light_Dialog);
        } else {
            builder = new AlertDialog.Builder(activity);
        }

        builder.setTitle("இரத்தத்தின் இரத்தமே")
                .setMessage(msg)
                .setIcon(getResources().getDrawable(R.drawable.alert_icon))
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        String reqid = Injection.getSharedPreference().getString("reqid");
                        if (reqid.length() != 0) {
                            prg_bar.setVisibility(View.VISIBLE);
                            requestclose(3, reqid);
                            dialog.dismiss();
                        } else {
                            Injection.getSharedPreference().put("IS_SEEKER_DETAILS_ENTERED", false);
                            Intent i = new Intent(getApplicationContext(), Introscreen.class);
                            startActivity(i);
                            finish();
                            dialog.dismiss();
                            showSnackBar("Thank You!!");

                        }


                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                        dialog.dismiss();
                    }
                })

                .setIcon(R.drawable.alert_icon)
                .show();

    }

    /**
     * Static GET to a URL supplied by the caller, using the static activity. A reply hides the
     * progress bar and confirms with a toast; an error is only written to the Volley log. When
     * offline, it shows a toast and sends nothing.
     */
    public static void sendmessage(String url) {
        Constant.cd = new ConnectionDetector(activity);
        Constant.isInternetPresent = Constant.cd.isConnectingToInternet();

        if (Constant.isInternetPresent) {
            prg_bar.setVisibility(View.VISIBLE);
            RequestQueue queue = Volley.newRequestQueue(activity);
            JsonObjectRequest postRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Log.d("response", response.toString());
                            prg_bar.setVisibility(View.GONE);
                            Toast.makeText(activity, "Message Sent!!", Toast.LENGTH_SHORT).show();

                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            VolleyLog.d("Error", "Error: " + error.getMessage());
                        }
                    }
            ) {
            };
            queue.add(postRequest);
        } else {
            Toast.makeText(activity, "No Interent Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens a fixed web page in a browser. It is called from the rel_lorverio click listener in
     * onCreate.
     */
    private void goToUrl() {

        Uri uriUrl = Uri.parse("https://vendor.example/");
        startActivity(new Intent(Intent.ACTION_VIEW, uriUrl));
    }

    /**
     * Posts mode and request_id to Constant.seek_api on a new queue. A reply whose first "request"
     * object has success "1" clears the seeker-details flag, opens the intro screen and finishes
     * this one. A missing or different success value only hides the progress bar, and network
     * errors are only logged.
     */
    private void requestclose(final int mode, String request_id) {
        try {

            RequestQueue requestQueue = Volley.newRequestQueue(this);

            JSONObject topObj = new JSONObject();
            topObj.put("mode", mode);
            topObj.put("request_id", request_id);

            Log.d("response", String.valueOf(topObj));

            JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST, Constant.seek_api, topObj,

                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {

                            Log.d("response", String.valueOf(response));

                            if (response.has("request")) {
                                try {

                                    JSONArray verifyarray = response.getJSONArray("request");

                                    if (verifyarray.length() != 0) {

                                        JSONObject verifyobj = verifyarray.getJSONObject(0);

                                        if (verifyobj.has("success")) {


                                            String status_str = verifyobj.getString("success");

                                            if (status_str.equals("1")) {
                                                prg_bar.setVisibility(View.GONE);
                                                Injection.getSharedPreference().put("IS_SEEKER_DETAILS_ENTERED", false);
                                                Intent i = new Intent(getApplicationContext(), Introscreen.class);
                                                startActivity(i);
                                                finish();


                                                showSnackBar("Thank You!!");

                                            } else {
                                                prg_bar.setVisibility(View.GONE);
                                            }
                                        } else {
                                            prg_bar.setVisibility(View.GONE);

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
                }
            });

            requestQueue.add(req);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Static counterpart of fetchdonors for later pages, called from DonorsextraTask. It sends the
     * same body and parses the same way, but appends to Constant.mDonoritem instead of clearing
     * it. It reports through toasts because the instance method showSnackBar is out of reach here,
     * and it does not stop the swipe refresh.
     */
    public static void fetchdonorsextra(final int mode, int page, final String bloodgroup, final int type) {

        try {

            JSONObject topObj = new JSONObject();
            topObj.put("mode", mode);
            topObj.put("page", page);
            topObj.put("bloodgroup", bloodgroup);
            topObj.put("type", 2);

            Log.d("response", String.valueOf(topObj));

            JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST, Constant.donnor_api, topObj,

                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {

                            Log.d("response", String.valueOf(response));

                            if (response.has("account")) {
                                try {

                                    JSONArray verifyarray = response.getJSONArray("account");

                                    if (verifyarray.length() != 0) {

                                        JSONObject verifyobj = verifyarray.getJSONObject(0);

                                        if (verifyobj.has("success")) {

                                            String status_str = verifyobj.getString("success");

                                            if (status_str.equals("1")) {

                                                // The paging strings update before the rows are
                                                // parsed, so the next bind of the last row compares
                                                // against the new values.
                                                if (verifyobj.has("totalPages")) {
                                                    total_page = verifyobj.getString("totalPages");
                                                }

                                                if (verifyobj.has("currentPage")) {
                                                    current_page = verifyobj.getString("currentPage");
                                                }

                                                if (verifyobj.has("users")) {

                                                    // Nothing is cleared here, so users append to the
                                                    // rows already loaded. Page 1 with 10 users plus
                                                    // page 2 with 10 users gives 20 rows after
                                                    // setrecyclerview.
                                                    JSONArray jsonArray = verifyobj.getJSONArray("users");


                                                    for (int j = 0; j < jsonArray.length(); j++) {


                                                        DonorItem donor = new DonorItem();
                                                        JSONObject user = jsonArray.getJSONObject(j);


                                                        String fname = "", lname = "", fcmid = "", phone = "", profile_id = "", request_id = "", bloodgroup = "", address = "", pincode = "", lattitude = "", longitude = "", units = "", time = "", img_url = "";

                                                        HashMap<String, String> map = new HashMap<String, String>();

                                                        if (user.has("first_name")) {
                                                            fname = user.getString("first_name");
                                                        }

                                                        if (user.has("last_name")) {
                                                            lname = user.getString("last_name");
                                                        }

                                                        if (user.has("fcmid")) {
                                                            fcmid = user.getString("fcmid");
                                                        }

                                                        if (user.has("mobile")) {
                                                            phone = user.getString("mobile");
                                                        }

                                                        if (user != null) {

                                                            if (user.has("profile_id")) {
                                                                profile_id = user.getString("profile_id");
                                                            }

                                                            if (user.has("request_id")) {
                                                                request_id = user.getString("request_id");
                                                            }

                                                            if (user.has("timestamp")) {
                                                                time = user.getString("timestamp");
                                                            }

                                                            if (user.has("bloodgroup")) {
                                                                bloodgroup = user.getString("bloodgroup");
                                                            }

                                                            if (user.has("address")) {
                                                                address = user.getString("address");
                                                            }


                                                            // These reads have no inner try. A JSONException
                                                            // jumps to the outer catch and stops the whole page,
                                                            // including the call to setrecyclerview.
                                                            if (user.has("pincode")) {
                                                                pincode = user.getString("pincode");
                                                            }

                                                            if (user.has("lattitude")) {
                                                                lattitude = user.getString("lattitude");
                                                            }

                                                            if (user.has("longitude")) {
                                                                longitude = user.getString("longitude");
                                                            }

                                                            if (user.has("units")) {
                                                                units = user.getString("units");
                                                            }

                                                            if (user.has("status")) {
                                                                user.getString("status");
                                                            }

                                                            if (user.has("avatar")) {
                                                                img_url = user.getString("avatar");
                                                            }


                                                            map.put("fname", fname);
                                                            map.put("lname", lname);
                                                            map.put("fcmid", fcmid);
                                                            map.put("phone", phone);
                                                            map.put("profid", profile_id);
                                                            map.put("ad", "0");
                                                            map.put("reqid", request_id);
                                                            map.put("time", time);
                                                            map.put("blood", bloodgroup);
                                                            map.put("address", address);
                                                            map.put("pincode", pincode);
                                                            map.put("lat", lattitude);
                                                            map.put("long", longitude);
                                                            map.put("units", units);
                                                            map.put("status", status_str);
                                                            map.put("img_url", img_url);

                                                            Constant.donordetaillist.add(map);
                                                            if (j == 0) {

                                                                Constant.donorlist.add(map);

                                                            } else if ((j % 6) == 0) {
                                                                HashMap<String, String> map_ad = new HashMap<String, String>();


                                                                map_ad.put("profid", "");
                                                                map_ad.put("ad", "1");
                                                                map_ad.put("reqid", "");
                                                                map_ad.put("time", "");
                                                                map_ad.put("blood", "");
                                                                map_ad.put("address", "");
                                                                map_ad.put("pincode", "");
                                                                map_ad.put("lat", "");
                                                                map_ad.put("long", "");
                                                                map_ad.put("units", "");
                                                                map_ad.put("status", "");
                                                                map_ad.put("img_url", "");

                                                                Constant.donorlist.add(map_ad);

                                                                Constant.donorlist.add(map);

                                                            } else {
                                                                Constant.donorlist.add(map);

                                                            }


                                                            donor.setFname(fname);
                                                            donor.setLname(lname);
                                                            donor.setFcmid(fcmid);
                                                            donor.setPhone(phone);
                                                            donor.setProf_id(profile_id);
                                                            donor.setReq_id(request_id);
                                                            donor.setTime(time);
                                                            donor.setBloodgroup(bloodgroup);
                                                            donor.setAddress(address);
                                                            donor.setPincode(pincode);
                                                            donor.setLattitude(lattitude);
                                                            donor.setLongitude(longitude);
                                                            donor.setUnits(units);
                                                            donor.setStatus(status_str);
                                                            donor.setImgurl(img_url);

                                                            Constant.mDonoritem.add(donor);
                                                            if (Constant.mDonoritem.size() != 0) {


                                                                Log.d("it", String.valueOf(j) + " , " + String.valueOf(jsonArray.length()));


                                                                if (j == (jsonArray.length() - 1)) {


                                                                    // Rebuilding the adapter over the grown list makes
                                                                    // the new rows visible; the new adapter starts
                                                                    // unfiltered.
                                                                    setrecyclerview();
                                                                } else {
                                                                    Log.d("it", String.valueOf(j) + " , " + String.valueOf(jsonArray.length()));
                                                                }
                                                            } else {
                                                                prg_bar.setVisibility(View.GONE);
                                                                Toast.makeText(activity, "No Records!!", Toast.LENGTH_SHORT).show();
                                                            }
                                                        }


                                                    }//ends for loop

                                                }
                                            } else {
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
                    Toast.makeText(activity, "Try Again!", Toast.LENGTH_SHORT).show();
                }
            });

            VolleySingleton.getInstance(activity).addToRequestQueue(req);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * When executed, stops the swipe refresh one second after the task completes. onPostExecute
     * runs on the main thread, so the Handler it creates posts the delayed step there.
     */
    private class Task extends AsyncTask<Void, Void, String[]> {
        @Override
        protected String[] doInBackground(Void... arg0) {
            runOnUiThread(new Runnable() {
                public void run() {


                }

            });

            return new String[0];

        }

        protected void onPostExecute(String[] result) {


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
            super.onPostExecute(result);

        }

    }
}
