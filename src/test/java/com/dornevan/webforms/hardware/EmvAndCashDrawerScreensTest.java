package com.dornevan.webforms.hardware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bixolon.sample.CashDrawerFragment;
import com.bixolon.sample.MainActivity;
import com.dornevan.mydocs.collector.R;
import com.dornevan.webforms.commands.FormPage;
import com.zenridex.tps900_demo.ActivityTPPaypass;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The EMV contactless screen and the Bixolon cash drawer screen, which nothing in the app
 * starts, open with their layouts. The EMV kernel behind the screen needs the vendor's native
 * libraries (tp_emv, emv_device), which cannot be had here: its load fails after the layout is set.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class EmvAndCashDrawerScreensTest {

    /** The application statics (WorkManager, singletons) are not left to the next test. */
    @Before
    @After
    public void forgetAppStatics() throws Exception {
        // Annotated both @Before and @After, so statics left by a test are cleared on its way out
        // as well as at the next start.
        FormPage.forgetAppStatics();
    }

    @Test
    public void paypassScreenOpensWithItsLayoutAndThenNeedsTheNativeKernel() {
        ActivityController<ActivityTPPaypass> controller = Robolectric.buildActivity(ActivityTPPaypass.class);
        Throwable failure = null;
        // The failure is caught, not thrown, so the layout checks below still run.
        try {
            controller.create();
        } catch (Throwable t) {
            failure = t;
        }
        // get() still returns the activity whose create() threw, with the layout it had already
        // set.
        ActivityTPPaypass activity = controller.get();
        assertEquals("Paypass", ((TextView) activity.findViewById(R.id.title_tv)).getText().toString());
        assertNotNull(activity.findViewById(R.id.bn_emvDeviceOpen));
        assertNotNull(activity.findViewById(R.id.bn_readCard));
        assertNotNull(activity.findViewById(R.id.et_reslut));

        assertNotNull("the EMV kernel loads its native libraries", failure);
        Throwable cause = failure;
        // Walks down the causes until an UnsatisfiedLinkError or the deepest cause; if none is a
        // link error, the assertion fails, showing that root cause.
        while (cause.getCause() != null && !(cause instanceof UnsatisfiedLinkError)) {
            cause = cause.getCause();
        }
        assertTrue(cause.toString(), cause instanceof UnsatisfiedLinkError);
    }

    @Test
    public void cashDrawerScreenOpensTheAttachedDrawer() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CashDrawerFragment fragment = CashDrawerFragment.newInstance();
        // commitNow makes the fragment's view exist at once, so requireView() below does not
        // throw.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        MainActivity.getPrinterInstance().standInAttach(true);
        // Read after attaching, so the baseline counts only the clicks that follow.
        int before = MainActivity.getPrinterInstance().getDrawerOpenCount();

        fragment.requireView().findViewById(R.id.buttonCashDrawerOpen).performClick();
        fragment.requireView().findViewById(R.id.buttonDrawerOpen).performClick();
        fragment.requireView().findViewById(R.id.buttonCheckHealth).performClick();
        fragment.setDeviceLog("drawer opened");
        // Runs the work the clicks posted to the main looper, such as the toast, before the
        // checks.
        ShadowLooper.idleMainLooper();

        // Of the three clicks above, the test expects exactly one more drawer opening.
        assertEquals(before + 1, MainActivity.getPrinterInstance().getDrawerOpenCount());
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertTrue(((TextView) fragment.requireView().findViewById(R.id.textViewDeviceMessages)).getText()
                .toString().contains("drawer opened"));
        fragment.requireView().findViewById(R.id.buttonCashDrawerClose).performClick();
    }
}
