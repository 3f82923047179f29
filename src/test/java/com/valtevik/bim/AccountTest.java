/*
 * Drives the account screens under Robolectric against the backend replacement that AppTest
 * starts. Accounts are made directly through the backend and typed into the real forms, and
 * results are checked on screen and by asking the backend again. Waits poll the main looper until
 * a screen finishes or a toast shows, since replies come back from Volley's threads.
 */
package com.valtevik.bim;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

import com.valtevik.bim.account.Login;
import com.valtevik.bim.account.Lupapassword;
import com.valtevik.bim.account.Register;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** Sign in, register, forgot password, resend verification. */
public class AccountTest extends AppTest {

    /**
     * Types the credentials, taps the login button and returns at once; callers wait for the
     * outcome themselves.
     */
    private Login login(String email, String password) {
        Login login = start(Login.class);
        type(login, R.id.ETemail, email);
        type(login, R.id.ETpassword, password);
        login.findViewById(R.id.BTlogin).performClick();
        return login;
    }

    @Test
    public void signInStoresTheUserAndOpensDashboard() throws Exception {
        String[] account = account("Rina Sari");
        Login login = login(account[1], "rahasia");
        // A successful sign-in finishes Login, so waiting on that shows the reply was handled.
        waitFor(login::isFinishing);
        assertEquals(account[0], login.GET_ID_USER());
        // next fails unless Dashboard is the activity that Login started last.
        next(Dashboard.class);
    }

    @Test
    public void wrongPasswordShowsTheReplyAndStoresNoUser() throws Exception {
        String[] account = account("Rina Sari");
        Login login = login(account[1], "salah");
        waitForToast("Email atau password salah");
        // A refused sign-in leaves no stored user id and keeps the screen open.
        assertNull(login.GET_ID_USER());
        assertFalse(login.isFinishing());
    }

    @Test
    public void registerCreatesTheAccountAndAnEmailTakenKeepsTheForm() throws Exception {
        start(Login.class).findViewById(R.id.BTregister).performClick();
        Register register = next(Register.class);
        type(register, R.id.ETnama, "Dewi Lestari");
        type(register, R.id.ETemail, "dewi@mail.example");
        type(register, R.id.ETtelp, "0813");
        type(register, R.id.ETpassword, "rahasia");
        register.findViewById(R.id.BTlogin).performClick();
        waitFor(register::isFinishing);
        assertEquals("Akun dewi@mail.example berhasil dibuat", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // The backend's own login for the new account answers "200", which shows the account
        // exists with that password.
        assertEquals("200", backend("api/login", "email", "dewi@mail.example", "password", "rahasia").getString("response"));

        // A second form with the same email, though with another name and phone, must be refused
        // and stay open.
        Register again = start(Register.class);
        type(again, R.id.ETnama, "Dewi Dua");
        type(again, R.id.ETemail, "dewi@mail.example");
        type(again, R.id.ETtelp, "0814");
        type(again, R.id.ETpassword, "lain");
        again.findViewById(R.id.BTlogin).performClick();
        waitForToast("Email dewi@mail.example sudah terdaftar");
        assertFalse(again.isFinishing());
    }

    @Test
    public void forgotPasswordResetsAKnownEmailAndRefusesAnUnknownOne() throws Exception {
        String[] account = account("Rina Sari");
        start(Login.class).findViewById(R.id.TVlupa).performClick();
        Lupapassword lupa = next(Lupapassword.class);
        type(lupa, R.id.ETemail, "nobody@mail.example");
        lupa.findViewById(R.id.BTlogin).performClick();
        // Each submission raises a confirmation dialog, and its positive button is pressed before
        // the reply is awaited.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitForToast("Email tidak terdaftar");
        assertFalse(lupa.isFinishing());

        type(lupa, R.id.ETemail, account[1]);
        lupa.findViewById(R.id.BTlogin).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(lupa::isFinishing);
        // After the reset the old password no longer signs in, so the backend answers "204".
        assertEquals("204", backend("api/login", "email", account[1], "password", "rahasia").getString("response"));
    }

    @Test
    public void resendVerificationPostsAndShowsTheReply() throws Exception {
        Login login = start(Login.class);
        // With "null" as the third argument the dialog shows only its positive button, as the next
        // check confirms.
        login.dialogsuccess("Akun belum diverifikasi", "Kirim Ulang", "null");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.negative).getVisibility());
        dialog.findViewById(R.id.positive).performClick();
        waitForToast("Email verifikasi telah dikirim ulang");
    }
}
