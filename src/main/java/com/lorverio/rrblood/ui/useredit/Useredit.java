/*
 * Edits an existing donor profile: onCreate fills the form from Intent extras, and the save button
 * posts the edited fields as JSON to Constant.register_api in mode 2 with the profile_id. Tapping
 * the photo opens a chooser dialog; the camera or gallery result in onActivityResult shows the
 * picture and at once uploads it through saveProfileAccount to Constant.photo_api. A successful
 * upload stores the server's filename in the shared Constant.filename, which registeruser sends as
 * "avatar", so the value sent is whatever that field holds when save is pressed. createImageFile
 * must set imageFilePath before the camera starts, and onActivityResult reads it back when the
 * result arrives.
 */
package com.lorverio.rrblood.ui.useredit;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.firebase.iid.FirebaseInstanceId;
import com.lorverio.rrblood.App;
import com.lorverio.rrblood.R;
import com.lorverio.rrblood.base.BaseActivity;
import com.lorverio.rrblood.ui.AppHelper;
import com.lorverio.rrblood.ui.Constant;
import com.lorverio.rrblood.ui.VolleyMultipartRequest;
import com.lorverio.rrblood.ui.VolleySingleton;
import com.lorverio.rrblood.util.CircleTransform;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Useredit extends BaseActivity implements View.OnClickListener {

    /**
     * Request code for the camera intent; onActivityResult matches on it to read the photo from
     * imageFilePath.
     */
    private static final int REQUEST_CAPTURE_IMAGE = 100;
    /**
     * Request code for the gallery pick. The same number 101 is passed to requestPermissions, but
     * permission results arrive through a separate callback, so the two do not meet in
     * onActivityResult.
     */
    private static final int REQUEST_GALLERY_IMAGE = 101;

    private AppCompatEditText edt_fname, edt_address,edt_pincode;

    private RadioGroup radio_gender, radio_blood, radio_duration;
    /**
     * txt_blood holds the letter part (O, A, B, AB) and txt_bloodsign holds "+" or "-"; onClick
     * joins them back into one blood group string.
     */
    private AppCompatTextView txt_blood,txt_bloodsign;

    /**
     * imageFilePath is the file the camera writes into, and it survives recreation through
     * onSaveInstanceState. FilePath is the path of the last picked image, and the gallery upload
     * (source 1) reads its bytes.
     */
    private String imageFilePath,FilePath;

    private Button birth_btn, save_btn;
    private ImageView back_btn, prof_img;

    private ToggleButton plusminus_btn;

    /**
     * Shown when a valid save starts; registeruser's callbacks dismiss it.
     */
    private ProgressDialog prgbar;
    private Activity activity;



    /**
     * Coordinates arrive as strings from the extras and are parsed with Double.parseDouble on
     * save, so a non-numeric value throws inside onClick.
     */
    String mlati = "", mlongi = "";

    /**
     * Profile values copied from the launching Intent's extras in onCreate; only phone, profile_id
     * and the coordinates are read again at save time.
     */
    String usertype = "";
    String first_name = "";
    String address = "";
    String pincode = "";
    String gender = "";
    String bloodgroup = "";
    String duration = "";
    String profile_id = "";
    String profile_img = "";
    String phone = "";

    /**
     * Codes taken from the radio groups in onClick: gender 0 = male, 1 = female; time 0 =
     * rb_grater, 1 = rb_lesser. registeruser reads mtime from this field for "duration".
     */
    int mgender = 0;
    int mtime = 0;

    /**
     * The image chooser dialog from showDialog; the result handlers and both upload callbacks
     * dismiss it if it is still showing.
     */
    private Dialog dialog;

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CAPTURE_IMAGE:
                // A cancelled capture leaves the file empty: the picture stays and nothing is sent.
                if (resultCode != RESULT_OK) {
                    break;
                }
                // imageFilePath was set by createImageFile just before the camera was launched, and
                // onSaveInstanceState keeps it if this screen is recreated meanwhile.
                // Because EXTRA_OUTPUT was given, the photo is written to that file and the result
                // Intent carries no image.
                Log.d("filepath",imageFilePath);
                try {
                    FilePath = imageFilePath;
                    // decodeFile returns null when the file cannot be decoded, and the ImageView
                    // is then cleared while the upload still goes ahead with source 0.
                    Bitmap bitmap = BitmapFactory.decodeFile(String.valueOf(imageFilePath));
                    Matrix matrix = new Matrix();
                    matrix.postRotate(90);
                    prof_img.setImageBitmap(bitmap);

                    // The chooser is closed before the upload is queued; the upload callbacks
                    // check isShowing, so a second dismissal is skipped.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                        dialog.cancel();
                    }
                    // The drawing cache holds the view as currently drawn. For source 0 the
                    // uploaded bytes come from prof_img.getDrawable() when the request body is
                    // built.
                    prof_img.buildDrawingCache();
                    Bitmap bm = prof_img.getDrawingCache();
                    Drawable drawImage = new BitmapDrawable(getResources(), bm);
                    saveProfileAccount(0,drawImage);

                } catch (Exception e) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                        dialog.cancel();
                    }
                }
                break;
            case REQUEST_GALLERY_IMAGE:
                if(resultCode == RESULT_OK) {
                    try {
                        // For ACTION_PICK the result Intent's data is the content Uri of the
                        // chosen image.
                        Uri imageuri = data.getData();

                        String[] filePathColumn = {MediaStore.Images.Media.DATA};
                        // Get the cursor
                        Cursor cursor = getContentResolver().query(imageuri,
                                filePathColumn, null, null, null);
                        // Move to first row
                        cursor.moveToFirst();

                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        final String imgDecodableString = cursor.getString(columnIndex);
                        cursor.close();
                        // Overwrites the previous pick, so each upload sends only the latest
                        // gallery file.
                        FilePath = imgDecodableString;

                        // Picasso loads asynchronously, so the drawing cache taken below may still
                        // hold the previous picture. That is why the gallery upload (source 1)
                        // reads the file at FilePath instead of the view.
                        Picasso.with(activity)
                                .load(imageuri)
                                .into(prof_img);
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                            dialog.cancel();
                        }
                        prof_img.buildDrawingCache();
                        Bitmap bm = prof_img.getDrawingCache();
                        Drawable drawImage = new BitmapDrawable(getResources(), bm);
                        // Source 1 uploads the file at FilePath resolved above, not the view
                        // contents.
                        saveProfileAccount(1,drawImage);

                    } catch (Exception e) {
                    }

                }
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the camera target path, because the activity can be recreated while the camera app
        // is in front and the field would otherwise be null when the result comes back.
        outState.putString("imageFilePath", imageFilePath);
    }

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_edit);
        activity = this;
        if (savedInstanceState != null) {
            // Restores the path saved in onSaveInstanceState before any camera result is delivered
            // to this instance.
            imageFilePath = savedInstanceState.getString("imageFilePath");
        }
        // Views must be looked up before declaration(), which attaches listeners to save_btn and
        // prof_img.
        findviewbyid();
        declaration();

        // Cancelable, so the user can close it while the request keeps running in the Volley
        // queue.
        prgbar = new ProgressDialog(activity);
        prgbar.setTitle("Please Wait");
        prgbar.setCancelable(true);

        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Useredit.this.finish();
            }
        });

        try {
            // Shows the local placeholder in circular form first; the remote profile image loaded
            // further down replaces it once it arrives.
            Picasso.with(activity).load(R.drawable.profile_water)
                    .transform(new CircleTransform())
                    .into(prof_img);
        } catch (Exception ex) {
        }

        App.getInstance().trackScreenView("UserEditScreen");


        // Each extra is expected to be present: bloodgroup, duration and gender are split or
        // parsed below, so a missing key throws during onCreate.
        Bundle bundle = getIntent().getExtras();
        usertype = bundle.getString("usertype");
        first_name = bundle.getString("fname");
        address = bundle.getString("address");
        pincode = bundle.getString("pincode");

        gender = bundle.getString("gender");
        bloodgroup = bundle.getString("bloodgroup");
        duration = bundle.getString("duration");
        profile_id = bundle.getString("profid");
        profile_img = bundle.getString("profile_img");
        mlati = bundle.getString("lati");
        mlongi = bundle.getString("longi");
        phone = bundle.getString("phone");

        // Splits the stored group by its last character: "AB+" gives blood "AB" and sign "+", and
        // "O-" gives "O" and "-". An empty string throws StringIndexOutOfBoundsException.
        String blood_sign = bloodgroup.substring(bloodgroup.length() - 1);
        String blood = bloodgroup.substring(0, bloodgroup.length() - 1);

        edt_fname.setText(first_name);
        edt_address.setText(address);
        edt_pincode.setText(pincode);

        txt_blood.setText(blood);
        txt_bloodsign.setText(blood_sign);

        // Both must be integer strings. The value 0 selects rb_grater or rb_male, and any other
        // number selects the second button.
        int mduration = Integer.parseInt(duration);
        // This local shadows the mgender field; the field stays 0 until onClick reads the radio
        // group.
        int mgender = Integer.parseInt(gender);




        try {
            // Loads the saved avatar by appending profile_img to a fixed image path. Picasso works
            // asynchronously, and load errors do not reach this catch.
            Picasso.with(activity).load("http://bloodapi.example/RR/media/images/"+profile_img)
                    .transform(new CircleTransform())
                    .into(prof_img);
        } catch (Exception ex) { }







        if(mduration == 0){
            radio_duration.check(R.id.rb_grater);
        }else {
            radio_duration.check(R.id.rb_lesser);
        }

        if(mgender == 0){
            radio_gender.check(R.id.rb_male);
        }else {
            radio_gender.check(R.id.rb_female);
        }
        // A sign that is neither "+" nor "-" leaves the toggle in its layout default.
        if(blood_sign.equals("+")){
            plusminus_btn.setChecked(true);
        }else if(blood_sign.equals("-")){
            plusminus_btn.setChecked(false);
        }

        // Attached after the initial setChecked so that call does not fire it; txt_bloodsign was
        // already set from the extras.
        plusminus_btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    txt_bloodsign.setText("+");
                } else if(isChecked == false) {
                    txt_bloodsign.setText("-");
                }
            }
        });

        // A letter part outside O, A, B and AB leaves the group unchecked, and txt_blood keeps the
        // raw text.
        if (blood.equals("O")) {
            radio_blood.check(R.id.btn_o);
        } else if (blood.equals("A")) {
            radio_blood.check(R.id.btn_a);
        } else if (blood.equals("B")) {
            radio_blood.check(R.id.btn_b);
        } else if (blood.equals("AB")) {
            radio_blood.check(R.id.btn_ab);
        }

        // Registered after the initial check, so only user taps rewrite txt_blood. The id -1 means
        // the group was cleared, and the text is then left unchanged.
        radio_blood.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int id) {
                if (id != -1) {
                    if (id == R.id.btn_o) {
                        txt_blood.setText("O");
                    } else if (id == R.id.btn_a) {
                        txt_blood.setText("A");
                    } else if (id == R.id.btn_b) {
                        txt_blood.setText("B");
                    } else if (id == R.id.btn_ab) {
                        txt_blood.setText("AB");
                    }
                }

            }
        });
    }

    private void declaration() {
        // The back button gets its own anonymous listener in onCreate; only these two views route
        // to onClick.
        save_btn.setOnClickListener(this);
        prof_img.setOnClickListener(this);
    }

    private void findviewbyid() {
        edt_fname = findViewById(R.id.et_first_name);
        edt_address = findViewById(R.id.tv_location_picker);
        edt_pincode = findViewById(R.id.et_pincode);
        txt_blood = findViewById(R.id.et_blood);
        txt_bloodsign = findViewById(R.id.et_sign);
        radio_blood = findViewById(R.id.radio_blood);
        radio_gender = findViewById(R.id.gender_radio_group);
        radio_duration = findViewById(R.id.time_radio_group);
        plusminus_btn = findViewById(R.id.btn_plus);
        birth_btn = findViewById(R.id.select_birth_date_button);
        save_btn = findViewById(R.id.create_profile_button);
        prof_img = findViewById(R.id.prof_img);
        back_btn = findViewById(R.id.back_btn);

    }

    /**
     * Handles the two views registered in declaration(): save_btn validates the form and calls
     * registeruser, and prof_img opens the image chooser.
     */
    @Override
    public void onClick(View view) {
        if (view == save_btn) {

            Double mlatidouble = 0.0;
            Double mlongidouble = 0.0;

            // The FCM token is sent as "fcmid"; it may be null if the token has not been generated
            // yet.
            String registration_id = FirebaseInstanceId.getInstance().getToken();

            TelephonyManager telephonym = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            String device_id = telephonym.getDeviceId();

            String mobile = "";
            String username = edt_fname.getText().toString();
            String blood_type = txt_blood.getText().toString();
            String blood_sign = txt_bloodsign.getText().toString();
            String middle_name = "";
            String address = edt_address.getText().toString();
            String pincode = edt_pincode.getText().toString();

            // These come from the fields set in onCreate, not from the address box, so editing the
            // address does not change the coordinates sent.
            mlatidouble = Double.parseDouble(mlati);
            mlongidouble = Double.parseDouble(mlongi);

            // getCheckedRadioButtonId returns -1 when nothing is checked; neither branch matches,
            // and mgender and mtime keep their earlier values.
            int gender_id = radio_gender.getCheckedRadioButtonId();
            if (gender_id == R.id.rb_male) {
                mgender = 0;
            } else if (gender_id == R.id.rb_female) {
                mgender = 1;
            }

            int time_id = radio_duration.getCheckedRadioButtonId();
            if (time_id == R.id.rb_grater) {
                mtime = 0;
            } else if (time_id == R.id.rb_lesser) {
                mtime = 1;
            }

            mobile = phone;

            // Numbers containing "+" are trimmed, stripped of spaces and lose their first three
            // characters: "+91 98765 43210" becomes "+919876543210" and then "9876543210". Numbers
            // without "+" are sent as they are.
            if (mobile.contains("+")) {
                mobile = mobile.trim();
                mobile = mobile.replace(" ", "");
                mobile = mobile.substring(3);
            }
            // blood_type and blood_sign hold the text of txt_blood and txt_bloodsign, so "AB"
            // + "-" rebuilds "AB-", the same format split apart in onCreate.
            String blood = blood_type + blood_sign;

            // Checks run in order: name, blood, address, pincode present, pincode exactly 6
            // characters. The first failure shows its snackbar and nothing is sent. For example,
            // "56001" fails only the last check.
            if (username.length() != 0) {
                if (blood.length() != 0) {
                    if (address.length() != 0) {
                        if (pincode.length() != 0) {
                            if (pincode.length() == 6) {
                                prgbar.show();
                                // Mode 2 makes registeruser add profile_id, so the server gets an
                                // update for this profile.
                                registeruser(username, blood,blood_sign,middle_name, address,pincode, mlatidouble, mlongidouble, mgender, mtime, device_id, registration_id, mobile, 2,profile_id);

                            } else {
                                showSnackBar("Please Enter Valid Pincode!");
                            }
                        } else {
                            showSnackBar("Please Enter Pincode!");
                        }

                    } else {
                        showSnackBar("Please give Permission for get Location!");
                    }
                } else {
                    showSnackBar("Please Enter Blood Group!");
                }
            } else {
                showSnackBar("Please Enter Username!");
            }
        }else if(view == prof_img){
            // On API 23 and above a missing storage permission is requested, but the chooser opens
            // at once without waiting for the user's answer.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                if (!checkIfAlreadyhavePermission()) {
                    requestForSpecificPermission();
                }
            }
            showDialog(activity,"Choose Image From");
        }
    }

    /**
     * Builds a fresh chooser each time and stores it in the dialog field, which later dismissals
     * refer to.
     */
    public void showDialog(Activity activity, String msg) {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.imagepickdialog);

        TextView text = dialog.findViewById(R.id.txt_dialog);
        RelativeLayout cam_rel = dialog.findViewById(R.id.rel_cam);
        RelativeLayout gal_rel = dialog.findViewById(R.id.rel_gall);

        text.setText(msg);

        cam_rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Goes ahead only if some app can handle the capture intent, then creates the
                // target file; that step also sets imageFilePath.
                if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                    // Create the File where the photo should go
                    File photoFile = null;
                    try {
                        photoFile = createImageFile();
                    } catch (IOException ex) {
                        // Error occurred while creating the File
                    }
                    // Continue only if the File was successfully created
                    if (photoFile != null) {
                        // FileProvider turns the private file into a content Uri the camera app
                        // may write to; the authority must match a provider declared for this app.
                        Uri photoUri  = FileProvider.getUriForFile(activity, "com.lorverio.rrblood.provider", photoFile);
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                                photoUri);
                        startActivityForResult(takePictureIntent, REQUEST_CAPTURE_IMAGE);
                    }
                }
            }
        });

        gal_rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Opens the system picker on external MediaStore images; the result arrives as
                // REQUEST_GALLERY_IMAGE.
                Intent galleryIntent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(galleryIntent, REQUEST_GALLERY_IMAGE);

            }
        });


        dialog.show();
    }

    /**
     * Creates an empty .png file in the app-specific Pictures directory. createTempFile adds a
     * unique numeric part after the "IMG_<timestamp>_" prefix, so two captures in the same second
     * do not collide.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = "IMG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File imageFile = File.createTempFile(
                imageFileName,  /* prefix */
                ".png",         /* suffix */
                storageDir      /* directory */
        );

        // Remember the path so the captured photo can be read back
        imageFilePath = imageFile.getAbsolutePath();
        return imageFile;
    }


    /**
     * Checks only READ_EXTERNAL_STORAGE; the write permission is requested too but not checked
     * here.
     */
    private boolean checkIfAlreadyhavePermission() {
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    private void requestForSpecificPermission() {
        // Requests both storage permissions; this class does not override the permission result
        // callback.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
    }

    /**
     * Builds the JSON profile body and posts it to Constant.register_api. last_name is empty and
     * usertype is fixed at 0, while avatar takes whatever Constant.filename holds at this moment,
     * so a photo upload still in flight is not waited for.
     */
    private void registeruser(final String mname, final String mblood,String msign, String mmiddlename, final String maddress,String mpincode, final double mlati, final double mlongi, final int mgender, final int mdura, final String mdeviceid, final String registration_id, final String mphone, final int mode,String profile_id) {
        final String phone = mphone.trim();

        JSONObject postparams = new JSONObject();
        try {
            postparams.put("mode", mode);
            postparams.put("mobile", phone);
            postparams.put("fcmid", registration_id);
            postparams.put("first_name", mname);
            postparams.put("last_name", "");
            postparams.put("address", maddress);
            postparams.put("lattitude", mlati);
            postparams.put("longitude", mlongi);
            postparams.put("pincode", mpincode);
            postparams.put("gender", mgender);
            postparams.put("deviceid", mdeviceid);
            postparams.put("bloodgroup", mblood);
            postparams.put("duration", mtime);
            postparams.put("avatar", Constant.filename);
            postparams.put("usertype", 0);
            // Only mode 2 carries profile_id; onClick always passes 2 here.
            if(mode == 2){
                postparams.put("profile_id", profile_id);
            }

            Log.d("response", String.valueOf(postparams));
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, Constant.register_api, postparams,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // Expects {"account":[{"success":"1","message":...}]}. Success "1"
                            // with a message shows it, hides the progress dialog and closes the
                            // screen; any other value shows the message, or an empty one, and
                            // keeps the screen open. If "account" is missing or empty, nothing is
                            // dismissed.
                            Log.d("response", String.valueOf(response));
                            if (response.has("account")) {
                                try {
                                    JSONArray account = response.getJSONArray("account");
                                    if (account.length() != 0) {
                                        JSONObject details = account.getJSONObject(0);
                                        if (details.has("success")) {
                                            String success = details.getString("success");
                                            if (success.equals("1")) {
                                                if (details.has("message")) {
                                                    String message = details.getString("message");
                                                    showSnackBar(message);
                                                    prgbar.dismiss();
                                                    prgbar.cancel();
                                                    finish();
                                                }
                                            } else {
                                                String message = "";
                                                if (details.has("message")) {
                                                    message = details.getString("message");

                                                }
                                                showSnackBar(message);
                                                prgbar.dismiss();
                                                prgbar.cancel();

                                            }
                                        }

                                    }
                                } catch (JSONException ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }
                    },
                    new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Any network or HTTP failure hides the progress dialog and asks the
                            // user to retry; the form stays filled.
                            error.printStackTrace();
                            Log.d("response", String.valueOf(error));
                            prgbar.dismiss();
                            showSnackBar("Try Again!");
                        }
                    }
            );

            // getBaseContext is passed to the singleton, and the request runs asynchronously in
            // its queue.
            VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(jsonObjectRequest);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns the MediaStore Uri string of a copy of the image behind a Uri that has an authority.
     * It returns null when there is no authority or the stream cannot be opened, and it closes the
     * stream in every case.
     */
    public static String getImageUrlWithAuthority(Context context, Uri uri) {
        InputStream is = null;
        if (uri.getAuthority() != null) {
            try {
                is = context.getContentResolver().openInputStream(uri);
                Bitmap bmp = BitmapFactory.decodeStream(is);
                return writeToTempImageAndGetPathUri(context, bmp).toString();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (is != null) {
                        is.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Compresses the bitmap to JPEG at quality 100 into a local buffer, then inserts the bitmap
     * into MediaStore with the title "Title" and returns the new entry's Uri string.
     */
    public static String writeToTempImageAndGetPathUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        return MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
    }

    /**
     * Reads the whole file into memory in 8 KB (8192-byte) chunks. It returns null if opening or
     * reading throws an IOException.
     */
    public static byte[] convertFileToByteArray(File f)
    {
        byte[] byteArray = null;
        try
        {
            InputStream inputStream = new FileInputStream(f);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] b = new byte[1024*8];
            int bytesRead =0;

            while ((bytesRead = inputStream.read(b)) != -1)
            {
                bos.write(b, 0, bytesRead);
            }

            byteArray = bos.toByteArray();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return byteArray;
    }

    /**
     * Uploads the chosen photo as a multipart "photo" part to Constant.photo_api. source picks the
     * byte origin in getByteData, and both callbacks close the chooser dialog.
     */
    private void saveProfileAccount(final int source, final Drawable drawable) {
        VolleyMultipartRequest multipartRequest = new VolleyMultipartRequest(Request.Method.POST, Constant.photo_api,
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        // Expects {"image":[{"success":1,"filename":...}]}, with success read as
                        // an int. Only then is Constant.filename replaced; otherwise the previous
                        // value stays, and registeruser later sends that one.
                        String resultResponse = new String(response.data);
                        try {
                            JSONObject result = new JSONObject(resultResponse);
                            Log.d("Messsage", String.valueOf(result));
                            if (result.has("image")) {
                                JSONArray images = result.getJSONArray("image");
                                JSONObject image = images.getJSONObject(0);
                                if (image.has("success")) {
                                    int success = image.getInt("success");
                                    if (success == 1) {
                                        if (image.has("filename")) {
                                            Constant.filename = image.getString("filename");

                                        }
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                            dialog.cancel();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                            dialog.cancel();
                        }
                        // Builds a message from the error type or the HTTP status and the server's
                        // "message". It only reaches the log; the user is not told the upload
                        // failed.
                        NetworkResponse networkResponse = error.networkResponse;
                        String errorMessage = "Unknown error";
                        if (networkResponse == null) {
                            if (error.getClass().equals(TimeoutError.class)) {
                                errorMessage = "Request timeout";
                            } else if (error.getClass().equals(NoConnectionError.class)) {
                                errorMessage = "Failed to connect server";
                            }
                        } else {
                            String result = new String(networkResponse.data);
                            try {
                                JSONObject response = new JSONObject(result);
                                // Both keys must be present; a body without them throws
                                // JSONException, and the message stays "Unknown error".
                                String status = response.getString("status");
                                String message = response.getString("message");

                                Log.e("Error Status", status);
                                Log.e("Error Message", message);

                                if (networkResponse.statusCode == HttpURLConnection.HTTP_NOT_FOUND) {
                                    errorMessage = "Resource not found";
                                } else if (networkResponse.statusCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
                                    errorMessage = message + " Please login again";
                                } else if (networkResponse.statusCode == HttpURLConnection.HTTP_BAD_REQUEST) {
                                    errorMessage = message + " Check your inputs";
                                } else if (networkResponse.statusCode == HttpURLConnection.HTTP_INTERNAL_ERROR) {
                                    errorMessage = message + " Something is getting wrong";
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        Log.i("Error", errorMessage);
                        error.printStackTrace();

                    }
                }) {

            /*
             * Here we are passing image by renaming it with a unique name
             * */
            @Override
            protected Map<String, DataPart> getByteData() {
                Map<String, DataPart> params = new HashMap<>();
                // The part's file name is the current time in milliseconds, e.g. 1700000000000.jpg,
                // not the picked file's name.
                String file_name = System.currentTimeMillis() + ".jpg";
                // source 0 sends the ImageView's current drawable (camera path) and source 1 sends
                // the raw bytes of FilePath (gallery path). Any other value sends no photo part.
                // Both are labelled image/jpeg with a .jpg name.
                if (source == 0) {

                    params.put("photo", new DataPart(file_name, AppHelper.getFileDataFromDrawable(getBaseContext(), prof_img.getDrawable()), "image/jpeg"));
                } else if (source == 1) {
                    // If reading the file fails, convertFileToByteArray returns null and that null
                    // is what the part carries.
                    params.put("photo", new DataPart(file_name, convertFileToByteArray(new File(FilePath)), "image/jpeg"));
                }
                return params;
            }
        };

        //adding the request to volley
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(multipartRequest);
    }
}
