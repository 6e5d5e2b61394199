/*
 * Serves a request from another app to open one stored document or to create a series of new ones,
 * after checking the caller's login, device registration and document types and running a sync
 * when needed. onCreate tints four status icons grey, then initActivity starts
 * CheckExternalInfoTask on a worker thread. The task reports each stage back to the icons through
 * onProgressUpdate and ends in onPostExecute. That method either opens one document in
 * NewDocActivity or copies the parallel request lists into the activity. The activity then chains
 * one NewDocActivity per document type and returns one JSON answer string per type to the caller.
 */
package com.dornevan.mydocs.collector.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;

import com.dornevan.QuatenusBaseApplication;
import com.dornevan.activity.QuatenusRootActivity;
import com.dornevan.asynctask.BaseAsyncTask;
import com.dornevan.dal.Device;
import com.dornevan.dal.QuatenusADData;
import com.dornevan.dal.QuatenusPermission;
import com.dornevan.dal.QuatenusToken;
import com.dornevan.dal.QuatenusUser;
import com.dornevan.docs.base.contract.QDocument;
import com.dornevan.docs.base.contract.QDocumentType;
import com.dornevan.docs.base.web.dal.GetDocumentTypeResult;
import com.dornevan.docs.base.web.loader.GetDocumentTypesPostLoader;
import com.dornevan.mydocs.collector.DocsBaseApplication;
import com.dornevan.mydocs.collector.R;
import com.dornevan.mydocs.collector.database.contract.OffLineLogin;
import com.dornevan.mydocs.collector.database.helper.OffLineLoginsHelper;
import com.dornevan.mydocs.collector.database.room.database.DocsMainDataRoomDatabase;
import com.dornevan.mydocs.collector.database.room.entity.DocContainer;
import com.dornevan.mydocs.collector.database.room.entity.DocsSyncLog;
import com.dornevan.mydocs.collector.database.room.entity.DocumentWithLinks;
import com.dornevan.mydocs.collector.database.room.repository.Repositories;
import com.dornevan.mydocs.collector.login.LoginUtils;
import com.dornevan.mydocs.collector.preferences.DocsApplicationPreferences;
import com.dornevan.mydocs.collector.register.RegisterDeviceCompaniesLoaderAsyncTask;
import com.dornevan.mydocs.collector.register.RegisterDeviceListener;
import com.dornevan.mydocs.collector.service.sync.SyncTypeEnum;
import com.dornevan.ticket.loaders.QuatenusCompanyTicketLoader;
import com.dornevan.utils.DeviceUtils;
import com.dornevan.utils.FileUtils;
import com.dornevan.utils.ImageUtils;
import com.dornevan.utils.MessageBox;
import com.dornevan.utils.NetworkUtils;
import com.dornevan.web.QuatenusWSUtils;
import com.dornevan.web.loaders.QuatenusUserTicketLoader;
import com.dornevan.web.readers.QuatenusTokenReader;
import com.bravaren.view.MagicTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyDocsExternalActivity extends QuatenusRootActivity {
    /**
     * Keys read from the request extras by the task. Ids arrive as strings, plural ids as
     * comma-separated lists and parent types and extras as JSON array strings.
     */
    private static final String BUNDLE_ACTION_VIEW = "actionView";
    private static final String BUNDLE_DOC_ID = "docId";
    private static final String BUNDLE_DOC_TYPE_ID = "docTypeId";
    private static final String BUNDLE_DOC_TYPE_IDS = "docTypeIds";
    private static final String BUNDLE_DOC_PARENT_TYPES = "docParentTypes";
    private static final String BUNDLE_DOC_PARENT_EXTRAS = "docParentExtras";
    private static final String BUNDLE_DOC_PARENT_IDS = "docParentIds";

    /**
     * Key of the String array handed back by close(), one JSON string per requested document type
     * in request order.
     */
    private static final String BUNDLE_RESULT = "result";

    /**
     * Request codes that tell onActivityResult whether a new document was being filled or an
     * existing one was opened.
     */
    private static final int REQUEST_CODE_NEW_DOC = 10;
    private static final int REQUEST_CODE_OPEN_DOC = 20;

    private ImageView mLoginImageView;
    private ImageView mDeviceImageView;
    private ImageView mDocTypeCheckImageView;
    private ImageView mSyncImageView;
    private MagicTextView mTextView;
    private MagicTextView mExtraTextTextView;
    /**
     * Kept so onDestroy can cancel the checks. It stays null until initActivity runs, for example
     * while permissions are still pending.
     */
    private CheckExternalInfoTask mTask;

    /**
     * Parallel lists: the same index in mDocTypeIds, mDocParentIds, mDocParentTypes and
     * mDocParentExtras describes one document to create. They are filled only in onPostExecute,
     * after the task has checked that all four have the same length.
     */
    private List<Integer> mDocTypeIds = new ArrayList<>();
    /**
     * One JSON string per finished document. Its size is always the index of the next document to
     * open, so it doubles as the position in the chain.
     */
    private List<String> mDocTypeAnswerIds = new ArrayList<>();
    private List<Long> mDocParentIds = new ArrayList<>();
    private List<String> mDocParentTypes = new ArrayList<>();
    private List<String> mDocParentExtras = new ArrayList<>();

    /**
     * A returning opened document ends the activity without setResult, so the caller gets the
     * platform default of RESULT_CANCELED. A returning new document is recorded off the main
     * thread by onActivityResultAsync. onActivityResultListener then decides on the main thread
     * whether to continue the chain or finish.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_OPEN_DOC) {
            finish();
        } else if (requestCode == REQUEST_CODE_NEW_DOC) {
            BaseAsyncTask.execSimple(
                    new Pair<>(this, data),
                    MyDocsExternalActivity::onActivityResultAsync,
                    MyDocsExternalActivity::onActivityResultListener
            );
        }
    }

    /**
     * Runs on the main thread with the outcome of onActivityResultAsync. Nothing happens if the
     * activity was destroyed meanwhile, so no NewDocActivity is started and no result is set on a
     * dead activity. A true flag opens the next document; false or null returns all answers
     * through close().
     */
    private static void onActivityResultListener(Pair<MyDocsExternalActivity, Boolean> dataResult) {
        if (dataResult != null && dataResult.first != null && !dataResult.first.isActivityDestroyed()) {
            if (dataResult.second != null && dataResult.second) {
                dataResult.first.openNextDocument();
            } else {
                dataResult.first.close();
            }
        }
    }

    /**
     * Builds the answer for the document that just returned and appends it, so answers stay in the
     * same order as mDocTypeIds. With Intent data, the object holds the returned fields. Empty
     * strings are left out, and latitude and longitude only appear when present rather than as 0.
     * Without data, only the type is recorded. The flag is true while fewer answers than types
     * exist. For types [5, 7], the first return gives 1 answer < 2, so the next document opens.
     * The second gives 2, so the activity closes.
     */
    private static Pair<MyDocsExternalActivity, Boolean> onActivityResultAsync(Pair<MyDocsExternalActivity, Intent> dataResult) {
        boolean openNextDoc = false;

        if (dataResult.first != null) {
            JSONObject cObj = new JSONObject();

            if (dataResult.second != null) {
                String docGuid = dataResult.second.getStringExtra("docGuid");
                String docRefNumber = dataResult.second.getStringExtra("docRefNumber");
                String docTypeName = dataResult.second.getStringExtra("docTypeName");
                long docCreationEpochUtc = dataResult.second.getLongExtra("docCreationEpochUtc", System.currentTimeMillis());
                int docAttachCount = dataResult.second.getIntExtra("docAttachCount", 0);
                // hasExtra is checked first because getDoubleExtra would give the default 0 for a
                // missing key, which is indistinguishable from a real coordinate of 0.
                Double latitude = dataResult.second.hasExtra("latitude") ? dataResult.second.getDoubleExtra("latitude", 0) : null;
                Double longitude = dataResult.second.hasExtra("longitude") ? dataResult.second.getDoubleExtra("longitude", 0) : null;

                try {
                    if (!TextUtils.isEmpty(docGuid)) cObj.put("docGuid", docGuid);
                    if (!TextUtils.isEmpty(docRefNumber))
                        cObj.put("docRefNumber", docRefNumber);
                    if (!TextUtils.isEmpty(docTypeName))
                        cObj.put("docTypeName", docTypeName);
                    cObj.put("docCreationEpochUtc", docCreationEpochUtc);
                    cObj.put("docAttachCount", docAttachCount);
                    if (latitude != null)
                        cObj.put("latitude", latitude);
                    if (longitude != null)
                        cObj.put("longitude", longitude);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // Read before the new answer is appended, so the index points at the type whose
                // document just returned. With types [5, 7] and no answers yet, index 0 gives type
                // 5. An empty type list gives -1.
                int fixedI = dataResult.first.mDocTypeAnswerIds.size();
                int fixedDocTypeId = (dataResult.first.mDocTypeIds.isEmpty() ? -1 : dataResult.first.mDocTypeIds.get(fixedI));
                QDocumentType docType = Repositories.getDocTypesRepository().get(fixedDocTypeId);

                // Prefer the doc type name, fall back to the doc type id
                if (docType == null || TextUtils.isEmpty(docType.getDocTypeName())) {
                    try {
                        cObj.put("DocumentTypeId", fixedDocTypeId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        cObj.put("docTypeName", docType.getDocTypeName());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Appending here is what advances the chain: openNextDocument uses this list's size as
            // the next index.
            dataResult.first.mDocTypeAnswerIds.add(cObj.toString());
            // check if there are remaining items to go
            openNextDoc = dataResult.first.mDocTypeAnswerIds.size() < dataResult.first.mDocTypeIds.size();
        }

        return new Pair<>(dataResult.first, openNextDoc);
    }

    /**
     * Hands every answer collected so far back to the caller with RESULT_OK, including when the
     * chain stops early because the listener got false.
     */
    private void close() {
        Intent intent = new Intent();
        intent.putExtra(BUNDLE_RESULT, mDocTypeAnswerIds.toArray(new String[0]));
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Every status icon starts tinted with the disabled colour. onProgressUpdate later recolours
     * each icon as its stage starts, finishes or fails.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getBaseContext(), R.color.colorPrimary));

        setContentView(R.layout.activity_my_docs_external);

        mLoginImageView = findViewById(R.id.activity_external_login_image);
        mDeviceImageView = findViewById(R.id.activity_external_device_image);
        mDocTypeCheckImageView = findViewById(R.id.activity_external_check_image);
        mSyncImageView = findViewById(R.id.activity_external_sync_image);
        mTextView = findViewById(R.id.activity_external_text);
        mExtraTextTextView = findViewById(R.id.activity_external_extra_text);

        int disabledColorBag = ContextCompat.getColor(this, R.color.external_disable_ui);

        mLoginImageView.setImageDrawable(ImageUtils.tintDrawable(this, R.drawable.ic_person_black_75dp, disabledColorBag));
        mDeviceImageView.setImageDrawable(ImageUtils.tintDrawable(this, R.drawable.ic_smartphone_black_75dp, disabledColorBag));
        mDocTypeCheckImageView.setImageDrawable(ImageUtils.tintDrawable(this, R.drawable.ic_search_black_75dp, disabledColorBag));
        mSyncImageView.setImageDrawable(ImageUtils.tintDrawable(this, R.drawable.ic_sync_black_75dp, disabledColorBag));

        mExtraTextTextView.setText("");
        mTextView.setText("");

        // When checkPermissions returns false, the checks start at once. Otherwise they are left
        // to permissionsGranted, so initActivity runs once on either path.
        if (!checkPermissions(savedInstanceState)) {
            initActivity(savedInstanceState);
        }
    }

    @Override
    protected void permissionsGranted(Bundle savedInstanceState) {
        initActivity(savedInstanceState);
    }

    /**
     * A missing extras bundle is replaced by an empty one, so the task always gets a bundle. The
     * task's parameter checks then report the missing values as an error instead of failing on
     * null.
     */
    private void initActivity(Bundle savedInstanceState) {
        Bundle extras = getIntent().getExtras();
        if (extras == null) extras = new Bundle();

        mTask = new CheckExternalInfoTask(this, extras);
        mTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * A LinkedHashSet keeps the permissions in insertion order. Write access to external storage
     * is only listed below Android Q, and it is the one entry added with false as its flag.
     */
    @Override
    public LinkedHashSet<QuatenusPermission> getPermissions() {
        Context baseContext = QuatenusBaseApplication.get().getApplicationContext();
        LinkedHashSet<QuatenusPermission> result = new LinkedHashSet<>();

        result.add(new QuatenusPermission(baseContext, Manifest.permission.ACCESS_FINE_LOCATION, true));
        result.add(new QuatenusPermission(baseContext, Manifest.permission.ACCESS_COARSE_LOCATION, true));
        result.add(new QuatenusPermission(baseContext, Manifest.permission.READ_PHONE_STATE, true));
        result.add(new QuatenusPermission(baseContext, Manifest.permission.INTERNET, true));
        result.add(new QuatenusPermission(baseContext, Manifest.permission.ACCESS_NETWORK_STATE, true));

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            result.add(new QuatenusPermission(baseContext, Manifest.permission.WRITE_EXTERNAL_STORAGE, false));
        }

        result.add(new QuatenusPermission(this.getBaseContext(), Manifest.permission.CAMERA, true));

        return result;
    }

    /**
     * Opening an existing document uses REQUEST_CODE_OPEN_DOC, whose return simply finishes this
     * activity.
     */
    private void openDocument(long docId) {
        Intent intent = new Intent(getBaseContext(), NewDocActivity.class);
        intent.putExtra("QDocumentOpenId", docId);
        startActivityForResult(intent, REQUEST_CODE_OPEN_DOC);
    }

    /**
     * Starts NewDocActivity for the first type without an answer, passing that index's type,
     * parent id, parent type and, when not null, the parent extra data. With 3 types and 1 answer,
     * index 1 is used. When every type has an answer, it does nothing.
     */
    private void openNextDocument() {
        if (!mDocTypeIds.isEmpty() && (mDocTypeAnswerIds.isEmpty() || (mDocTypeAnswerIds.size() < mDocTypeIds.size()))) {
            int fixedI = mDocTypeAnswerIds.size();
            Intent intent = new Intent(getBaseContext(), NewDocActivity.class);
            intent.putExtra("ExternalCall", true);
            intent.putExtra("DocumentTypeId", mDocTypeIds.get(fixedI));
            intent.putExtra("ParentId", mDocParentIds.get(fixedI));
            intent.putExtra("ParentType", mDocParentTypes.get(fixedI));
            String tmpExtra = mDocParentExtras.get(fixedI);
            if (tmpExtra != null)
                intent.putExtra("ParentExtraData", tmpExtra);
            startActivityForResult(intent, REQUEST_CODE_NEW_DOC);
        }
    }

    /**
     * cancel(false) does not interrupt the worker thread. The task notices the flag at its
     * isCancelled checks between stages and returns null, so onCancelled runs instead of
     * onPostExecute.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        CheckExternalInfoTask task = mTask;
        if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
            mTask.cancel(false);
        }
    }

    /**
     * Carries one status message to the main thread. Empty or null text clears the line; error
     * text is red, anything else white.
     */
    private static class ExtraTextRunnable implements Runnable {
        private final String mText;
        private final boolean mIsError;
        private final MagicTextView mTextView;

        ExtraTextRunnable(String text, boolean isError, MagicTextView textView) {
            mText = text;
            mIsError = isError;
            mTextView = textView;
        }

        @Override
        public void run() {
            mTextView.setTextColor(mIsError ? Color.RED : Color.WHITE);
            mTextView.setText((TextUtils.isEmpty(mText) ? "" : mText));
        }
    }

    /**
     * Runs the stages on a worker thread in a fixed order: read parameters, log in, check the
     * device, check document types, sync, pick a container and do a final check. It returns null
     * when cancelled and otherwise an error message, or null when all passed. Each stage is
     * reported as a (stage, status) pair to onProgressUpdate. A stage that fails returns at once,
     * so later stages never run.
     */
    private static class CheckExternalInfoTask extends AsyncTask<Void, Integer, String> {
        /**
         * Stage codes and statuses passed as the two values of publishProgress. onProgressUpdate
         * ignores any call that does not carry exactly these two values.
         */
        private static final int CHECK_LOGIN = 10;
        private static final int CHECK_DEVICE = 11;
        private static final int CHECK_DOC_TYPE = 12;
        private static final int SYNC = 13;

        private static final int STATUS_START = 1;
        private static final int STATUS_ERROR = 2;
        private static final int STATUS_DONE = 3;

        private final MyDocsExternalActivity mActivity;
        private final Bundle mExtras;
        /**
         * Pulses the running stage's icon between 25% and full opacity, 500 ms each way, reversing
         * forever until cleared.
         */
        private final AlphaAnimation mAnim;
        private final CountDownLatch mSyncCountDownLatch;
        /**
         * Bound to the main looper so publishExtraText can update the extra text view from
         * doInBackground.
         */
        private final Handler mExtraTextHandler;

        /**
         * Null until parsed from the extras; the action-view path treats a null value as missing
         * parameters.
         */
        private Long docId;
        private Integer docTypeId;
        private boolean actionView;
        private List<Integer> mDocTypeIds;
        private List<Long> mDocParentIds;
        private List<String> mDocParentTypes;
        private List<String> mDocParentExtras;
        private boolean requireFullSync;
        /**
         * Set only when login fails. onPostExecute then deletes the preferences file, because the
         * new server, user name and password were saved before the login was tried.
         */
        private boolean isErrorFatal;

        CheckExternalInfoTask(MyDocsExternalActivity activity, Bundle extras) {
            super();

            mActivity = activity;
            mExtras = extras;
            docId = null;
            docTypeId = null;
            requireFullSync = false;
            isErrorFatal = false;

            mAnim = new AlphaAnimation(0.25f, 1);
            mAnim.setDuration(500);
            mAnim.setStartOffset(0);
            mAnim.setRepeatMode(Animation.REVERSE);
            mAnim.setRepeatCount(Animation.INFINITE);

            mSyncCountDownLatch = new CountDownLatch(1);

            mExtraTextHandler = new Handler(Looper.getMainLooper());
        }

        @Override
        protected String doInBackground(Void... voids) {
            Context baseContext = mActivity.getApplicationContext();
            String errorMsg = null;

            publishProgress(CHECK_LOGIN, STATUS_START);

            QuatenusADData info = new QuatenusADData(mExtras);

            // Boolean.parseBoolean gives true only for the text "true", ignoring case. A missing
            // or other value selects the new-document path.
            actionView = Boolean.parseBoolean(info.getExtras().getString(BUNDLE_ACTION_VIEW));

            if (actionView) {
                String preDocId = info.getExtras().getString(BUNDLE_DOC_ID);
                if (!TextUtils.isEmpty(preDocId)) {
                    try {
                        docId = Long.parseLong(preDocId);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }

                // A value that is not a number is only logged, which leaves docTypeId null and
                // ends the task with the missing-parameters message.
                String preDocTypeTypeId = info.getExtras().getString(BUNDLE_DOC_TYPE_ID);
                if (!TextUtils.isEmpty(preDocTypeTypeId)) {
                    try {
                        docTypeId = Integer.parseInt(preDocTypeTypeId);
                        // Also used by the doc type checks below
                        mDocTypeIds = new ArrayList<>();
                        mDocTypeIds.add(docTypeId);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }

                if (!info.isValid() || (docTypeId == null) || (docId == null)) {
                    errorMsg = mActivity.getString(R.string.external_activity_no_params);
                    return errorMsg;
                }
            } else /* docTypeAction */ {
                mDocTypeIds = new ArrayList<>();
                mDocParentTypes = new ArrayList<>();
                mDocParentIds = new ArrayList<>();
                mDocParentExtras = new ArrayList<>();

                JSONArray knownArray;
                // A malformed JSON array is only logged, which leaves a short or empty list. The
                // length check below then rejects the request.
                String prePar = info.getExtras().getString(BUNDLE_DOC_PARENT_TYPES);
                if (prePar != null) {
                    try {
                        knownArray = new JSONArray(prePar);
                        int knownLength = knownArray.length();
                        for (int i = 0; i < knownLength; i++) {
                            mDocParentTypes.add(knownArray.getString(i));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                prePar = info.getExtras().getString(BUNDLE_DOC_PARENT_EXTRAS);
                if (prePar != null) {
                    try {
                        knownArray = new JSONArray(prePar);
                        int knownLength = knownArray.length();
                        for (int i = 0; i < knownLength; i++) {
                            mDocParentExtras.add(knownArray.getString(i));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Items are parsed one by one after splitting on commas, and a bad item is
                // skipped. Spaces are not trimmed, so "5, 7" parses 5 but not " 7", and the list
                // comes out shorter than the others.
                prePar = info.getExtras().getString(BUNDLE_DOC_PARENT_IDS, null);
                if (!TextUtils.isEmpty(prePar)) {
                    String[] splitArray = prePar.split(",");
                    for (String arrayItem : splitArray) {
                        try {
                            mDocParentIds.add(Long.parseLong(arrayItem));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                }

                prePar = info.getExtras().getString(BUNDLE_DOC_TYPE_IDS, null);
                if (!TextUtils.isEmpty(prePar)) {
                    String[] splitArray = prePar.split(",");
                    for (String arrayItem : splitArray) {
                        try {
                            mDocTypeIds.add(Integer.parseInt(arrayItem));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // All four lists must have the same non-zero length because each index describes
                // one document. For example, type ids "5,7", parent ids "100,200" and two-item
                // JSON arrays for parent types and extras pass. Dropping one parent id fails with
                // the missing-parameters message.
                int fixedLength = mDocTypeIds.size();
                if (!info.isValid() || (fixedLength <= 0) || (fixedLength != mDocParentIds.size()) || (fixedLength != mDocParentExtras.size()) || (fixedLength != mDocParentTypes.size())) {
                    errorMsg = mActivity.getString(R.string.external_activity_no_params);
                    return errorMsg;
                }
            }

            if (isCancelled()) {
                return null;
            }

            String userLogin = info.getUserLogin().trim();
            String userPassword = info.getUserPassword().trim();

            String userServer = info.getServer().trim();
            int companyTicketId = info.getUserCompanyId();

            QuatenusWSUtils.OnWebServiceResultError onResultError = new QuatenusWSUtils.OnWebServiceResultError();

            boolean loginAlreadyDone = false;
            boolean appNeedSync = false;
            boolean isOffLineLogin = false;
            DocsApplicationPreferences appPreferences = DocsApplicationPreferences.get(baseContext);

            // When the request carries the stored user name and password, the stored session is
            // reused and no new login is done.
            if (userLogin.equals(appPreferences.getAppPreferences().getUserName())
                    && userPassword.equals(appPreferences.getAppPreferences().getPassword()))
                loginAlreadyDone = true; // Same credentials as the stored ones, no need to log in again

            if (!loginAlreadyDone) {
                // The current user's preferences file is backed up first, so switching to another
                // user does not lose it.
                if (!TextUtils.isEmpty(appPreferences.getAppPreferences().getUserName()))
                    LoginUtils.backupPreferencesFile(baseContext, appPreferences.getAppPreferences().getUserName());

                // check for OFFLINE LOGINS
                List<OffLineLogin> offLineLogins = OffLineLoginsHelper.get(userLogin);

                // Only the first stored offline login for this user is used, and only before its
                // valid-until time.
                if (!offLineLogins.isEmpty()) {
                    OffLineLogin offLineLogin = offLineLogins.get(0);
                    if (System.currentTimeMillis() < offLineLogin.getValidUntilDateEpoch()) {
                        // When match returns false, isOffLineLogin is set. If the device is
                        // offline, this later selects the offline wrong-password message instead
                        // of the no-connection one.
                        if (!offLineLogin.match(userPassword)) {
                            isOffLineLogin = true;
                        } else {
                            // When the backed-up preferences of that user can be restored, the
                            // company ticket file and the user's uncompressed forms folder are
                            // deleted and the preferences reloaded. The switch then counts as a
                            // finished login.
                            if (LoginUtils.restorePreferencesFile(baseContext, offLineLogin.getUsername())) {
                                // delete the company ticket file
                                QuatenusCompanyTicketLoader companyTicketLoader = new QuatenusCompanyTicketLoader();
                                companyTicketLoader.deleteTicket(DocsBaseApplication.get().getApplicationContext());

                                // delete the uncompressed forms
                                String formsLocalCtl = QDocumentType.getUncompressedFormsPath(DocsApplicationPreferences.get().getAppPreferences().getUserId());
                                File old = new File(formsLocalCtl);
                                FileUtils.deleteDir(old);

                                // and lastly, reload the preferences
                                appPreferences.load(baseContext);

                                loginAlreadyDone = true;
                            }
                        }
                    }
                }
            }

            if (isCancelled()) {
                return null;
            }

            // Even with a reused login, a different server URL forces a new online login against
            // that server.
            boolean sameServer = appPreferences.getAppPreferences().getUrl().equals(userServer);

            // Validate login
            if (!loginAlreadyDone || !sameServer) {
                // The new server and credentials are saved before the token is read, since the
                // token reader takes them from these preferences.
                appPreferences.getAppPreferences().setUrl(userServer);
                appPreferences.getAppPreferences().setUserName(userLogin);
                appPreferences.getAppPreferences().setPassword(userPassword);
                appPreferences.getAppPreferences().save();

                // A login needs the network, and failing here is fatal, so the saved preferences
                // are deleted in onPostExecute.
                if (!NetworkUtils.isOnline(baseContext)) {
                    publishProgress(CHECK_LOGIN, STATUS_ERROR);
                    errorMsg = mActivity.getString(isOffLineLogin ? R.string.offline_login_wrong_password : R.string.exception_no_internet_connection);
                    isErrorFatal = true;
                    return errorMsg;
                }

                QuatenusToken userToken = new QuatenusToken();
                new QuatenusTokenReader().read(baseContext, appPreferences.getAppPreferences(), userToken, true);
                if (!userToken.isValid()) {
                    publishProgress(CHECK_LOGIN, STATUS_ERROR);
                    errorMsg = userToken.getErrorMessage();
                    isErrorFatal = true;
                    return errorMsg;
                }

                appPreferences.getAppPreferences().setUserToken(userToken);
                appPreferences.getAppPreferences().setUserId(userToken.getUserId());

                QuatenusUserTicketLoader userTicketLoader = new QuatenusUserTicketLoader(userToken.getUserId(), userLogin);

                boolean found = false;
                // The user list is searched for the token's user id to fill the display name and
                // employee number. If no entry matches, the login name is used as display name.
                for (QuatenusUser userSample : userTicketLoader.load(baseContext, appPreferences.getAppPreferences(), true, true, null)) {
                    if (userSample.getUserId() == userToken.getUserId()) {
                        found = true;
                        appPreferences.getAppPreferences().setUserDisplayName(userSample.getName());
                        appPreferences.getAppPreferences().setEmployeeNumber(userSample.getEmployeeNumber());
                        break;
                    }
                }
                if (!found) {
                    appPreferences.getAppPreferences().setUserDisplayName(userLogin);
                }

                // A new login always leads to a sync, so the doc type stage below is skipped for
                // it.
                appNeedSync = true;

                // Called only for its side effect; the returned database is not kept here.
                DocsMainDataRoomDatabase.getDatabase(baseContext);
            }

            publishProgress(CHECK_LOGIN, STATUS_DONE);

            publishProgress(CHECK_DEVICE, STATUS_START);

            if (isCancelled()) {
                return null;
            }

            // Validate Device registration & company
            boolean hasRegisteredDevice = (appPreferences.getAppPreferences().getCompanyId() > 0) && (appPreferences.getAppPreferences().getCompanyId() == companyTicketId);

            if (!hasRegisteredDevice) {
                if (!NetworkUtils.isOnline(baseContext)) {
                    publishProgress(CHECK_DEVICE, STATUS_ERROR);
                    errorMsg = mActivity.getString(R.string.exception_no_internet_connection);
                    return errorMsg;
                } else {
                    publishExtraText(mActivity.getString(R.string.check_device_registered), false);
                    // The device lookup writes its outcome into onResultError, which is read right
                    // after.
                    Device device = DeviceUtils.getThisDeviceFromWB(baseContext, onResultError);

                    if (onResultError.isSuccess()) {
                        // A missing or non-positive id means the server does not know this device,
                        // so registration is started and waited for.
                        if ((device.getId() == null) || (device.getId() <= 0)) {
                            if (isCancelled()) {
                                return null;
                            } else {
                                publishExtraText(mActivity.getString(R.string.register_device_company), false);
                            }

                            // This worker thread blocks on the latch until the registration task
                            // calls onSuccess or onError. The error text is set before countDown,
                            // so it is visible after await returns.
                            WaitDeviceInstallLatch countDownLatch = new WaitDeviceInstallLatch(1);
                            RegisterDeviceCompaniesLoaderAsyncTask deviceCompaniesLoaderAsyncTask = new RegisterDeviceCompaniesLoaderAsyncTask(mActivity, new RegisterDeviceListener() {
                                @Override
                                public void onSuccess() {
                                    countDownLatch.countDown();
                                }

                                @Override
                                public void onError(String error) {
                                    countDownLatch.setErrorMessage(error);
                                    countDownLatch.countDown();
                                }
                            }, device, false);

                            deviceCompaniesLoaderAsyncTask.executeOnExecutor(THREAD_POOL_EXECUTOR);

                            try {
                                countDownLatch.await();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }

                            if (isCancelled()) {
                                return null;
                            }

                            // A non-empty error from the registration listener ends the task with
                            // that message. A device error is not fatal, so the preferences are
                            // kept.
                            if (!TextUtils.isEmpty(countDownLatch.getErrorMessage())) {
                                publishProgress(CHECK_DEVICE, STATUS_ERROR);
                                errorMsg = countDownLatch.getErrorMessage();
                                return errorMsg;
                            }
                        } else {
                            appPreferences.getAppPreferences().setCompanyId(device.getCompanyId());
                        }
                    } else {
                        publishExtraText("", false);
                        publishProgress(CHECK_DEVICE, STATUS_ERROR);
                        errorMsg = String.format(Locale.getDefault(), mActivity.getString(R.string.unable_to_verify_device_company), onResultError.getError());
                        return errorMsg;
                    }

                    publishExtraText("", false);
                }
            } else {
                appPreferences.getAppPreferences().setCompanyId(companyTicketId);
            }

            appPreferences.save();

            publishProgress(CHECK_DEVICE, STATUS_DONE);

            // Store the credentials for a later offline login
            OffLineLoginsHelper.add(new OffLineLogin(appPreferences.getAppPreferences().getUserName(), appPreferences.getAppPreferences().getPassword(), Long.MAX_VALUE), 4);

            if (isCancelled()) {
                return null;
            }

            // Check/get required data
            if (!appNeedSync) {
                publishProgress(CHECK_DOC_TYPE, STATUS_START);

                for (int docTypeId : mDocTypeIds) {
                    if (isCancelled()) {
                        return null;
                    }

                    QDocumentType docType = Repositories.getDocTypesRepository().get(docTypeId);

                    boolean docTypeGood = docType != null;

                    if (docTypeGood) {
                        // A doc type without its compressed form file on the device needs a sync,
                        // even when offline.
                        File localForms = docType.getCompressedFormFile(DocsApplicationPreferences.get().getAppPreferences().getUserId());
                        if (!localForms.exists())
                            appNeedSync = true;

                        if (NetworkUtils.isOnline(baseContext)) {
                            if (isCancelled()) {
                                return null;
                            }

                            // The one error holder is shared with the device lookup above, so it
                            // is cleared before each doc type load and isSuccess reflects only
                            // that load.
                            onResultError.clearListener();

                            List<GetDocumentTypeResult> list = new ArrayList<>();
                            GetDocumentTypesPostLoader getDocumentTypesPostLoader = new GetDocumentTypesPostLoader(docType.getDocTypeCode());
                            getDocumentTypesPostLoader.load(
                                    baseContext,
                                    appPreferences.getAppPreferences(),
                                    list,
                                    onResultError
                            );

                            // If the server call fails or returns nothing, the local doc type is
                            // kept as it is.
                            if (onResultError.isSuccess() && !list.isEmpty()) {
                                QDocumentType tmpDocType = null;
                                for (GetDocumentTypeResult item : list) {
                                    QDocumentType candidateDocType = new QDocumentType(item);
                                    if (candidateDocType.getId() == docType.getId()) {
                                        tmpDocType = candidateDocType;
                                        break;
                                    }
                                }

                                if (tmpDocType != null) {
                                    Integer docTypeVersion = docType.getDocTypeInquiryVersion();
                                    Integer tmpDocTypeVersion = tmpDocType.getDocTypeInquiryVersion();
                                    // A sync is needed only when the server gives a version that
                                    // the local copy lacks or does not equal. Local 3 and server 4
                                    // need a sync, local null and server 2 need one, and a null
                                    // server version never does.
                                    if ((tmpDocTypeVersion != null) && (docTypeVersion == null || tmpDocTypeVersion.intValue() != docTypeVersion.intValue())) {
                                        docTypeGood = false;
                                    }
                                }
                            }
                        }
                    }

                    if (!docTypeGood) {
                        appNeedSync = true;
                    }
                }
            }

            if (isCancelled()) {
                return null;
            }

            // A full sync is needed when the requested document is not stored locally
            if (actionView) {
                DocumentWithLinks docLinks;
                QDocument serverDoc = null;

                if ((docId != null) && ((docLinks = Repositories.getDocumentsRepository().get(docId)) != null)) {
                    serverDoc = docLinks.getDocument();
                }

                requireFullSync = serverDoc == null;
            }

            publishProgress(CHECK_DOC_TYPE, STATUS_DONE);

            if (isCancelled()) {
                return null;
            }

            // sync
            if (appNeedSync) {
                publishProgress(SYNC, STATUS_START);

                // A planned sync that cannot reach the network ends the task with the
                // no-connection message.
                if (!NetworkUtils.isOnline(baseContext)) {
                    publishProgress(SYNC, STATUS_ERROR);
                    errorMsg = mActivity.getString(R.string.exception_no_internet_connection);
                    return errorMsg;
                }

                SyncTypeEnum syncCall = (requireFullSync ? SyncTypeEnum.FullSync : SyncTypeEnum.ExternalCall);
                // Enqueues the sync, then polls every 100 ms until no sync of any kind is running.
                // The first check comes after one sleep, so the sync has a moment to start.
                syncCall.enqueue(baseContext);

                do {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } while (SyncTypeEnum.isAnySyncRunning(baseContext));

                DocsSyncLog finalLog = null;
                // Takes the text log with the highest row id as the final outcome. Rows 12 ("ok"),
                // 14 ("x") and 15 (empty) give row 14.
                List<DocsSyncLog> logs = Repositories.getDocsSyncLogsRepository().getLogsGroupedBySyncPart();
                // Pick the most recent log that has a text
                for (DocsSyncLog log : logs) {
                    if (!TextUtils.isEmpty(log.getText()) && ((finalLog == null) || (log.getRowId() > finalLog.getRowId())))
                        finalLog = log;
                }

                if (finalLog != null) {
                    // The log text is shown in red when its state id is 4 and then returned as the
                    // error. With any other state, it is shown in white and the task continues.
                    publishExtraText(finalLog.getText(), finalLog.getSyncStateId() == 4);
                    if (finalLog.getSyncStateId() == 4) {
                        errorMsg = finalLog.getText();
                        return errorMsg;
                    }
                }
            }

            publishProgress(SYNC, STATUS_DONE);

            if (isCancelled()) {
                return null;
            }

            // When no container is selected yet, the first level-1 container is chosen and saved.
            // It stays unset if there is none.
            long selectedContainerId = appPreferences.getCurrentContainerId();

            if (selectedContainerId <= 0) {
                List<DocContainer> containers = Repositories.getContainersRepository().getInLevel(1);
                if (!containers.isEmpty()) {
                    selectedContainerId = containers.get(0).getContainerId();
                }

                if (selectedContainerId > 0) {
                    appPreferences.setCurrentContainerId(selectedContainerId).save();
                }
            }

            // After any sync, every requested type must exist locally. The first missing type sets
            // the error and stops the loop.
            for (int docTypeId : mDocTypeIds) {
                QDocumentType docType = Repositories.getDocTypesRepository().get(docTypeId);
                if (docType == null) {
                    errorMsg = mActivity.getString(R.string.msg_invalid_doc_type);
                    break;
                }
            }

            // This check runs after the doc type check, so for an opened document a missing
            // document replaces the doc type error.
            if (actionView && ((docId == null) || (Repositories.getDocumentsRepository().get(docId) == null))) {
                errorMsg = mActivity.getString(R.string.msg_invalid_doc);
            }

            if (isCancelled()) {
                return null;
            }

            return errorMsg;
        }

        /**
         * Runs on the main thread only when the task was not cancelled. Success opens the
         * document, or copies the checked parallel lists into the activity and starts the chain at
         * index 0. Any error shows a dialog whose OK button finishes the activity. A fatal login
         * error first deletes the preferences file.
         */
        @Override
        protected void onPostExecute(String errorMsg) {
            super.onPostExecute(errorMsg);

            if (TextUtils.isEmpty(errorMsg)) {
                if (actionView) {
                    // !! Process update Document call !!
                    mActivity.openDocument(docId);
                } else {
                    // !! Process New Document call !!
                    mActivity.mDocTypeIds.addAll(mDocTypeIds);
                    mActivity.mDocParentIds.addAll(mDocParentIds);
                    mActivity.mDocParentTypes.addAll(mDocParentTypes);
                    mActivity.mDocParentExtras.addAll(mDocParentExtras);
                    mActivity.openNextDocument();
                }
            } else {
                if (isErrorFatal)
                    LoginUtils.deletePreferencesFile(mActivity.getApplicationContext());
                MessageBox.msgBoxOk(
                        mActivity,
                        mActivity.getString(R.string.app_name),
                        errorMsg,
                        (dialog, which) -> mActivity.finish(),
                        false
                );
            }
        }

        /**
         * Backs up the preferences file of the stored user when the task is cancelled, in place of
         * onPostExecute.
         */
        @Override
        protected void onCancelled() {
            super.onCancelled();

            LoginUtils.backupPreferencesFile(mActivity, DocsApplicationPreferences.get().getAppPreferences().getUserName());
        }

        /**
         * values[1] chooses colour and pulse: start gives white and pulsing, done the accent
         * colour, error red, anything else the disabled colour. values[0] chooses the icon. A
         * starting stage sets its label, pulses its own icon and stops the other three. A finished
         * or failed stage clears the label and stops only its own pulse.
         */
        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);

            if ((values == null) || (values.length != 2))
                return;

            int statusValue;
            int statusColor;
            boolean doAnimation;

            switch (values[1]) {
                case STATUS_DONE:
                    doAnimation = false;
                    statusColor = ContextCompat.getColor(mActivity, R.color.colorAccent);
                    break;
                case STATUS_START:
                    doAnimation = true;
                    statusColor = Color.WHITE;
                    break;
                case STATUS_ERROR:
                    doAnimation = false;
                    statusColor = Color.RED;
                    break;
                default:
                    doAnimation = false;
                    statusColor = ContextCompat.getColor(mActivity, R.color.external_disable_ui);
                    break;
            }

            switch (values[0]) {
                case SYNC:
                    statusValue = R.drawable.ic_sync_black_75dp;
                    mActivity.mTextView.setText(doAnimation ? mActivity.getString(R.string.external_activity_sync) : "");
                    mActivity.mSyncImageView.setImageDrawable(ImageUtils.tintDrawable(mActivity, statusValue, statusColor));
                    if (doAnimation) {
                        mActivity.mLoginImageView.clearAnimation();
                        mActivity.mDeviceImageView.clearAnimation();
                        mActivity.mDocTypeCheckImageView.clearAnimation();
                        mActivity.mSyncImageView.startAnimation(mAnim);
                    } else {
                        mActivity.mSyncImageView.clearAnimation();
                    }
                    break;
                case CHECK_DOC_TYPE:
                    statusValue = R.drawable.ic_search_black_75dp;
                    mActivity.mTextView.setText(doAnimation ? mActivity.getString(R.string.external_activity_check_doc_type) : "");
                    mActivity.mDocTypeCheckImageView.setImageDrawable(ImageUtils.tintDrawable(mActivity, statusValue, statusColor));
                    if (doAnimation) {
                        mActivity.mLoginImageView.clearAnimation();
                        mActivity.mDeviceImageView.clearAnimation();
                        mActivity.mDocTypeCheckImageView.startAnimation(mAnim);
                        mActivity.mSyncImageView.clearAnimation();
                    } else {
                        mActivity.mDocTypeCheckImageView.clearAnimation();
                    }
                    break;
                case CHECK_DEVICE:
                    statusValue = R.drawable.ic_smartphone_black_75dp;
                    mActivity.mTextView.setText(doAnimation ? mActivity.getString(R.string.external_activity_check_device) : "");
                    mActivity.mDeviceImageView.setImageDrawable(ImageUtils.tintDrawable(mActivity, statusValue, statusColor));
                    if (doAnimation) {
                        mActivity.mLoginImageView.clearAnimation();
                        mActivity.mDeviceImageView.startAnimation(mAnim);
                        mActivity.mDocTypeCheckImageView.clearAnimation();
                        mActivity.mSyncImageView.clearAnimation();
                    } else {
                        mActivity.mDeviceImageView.clearAnimation();
                    }
                    break;
                case CHECK_LOGIN:
                    statusValue = R.drawable.ic_person_black_75dp;
                    mActivity.mTextView.setText(doAnimation ? mActivity.getString(R.string.external_activity_check_credentials) : "");
                    mActivity.mLoginImageView.setImageDrawable(ImageUtils.tintDrawable(mActivity, statusValue, statusColor));
                    if (doAnimation) {
                        mActivity.mLoginImageView.startAnimation(mAnim);
                        mActivity.mDeviceImageView.clearAnimation();
                        mActivity.mDocTypeCheckImageView.clearAnimation();
                        mActivity.mSyncImageView.clearAnimation();
                    } else {
                        mActivity.mLoginImageView.clearAnimation();
                    }
                    break;
                default:
                    break;
            }
        }

        /**
         * Views may only be touched on the main thread, so the text is posted through the
         * main-looper handler rather than set here. Any exception is only logged, so a status
         * message can never end the checks.
         */
        private void publishExtraText(String text, boolean isError) {
            try {
                mExtraTextHandler.post(new ExtraTextRunnable(text, isError, mActivity.mExtraTextTextView));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A one-shot latch that also carries an optional error message from the registration listener
     * to the thread waiting in doInBackground. A null or empty message after await means the
     * registration succeeded.
     */
    private static class WaitDeviceInstallLatch extends CountDownLatch {
        private String mErrorMessage;

        private WaitDeviceInstallLatch(int count) {
            super(count);
            mErrorMessage = null;
        }

        private String getErrorMessage() {
            return mErrorMessage;
        }

        private void setErrorMessage(String errorMessage) {
            mErrorMessage = errorMessage;
        }
    }
}
