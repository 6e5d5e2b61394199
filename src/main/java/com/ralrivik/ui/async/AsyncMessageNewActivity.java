/*
 * Composes a new message or a reply and queues it as an insert operation for a background worker
 * instead of sending it directly. Recipients, the subject and whether recipients may be changed
 * live in a view model, so they survive recreation; a reply intent sets a single fixed recipient
 * and a prefilled subject on first creation only. The users picker is fed from the stored users
 * ticket, read through BaseAsyncTask without calling the server. Sending turns the recipients into
 * a comma-separated id list, stores the operation, starts the worker and closes the screen.
 */
package com.ralrivik.ui.async;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.dornevan.activity.QuatenusRootActivity;
import com.dornevan.asynctask.BaseAsyncTask;
import com.dornevan.dal.QuatenusUser;
import com.dornevan.database.contract.QOSDMessageAsync;
import com.dornevan.database.contract.QOSDMessageOperationAsync;
import com.dornevan.database.helper.QOSDMessageOperationAsyncHelper;
import com.dornevan.dialogs.PickerDialog;
import com.dornevan.preferences.AppPrefs;
import com.dornevan.preferences.ApplicationPreferences;
import com.ralrivik.R;
import com.ralrivik.databinding.ActivityAsyncMessageNewBinding;
import com.ralrivik.ticket.loaders.QuatenusUsersTicketLoader;
import com.ralrivik.ui.async.viewmodel.AsyncMessagesNewActivityViewModel;
import com.ralrivik.workers.QOSDMessageOperationAsyncWorker;

import java.util.ArrayList;
import java.util.List;

/**
 * Writes a new message (or a reply) to users of the company and queues it for the server.
 */
public class AsyncMessageNewActivity extends QuatenusRootActivity {

    /**
     * Extra keys written by getReplyIntent and read back in onCreate and send.
     */
    private static final String EXTRA_REPLY_USER_ID = "replyUserId";
    private static final String EXTRA_REPLY_USER_NAME = "replyUserName";
    private static final String EXTRA_REPLY_SUBJECT = "replySubject";
    private static final String EXTRA_ORIGINAL_MESSAGE_ID = "originalMessageId";
    /**
     * Item id of the send action added in onCreateOptionsMenu.
     */
    private static final int MENU_SEND = 1;

    private ActivityAsyncMessageNewBinding mBinding;
    private AsyncMessagesNewActivityViewModel mViewModel;

    /**
     * The intent that answers a received message: to its sender, with its subject.
     */
    static Intent getReplyIntent(Context context, QOSDMessageAsync message) {
        // Example: a message from user 7 with subject "Hi" gives recipient 7 and the subject reply
        // prefix, a space, then "Hi"; a null subject leaves the prefix followed by a space. The
        // original message id travels along so send can link the reply to it.
        return new Intent(context, AsyncMessageNewActivity.class)
                .putExtra(EXTRA_REPLY_USER_ID, message.getFromUserId())
                .putExtra(EXTRA_REPLY_USER_NAME, message.getFromUserName())
                .putExtra(EXTRA_REPLY_SUBJECT, String.format("%s %s", context.getString(R.string.message_reply_short),
                        message.getSubject() != null ? message.getSubject() : ""))
                .putExtra(EXTRA_ORIGINAL_MESSAGE_ID, message.getMessageId());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_async_message_new);
        setSupportActionBar(mBinding.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        mViewModel = new ViewModelProvider(this).get(AsyncMessagesNewActivityViewModel.class);
        // Only on first creation: after recreation the view model already holds the recipient, and
        // adding it again would list it twice. A reply also locks the recipient list.
        if (savedInstanceState == null && getIntent().hasExtra(EXTRA_REPLY_USER_ID)) {
            QuatenusUser recipient = new QuatenusUser();
            recipient.setUserId(getIntent().getIntExtra(EXTRA_REPLY_USER_ID, 0));
            recipient.setName(getIntent().getStringExtra(EXTRA_REPLY_USER_NAME));
            mViewModel.getRecipients().add(recipient);
            mViewModel.canChangeRecipientsLive().setValue(false);
            mViewModel.getMessageSubjectLive().setValue(getIntent().getStringExtra(EXTRA_REPLY_SUBJECT));
        }
        // A lifecycle owner is needed for the layout's LiveData bindings to update.
        mBinding.setLifecycleOwner(this);
        mBinding.setHandler(this);
        mBinding.setViewModel(mViewModel);
        // Fills the recipients field from the view model, which also restores it after recreation.
        showRecipients();
    }

    /**
     * The contacts button and the recipients field open the users picker.
     */
    public void onButtonClick(View view) {
        // The picker opens only when the view model holds exactly TRUE; false and null both keep
        // the recipients as they are.
        if (!Boolean.TRUE.equals(mViewModel.canChangeRecipientsLive().getValue())) {
            return;
        }
        ApplicationPreferences preferences = AppPrefs.get();
        // loadDeprecated reads the stored ticket whatever its age, without a server call; an empty
        // list means there is no ticket.
        BaseAsyncTask.execSimple(getApplicationContext(),
                context -> new QuatenusUsersTicketLoader(preferences.getCompanyId()).loadDeprecated(context, preferences),
                this::showUsersPicker);
    }

    private void showUsersPicker(List<QuatenusUser> users) {
        // The result can arrive after the activity is gone, and a dialog must not be shown then.
        if (isActivityDestroyed()) {
            return;
        }
        // With no stored users there is nothing to pick from, so only a message is shown.
        if (users == null || users.isEmpty()) {
            Toast.makeText(this, R.string.unable_get_users_sync, Toast.LENGTH_LONG).show();
            return;
        }
        // The current recipients are passed as the preselection; the chosen users then replace the
        // recipient list entirely.
        new PickerDialog<QuatenusUser>(this, R.style.AppThemeLightDialog,
                new ColorDrawable(ContextCompat.getColor(this, R.color.colorPrimary)),
                getString(R.string.users),
                selectedUsers -> {
                    mViewModel.getRecipients().clear();
                    mViewModel.getRecipients().addAll(selectedUsers);
                    showRecipients();
                }, mViewModel.getRecipients(), users, true, true).show();
    }

    private void showRecipients() {
        List<String> names = new ArrayList<>();
        for (QuatenusUser user : mViewModel.getRecipients()) {
            // A user with no name is shown as "#" followed by the id, for example "#42".
            names.add(user.getName() != null ? user.getName() : "#" + user.getUserId());
        }
        mBinding.messageTo.setText(TextUtils.join(", ", names));
        // Clears the "no recipients" error that send may have set.
        mBinding.messageToLayout.setError(null);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, MENU_SEND, Menu.NONE, R.string.async_message_send)
                .setIcon(android.R.drawable.ic_menu_send)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else if (item.getItemId() == MENU_SEND) {
            send();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Queues the message for the server and closes the screen; without recipients the field
     * says so and nothing is sent.
     */
    private void send() {
        // An empty recipient list puts the error on the field and keeps the screen open with
        // nothing queued.
        if (mViewModel.getRecipients().isEmpty()) {
            mBinding.messageToLayout.setError(getString(R.string.async_message_no_recipients));
            return;
        }
        // Ids 3 and 7 become the text "3,7" below.
        List<String> recipientIds = new ArrayList<>();
        for (QuatenusUser user : mViewModel.getRecipients()) {
            recipientIds.add(String.valueOf(user.getUserId()));
        }
        ApplicationPreferences preferences = AppPrefs.get();
        // The original message id defaults to 0 when the screen was opened for a new message
        // rather than a reply. The subject and body are read from the fields as they stand.
        QOSDMessageOperationAsync operation = new QOSDMessageOperationAsync(QOSDMessageOperationAsync.OPERATION_INSERT,
                TextUtils.join(",", recipientIds), mBinding.messageSubject.getText().toString(), mBinding.messageBody.getText().toString(),
                mBinding.sendEncrypted.isChecked(), preferences.getUserId(), null, preferences.getUserDisplayName(), false,
                getIntent().getLongExtra(EXTRA_ORIGINAL_MESSAGE_ID, 0));
        // Stored before the worker starts so the worker finds the operation waiting in its queue.
        QOSDMessageOperationAsyncHelper.add(operation, true);
        QOSDMessageOperationAsyncWorker.start();
        Toast.makeText(this, R.string.async_message_queued, Toast.LENGTH_SHORT).show();
        finish();
    }
}
