/*
 * Gives a screen of buttons that drive cash-drawer calls on the shared printer object from
 * MainActivity, plus a scrolling log view. Clicks are routed by view id in onClick; health and
 * info results appear as long toasts only when non-null. Log text enters through setDeviceLog,
 * which queues it to mHandler, and the handler appends it and scrolls to the newest line.
 */
package com.bixolon.sample;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Layout;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.dornevan.mydocs.collector.R;

public class CashDrawerFragment extends Fragment implements View.OnClickListener {
    private TextView deviceMessagesTextView;

    /**
     * Sets an empty Bundle so getArguments returns a non-null value for this fragment.
     */
    public static CashDrawerFragment newInstance() {
        CashDrawerFragment fragment = new CashDrawerFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onCreate(Bundle args) {
        super.onCreate(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View root = inflater.inflate(R.layout.fragment_cash_drawer, container, false);

        root.findViewById(R.id.buttonCashDrawerOpen).setOnClickListener(this);
        root.findViewById(R.id.buttonDrawerOpen).setOnClickListener(this);
        root.findViewById(R.id.buttonCheckHealth).setOnClickListener(this);
        root.findViewById(R.id.buttonInfo).setOnClickListener(this);
        root.findViewById(R.id.buttonCashDrawerClose).setOnClickListener(this);

        deviceMessagesTextView = root.findViewById(R.id.textViewDeviceMessages);
        // ScrollingMovementMethod lets the user drag through the log; the handler also scrolls it
        // in code.
        deviceMessagesTextView.setMovementMethod(new ScrollingMovementMethod());
        deviceMessagesTextView.setVerticalScrollBarEnabled(true);
        return root;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        if (id == R.id.buttonCashDrawerOpen) {
            MainActivity.getPrinterInstance().cashDrawerOpen();
        } else if (id == R.id.buttonDrawerOpen) {
            MainActivity.getPrinterInstance().drawerOpen();
        } else if (id == R.id.buttonCheckHealth) {
            String result = MainActivity.getPrinterInstance().cashDrawerCheckHealth();
            if (result != null) {
                Toast.makeText(
                        getContext(),
                        result,
                        Toast.LENGTH_LONG
                ).show();
            }
        } else if (id == R.id.buttonInfo) {
            String info = MainActivity.getPrinterInstance().getCashDrawerInfo();
            if (info != null) {
                Toast.makeText(
                        getContext(),
                        info,
                        Toast.LENGTH_LONG
                ).show();
            }
        } else if (id == R.id.buttonCashDrawerClose) {
            MainActivity.getPrinterInstance().cashDrawerClose();
        }
    }

    public void setDeviceLog(String message) {
        // The what value 0 is the only one handleMessage acts on; arg1 and arg2 are unused.
        mHandler.obtainMessage(0, 0, 0, message).sendToTarget();
    }

    /**
     * Handler(Callback) binds to the Looper of the thread that builds the fragment, so queued log
     * text is appended on that thread.
     */
    public final Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == 0) {
                String newMessage = (String) message.obj;
                deviceMessagesTextView.append(newMessage + "\n");

                // scroll to the last new message
                final Layout layout = deviceMessagesTextView.getLayout();
                // getLayout is null until the view has been laid out, so no scrolling happens
                // then.
                if (layout != null) {
                    // getLineTop(lineCount) gives the bottom of the last line. If that is 500 px
                    // and the view is 300 px tall, it scrolls to 200 so the last line sits at the
                    // bottom. If the delta is not positive, the text already fits.
                    int scrollDelta = layout.getLineTop(deviceMessagesTextView.getLineCount()) - deviceMessagesTextView.getHeight();
                    if (scrollDelta > 0) {
                        deviceMessagesTextView.scrollTo(0, scrollDelta);
                        deviceMessagesTextView.invalidate();
                    }
                }
            }
            // Returning false leaves the message to the Handler's own handleMessage as well.
            return false;
        }
    });
}
