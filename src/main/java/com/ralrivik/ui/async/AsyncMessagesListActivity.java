/*
 * Lists the stored messages and lets the user open one or select several to mark them read or
 * unread. Each load cancels the previous task, pairs every stored message with whether an
 * operation for it is still queued, and replaces the adapter's list; every database change
 * triggers a reload. The selection is a set of ids held by the activity and read by the adapter on
 * each bind, so every change to it is followed by notifyDataSetChanged and a menu rebuild. While
 * anything is selected, a tap toggles selection instead of opening the message.
 */
package com.ralrivik.ui.async;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dornevan.activity.QuatenusRootActivity;
import com.dornevan.asynctask.AsyncTaskUtils;
import com.dornevan.asynctask.BaseAsyncTask;
import com.dornevan.callback.OnItemBooleanListener;
import com.dornevan.callback.OnItemListener;
import com.dornevan.database.contract.QOSDMessageAsync;
import com.dornevan.database.helper.QOSDMessageAsyncHelper;
import com.dornevan.database.helper.QOSDMessageOperationAsyncHelper;
import com.ralrivik.R;
import com.ralrivik.database.entity.QMessageAsync;
import com.ralrivik.databinding.ItemQmessagesAsyncBinding;
import com.ralrivik.notifications.PendingQOSDNotifications;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The stored messages, newest first. A tap opens a message; a long press selects it, and the
 * selected messages can be marked read or unread. The button writes a new message.
 */
public class AsyncMessagesListActivity extends QuatenusRootActivity {

    private static final int MENU_MARK_READ = 1;
    private static final int MENU_MARK_UNREAD = 2;

    private final MessagesAdapter mAdapter = new MessagesAdapter();
    /**
     * Row ids of the selected messages; after each load it is pruned to the ids still listed.
     */
    private final Set<Long> mSelectedIds = new HashSet<>();
    private TextView mEmptyText;
    /**
     * The most recent load, kept so it can be cancelled before a newer load starts and on destroy.
     */
    private BaseAsyncTask<?, ?, ?> mLoadTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_async_messages_list);
        setSupportActionBar(findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        mEmptyText = findViewById(R.id.empty_text);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        findViewById(R.id.new_message_fab).setOnClickListener(v -> startActivity(new Intent(this, AsyncMessageNewActivity.class)));

        // Any database change reloads the whole list; the observer follows this activity's
        // lifecycle.
        QOSDMessageAsyncHelper.getChangesLive().observe(this, changed -> load());
        load();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen removes every message notification posted, since the list is
        // now in view.
        PendingQOSDNotifications.get().cancelAll(this);
    }

    @Override
    protected void onDestroy() {
        AsyncTaskUtils.cancel(true, mLoadTask);
        super.onDestroy();
    }

    private void load() {
        // Cancelling first keeps a slower older load from overwriting a newer result.
        AsyncTaskUtils.cancel(true, mLoadTask);
        mLoadTask = BaseAsyncTask.execSimple(this, activity -> {
            // Read once before the loop; a message whose message id, say 12, is in this set is
            // shown as pending.
            Set<Long> pendingIds = QOSDMessageOperationAsyncHelper.getPendingMessageIds();
            List<QMessageAsync> messages = new ArrayList<>();
            for (QOSDMessageAsync message : QOSDMessageAsyncHelper.getAll()) {
                messages.add(new QMessageAsync(message, pendingIds.contains(message.getMessageId())));
            }
            return messages;
        }, this::showMessages);
    }

    private void showMessages(List<QMessageAsync> messages) {
        // A null result is ignored and the current list is kept.
        if (isActivityDestroyed() || messages == null) {
            return;
        }
        Set<Long> ids = new HashSet<>();
        for (QMessageAsync message : messages) {
            ids.add(message.getId());
        }
        // Drops selected ids whose message is no longer listed, so the menu does not offer actions
        // on nothing.
        mSelectedIds.retainAll(ids);
        mAdapter.setMessages(messages);
        mEmptyText.setVisibility(messages.isEmpty() ? View.VISIBLE : View.GONE);
        // Rebuilds the menu, which shows the mark items only while the selection is not empty.
        invalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (!mSelectedIds.isEmpty()) {
            menu.add(Menu.NONE, MENU_MARK_READ, Menu.NONE, R.string.async_message_mark_read);
            menu.add(Menu.NONE, MENU_MARK_UNREAD, Menu.NONE, R.string.async_message_mark_unread);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else if (item.getItemId() == MENU_MARK_READ || item.getItemId() == MENU_MARK_UNREAD) {
            for (QMessageAsync message : mAdapter.mMessages) {
                // Only selected incoming messages are marked; selected outgoing ones are skipped
                // but still deselected below.
                if (mSelectedIds.contains(message.getId()) && message.getMessageDirection() == QOSDMessageAsync.DIRECTION_IN) {
                    AsyncMessagesDetailActivity.setRead(message, item.getItemId() == MENU_MARK_READ);
                }
            }
            // The selection ends after either action, so the rows and the menu are refreshed.
            mSelectedIds.clear();
            mAdapter.notifyDataSetChanged();
            invalidateOptionsMenu();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void onMessageClick(QMessageAsync message) {
        // With no selection a tap opens the message by its row id; otherwise the tap toggles the
        // message like a long press does.
        if (mSelectedIds.isEmpty()) {
            startActivity(AsyncMessagesDetailActivity.getIntent(this, message.getId()));
        } else {
            toggleSelection(message);
        }
    }

    private boolean toggleSelection(QMessageAsync message) {
        // remove returns false when the id was absent, and the id is then added, so each call
        // flips the message's state.
        if (!mSelectedIds.remove(message.getId())) {
            mSelectedIds.add(message.getId());
        }
        mAdapter.notifyDataSetChanged();
        invalidateOptionsMenu();
        // Returning true consumes the long press.
        return true;
    }

    private static class MessageHolder extends RecyclerView.ViewHolder {
        private final ItemQmessagesAsyncBinding mBinding;

        MessageHolder(ItemQmessagesAsyncBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
        }
    }

    private class MessagesAdapter extends RecyclerView.Adapter<MessageHolder> {
        /**
         * Formats each message date for its row.
         */
        private final DateFormat mDateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
        private List<QMessageAsync> mMessages = new ArrayList<>();

        void setMessages(List<QMessageAsync> messages) {
            // The list is taken as given and redrawn in full.
            mMessages = messages;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public MessageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MessageHolder(ItemQmessagesAsyncBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull MessageHolder holder, int position) {
            QMessageAsync message = mMessages.get(position);
            holder.mBinding.setItem(message);
            holder.mBinding.setMessageSubjectSpanned(message.getHtmlSubject());
            holder.mBinding.setMessageDate(mDateFormat.format(message.getMessageDateEpochUTC()));
            // Selection is read at bind time, which is why selection changes notify the whole
            // adapter.
            holder.mBinding.setSelected(mSelectedIds.contains(message.getId()));
            // The casts pick which functional interface each method reference implements for the
            // binding setters.
            holder.mBinding.setClickhandler((OnItemListener<QMessageAsync>) AsyncMessagesListActivity.this::onMessageClick);
            holder.mBinding.setLongClickhandler((OnItemBooleanListener<QMessageAsync>) AsyncMessagesListActivity.this::toggleSelection);
            holder.mBinding.executePendingBindings();
        }

        @Override
        public int getItemCount() {
            return mMessages.size();
        }
    }
}
