/*
 * Tests the profile tab and the screens it opens. A shared setup signs in Andi and selects the
 * tab. Each test clicks one entry and drives the next screen: editing the profile with a photo,
 * changing the password, sending a contact message, sharing, the about screen and logging out.
 * Results are checked through toasts, whether a screen finishes, and direct backend calls such as
 * detail-profile and login.
 */
package com.valtevik.bim;

import android.app.AlertDialog;
import android.content.Intent;

import com.valtevik.bim.account.About;
import com.valtevik.bim.account.DetailProfile;
import com.valtevik.bim.account.HubungiKami;
import com.valtevik.bim.account.Login;
import com.valtevik.bim.account.UbahPassword;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile tab and the screens it opens. */
public class ProfileTest extends AppTest {

    /**
     * Andi's user id, used to query the backend directly.
     */
    private String andi;
    private Dashboard dashboard;

    @Before
    public void profileTab() throws Exception {
        andi = signIn("Andi");
        dashboard = tab(R.id.navigation_profile);
    }

    @Test
    public void profileIsShownAndEditedWithAPhoto() throws Exception {
        // Profile fields are filled once the reply arrives, so the name is waited for first.
        waitForText(dashboard.findViewById(R.id.TVnama), "Andi");
        assertEquals("0812", text(dashboard, R.id.TVtelp));
        assertEquals("andi@mail.example", text(dashboard, R.id.TVemail));

        dashboard.findViewById(R.id.LLubahdata).performClick();
        DetailProfile edit = next(DetailProfile.class);
        waitForText(edit.findViewById(R.id.ETtelp), "0812");
        // A photo is picked before saving, so the update carries a picture.
        pickPhoto(edit);
        type(edit, R.id.ETnama, "Andi Wijaya");
        type(edit, R.id.ETalamat, "Jl. Merdeka 1");
        edit.findViewById(R.id.BTupdate).performClick();
        // The picture reaches the backend only after the upload finishes, so the test polls
        // detail-profile until its picture field is not empty.
        waitFor(() -> !backend("api/detail-profile", "id_user", andi).getString("picture").isEmpty());
        JSONObject profile = backend("api/detail-profile", "id_user", andi);
        assertEquals("Andi Wijaya", profile.getString("nama"));
        waitForText(edit.findViewById(R.id.ETalamat), "Jl. Merdeka 1");
    }

    @Test
    public void passwordChangeRefusesAMismatchAndAWrongOldPassword() throws Exception {
        dashboard.findViewById(R.id.LLubahpassword).performClick();
        UbahPassword form = next(UbahPassword.class);
        type(form, R.id.ETpasswordlama, "rahasia");
        type(form, R.id.ETpasswordbaru, "baru123");
        // The repeated password differs by one character, so the form refuses it.
        type(form, R.id.ETpasswordbaru2, "baru124");
        form.findViewById(R.id.BTupdate).performClick();
        waitForToast("Ulangi Password Tidak Valid");

        // The repeat now matches but the old password is wrong, and the screen must stay open.
        type(form, R.id.ETpasswordlama, "salah");
        type(form, R.id.ETpasswordbaru2, "baru123");
        form.findViewById(R.id.BTupdate).performClick();
        waitForToast("Password lama salah");
        assertFalse(form.isFinishing());

        type(form, R.id.ETpasswordlama, "rahasia");
        form.findViewById(R.id.BTupdate).performClick();
        waitFor(form::isFinishing);
        // Logging in with the new password answers 200, which shows the change reached the
        // backend.
        assertEquals("200", backend("api/login", "email", "andi@mail.example", "password", "baru123").getString("response"));
    }

    @Test
    public void contactRefusesEmptyFieldsAndSendsAMessage() throws Exception {
        dashboard.findViewById(R.id.hubungi).performClick();
        HubungiKami form = next(HubungiKami.class);
        // The title is checked before the message. The message toast text ends with a space and is
        // matched exactly.
        form.findViewById(R.id.BTsubmit).performClick();
        waitForToast("Judul Masih Kosong");
        type(form, R.id.ETjudul, "Saran");
        form.findViewById(R.id.BTsubmit).performClick();
        waitForToast("Pesan Masih Kosong ");
        type(form, R.id.ETpesan, "Tambah fitur playlist");
        form.findViewById(R.id.BTsubmit).performClick();
        // The thanks toast is checked only after the form is finishing.
        waitFor(form::isFinishing);
        waitForToast("Pesan terkirim, terima kasih");
    }

    @Test
    public void shareAboutAndLogout() throws Exception {
        dashboard.findViewById(R.id.LLshare).performClick();
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual send intent, whose text includes the app's store id.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.valtevik.bim"));

        dashboard.findViewById(R.id.LLabout).performClick();
        assertEquals("Versi v1.0.8", text(next(About.class), R.id.TVversi));

        dashboard.findViewById(R.id.LLlogout).performClick();
        // Logout asks for confirmation, and the positive button clears the stored user id and
        // hands over to Login.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertNull(dashboard.GET_ID_USER());
        assertTrue(dashboard.isFinishing());
        next(Login.class);
    }
}
