package com.valtevik.bim;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.valtevik.bim.Util.DBAdapter;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import backend.Backend;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps of the app's tests: the backend replacement in this process, waiting for Volley's
 * replies on the paused main looper, the stored user and taps on list rows.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @Before
    public void resetBackend() {
        Backend.reset();
        System.clearProperty("backend.latestVersionCode");
    }

    /** Runs the main looper until the condition holds; replies arrive from Volley's threads. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (long end = System.nanoTime() + 20_000_000_000L; System.nanoTime() < end; ) {
            shadowOf(getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out");
    }

    public static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    public static void waitForText(final TextView view, final String text) throws Exception {
        waitFor(() -> text.equals(view.getText().toString()));
    }

    public static void waitForToast(final String text) throws Exception {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    public static void type(Activity screen, int field, String text) {
        ((TextView) screen.findViewById(field)).setText(text);
    }

    /** The reply Volley_Adapter stored under the request key, or null before it arrives. */
    public static String stored(String key) {
        DBAdapter db = new DBAdapter(RuntimeEnvironment.getApplication());
        db.open();
        android.database.Cursor row = db.DB_SELECT_RESPONSE(key);
        String reply = row.moveToFirst() ? row.getString(0) : null;
        row.close();
        db.close();
        return reply;
    }

    /** Posts a form to the backend replacement directly, to set up what a test needs. */
    public static JSONObject backend(String path, String... keysAndValues) throws Exception {
        Map<String, String> data = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            data.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        Map<String, String> form = new HashMap<>();
        form.put("data", new JSONObject(data).toString());
        return new JSONObject(Backend.call(path, form, "server.example"));
    }

    /** An account in the backend; returns {id, email, name}. */
    public static String[] account(String name) throws Exception {
        String email = name.toLowerCase().replace(' ', '.') + "@mail.example";
        backend("api/register", "email", email, "password", "rahasia", "nama", name, "telp", "0812");
        return new String[]{backend("api/login", "email", email, "password", "rahasia").getString("id_user"), email, name};
    }

    /** An account stored as the signed-in user, the row Login writes; returns its id. */
    public static String signIn(String name) throws Exception {
        String[] account = account(name);
        DBAdapter db = new DBAdapter(RuntimeEnvironment.getApplication());
        db.open();
        db.DB_INSERT_USER(1, account[0], "prefix1", "prefix2", "kategori", name, account[1], "0812", "alamat", "state", "1");
        db.close();
        return account[0];
    }

    /** A band of the user with the given songs, made through the backend; returns the band id. */
    public static String band(String user, String name, String... songs) throws Exception {
        backend("api/add-band", "id_user", user, "nama_band", name, "id_genre", "Rock", "deskripsi_band", "Band " + name);
        String id = backend("api/load-lagu-saya", "id_user", user).getString("id_band");
        for (String song : songs) {
            String file = new JSONObject(Backend.upload(("--b\r\nContent-Disposition: form-data; name=\"file\"; filename=\"a.mp3\"\r\n\r\nID3\r\n--b--\r\n")
                    .getBytes("ISO-8859-1"), "multipart/form-data; boundary=b")).getString("file");
            backend("api/add-music", "id_user", user, "id_band", id, "judul", song, "music", file);
        }
        return id;
    }

    /** The id of the song with the given title, as the backend lists it. */
    public static String songId(String title) throws Exception {
        org.json.JSONArray songs = backend("api/recent-music", "state", "all").getJSONArray("data");
        for (int i = 0; i < songs.length(); i++) {
            if (songs.getJSONObject(i).getString("data2").equals(title)) {
                return songs.getJSONObject(i).getString("data1");
            }
        }
        throw new AssertionError(title);
    }

    /** The text of the view with the given id in the list's row at the position. */
    public static String rowText(RecyclerView list, int position, int id) throws Exception {
        waitFor(() -> list.getChildCount() > position);
        return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
    }

    /** Dashboard, for the stored user, on the tab of the given item. */
    public static Dashboard tab(int item) {
        Dashboard dashboard = start(Dashboard.class);
        ((BottomNavigationView) dashboard.findViewById(R.id.bnve)).setSelectedItemId(item);
        idle();
        return dashboard;
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Taps the screen's photo and picks an image from the gallery, as the user would. */
    public static void pickPhoto(Activity screen) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        byte[] png = Files.readAllBytes(new File("src/main/res/drawable/blank.png").toPath());
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(png));
        screen.findViewById(R.id.photo).performClick();
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(picked));
    }

    public static <T extends Activity> T start(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The screen the app started last, started in turn. */
    public static <T extends Activity> T next(Class<T> screen) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return start(screen, intent);
    }

    /** Taps the row at the position as a finger would, through the list's touch listeners. */
    public static void tapRow(RecyclerView list, int position) throws Exception {
        waitFor(() -> list.getChildCount() > position);
        shadowOf(getMainLooper()).idleFor(java.time.Duration.ofMillis(400)); // a new tap, not a double tap
        View row = list.getChildAt(position);
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
