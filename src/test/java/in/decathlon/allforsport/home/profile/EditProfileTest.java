/*
 * Exercises the edit profile screen on each save path. Helpers open the screen once its form shows
 * the stored user, type text and idle the main looper, then tap Save and wait for the profile to
 * return. Results are read back from two places. call, and customers built on it, send HTTP
 * requests straight to the backend as user u1, and storedUser decrypts the locally cached user.
 * requestsSince takes a request count recorded just before Save, so each test asserts only on the
 * requests its own save sent.
 */
package in.decathlon.allforsport.home.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import in.decathlon.allforsport.R;
import in.decathlon.allforsport.ResourceIds;
import in.decathlon.allforsport.common.data.entity.UserInfo;
import in.decathlon.allforsport.common.view.BirthdayPickerDialog;
import in.decathlon.allforsport.common.view.ImagePickerDialog;
import in.decathlon.allforsport.home.community.content.ContentTest;
import in.decathlon.allforsport.home.profile.editProfile.EditProfileFragment;
import in.decathlon.allforsport.login.verifyContact.VerifyContactActivity;
import in.decathlon.allforsport.security.CacheEncryptor;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stub.backend.LoginRoutes;

/** Job 5: edit profile, saved on each of its paths; a changed mobile is verified by OTP first. */
public class EditProfileTest extends ProfileTest {

    /** Calls a stand-in path as u1 and answers its JSON object. */
    private static JsonObject call(String method, String path, String key, String body) throws IOException {
        // The URL is the backend's base plus the path. The Authorization header carries a session
        // opened for u1, and each service takes its own API key.
        HttpURLConnection connection = (HttpURLConnection) new URL(backend.baseUrl() + path).openConnection();
        connection.setRequestMethod(method);
        connection.setRequestProperty("Authorization", backend.openSession("u1"));
        connection.setRequestProperty("x-api-key", key);
        // With a null body no output stream is opened, so the GET calls send nothing.
        if (body != null) {
            connection.setDoOutput(true);
            connection.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        }
        // HttpURLConnection throws IOException from getInputStream on an error status, so a
        // failing call fails the test rather than answering JSON.
        try (InputStream in = connection.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** The sign-in service's customers with this mobile number or e-mail address. */
    private static JsonArray customers(String contact) throws IOException {
        // A contact with "@" is sent as an email field, otherwise as a mobile field; for example
        // "9000000001" becomes "mobile=9000000001". The array is empty when no customer has that
        // contact.
        return call("POST", "/nebula_login/in/api/v2/users", "stub-nebula-key", (contact.contains("@") ? "email=" : "mobile=") + contact)
                .getAsJsonArray("customers");
    }

    private static UserInfo storedUser() {
        // Blocks on the DAO for the stored user row and decrypts it with the shared
        // CacheEncryptor.
        return CacheEncryptor.getInstance().decryptUserInfo(database().getUserInfoDao().getUserInfo().blockingGet());
    }

    /** From the app's start to the edit profile screen, its form filled from the stored user. */
    private static EditProfileFragment openEditProfile(FragmentActivity home) {
        EditProfileFragment edit = openFromProfile(home, R.id.cv_edit_profile, EditProfileFragment.class);
        // Waits for the stored first name "Asha" in the form, so that text typed afterwards goes
        // into a form that has already been filled.
        waitFor("the form shows the user", () -> "Asha".equals(text(edit, R.id.txtInputLytFirstName)));
        return edit;
    }

    private static String text(EditProfileFragment edit, int id) {
        return ((TextView) edit.requireView().findViewById(id)).getText().toString();
    }

    private static void type(EditProfileFragment edit, int id, String text) {
        ((EditText) edit.requireView().findViewById(id)).setText(text);
        // Idles the main looper so that work queued on it by the text change has run before the
        // next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps Save (enabled once something changed) and waits for the screen to close onto the profile. */
    private static void saveAndWaitForTheProfile(FragmentActivity home, EditProfileFragment edit) {
        // Fails with a clear message when the edit did not count as a change.
        assertTrue("Save is enabled", edit.requireView().findViewById(R.id.txtSave).isEnabled());
        click(edit, R.id.txtSave);
        waitFor("the profile shows again", () -> current(home) instanceof ProfileFragment && current(home).getView() != null);
    }

    /**
     * Copies the requests from index count to the end; for example, 40 recorded before Save and 43
     * now gives the last three. Because it is a copy, later requests do not change it.
     */
    private static List<String> requestsSince(int count) {
        List<String> requests = backend.requests();
        return new ArrayList<>(requests.subList(count, requests.size()));
    }

    @Test
    public void aNewNameIsSavedOnTheServicesAndShownOnTheProfile() throws IOException {
        // The profile is expected to show the new name upper-cased, and both the platform profile
        // and the sign-in customer for the user's mobile must hold it.
        syncSportsAndGenericData();
        FragmentActivity home = openProfileTab();
        EditProfileFragment edit = openEditProfile(home);
        type(edit, R.id.txtInputLytFirstName, "Ashwini");
        saveAndWaitForTheProfile(home, edit);
        waitFor("the new name shows", () -> visibleTexts(current(home).requireView()).contains("ASHWINI RAO"));
        assertEquals("Ashwini", call("GET", "/india_platform/bff/v1/users/profile", "stub-platform-key", null).get("first_name").getAsString());
        assertEquals("Ashwini", customers("9000000001").get(0).getAsJsonObject().get("name").getAsString());
    }

    @Test
    public void aChangedMobileIsVerifiedByOtpBeforeItIsSaved() throws IOException {
        syncSportsAndGenericData();
        FragmentActivity home = openProfileTab();
        EditProfileFragment edit = openEditProfile(home);
        type(edit, R.id.txtInputLytMobile, "9876500003");
        click(edit, R.id.txtSave);
        Intent verifyIntent = nextStartedActivity(home);
        assertEquals(VerifyContactActivity.class.getName(), verifyIntent.getComponent().getClassName());
        assertEquals(0, customers("9876500003").size());

        // The verification screen is launched from the captured intent, and it is given the last
        // code the sign-in routes sent to that number.
        Activity verify = launch(verifyIntent);
        ((EditText) verify.findViewById(ResourceIds.otpView)).setText(LoginRoutes.lastCodeSentTo("9876500003"));
        verify.findViewById(ResourceIds.txvSubmit).performClick();
        waitFor("the verified number closes the screen", verify::isFinishing);
        // The verification screen's result code is delivered to home by hand, which lets the edit
        // screen continue the save.
        shadowOf(home).receiveResult(verifyIntent, shadowOf(verify).getResultCode(), null);
        waitFor("the profile shows again", () -> current(home) instanceof ProfileFragment && current(home).getView() != null);
        // After verification the new number belongs to the same customer, card-u1, and is stored
        // locally.
        assertEquals("card-u1", customers("9876500003").get(0).getAsJsonObject().get("card_number").getAsString());
        assertEquals("9876500003", storedUser().getMobileNumber());
    }

    @Test
    public void aPictureFromTheGalleryAloneIsUploadedWithoutAnIdentityUpdate() throws IOException {
        syncSportsAndGenericData();
        signIn("asha@mail.example");
        preferences().setHuddleUserId("h1"); // as the sign-in's community user fetch stores it
        FragmentActivity home = showProfileTab();
        EditProfileFragment edit = openEditProfile(home);
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        click(edit, R.id.editProfilePic);
        shadowOf(Looper.getMainLooper()).idle();
        // The picker is a dialog in the edit screen's child fragment manager, found by the
        // picker's own tag.
        DialogFragment picker = (DialogFragment) edit.getChildFragmentManager().findFragmentByTag(ImagePickerDialog.getDialogTag());
        picker.requireView().findViewById(ResourceIds.galleryImage).performClick();
        Intent pick = nextStartedActivity(home);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A three-byte temp file serves as the picked image and is returned to home as the pick
        // result's file URI.
        File photo = File.createTempFile("photo", ".jpg");
        Files.write(photo.toPath(), new byte[] {1, 2, 3});
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        shadowOf(Looper.getMainLooper()).idle();

        int before = backend.requests().size();
        saveAndWaitForTheProfile(home, edit);
        // The stored picture URL is set from the upload's answer, so waiting for it means the
        // upload has finished.
        waitFor("the picture is stored", () -> storedUser().getProfilePicURL() != null);
        List<String> sent = requestsSince(before);
        assertTrue(sent.toString(), sent.contains("POST /api/v1/users/h1/image"));
        // Only the picture changed, so no identity update may be sent.
        assertFalse(sent.contains("PUT /nebula_login/in/api/v2/users/identity"));
        // The screen closes as soon as the upload answers, which may cancel the platform profile save that follows.
        assertEquals("https://community.example/img/h1/" + photo.getName(), storedUser().getProfilePicURL());
    }

    @Test
    public void aPhotoTakenWhileTheScreenIsRecreatedCanBeSaved() throws IOException {
        syncSportsAndGenericData();
        signIn("asha@mail.example");
        ActivityController<ContentTest.Host> host = Robolectric.buildActivity(ContentTest.Host.class).setup();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new EditProfileFragment()).commitNow();
        EditProfileFragment shown = (EditProfileFragment) captureWhileRecreated(host, R.id.editProfilePic,
                MediaStore.ACTION_IMAGE_CAPTURE, file -> Files.write(file.toPath(), new byte[] {1, 2, 3}));
        // The recreated screen must refill the form and keep Save enabled after the photo.
        waitFor("the form shows the user", () -> "Asha".equals(text(shown, R.id.txtInputLytFirstName)));
        assertTrue("Save is enabled", shown.requireView().findViewById(R.id.txtSave).isEnabled());
        // Closed, so that this screen doesn't answer the later cases' events.
        host.pause().stop().destroy();
    }

    @Test
    public void theDateOfBirthFromThePickerGoesWithTheIdentity() {
        syncSportsAndGenericData();
        FragmentActivity home = openProfileTab();
        EditProfileFragment edit = openEditProfile(home);
        // The stored date of birth is shown as day, short month and year.
        assertEquals("12 Mar 1994", text(edit, R.id.txtInputLytdob));
        click(edit, R.id.txtInputLytdob);
        shadowOf(Looper.getMainLooper()).idle();
        ((BirthdayPickerDialog) edit.getChildFragmentManager().findFragmentByTag(BirthdayPickerDialog.TAG)).onDateSet(null, 1990, 5, 5);
        assertEquals("05 Jun 1990", text(edit, R.id.txtInputLytdob));
        int before = backend.requests().size();
        saveAndWaitForTheProfile(home, edit);
        // A changed date of birth is sent with the identity update.
        assertTrue(requestsSince(before).contains("PUT /nebula_login/in/api/v2/users/identity"));
        assertTrue(storedUser().getDob().startsWith("1990-06-05"));
    }

    @Test
    public void theOptInAloneIsSentWithoutAContactOrIdentityUpdate() throws IOException {
        syncSportsAndGenericData();
        FragmentActivity home = openProfileTab();
        EditProfileFragment edit = openEditProfile(home);
        click(edit, R.id.checkboxOptIn);
        // The box's state after the click is read here, so the check holds whichever way the
        // stored opt-in started.
        boolean optIn = ((CompoundButton) edit.requireView().findViewById(R.id.checkboxOptIn)).isChecked();
        int before = backend.requests().size();
        saveAndWaitForTheProfile(home, edit);
        List<String> sent = requestsSince(before);
        assertTrue(sent.containsAll(List.of("PUT /nebula_login/in/api/v2/users/optin", "POST /india_platform/bff/v1/users/profile")));
        // The opt-in is sent on its own, together with the platform profile, and neither the
        // identity nor the contact is updated.
        assertFalse(sent.contains("PUT /nebula_login/in/api/v2/users/identity") || sent.contains("PUT /nebula_login/in/api/v2/users/contact"));
        assertEquals(optIn, call("GET", "/nebula_login/in/api/v2/users/optin", "stub-nebula-key", null).get("decathlon").getAsBoolean());
    }

    @Test
    public void aNewEmailIsSavedAndACompanyAddressMustBeAnEmployees() throws IOException {
        syncSportsAndGenericData();
        // With the phone-login flag set, a changed e-mail is checked against the employee list
        // before any contact update.
        preferences().setLoggedInByPhone(true);
        FragmentActivity home = openProfileTab();
        EditProfileFragment edit = openEditProfile(home);
        type(edit, R.id.edtEmail, "someone@decathlon.com");
        int before = backend.requests().size();
        click(edit, R.id.txtSave);
        // Waits for the employee check. The main looper is then idled so that the refusal dialog
        // is on screen before it is checked.
        waitFor("the company address is refused", () -> requestsSince(before).contains("POST /india_platform/bff/v1/employee_validation"));
        shadowOf(Looper.getMainLooper()).idle();
        // The refused address never reaches the contact update, and the screen stays open with a
        // dialog.
        assertFalse(requestsSince(before).contains("PUT /nebula_login/in/api/v2/users/contact"));
        assertTrue(current(home) instanceof EditProfileFragment && ShadowDialog.getLatestDialog().isShowing());

        type(edit, R.id.edtEmail, "asha.rao@mail.example");
        saveAndWaitForTheProfile(home, edit);
        // A personal address then saves, belongs to customer card-u1 and is stored locally.
        assertEquals("card-u1", customers("asha.rao@mail.example").get(0).getAsJsonObject().get("card_number").getAsString());
        assertEquals("asha.rao@mail.example", storedUser().getEmail());
    }
}
