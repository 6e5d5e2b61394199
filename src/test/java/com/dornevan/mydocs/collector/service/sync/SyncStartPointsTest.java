package com.dornevan.mydocs.collector.service.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import androidx.work.WorkInfo;

import com.dornevan.dal.QuatenusADData;
import com.dornevan.mydocs.collector.ui.MainScreenTestSupport;
import com.dornevan.mydocs.collector.R;
import com.dornevan.mydocs.collector.database.room.repository.Repositories;
import com.dornevan.mydocs.collector.launch.AppLauncher;
import com.dornevan.mydocs.collector.ui.activity.MainDocsActivity;
import com.dornevan.mydocs.collector.ui.activity.MyDocsExternalActivity;
import com.dornevan.mydocs.collector.ui.fragment.QDocumentsFragment;
import com.google.firebase.messaging.CloudStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executors;

/**
 * The places the app starts its sync chains from reach them: the main screen's question at start
 * and its pull-to-refresh, the server's remote synchronize command, and another app's call.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class SyncStartPointsTest {

    @Before
    public void setUp() throws Exception {
        SyncTestSupport.setUp();
    }

    @After
    public void tearDown() throws Exception {
        MainScreenTestSupport.cancelLeftoverWork();
    }

    /**
     * "Yes" to the question at start runs a full sync while no folders are stored; afterwards the
     * main screen's pull-to-refresh runs a pull-down.
     */
    @Test
    public void startQuestionAndRefreshRunFullSyncThenPullDown() throws Exception {
        MainDocsActivity main = SyncTestSupport.login();
        Dialog question = ShadowDialog.getLatestDialog();
        assertTrue(question instanceof AlertDialog && question.isShowing());
        ((AlertDialog) question).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertEquals(steps(SyncTypeEnum.FullSync), steps(SyncTestSupport.waitForStartedChain()));
        SyncTestSupport.assertCompanyFoldersAndTypesStored();

        ViewPager pager = main.findViewById(R.id.view_pager);
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        ((QDocumentsFragment) page).onRefresh();

        assertEquals(steps(SyncTypeEnum.PullDown), steps(SyncTestSupport.waitForStartedChain()));
    }

    /**
     * The server's "application.synchronize" command runs the chain its parameter names: 2
     * folders, 1 document types, 3 documents, 4 schedules.
     */
    @Test
    public void remoteSynchronizeCommandRunsNamedChain() throws Exception {
        SyncTestSupport.loginToMainScreen();

        push("#QMXDOCS,application.synchronize,2");
        assertEquals(steps(SyncTypeEnum.Containers), steps(SyncTestSupport.waitForStartedChain()));
        assertNotNull(MainScreenTestSupport.inBackground(() -> Repositories.getContainersRepository().get(10)));
        assertEquals(0, (int) MainScreenTestSupport.inBackground(() -> Repositories.getDocTypesRepository().getCount()));

        push("#QMXDOCS,application.synchronize,1");
        assertEquals(steps(SyncTypeEnum.DocTypesAndAttach), steps(SyncTestSupport.waitForStartedChain()));
        SyncTestSupport.assertCompanyFoldersAndTypesStored();

        push("#QMXDOCS,application.synchronize,3");
        assertEquals(steps(SyncTypeEnum.DocsAndAttach), steps(SyncTestSupport.waitForStartedChain()));
        SyncTestSupport.assertDemoDocumentsStored();

        push("#QMXDOCS,application.synchronize,4");
        assertEquals(steps(SyncTypeEnum.DocSchedulingOnly), steps(SyncTestSupport.waitForStartedChain()));
        assertFalse(MainScreenTestSupport.inBackground(() -> Repositories.getSchedulesExecutionsRepository().getPending()).isEmpty());
    }

    /**
     * Another app asking for a form of type 1, with the login of the user logged in here, runs
     * the external-call chain (folders and document types only), since the type isn't stored.
     */
    @Test
    public void externalCallRunsExternalCallChain() throws Exception {
        SyncTestSupport.loginToMainScreen();
        Intent call = new Intent(RuntimeEnvironment.getApplication(), MyDocsExternalActivity.class)
                .putExtra(QuatenusADData.EXTRA_USER_LOGIN, "demo")
                .putExtra(QuatenusADData.EXTRA_USER_PASSWORD, "demo")
                .putExtra(QuatenusADData.EXTRA_SERVER, AppLauncher.serverUrl())
                .putExtra(QuatenusADData.EXTRA_USER_COMPANY_ID, 1)
                .putExtra("docTypeIds", "1")
                .putExtra("docParentIds", "5")
                .putExtra("docParentTypes", "[\"order\"]")
                .putExtra("docParentExtras", "[\"\"]");
        Robolectric.buildActivity(MyDocsExternalActivity.class, call).setup();

        assertEquals(steps(SyncTypeEnum.ExternalCall), steps(SyncTestSupport.waitForStartedChain()));
        SyncTestSupport.assertCompanyFoldersAndTypesStored();
        assertEquals(0, (int) MainScreenTestSupport.inBackground(() -> Repositories.getDocumentsRepository().getCount()));
    }

    /** Pushes a message through the cloud stand-in, as the cloud does (off the main thread). */
    private static void push(String text) throws Exception {
        Executors.newSingleThreadExecutor().submit(
                () -> CloudStandIn.deliverText(RuntimeEnvironment.getApplication(), text)).get();
    }

    /** The workers of a chain. */
    private static Set<String> steps(SyncTypeEnum type) {
        Set<String> names = new HashSet<>();
        for (androidx.work.OneTimeWorkRequest request : type.generateRequest()) {
            names.add(request.getWorkSpec().workerClassName);
        }
        return names;
    }

    /** The workers of the steps that ran (each step is tagged with its worker's class name). */
    private static Set<String> steps(List<WorkInfo> infos) {
        Set<String> names = new HashSet<>();
        for (WorkInfo info : infos) {
            assertEquals(WorkInfo.State.SUCCEEDED, info.getState());
            for (String tag : info.getTags()) {
                if (tag.contains(".")) {
                    names.add(tag);
                }
            }
        }
        return names;
    }
}
