package com.ralrivik.firebase;

import com.dornevan.database.contract.QOSDMessageAsync;
import com.ralrivik.database.entity.QMessageAsync;

/**
 * The remote message protocol for screens that show messages as {@link QMessageAsync} rows.
 */
public abstract class QMessageAsyncProtocol extends QosdMessageProtocol {

    /**
     * Called with a message just received and stored, as a list row.
     */
    protected abstract void onQOSDReceived(QMessageAsync message);

    @Override
    protected void onQOSDReceived(QOSDMessageAsync message) {
        onQOSDReceived(new QMessageAsync(message, false));
    }
}
