/*
 * Sends payment orders through the SocCommandSendPaymentOrders base, which pulls orders one by one
 * from getNextToSend and reports each outcome to onPaymentOrderSent. Each outcome is written onto
 * the order and stored through the payment orders repository, and then a tracker event for success
 * or failure is sent. Incoming orders are always answered with 0.
 */
package com.dornevan.mydocs.collector.service.nsd.commands;

import android.text.TextUtils;

import com.dornevan.QuatenusBaseApplication;
import com.dornevan.mydocs.collector.DocsTrackerEventSender;
import com.dornevan.mydocs.collector.R;
import com.dornevan.mydocs.collector.database.room.repository.Repositories;
import com.dornevan.payment.common.dal.DocsPayOrder;
import com.dornevan.payment.common.networking.socket.command.SocCommandSendPaymentOrders;

import java.util.ArrayList;
import java.util.List;

public class SendPaymentOrders extends SocCommandSendPaymentOrders {
    /**
     * A private copy of the caller's list, so removing sent orders does not change the list that
     * was passed in.
     */
    private final List<DocsPayOrder> payOrderList;

    public SendPaymentOrders(final List<DocsPayOrder> payOrderList) {
        this.payOrderList = new ArrayList<>(payOrderList);
    }

    @Override
    protected DocsPayOrder getNextToSend() {
        DocsPayOrder nextToSend = null;
        if (!payOrderList.isEmpty()) {
            nextToSend = payOrderList.get(0);
            payOrderList.remove(0);
        }
        return nextToSend;
    }

    @Override
    protected void onPaymentOrderSent(DocsPayOrder docsPayOrder, int result) {
        Long sendEpoch = null;
        String errorMsg = null;

        // A result of 0 means the order was accepted
        if (result != 0) {
            switch (result) {
                case 2:
                    errorMsg = QuatenusBaseApplication.get().getString(R.string.payment_order_error_duplicated);
                    break;
                case 3:
                    errorMsg = QuatenusBaseApplication.get().getString(R.string.payment_order_error_company_mismatch);
                    break;
                case 4:
                    errorMsg = QuatenusBaseApplication.get().getString(R.string.payment_order_error_currency_mismatch);
                    break;
                case 5:
                    errorMsg = QuatenusBaseApplication.get().getString(R.string.payment_order_error_currency_unavailable);
                    break;
                default:
                    errorMsg = QuatenusBaseApplication.get().getString(R.string.payment_order_error_generic);
                    break;
            }
        } else {
            sendEpoch = System.currentTimeMillis();
        }

        // Both fields are always written, so a success clears an earlier error and a failure
        // clears an earlier send time. For example, result 3 sets the company mismatch text and a
        // null epoch.
        docsPayOrder.setSendError(errorMsg);
        docsPayOrder.setSendEpoch(sendEpoch);

        // The order is stored whatever the result, before the tracker event is sent.
        Repositories.getDocsPayOrdersRepository().add(docsPayOrder);

        if (sendEpoch != null) {
            DocsTrackerEventSender.sendPayOrderSentToQPay(docsPayOrder);
        } else if (!TextUtils.isEmpty(errorMsg)) {
            DocsTrackerEventSender.sendPayOrderSentToQPayError(docsPayOrder, errorMsg);
        }
    }

    @Override
    protected int onPaymentOrderReceived(DocsPayOrder docsPayOrder) {
        return 0;
    }

}
