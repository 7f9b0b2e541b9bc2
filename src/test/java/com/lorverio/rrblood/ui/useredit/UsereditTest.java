/*
 * Robolectric tests for Useredit, the profile editor opened from MainActivity's profile intent.
 * Saving a new name reaches the server and leaves the mobile and blood group as they were. A
 * camera photo is uploaded and saved as the avatar, a cancelled capture leaves it in place, and a
 * capture whose result arrives after recreation is still uploaded. An unreachable server shows
 * "Try Again!", and a blank name or a bad pincode is refused. open() registers a number and walks
 * through MainActivity into Useredit. The tests share static Constant fields: filename is watched
 * to detect an upload finishing, and register_api is changed and restored.
 */
package com.lorverio.rrblood.ui.useredit;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;

import com.lorverio.rrblood.App;
import com.lorverio.rrblood.R;
import com.lorverio.rrblood.TestSupport;
import com.lorverio.rrblood.injection.Injection;
import com.lorverio.rrblood.ui.Constant;
import com.lorverio.rrblood.ui.homemain.MainActivity;
import com.lorverio.rrblood.ui.homemain.MainActivityTest;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UsereditTest {

    /**
     * Static so the static open() can hand the controller to tests that recreate the screen; each
     * open() replaces it.
     */
    private static ActivityController<Useredit> screen;

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
        // Phone and storage permissions granted before anything is built; the capture tests write
        // photo files to external storage.
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void saveSendsTheChangeAndKeepsTheMobile() throws Exception {
        Useredit edit = open("9820000020", "Priya");

        ((EditText) edit.findViewById(R.id.et_first_name)).setText("Priya Devi");
        edit.findViewById(R.id.create_profile_button).performClick();
        // The screen finishes once the save completes, so waiting for that keeps lookUp from
        // reading the server too early.
        TestSupport.idleUntil(edit::isFinishing);

        JSONObject profile = lookUp("9820000020");
        assertEquals("Priya Devi", profile.getString("first_name"));
        // Mobile stays 9820000020, with no +91, although the stored phone carries the prefix.
        assertEquals("9820000020", profile.getString("mobile"));
        // B+ is the group open() registered with, so an edit must not reset it.
        assertEquals("B+", profile.getString("bloodgroup"));
    }

    @Test
    public void cameraPhotoIsUploadedAndSavedAsTheAvatar() throws Exception {
        Useredit edit = open("9820000021", "Arun");
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        // Gives ACTION_IMAGE_CAPTURE an app to resolve to, so the screen has somewhere to send the
        // capture.
        shadowOf(edit.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        // A known starting name; an upload is detected by Constant.filename moving away from it.
        Constant.filename = "avatar.png";

        ShadowActivity.IntentForResult capture = openCamera(edit);
        Dialog picker = ShadowDialog.getLatestDialog();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // 100 is the request code the screen used, and receiveResult echoes it back.
        assertEquals(100, capture.requestCode);

        // The file has to exist before the result arrives, just as a camera writes before it
        // returns.
        shoot(edit, capture);
        // An empty data intent: the screen must find the photo through the output file, not the
        // result extras.
        shadowOf(edit).receiveResult(capture.intent, Activity.RESULT_OK, new Intent());
        TestSupport.idleUntil(() -> !Constant.filename.equals("avatar.png"));
        // A successful capture also closes the picker dialog.
        assertFalse(picker.isShowing());

        // a second capture, cancelled, keeps the photo
        ImageView picture = edit.findViewById(R.id.prof_img);
        // Kept so assertSame can show the image view was not given a new bitmap.
        Bitmap photo = ((BitmapDrawable) picture.getDrawable()).getBitmap();
        capture = openCamera(edit);
        // Cancelled with null data, which the screen must handle without replacing the picture.
        shadowOf(edit).receiveResult(capture.intent, Activity.RESULT_CANCELED, null);
        ShadowLooper.idleMainLooper();
        assertSame(photo, ((BitmapDrawable) picture.getDrawable()).getBitmap());

        // a third, whose answer comes to the screen recreated meanwhile, is uploaded
        capture = openCamera(edit);
        shoot(edit, capture);
        // The name after the first upload, so the third capture's upload can be detected the same
        // way.
        String first = Constant.filename;
        // The result reaches a new Useredit instance, so the upload proves the screen recovers the
        // capture's output location across recreation.
        edit = screen.recreate().get();
        shadowOf(edit).receiveResult(capture.intent, Activity.RESULT_OK, new Intent());
        TestSupport.idleUntil(() -> !Constant.filename.equals(first));

        edit.findViewById(R.id.create_profile_button).performClick();
        TestSupport.idleUntil(edit::isFinishing);
        String avatar = lookUp("9820000021").getString("avatar");
        // Saving sends the latest uploaded name as the avatar.
        assertEquals(Constant.filename, avatar);
        // Although a PNG was written, the saved name is digits followed by .jpg; the message shows
        // the actual name if the match fails.
        assertTrue(avatar, avatar.matches("\\d+\\.jpg"));
    }

    @Test
    public void aSaveTheServerNeverGetsSaysTryAgain() throws Exception {
        Useredit edit = open("9820000023", "Divya");
        String api = Constant.register_api;
        // A local address with no server behind it, so the save's request fails before it reaches
        // the server.
        Constant.register_api = "http://127.0.0.1:1/RR/v0.1/device.php";
        try {
            edit.findViewById(R.id.create_profile_button).performClick();
            TestSupport.awaitSnackbar(edit, "Try Again!");
        } finally {
            // Restored in finally because the field is static and would break later tests if left
            // changed.
            Constant.register_api = api;
        }
        // The last dialog shown is dismissed after the failure rather than left spinning.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(edit.isFinishing());
    }

    @Test
    public void saveRefusesAnEmptyNameAndABadPincode() throws Exception {
        Useredit edit = open("9820000022", "Kavya");
        EditText name = edit.findViewById(R.id.et_first_name);
        EditText pincode = edit.findViewById(R.id.et_pincode);

        name.setText("");
        edit.findViewById(R.id.create_profile_button).performClick();
        TestSupport.awaitSnackbar(edit, "Please Enter Username!");

        name.setText("Kavya");
        // Five digits, which the screen refuses, so the save must stop here.
        pincode.setText("60004");
        edit.findViewById(R.id.create_profile_button).performClick();
        TestSupport.awaitSnackbar(edit, "Please Enter Valid Pincode!");

        assertFalse(edit.isFinishing());
        // 600040 is the pincode the number was registered with, so neither refused save reached
        // the server.
        assertEquals("600040", lookUp("9820000022").getString("pincode"));
    }

    private static ShadowActivity.IntentForResult openCamera(Useredit edit) {
        edit.findViewById(R.id.prof_img).performClick();
        ShadowLooper.idleMainLooper();
        // The looper drain above lets the picker dialog show before its camera row is clicked.
        ShadowDialog.getLatestDialog().findViewById(R.id.rel_cam).performClick();
        return shadowOf(edit).getNextStartedActivityForResult();
    }

    /** What the camera does: writes the photo where EXTRA_OUTPUT points (the provider's path under Pictures). */
    private static void shoot(Useredit edit, ShadowActivity.IntentForResult capture) throws Exception {
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Maps the Uri's last segment into the app's external Pictures folder, which is where the
        // provider path points.
        File photo = new File(edit.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment());
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // An 8x8 PNG is the smallest real image that still decodes, which keeps the upload
            // cheap.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Registers the number, then opens Useredit as MainActivity's "Donated Blood Today?" look-up does. */
    private static Useredit open(String mobile, String name) throws Exception {
        // register returns the new profile id, which MainActivity needs in order to start.
        String id = MainActivityTest.register(mobile, name, "B+");
        Injection.getSharedPreference().put("donorname", name);
        // The local phone carries +91 while the server number does not, matching what the app
        // stores after login.
        Injection.getSharedPreference().put("phone", "+91" + mobile);
        MainActivity main = MainActivityTest.start("B+", id);
        Intent intent = MainActivityTest.openProfileFromStatusBar(main);
        // Kept in the static field so a test can recreate this exact screen later.
        screen = Robolectric.buildActivity(Useredit.class, intent).setup();
        Useredit edit = screen.get();
        ShadowLooper.idleMainLooper();
        return edit;
    }

    /**
     * Reads the first user of the first account from the look-up post, the same shape
     * UserDetailActivityTest reads.
     */
    private static JSONObject lookUp(String mobile) throws Exception {
        return TestSupport.post("/RR/v0.1/device.php", new JSONObject().put("mode", 0).put("type", 0).put("mobile", mobile))
                .getJSONArray("account").getJSONObject(0).getJSONArray("users").getJSONObject(0);
    }
}
