/*
 * Shows the quick request form and acts as its presenter. Picking a place goes through the host
 * HomeActivity's LocationUtil and stores latitude, longitude and name here. On submit a donor
 * choice closes at once; a receiver choice, once a place is known, is posted as JSON, and only a
 * success with a request_id saves it to preferences and closes. Every submit-driven close runs
 * through dismissAndTell, which tells the host through IRequestDialogFragmentListener.
 */
package com.lorverio.rrblood.ui.home.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.maps.model.LatLng;
import com.lorverio.rrblood.data.model.ReceiverDonorRequestType;
import com.lorverio.rrblood.databinding.FragmentBloodRequestBinding;
import com.lorverio.rrblood.injection.Injection;
import com.lorverio.rrblood.storage.SharedPreferenceManager;
import com.lorverio.rrblood.ui.Constant;
import com.lorverio.rrblood.ui.home.RequestDialogContract;
import com.lorverio.rrblood.ui.home.model.RequestDetails;
import com.lorverio.rrblood.util.location.LocationUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Quick request: request type, blood group (receivers only), purpose and place. A receiver's
 * request is posted to seek.php mode 1; a donor's needs nothing posted. Either way the dialog
 * closes and tells its activity.
 */
public class RequestDialogFragment extends DialogFragment implements RequestDialogContract.Presenter,
        LocationUtil.LocationListener {

    /**
     * Told when the dialog closes after a submit, with this dialog's tag and the chosen type.
     */
    public interface IRequestDialogFragmentListener {
        /**
         * requestDataChanged is always true from this dialog, since dismissAndTell is its only
         * caller.
         */
        void onRequestDialogDismissed(@NonNull String requestDialogTag, boolean requestDataChanged, ReceiverDonorRequestType type);
    }

    private FragmentBloodRequestBinding binding;
    /**
     * Stay 0.0 until onLocationReceived, which sets them together with the address.
     */
    private double lati = 0.0, longi = 0.0;
    // Empty until a location arrives, which Submit checks.
    private String address = "";

    public static RequestDialogFragment newInstance() {
        return new RequestDialogFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // false: the DialogFragment adds this view to its dialog itself.
        binding = FragmentBloodRequestBinding.inflate(inflater, container, false);

        // A fresh form each time, so its values start empty and the adapters copy in what the
        // spinners show, e.g. "0" for the first type row.
        binding.setRequestDetails(new RequestDetails());
        binding.setPresenter(this);

        // The host must be HomeActivity: the cast in the click handler fails for any other
        // activity.
        binding.tvLocationPicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomeActivity) getActivity()).mLocationUtil.fetchApproximateLocation(RequestDialogFragment.this);
            }
        });
        return binding.getRoot();
    }

    @Override
    public void onLocationReceived(@NonNull LatLng currentLatLng, @NonNull String locationName) {
        // The name also becomes the picker's label, so the user sees which place will be sent.
        binding.tvLocationPicker.setText(locationName);
        lati = currentLatLng.latitude;
        longi = currentLatLng.longitude;
        address = locationName;
    }

    @Override
    public void onSubmitButtonClick(RequestDetails requestDetails) {
        // valueOf trims and turns null into "", so an untouched field cannot throw on equals.
        String type = valueOf(requestDetails.requestType.get());
        // "1" is the donor row of the type spinner; "0", or nothing picked yet, the receiver row.
        if (type.equals("1")) {
            dismissAndTell(ReceiverDonorRequestType.DONOR);
            return;
        }

        // Read only for receivers; a donor's blood group and purpose never leave the form.
        String blood = valueOf(requestDetails.bloodGroup.get());
        String purpose = valueOf(requestDetails.purpose.get());

        // Only the place is required; an empty blood group or purpose is still posted.
        if (address.length() == 0) {
            Toast.makeText(getActivity(), "Please give Permission for get Location!", Toast.LENGTH_SHORT).show();
            return;
        }

        postrequest(blood, purpose);
    }

    private void postrequest(final String blood, String purpose) {
        try {
            // A queue made for this one post from the dialog's activity.
            RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
            JSONObject jsonBody = new JSONObject();
            // Mode 1 with the stored profile id, the chosen group, the place and the purpose; the
            // keys are sent exactly as written.
            jsonBody.put("mode", 1);
            jsonBody.put("profile_id", Injection.getSharedPreference().getString("profileid"));
            jsonBody.put("bloodgroup", blood);
            jsonBody.put("address", address);
            jsonBody.put("lattitude", lati);
            jsonBody.put("longitude", longi);
            jsonBody.put("purpose", purpose);
            Log.d("response", String.valueOf(jsonBody));

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, Constant.seek_post, jsonBody, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    Log.d("response", String.valueOf(response));
                    try {
                        // Expected shape: {"request":[{"success":"1","message":...,"request_id":...}]}.
                        if (response.has("request")) {
                            JSONArray jsonArray = response.getJSONArray("request");
                            // An empty array, like a missing "request" key, does nothing: no
                            // toast, and the dialog stays open.
                            if (jsonArray.length() != 0) {
                                JSONObject jsonObjData = jsonArray.getJSONObject(0);
                                if (jsonObjData.has("success")) {
                                    String status = jsonObjData.getString("success");
                                    if (status.equals("1")) {
                                        // A success without request_id also does nothing, so
                                        // nothing is saved and the dialog stays open.
                                        if (jsonObjData.has("request_id")) {
                                            String reqid = jsonObjData.getString("request_id");

                                            // Saved as Bloodrequest saves a request, so Introscreen
                                            // and Donerlist find it.
                                            SharedPreferenceManager sharedPreferenceManager = Injection.getSharedPreference();
                                            // Written before dismissAndTell, because HomeActivity
                                            // reads "reqblood" inside the callback it triggers.
                                            sharedPreferenceManager.put("IS_SEEKER_DETAILS_ENTERED", true);
                                            sharedPreferenceManager.put("reqblood", blood);
                                            sharedPreferenceManager.put("reqid", reqid);

                                            dismissAndTell(ReceiverDonorRequestType.RECEIVER);
                                        }
                                    } else {
                                        // Without a message the toast is empty.
                                        String message = "";
                                        if (jsonObjData.has("message")) {
                                            message = jsonObjData.getString("message");
                                        }
                                        // The dialog may have been closed while the request ran.
                                        if (getActivity() != null) {
                                            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        // A malformed reply is only logged; the dialog stays open for another try.
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network and HTTP errors are only logged, with nothing shown to the user.
                    error.printStackTrace();
                    Log.d("response", String.valueOf(error));
                }
            });

            requestQueue.add(jsonObjectRequest);

        } catch (JSONException e) {
            // put throws only for a non-finite number, which the coordinates are not.
            e.printStackTrace();
        }
    }

    /**
     * Closes the dialog and tells the activity, when it listens, that a request was made.
     */
    private void dismissAndTell(ReceiverDonorRequestType type) {
        FragmentActivity activity = getActivity();
        // Null when the user closed the dialog while the request ran.
        if (activity == null) {
            return;
        }
        // The tag is taken before dismissing and handed on with the type.
        String tag = getTag();
        // AllowingStateLoss lets a reply that arrives after the activity saved its state still
        // close the dialog instead of throwing IllegalStateException.
        dismissAllowingStateLoss();
        // A host that does not implement the listener just sees the dialog close.
        if (activity instanceof IRequestDialogFragmentListener) {
            ((IRequestDialogFragmentListener) activity).onRequestDialogDismissed(tag, true, type);
        }
    }

    private String valueOf(String value) {
        return value == null ? "" : value.trim();
    }
}
