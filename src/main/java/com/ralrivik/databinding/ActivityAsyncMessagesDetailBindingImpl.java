/*
 * Binds the message detail screen. The subject, icon, sender, recipient, date, body and an
 * incomplete-text notice are filled from one QOSDMessageAsync, and the date is formatted with a
 * supplied DateFormat. Only setMessage and setDateFormat set dirty bits (0x2 and 0x4) and request
 * a rebind, while 0x8 marks a full invalidation. executeBindings takes and clears the bits, then
 * refreshes the message fields under mask 0xa and the date under mask 0xe, so a new DateFormat
 * alone re-formats only the date.
 */
package com.ralrivik.databinding;

import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.appbar.AppBarLayout;
import com.dornevan.database.contract.QOSDMessageAsync;
import com.ralrivik.BR;
import com.ralrivik.R;
import com.ralrivik.ui.async.AsyncMessagesDetailActivity;
import com.ralrivik.utils.BindingUtils;

import java.text.DateFormat;

public class ActivityAsyncMessagesDetailBindingImpl extends ActivityAsyncMessagesDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_bar_layout, 8);
        sViewsWithIds.put(R.id.toolbar, 9);
        sViewsWithIds.put(R.id.nested_scroll_view, 10);
    }
    // views
    private final TextView mboundView1;
    private final ImageView mboundView2;
    private final TextView mboundView3;
    private final TextView mboundView4;
    private final TextView mboundView5;
    private final TextView mboundView6;

    /**
     * -1 marks all bits dirty until the constructor's invalidateAll sets just 0x8.
     */
    private long mDirtyFlags = -1L;
    public ActivityAsyncMessagesDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityAsyncMessagesDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // With 0 observable local fields, nothing is registered for change tracking. onFieldChange
        // therefore always returns false, and only the setters trigger rebinds.
        super(bindingComponent, root, 0
            , (AppBarLayout) bindings[8]
            , (CoordinatorLayout) bindings[0]
            , (NestedScrollView) bindings[10]
            , (TextView) bindings[7]
            , (Toolbar) bindings[9]
            );
        this.coordinatorLayout.setTag(null);
        // Slots 1 to 6 hold the views that have bound expressions but no layout id, so they are
        // kept in private fields here rather than in the base class.
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.simpleMajorMessagePageMessageIncomplete.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.handler == variableId) {
            setHandler((AsyncMessagesDetailActivity) variable);
        }
        else if (BR.message == variableId) {
            setMessage((QOSDMessageAsync) variable);
        }
        else if (BR.dateFormat == variableId) {
            setDateFormat((DateFormat) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable AsyncMessagesDetailActivity Handler) {
        // Stores the handler only: no dirty bit is set and no rebind is requested, so changing it
        // alone updates no view.
        this.mHandler = Handler;
    }
    @Override
    public void setMessage(@Nullable QOSDMessageAsync Message) {
        this.mMessage = Message;
        synchronized(this) {
            // 0x2 is in both masks 0xa and 0xe, so a new message refreshes all text, the icon, the
            // notice and the date.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.message);
        super.requestRebind();
    }
    @Override
    public void setDateFormat(@Nullable DateFormat DateFormat) {
        this.mDateFormat = DateFormat;
        synchronized(this) {
            // 0x4 is only in mask 0xe. Example: flags 0x4 give 0xa & 0x4 = 0 and 0xe & 0x4 = 4, so
            // only the date text is rebuilt.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.dateFormat);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are taken and cleared under the lock, so changes made during the update
            // set new bits for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        QOSDMessageAsync message = mMessage;
        String messageTo = null;
        Spanned messageHtmlSubject = null;
        Spanned messageHtmlText = null;
        DateFormat dateFormat1 = mDateFormat;
        long messageMessageDateEpochUTC = 0;
        boolean messageIsTextComplete = false;
        String dateFormatFormatMessageDateEpochUTC = null;
        boolean messageIsTextCompleteNot = false;

        // The negation in this block runs outside the message null check. A null message leaves
        // complete false, so the incomplete notice's visibility setter gets true.
        if ((dirtyFlags & 0xaL) != 0) {
            if (message != null) {
                // read message.messageTo
                messageTo = message.getMessageTo();
                // read message.isTextComplete
                messageIsTextComplete = message.isTextComplete();
                // read message.HtmlSubject
                messageHtmlSubject = message.getHtmlSubject();
                // read message.HtmlText
                messageHtmlText = message.getHtmlText();
            }

                // read !message.isTextComplete
                messageIsTextCompleteNot = !messageIsTextComplete;
        }
        if ((dirtyFlags & 0xeL) != 0) {

                // With a null message the date stays 0, which is still formatted whenever a
                // DateFormat is present.
                if (message != null) {
                    // read message.MessageDateEpochUTC
                    messageMessageDateEpochUTC = message.getMessageDateEpochUTC();
                }

                // DateFormat.format(Object) treats a Number as milliseconds since the epoch. With
                // a null DateFormat, the date view gets null text.
                if (dateFormat1 != null) {
                    // read dateFormat.format(message.MessageDateEpochUTC)
                    dateFormatFormatMessageDateEpochUTC = dateFormat1.format(Long.valueOf(messageMessageDateEpochUTC));
                }
        }
        // batch finished
        if ((dirtyFlags & 0xaL) != 0) {

            TextViewBindingAdapter.setText(this.mboundView1, messageHtmlSubject);
            // These setters receive the whole message object, which may be null, rather than
            // single fields read from it.
            BindingUtils.setMessageAsyncIcon(this.mboundView2, message);
            BindingUtils.setMessageAsyncSender(this.mboundView3, message);
            TextViewBindingAdapter.setText(this.mboundView4, messageTo);
            TextViewBindingAdapter.setText(this.mboundView6, messageHtmlText);
            // The name is fully qualified because the imported BindingUtils is the
            // com.ralrivik.utils one, which supplies the icon and sender setters.
            com.dornevan.utils.BindingUtils.setVisibility(this.simpleMajorMessagePageMessageIncomplete, messageIsTextCompleteNot);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            TextViewBindingAdapter.setText(this.mboundView5, dateFormatFormatMessageDateEpochUTC);
        }
    }
}
