package com.dornevan.mydocs.collector.print;

import static com.dornevan.mydocs.collector.print.PrintTestSupport.pumpUntil;
import static com.dornevan.mydocs.collector.print.PrintTestSupport.single;
import static com.dornevan.mydocs.collector.ui.MainScreenTestSupport.idleFor;
import static com.dornevan.mydocs.collector.ui.MainScreenTestSupport.inBackground;
import static com.dornevan.mydocs.collector.ui.MainScreenTestSupport.insertSampleDocuments;
import static com.dornevan.mydocs.collector.ui.MainScreenTestSupport.openMainScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dornevan.mydocs.collector.R;
import com.dornevan.mydocs.collector.database.room.repository.Repositories;
import com.dornevan.mydocs.collector.ui.MainScreenTestSupport;
import com.dornevan.mydocs.collector.ui.activity.DocsPayOrdersActivity;
import com.dornevan.mydocs.collector.ui.activity.MainDocsActivity;
import com.dornevan.mydocs.collector.ui.activity.NewDocActivity;
import com.dornevan.payment.common.dal.DocsPayOrder;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import stubserver.PayPeerStandIn;

/**
 * Pay orders: the pay orders screen sends the pending orders to the payment peer found on
 * the local network ({@link PayPeerStandIn}, announced through NSD), encrypted, and shows the result
 * the peer gave each one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class PayOrdersTest {

    private PayPeerStandIn mPeer;

    @After
    public void tearDown() throws Exception {
        if (mPeer != null) {
            mPeer.stop();
        }
        MainScreenTestSupport.cancelLeftoverWork();
    }

    /**
     * The pay orders screen opened from the drawer: with no peer on the network the refresh marks
     * every order as not sent; with the peer there, the refresh sends them, the accepted one shows
     * as sent and the one in a currency code the peer does not know shows the peer's error; tapping
     * an order opens its document.
     */
    @Test
    public void payOrdersScreenSendsOrdersToPeerAndOpensTheirDocuments() throws Exception {
        MainDocsActivity main = openMainScreen();
        insertSampleDocuments();
        String docGuid = inBackground(() -> Repositories.getDocumentsRepository().get(2L).getDocument().getDocAnswerId());
        inBackground(() -> Repositories.getDocsPayOrdersRepository().add(
                new DocsPayOrder(docGuid, 1, "20260101", "20260131", "PO-1", "EUR", null, null, 12.5, "R-7"),
                new DocsPayOrder("ref-xyz", 1, "20260101", "20260131", "PO-2", "XYZ", null, null, 3.0, "R-7")));
        idleFor(300);

        NavigationView drawer = main.findViewById(R.id.nav_view);
        assertTrue(drawer.getMenu().performIdentifierAction(R.id.nav_main_pay_orders, 0));
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(DocsPayOrdersActivity.class.getName(), open.getComponent().getClassName());
        DocsPayOrdersActivity screen = Robolectric.buildActivity(DocsPayOrdersActivity.class, open).setup().get();
        pumpUntil(() -> row(screen, docGuid) != null && row(screen, "ref-xyz") != null, "the pay orders listed");
        assertTrue(texts(row(screen, docGuid)).contains("Pending"));

        refresh(screen);
        String notConnected = "Could not connect to the payment service.";
        pumpUntil(() -> texts(row(screen, docGuid)).contains(notConnected) && texts(row(screen, "ref-xyz")).contains(notConnected),
                "the orders marked as not sent");

        mPeer = PayPeerStandIn.start(1, "EUR");
        mPeer.announce(screen);
        refresh(screen);
        pumpUntil(() -> texts(row(screen, docGuid)).contains("Sent"), "the accepted order shown as sent");
        pumpUntil(() -> texts(row(screen, "ref-xyz")).contains("The payment order currency is not available."),
                "the peer's error shown");
        JsonObject accepted = single(mPeer.accepted(), "accepted order");
        assertEquals(docGuid, accepted.get("reference").getAsString());
        assertEquals(12.5, accepted.get("value").getAsDouble(), 0.001);
        assertEquals(2, mPeer.received().size());
        assertFalse("the earlier error is cleared", texts(row(screen, docGuid)).contains(notConnected));
        assertTrue("the refused order stays pending", texts(row(screen, "ref-xyz")).contains("Pending"));

        clickableIn(row(screen, docGuid)).performClick();
        Intent doc = shadowOf(screen).getNextStartedActivity();
        assertEquals(NewDocActivity.class.getName(), doc.getComponent().getClassName());
        assertEquals(docGuid, doc.getStringExtra("docGuid"));
    }

    /**
     * Waits for the refresh button (shown again once no send is under way, with the spinner
     * stopped) and taps it, as the user does.
     */
    private static void refresh(DocsPayOrdersActivity screen) throws Exception {
        View button = screen.findViewById(R.id.refresh_button);
        SwipeRefreshLayout spinner = screen.findViewById(R.id.refresh_layout);
        pumpUntil(() -> button.getVisibility() == View.VISIBLE && !spinner.isRefreshing(), "the refresh button");
        button.performClick();
    }

    /** The shown row of the order with that reference, or null. */
    private static View row(DocsPayOrdersActivity screen, String reference) {
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(reference)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The texts of the shown text views under view. */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The first clickable view in the row (its card). */
    private static View clickableIn(View view) {
        if (view.isClickable()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = clickableIn(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
