package com.dornevan.mydocs.collector.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.dornevan.dal.QuatenusADData;
import com.dornevan.mydocs.collector.R;
import com.dornevan.mydocs.collector.firebase.CommandTestSupport;
import com.dornevan.mydocs.collector.launch.AppLauncher;
import com.dornevan.mydocs.collector.login.LoginActivity;
import com.dornevan.preferences.AppPrefs;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.Callable;
import java.util.concurrent.locks.LockSupport;

import stubserver.SoapStubServer;

/**
 * Other apps call this one. MyDocsExternalActivity logs in with the login data it is
 * handed, registers the device, syncs what it needs, then creates a document per requested type
 * (and returns their answers) or shows a stored one; the splash screen passes external login
 * data on to the login; the launcher's login-changed broadcast closes the app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi", shadows = {AnsweringWebView.class, TargetSdk30LocationManager.class})
public class ExternalCallersTest {

    private static final long TIMEOUT_MILLIS = 60_000L;

    private Application mApp;

    @Before
    public void setUp() throws Exception {
        mApp = CommandTestSupport.freshApp();
        SoapStubServer.start();
        // What the phone reports about itself.
        shadowOf(mApp.getSystemService(TelephonyManager.class)).setImei(AppLauncher.DEVICE_IMEI);
        Settings.Secure.putString(mApp.getContentResolver(), Settings.Secure.ANDROID_ID, AppLauncher.DEVICE_ANDROID_ID);
    }

    /**
     * Another app asks for a document of type 1 for its order 5: this app logs in as the
     * given user, registers the device, syncs the type and opens its form (told the parent);
     * once the form is sent, the caller gets the document's answer.
     */
    @Test
    public void createsRequestedDocumentAndReturnsItsAnswer() throws Exception {
        Intent call = call()
                .putExtra("docTypeIds", "1")
                .putExtra("docParentIds", "5")
                .putExtra("docParentTypes", "[\"order\"]")
                .putExtra("docParentExtras", "[\"{\\\"order\\\":5}\"]");
        Activity external = start(call);

        ShadowActivity.IntentForResult form = awaitStartedForResult(external);
        assertEquals(NewDocActivity.class.getName(), form.intent.getComponent().getClassName());
        assertTrue(form.intent.getBooleanExtra(NewDocActivity.PARCEL_EXTERNAL_CALL, false));
        assertEquals(5L, form.intent.getLongExtra(NewDocActivity.PARCEL_PARENT_ID, -1));
        assertEquals("order", form.intent.getStringExtra(NewDocActivity.PARCEL_PARENT_TYPE));
        assertEquals("{\"order\":5}", form.intent.getStringExtra(NewDocActivity.PARCEL_PARENT_EXTRA_DATA));
        assertEquals("demo", AppPrefs.get().getUserName());

        DocFormPage page = new DocFormPage();
        NewDocActivity newDoc = Robolectric.buildActivity(NewDocActivity.class, form.intent).setup().get();
        page.pumpUntil(() -> page.got("restoreState("), "the form page");
        page.values.put("customer", "Harbour Cafe");
        DocFormPage.android(newDoc).submitDocument(null);
        page.pumpUntil(newDoc::isFinishing, "the form to close after sending");
        shadowOf(external).receiveResult(form.intent, shadowOf(newDoc).getResultCode(), shadowOf(newDoc).getResultIntent());

        await(external::isFinishing, "the answers returned");
        assertEquals(Activity.RESULT_OK, shadowOf(external).getResultCode());
        String[] answers = shadowOf(external).getResultIntent().getStringArrayExtra("result");
        assertEquals(1, answers.length);
        JSONObject answer = new JSONObject(answers[0]);
        assertEquals(newDoc.getDocument().getDocAnswerId(), answer.getString("docGuid"));
        assertEquals("Inspection report", answer.getString("docTypeName"));
        assertEquals(0, answer.getInt("docAttachCount"));
    }

    /** Another app asks to show the server's document 1: after a full sync it opens it. */
    @Test
    public void viewShowsStoredDocument() throws Exception {
        Intent call = call()
                .putExtra("actionView", "true")
                .putExtra("docId", "1")
                .putExtra("docTypeId", "1");
        Activity external = start(call);

        ShadowActivity.IntentForResult form = awaitStartedForResult(external);
        assertEquals(NewDocActivity.class.getName(), form.intent.getComponent().getClassName());
        assertEquals(1L, form.intent.getLongExtra("QDocumentOpenId", -1));

        shadowOf(external).receiveResult(form.intent, Activity.RESULT_CANCELED, null);
        assertTrue(external.isFinishing());
        assertNull("no answer for a shown document", shadowOf(external).getResultIntent());
    }

    /**
     * Requests the activity cannot serve are refused with its message, before any login: parent
     * lists of another length than the types, missing login data, a view without a document id.
     */
    @Test
    public void incompleteRequestsAreRefused() throws Exception {
        Intent unequalLists = call().putExtra("docTypeIds", "1,2").putExtra("docParentIds", "5")
                .putExtra("docParentTypes", "[\"order\",\"order\"]").putExtra("docParentExtras", "[\"\",\"\"]");
        Intent noPassword = call().putExtra("docTypeIds", "1").putExtra("docParentIds", "5")
                .putExtra("docParentTypes", "[\"order\"]").putExtra("docParentExtras", "[\"\"]");
        noPassword.removeExtra(QuatenusADData.EXTRA_USER_PASSWORD);
        Intent viewWithoutDocument = call().putExtra("actionView", "true").putExtra("docTypeId", "1");
        for (Intent request : new Intent[]{unequalLists, noPassword, viewWithoutDocument}) {
            Activity external = start(request);
            AlertDialog[] refused = new AlertDialog[1];
            await(() -> (refused[0] = ShadowAlertDialog.getLatestAlertDialog()) != null && refused[0].isShowing(), "the refusal");
            assertEquals(mApp.getString(R.string.external_activity_no_params), shadowOf(refused[0]).getMessage().toString());
            refused[0].getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(external.isFinishing());
            assertNull(shadowOf(external).getNextStartedActivity());
            ShadowAlertDialog.reset();
        }
        assertEquals("", AppPrefs.get().getUserName());
    }

    /**
     * The launcher hands another user's login data to the splash screen while demo is logged
     * in: the splash passes it to the login screen, which logs that user in.
     */
    @Test
    public void splashPassesExternalLoginToLogin() throws Exception {
        assertTrue(AppLauncher.loginAs("demo", "demo") instanceof MainDocsActivity);

        Intent launch = mApp.getPackageManager().getLaunchIntentForPackage(mApp.getPackageName())
                .putExtra(QuatenusADData.EXTRA_USER_LOGIN, "maria")
                .putExtra(QuatenusADData.EXTRA_USER_PASSWORD, "maria")
                .putExtra(QuatenusADData.EXTRA_SERVER, AppLauncher.serverUrl());
        Activity splash = Robolectric.buildActivity(DocsSplashScreen.class, launch).setup().get();
        Intent next = awaitStarted(splash);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("maria", next.getStringExtra(QuatenusADData.EXTRA_USER_LOGIN));

        Activity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        Activity front = AppLauncher.followStartedActivities(login);
        assertTrue("main screen, was " + front.getClass().getName(), front instanceof MainDocsActivity);
        assertEquals("maria", AppPrefs.get().getUserName());
    }

    /** The device launcher's login changed: every screen of the app closes. */
    @Test
    public void launcherLoginChangeClosesTheApp() throws Exception {
        Activity login = AppLauncher.launchApp();
        assertFalse(login.isFinishing());

        mApp.sendBroadcast(new Intent("com.sinfic.quatenus.qmxlauncher.LOGIN_CHANGED_ACTION"));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(login.isFinishing());
    }

    /** The login data another app puts in its call: user demo on this run's server, company 1. */
    private Intent call() {
        return new Intent(mApp, MyDocsExternalActivity.class)
                .putExtra(QuatenusADData.EXTRA_USER_LOGIN, "demo")
                .putExtra(QuatenusADData.EXTRA_USER_PASSWORD, "demo")
                .putExtra(QuatenusADData.EXTRA_SERVER, AppLauncher.serverUrl())
                .putExtra(QuatenusADData.EXTRA_USER_COMPANY_ID, 1);
    }

    /**
     * Starts the external activity as the other app does; it asks for its permissions and the
     * user grants them.
     */
    private Activity start(Intent call) throws Exception {
        Activity external = Robolectric.buildActivity(MyDocsExternalActivity.class, call).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest asked = shadowOf(external).getLastRequestedPermission();
        if (asked != null) {
            // The system's permission prompt, which the user answers.
            shadowOf(external).getNextStartedActivity();
            shadowOf(external).getNextStartedActivityForResult();
            shadowOf(mApp).grantPermissions(asked.requestedPermissions);
            external.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        }
        return external;
    }

    private static ShadowActivity.IntentForResult awaitStartedForResult(Activity activity) throws Exception {
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        await(() -> (started[0] = shadowOf(activity).getNextStartedActivityForResult()) != null, "a screen started for result");
        return started[0];
    }

    private static Intent awaitStarted(Activity activity) throws Exception {
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null, "a screen started");
        return started[0];
    }

    /**
     * Runs the main looper as a device's main thread does (what the activity's background checks
     * post to it runs within a fraction of a millisecond), until the condition holds.
     */
    private static void await(Callable<Boolean> condition, String what) throws Exception {
        long start = System.currentTimeMillis();
        while (!condition.call()) {
            if (System.currentTimeMillis() - start > TIMEOUT_MILLIS) {
                AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
                throw new AssertionError("timed out waiting for " + what
                        + (shown != null && shown.isShowing() ? "; the screen says: " + shadowOf(shown).getMessage() : ""));
            }
            shadowOf(Looper.getMainLooper()).idle();
            LockSupport.parkNanos(100_000L);
        }
    }
}
