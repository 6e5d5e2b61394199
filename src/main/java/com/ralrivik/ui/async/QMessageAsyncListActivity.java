package com.ralrivik.ui.async;

/**
 * The messages list under the name the QMessage protocol opens from its notifications.
 */
public class QMessageAsyncListActivity extends AsyncMessagesListActivity {
}
