/*
 * Shows a countdown while waiting for an NFC tag and returns the first tag read to the caller.
 * While the screen is resumed, NFC foreground dispatch is on, and each tag that arrives through
 * onNewIntent is pushed into mTagLive. A CountDownTimer feeds the remaining milliseconds into
 * mCurrentTimeLive. Derived LiveData values (the seconds text, the tag hex and the right and wrong
 * flags) reach the layout through the getters. Whichever flag turns true first closes the screen
 * one second later. The timer is built in onStart from the time left and cancelled in onStop, so
 * the countdown resumes where it stopped.
 */
package com.dornevan.webforms.ui;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.dornevan.activity.QuatenusRootActivity;
import com.dornevan.utils.BitUtils;
import com.dornevan.webforms.R;
import com.dornevan.webforms.databinding.ActivityRfidReadBinding;

public class RfidReadActivity extends QuatenusRootActivity {
    private static final String PARCEL_TIMEOUT_SECONDS = "com.dornevan.webforms.ui.RfidReadActivity.PARCEL_TIMEOUT_SECONDS";

    /**
     * Builds the launch intent; a null timeout leaves the extra out, so onCreate falls back to 15
     * seconds.
     */
    public static Intent getInstanceIntent(Context context, Integer timeoutSeconds) {
        Intent intent = new Intent(context, RfidReadActivity.class);
        if (timeoutSeconds != null) {
            intent.putExtra(PARCEL_TIMEOUT_SECONDS, timeoutSeconds);
        }
        return intent;
    }

    @Nullable
    private ActivityRfidReadBinding mBinding;

    @Nullable
    private CountDownTimer mCountDownTimer;

    @Nullable
    private Handler mHandler;

    private MutableLiveData<Integer> mCurrentTimeLive = new MutableLiveData<>();
    /**
     * Turns the remaining milliseconds into the seconds shown, by whole division plus one, so the
     * label never reads zero while time remains: 14500 gives 14 + 1 = 15, 999 gives 0 + 1 = 1, and
     * 0 also gives 1.
     */
    private LiveData<String> mCurrentTimeStrLive = Transformations.map(mCurrentTimeLive, input -> String.valueOf((input / 1000) + 1));

    @NonNull
    private MutableLiveData<Tag> mTagLive = new MutableLiveData<>();

    /**
     * Hex text of the tag ID, empty until a tag arrives.
     */
    private LiveData<String> mTagStringLive = Transformations.map(mTagLive, input -> input != null ? BitUtils.hex(input.getId()) : "");

    private LiveData<Boolean> mShowWrongLive;
    private LiveData<Boolean> mShowRightLive;

    {
        // The wrong flag depends on both the tag and the time, so it listens to both sources and
        // recomputes from the latest value of the other; the right flag needs only the tag.
        MediatorLiveData<Boolean> wrongLive = new MediatorLiveData<>();
        mShowWrongLive = wrongLive;
        wrongLive.addSource(mTagLive, tag -> wrongLive.setValue(isWrong(tag, mCurrentTimeLive.getValue())));
        wrongLive.addSource(mCurrentTimeLive, time -> wrongLive.setValue(isWrong(mTagLive.getValue(), time)));
        mShowRightLive = Transformations.map(mTagLive, tag -> tag != null);
    }

    /**
     * True only when the countdown has reached zero or below and no tag was read; a null time, as
     * before onCreate sets it, never counts as timed out.
     */
    private boolean isWrong(Tag tag, Integer time) {
        return tag == null && time != null && time <= 0;
    }

    public LiveData<String> getCurrentTimeLive() {
        return mCurrentTimeStrLive;
    }

    public MutableLiveData<Integer> getCurrentProgressLive() {
        return mCurrentTimeLive;
    }

    public LiveData<String> getTagStringLive() {
        return mTagStringLive;
    }

    public LiveData<Boolean> getShowRightLive() {
        return mShowRightLive;
    }

    public LiveData<Boolean> getShowWrongLive() {
        return mShowWrongLive;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_rfid_read);
        // The lifecycle owner lets the binding observe the LiveData getters, and the activity
        // itself serves as the binding's handler.
        mBinding.setLifecycleOwner(this);
        mBinding.setHandler(this);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mHandler = new Handler();

        // Saved state goes in first and the launch extras second, so a key present in both takes
        // the intent's value.
        Bundle extras = new Bundle();
        if (savedInstanceState != null) {
            extras.putAll(savedInstanceState);
        }
        if (getIntent() != null && getIntent().getExtras() != null) {
            extras.putAll(getIntent().getExtras());
        }

        int maxSeconds = extras.getInt(PARCEL_TIMEOUT_SECONDS, 15);
        // The progress bar maximum and the starting remaining time are both in milliseconds; the
        // default 15 seconds gives 15000.
        int maxMillis = maxSeconds * 1000;
        mBinding.ringprogressbar.setMax(maxMillis);
        mCurrentTimeLive.setValue(maxMillis);
        // mTagLive starts with no value, so onTagChanged first runs only when a tag is set.
        mTagLive.observe(this, this::onTagChanged);
        mShowRightLive.observe(this, this::finishDelayed);
        mShowWrongLive.observe(this, this::finishDelayed);
    }

    private void onTimerFinish() {
        mCurrentTimeLive.setValue(0);
    }

    private void onTimerTick(long millis) {
        mCurrentTimeLive.setValue((int) millis);
    }

    /**
     * A tag stops the countdown and hands the tag back under NfcAdapter.EXTRA_TAG with RESULT_OK;
     * stopping the timer keeps the wrong flag from turning true afterwards.
     */
    private void onTagChanged(@Nullable Tag tag) {
        if (tag != null) {
            stopTimer();
            Intent intent = new Intent();
            intent.putExtra(NfcAdapter.EXTRA_TAG, tag);
            setResult(Activity.RESULT_OK, intent);
        } else {
            setResult(Activity.RESULT_CANCELED);
        }
    }

    /**
     * Both result flags lead here; a false value does nothing, and a true one closes the screen
     * after one second so the outcome stays visible briefly.
     */
    private void finishDelayed(boolean show) {
        if (show) {
            mHandler.postDelayed(this::finish, 1000);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Restarts from the remaining time rather than the full timeout, ticking every 10 ms.
        mCountDownTimer = new MyCountDownTimer(this, mCurrentTimeLive.getValue(), 10);
        mCountDownTimer.start();
    }

    @Override
    protected void onStop() {
        stopTimer();
        super.onStop();
    }

    private void stopTimer() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(this);
        // Without an enabled NFC adapter the screen closes at once.
        if (adapter != null && adapter.isEnabled()) {
            Intent intent = new Intent(this, getClass());
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
            // With null filters and tech lists, every discovered tag is sent to this activity
            // while it is in front, delivered as an intent for this class through the pending
            // intent.
            adapter.enableForegroundDispatch(this, pendingIntent, null, null);
            // When the activity was itself launched by a tech-discovered intent, that tag is
            // handled as if it had arrived later.
            if (NfcAdapter.ACTION_TECH_DISCOVERED.equals(getIntent().getAction())) {
                onNewIntent(getIntent());
            }
        } else {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(this);
        if (adapter != null && adapter.isEnabled()) {
            // Turns off the dispatch that onResume turned on, before the activity leaves the
            // foreground.
            adapter.disableForegroundDispatch(this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Intents without a tag extra are ignored and leave the current tag and result unchanged.
        if (intent != null && intent.getExtras() != null) {
            final Tag tag = intent.getExtras().getParcelable(NfcAdapter.EXTRA_TAG);
            if (tag != null) {
                mTagLive.setValue(tag);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        // Home (up) acts like back; other items go to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                handled = true;
                onBackPressed();
                break;
        }
        if (!handled) {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    /**
     * Passes ticks and the finish to the activity, so every time update goes through
     * mCurrentTimeLive.
     */
    private class MyCountDownTimer extends CountDownTimer {
        private final RfidReadActivity activity;

        public MyCountDownTimer(RfidReadActivity activity, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.activity = activity;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            activity.onTimerTick(millisUntilFinished);
        }

        @Override
        public void onFinish() {
            activity.onTimerFinish();
        }
    }
}
