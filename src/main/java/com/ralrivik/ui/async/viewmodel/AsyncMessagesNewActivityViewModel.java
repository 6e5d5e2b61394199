package com.ralrivik.ui.async.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dornevan.dal.QuatenusUser;

import java.util.ArrayList;
import java.util.List;

/**
 * State of the new-message screen: the subject, whether recipients and text may be changed (a
 * reply keeps its recipient) and the chosen recipients.
 */
public class AsyncMessagesNewActivityViewModel extends ViewModel {

    private final MutableLiveData<String> mMessageSubjectLive = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mCanChangeTextLive = new MutableLiveData<>(true);
    private final MutableLiveData<Boolean> mCanChangeRecipientsLive = new MutableLiveData<>(true);
    private final List<QuatenusUser> mRecipients = new ArrayList<>();

    public MutableLiveData<String> getMessageSubjectLive() {
        return mMessageSubjectLive;
    }

    public MutableLiveData<Boolean> canChangeTextLive() {
        return mCanChangeTextLive;
    }

    public MutableLiveData<Boolean> canChangeRecipientsLive() {
        return mCanChangeRecipientsLive;
    }

    /**
     * The chosen recipients (changed in place).
     */
    public List<QuatenusUser> getRecipients() {
        return mRecipients;
    }
}
