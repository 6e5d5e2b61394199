/*
 * Gathers static helpers for the document collector. They cover filtering documents for printing,
 * sharing and deletion, and ordering JSON form fields by their "index". They also wipe all local
 * user data and build a payment order number with a trailing check digit. The last helper copies a
 * document's values and attachment files into a directory, then pulls each field's HTML fragment
 * out of the document type's zipped form. Several methods split work between a background step and
 * a completion step through BaseAsyncTask.execSimple. The background step returns a result, and
 * the completion step acts on it: it starts the share chooser or finishes the activities.
 */
package com.dornevan.mydocs.collector;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.core.util.ObjectsCompat;
import androidx.core.util.Pair;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.dornevan.QuatenusBaseApplication;
import com.dornevan.asynctask.BaseAsyncTask;
import com.dornevan.database.helper.QOSDMessageAsyncHelper;
import com.dornevan.database.helper.QOSDMessageOperationAsyncHelper;
import com.dornevan.docs.base.contract.DocAttachment;
import com.dornevan.docs.base.contract.QDocDataKey;
import com.dornevan.docs.base.contract.QDocument;
import com.dornevan.docs.base.contract.QDocumentType;
import com.dornevan.docs.base.enums.QDocStateEnum;
import com.dornevan.docs.base.role.DocsPermissionType;
import com.dornevan.firebase.messaging.FirebaseConnectionWorker;
import com.dornevan.mydocs.collector.database.provider.DocsDataDatabase;
import com.dornevan.mydocs.collector.database.room.database.DocsMainDataRoomDatabase;
import com.dornevan.mydocs.collector.database.room.repository.DocsRequestRepository;
import com.dornevan.mydocs.collector.database.room.repository.Repositories;
import com.dornevan.mydocs.collector.enums.CacheType;
import com.dornevan.mydocs.collector.login.LoginUtils;
import com.dornevan.mydocs.collector.preferences.DocsApplicationPreferences;
import com.dornevan.mydocs.collector.requests.NewDocRequest;
import com.dornevan.mydocs.collector.ui.activity.PrintableActivity;
import com.dornevan.preferences.AppPrefs;
import com.dornevan.roles.permissions.PermissionsManager;
import com.dornevan.roles.utils.RolesUtils;
import com.dornevan.utils.FileUtils;
import com.dornevan.utils.LogUtils;
import com.dornevan.utils.MathUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import kotlin.text.Charsets;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.FileHeader;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class DocsUtils {

    /**
     * Subdirectory of the document data directory where form pages are extracted; it is deleted
     * after each copy.
     */
    private static final String TEMP_ZIP_HEADERS_DIR = "tempzipheaders";

    /**
     * Shares every .pdf file found in the print directory, not the given documents; the list is
     * only checked for being non-empty. On API 24 and later the files are exposed through the
     * app's FileProvider authority ("<package>.FileProvider") with a read-permission grant; older
     * versions use plain file URIs.
     */
    public static void shareDocuments(Activity activity, List<QDocument> toShare, final int requestCode) {
        if(toShare == null || toShare.isEmpty()) {
            return;
        }

        BaseAsyncTask.execSimple(null, param -> {
            ArrayList<Uri> uris = new ArrayList<>();
            File printDir = PrintableActivity.getPdfFilesPrintDirectory();
            if(printDir.exists()) {
                File[] files = printDir.listFiles();
                for(File file : files) {
                    if(!file.getAbsolutePath().endsWith(".pdf")) {
                        continue;
                    }

                    Uri uri = null;

                    if (Build.VERSION.SDK_INT >= 24)
                        uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".FileProvider", file);
                    else
                        uri = Uri.fromFile(file);

                    uris .add(uri);
                }
            }

            return uris;
        }, param -> {
            // With no PDFs found, no chooser is started and the request code never comes back as a
            // result.
            if(param == null || param.isEmpty()) {
                return;
            }

            Intent shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            shareIntent.setType("application/pdf");
            shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, param);
            if (Build.VERSION.SDK_INT >= 24) {
                shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }

            activity.startActivityForResult(Intent.createChooser(shareIntent, activity.getString(R.string.share)), requestCode);
        });
    }

    /**
     * Printable means the state is set and is none of Open, Canceled or PendingAuthorized, and the
     * type id is set and is in the printable list. A document with a null state or null type id is
     * never printable.
     */
    private static boolean canPrintDocument(QDocument document, final List<Integer> printableDocTypeIds) {
        boolean filter = document.getDocState() != null &&
                (document.getDocState() != QDocStateEnum.Open.getCode() &&
                document.getDocState() != QDocStateEnum.Canceled.getCode() &&
                document.getDocState() != QDocStateEnum.PendingAuthorized.getCode());
        return filter && document.getDocTypeId() != null && printableDocTypeIds.contains(document.getDocTypeId());
    }

    public static List<QDocument> getPrintableDocuments(List<QDocument> allDocs) {
        List<QDocument> printableDocuments = new ArrayList<>();
        // The printable type ids are fetched once per call and reused for every document.
        List<Integer> printableDocTypeIds = Repositories.getDocTypesRepository().getPrintableIds();
        for(QDocument document : allDocs) {
            if (canPrintDocument(document, printableDocTypeIds))
                printableDocuments.add(document);
        }
        return printableDocuments;
    }

    /**
     * Every document with a non-null state other than Open can be shared.
     */
    public static List<QDocument> getDocumentsToShare(List<QDocument> allTabDocuments) {
        List<QDocument> docsToShare = new ArrayList<>();
        for(QDocument document : allTabDocuments) {
            if(document.getDocState() != null && document.getDocState() != QDocStateEnum.Open.getCode()) {
                docsToShare.add(document);
            }
        }

        return docsToShare;
    }

    /**
     * Keeps only top-level values that are JSON objects with a non-negative "index" and sorts them
     * by ascending index. Example: {"a":{"index":2},"b":{"index":0},"c":5,"d":{}} gives [b, a].
     * "c" is not an object and "d" has no index, so both are left out. Equal indexes keep no
     * defined order.
     */
    public static List<JSONObject> getOrderedJson(String doc) throws JSONException {
        List<JSONObject> orderedFields = new ArrayList<>();
        JSONObject jsonObject = new JSONObject(doc);

        Iterator<String> iter = jsonObject.keys();
        while (iter.hasNext()) {
            String key = iter.next();
            JSONObject field = jsonObject.optJSONObject(key);
            if(field != null && field.optInt("index", -1) >= 0) {
                orderedFields.add(field);
            }
        }

        Collections.sort(orderedFields, (o1, o2) ->
                Integer.compare(o1.optInt("index", -1), o2.optInt("index", -1))
        );

        return orderedFields;
    }

    /**
     * An id is selected only when the document is Open and no request references its answer id,
     * and only when a keep list is supplied that does not contain the document id. With a null
     * keep list nothing is selected.
     */
    public static List<Long> getDocumentIdsToDelete(List<QDocument> docs, List<NewDocRequest> requests, List<Long> docsKeepOnServerSet) {
        List<Long> docIdsToDelete = new ArrayList<>();

        Set<String> answerIds = new HashSet<>();
        for(NewDocRequest request : requests) {
            answerIds.add(request.getReference());
        }
        // Requests without a reference would have put null in the set; removing it stops an Open
        // document with a null answer id from matching.
        answerIds.remove(null);

        for(QDocument document : docs) {
            if(document.getDocState() == null) {
                continue;
            }

            if (document.getDocState() == QDocStateEnum.Open.getCode()) {
                if(!answerIds.contains(document.getDocAnswerId())) {
                    if (!(docsKeepOnServerSet == null) && !docsKeepOnServerSet.contains(document.getDocId())) {
                        docIdsToDelete.add(document.getDocId());
                    }
                }
            }
        }

        return docIdsToDelete;
    }

    /**
     * Without the CanPrint permission this is false even when printable documents exist.
     */
    private static boolean canPrintDocs(List<QDocument> documents) {
        boolean canPrint = false;

        if(PermissionsManager.hasPermission(QuatenusBaseApplication.get().getApplicationContext(), DocsPermissionType.CanPrint)) {
            canPrint = !DocsUtils.getPrintableDocuments(documents).isEmpty();
        }

        return canPrint;
    }

    private static boolean canShareDocs(List<QDocument> documents) {
        boolean canShare = false;

        if(PermissionsManager.hasPermission(QuatenusBaseApplication.get().getApplicationContext(), DocsPermissionType.CanShare)) {
            canShare = !DocsUtils.getDocumentsToShare(documents).isEmpty();
        }

        return canShare;
    }

    /**
     * The first value is the print flag and the second is the share flag; each needs its
     * permission and at least one matching document.
     */
    public static Pair<Boolean, Boolean> canPrintAndShareDocs(List<QDocument> documents) {
        return new Pair<>(canPrintDocs(documents), canShareDocs(documents));
    }

    public static void clearApplicationData() {
        // The background step receives the application context as param; every deletion runs only
        // when it is non-null, and the same context is passed on to the completion step.
        BaseAsyncTask.execSimple(QuatenusBaseApplication.get().getApplicationContext(), param -> {
            if(param != null) {
                CacheType[] cacheTypes = CacheType.values();
                for (CacheType cacheType : cacheTypes) {
                    cacheType.clean(param);
                }

                // delete all requests
                DocsRequestRepository requestRepository = DocsRequestRepository.get(param);
                requestRepository.deleteAll();

                QOSDMessageAsyncHelper.deleteAll();
                QOSDMessageOperationAsyncHelper.deleteAll();

                RolesUtils.clearUserRules(DocsBaseApplication.get().getApplicationContext());

                //empty uncompressed dir
                String uncompressDir = QDocumentType.getUncompressedFormsPath(DocsApplicationPreferences.get().getAppPreferences().getUserId());
                File uncompressedDir = new File(uncompressDir);
                FileUtils.deleteDir(uncompressedDir);

                //empty compressed dir
                String compressedDir = QDocumentType.getCompressedFormsPath(DocsApplicationPreferences.get().getAppPreferences().getUserId());
                File compressedFile = new File(compressedDir);
                FileUtils.deleteDir(compressedFile);

                // Restore default preferences values
                DocsApplicationPreferences.get().resetPrefsToDefaults();

                // Deletes the database file by name from the app's "databases" folder beside the
                // files directory, if it exists.
                File dbPathCopy = new File(QuatenusBaseApplication.get().getFilesDir().getParentFile(), "databases");
                String fileName = DocsDataDatabase.getName(QuatenusBaseApplication.get());
                File dbCopyFile = new File(dbPathCopy, fileName);
                if(dbCopyFile.exists()) {
                    dbCopyFile.delete();
                }

                // delete Room database
                DocsMainDataRoomDatabase.getDatabase(QuatenusBaseApplication.get()).delete();

                LoginUtils.deletePreferencesFile(QuatenusBaseApplication.get());
            }

            return param;
        }, param -> {
            if (param != null) {
                Set<Activity> activities = QuatenusBaseApplication.get().getCreatedAndResumedActivities();
                if (activities != null) {
                    try {
                        // Finishes the task of any one created or resumed activity; an empty set
                        // makes next() throw, which is logged and then ignored.
                        ActivityCompat.finishAffinity(activities.iterator().next());
                    } catch (Exception e) {
                        LogUtils.printException(e);
                    }
                }
                // Reached even when finishing the activities failed.
                FirebaseConnectionWorker.start(param);
            }
        });

    }

    /**
     * Joins the pieces into one digit string and appends a check digit. The user id is left-padded
     * to 10 digits, for example 42 becomes "0000000042". Dashes are removed from the shop id. The
     * amount is scaled by 1000 and rounded, then left-padded to 20 digits; for example 12.345
     * becomes 12345 and then "00000000000000012345".
     */
    public static String generatePaymentOrderNumber(int userId, String shopServerId, String documentTypeId,
                                                    String documentNumber, double documentTotalAmount,
                                                    String validityDate) {

        String strUserId = StringUtils.leftPad(String.valueOf(userId), 10, '0');
        long longDocumentTotalAmount = Math.round(documentTotalAmount * 1000);
        String strDocTotalAmount = String.format(Locale.ROOT,"%d", longDocumentTotalAmount);
        strDocTotalAmount = StringUtils.leftPad(strDocTotalAmount, 20, '0');
        String paymentOrder = String.format(Locale.getDefault(),"%s%s%s%s%s%s",
                strUserId, shopServerId.replaceAll("-", ""), documentTypeId, documentNumber,
                strDocTotalAmount, validityDate);

        // check digit is computed over the character codes of the order
        StringBuilder makeOrder = new StringBuilder();
        int size = paymentOrder.length();
        for (int i = 0; i < size; i++) {
            char b = paymentOrder.charAt(i);
            makeOrder.append((int) b);
        }

        int digit = MathUtils.getLuhnCheckDigit(makeOrder.toString());
        return String.format(Locale.ROOT,"%s%d", paymentOrder, digit);
    }

    /**
     * Returns null when docDataDir does not exist. Otherwise it returns the copied values paired
     * with, for each field that is found, the field's element HTML taken from the form pages. An
     * empty or null fields array copies every value; a non-empty one copies only those keys.
     */
    public static Pair<JsonObject, JsonObject> copyDocumentDataAsync(QDocument document,
                                                                     QDocumentType docType,
                                                                     File docDataDir,
                                                                     boolean includeAttachments,
                                                                     String[] fields) {

        if(docDataDir.exists()) {
            if (fields == null)
                fields = new String[]{};

            JsonObject values = new JsonObject();

            // default all values, this is the most frequent use case
            String docDataAsJSON = document.getDocDataAsJSON(docDataDir.getAbsolutePath());
            JsonObject defaultValues = JsonParser.parseString(docDataAsJSON).getAsJsonObject();


            // These ids tell which document values are attachments, so they can be left out of a
            // selective copy when includeAttachments is false.
            Set<String> attachemntsGUIDSet = new HashSet<>();
            Collection<QDocDataKey> attachkeys = document.getDocAttachments().keySet();
            for (QDocDataKey qDocDataKey : attachkeys) {
                attachemntsGUIDSet.add(qDocDataKey.getId());
            }

            if (fields.length > 0) {
                // copy document only with selected fields
                for (String key : fields) {

                    if (defaultValues.has(key)) {
                        if (includeAttachments || !attachemntsGUIDSet.contains(key))
                            values.add(key, defaultValues.get(key));
                    }
                }
            } else {
                // copy all document values
                values = defaultValues;
            }

            // Lets the attachment loop tell "copy all" (empty list) from a selective copy.
            List<String> fieldIDs = Arrays.asList(fields);

            // copy attachment files to the data directory
            if (includeAttachments) {
                Set<QDocDataKey> docAttachmentsKeys = document.getDocAttachmentsKeys();
                for (QDocDataKey docAttachmentsKey : docAttachmentsKeys) {
                    // skip if not in list (selective copy)
                    if (!fieldIDs.isEmpty() && !fieldIDs.contains(docAttachmentsKey.getId())) {
                        continue;
                    }

                    Long docAttachmentValue = document.getDocAttachmentValue(docAttachmentsKey);
                    if (docAttachmentValue != null) {
                        DocAttachment docAttachment = Repositories.getAttachmentsRepository().get(docAttachmentValue);
                        if(docAttachment != null && docAttachment.getData() != null) {

                            // save attachment to data directory
                            String fileName = document.getDocDataValue( docAttachmentsKey);
                            if (!TextUtils.isEmpty(fileName)) {
                                File localFile = new File(docDataDir, fileName);
                                if (localFile.exists())
                                    localFile.delete();

                                try {
                                    localFile.createNewFile();
                                    FileUtils.copyInputStreamToFile(new ByteArrayInputStream(docAttachment.getData()), localFile);
                                } catch (IOException e) {
                                    LogUtils.d("javascript", "copyDocumentData error: unable to copy attachment<" + docAttachmentsKey.getId() + ">: " + e.getLocalizedMessage());
                                    LogUtils.printException(e);
                                }
                            }

                        }
                    }
                }
            }

            JsonObject fieldsHtml = new JsonObject();
            File tempDir = new File(docDataDir, TEMP_ZIP_HEADERS_DIR);
            tempDir.mkdirs();

            try {
                // Reads the current user's compressed form for this document type; a missing
                // index.html means no field HTML is extracted at all.
                ZipFile zipFile = new ZipFile(docType.getCompressedFormFile(AppPrefs.get().getUserId()));
                FileHeader header = zipFile.getFileHeader("index.html");
                if(header != null) {
                    zipFile.extractFile(header, tempDir.getAbsolutePath());
                    File indexFile = new File(tempDir, header.getFileName());
                    extractHtmlFields(values, fieldsHtml, values.keySet(), indexFile);

                    // look for the remaining fields in the other html pages
                    if (values.keySet().size() != fieldsHtml.keySet().size()) {
                        List fileHeaders = zipFile.getFileHeaders();
                        for (Object o : fileHeaders) {
                            header = (FileHeader)o;
                            if(header.getFileName().endsWith(".html") && !ObjectsCompat.equals("index.html",header.getFileName())) {
                                zipFile.extractFile(header, tempDir.getAbsolutePath());
                                indexFile = new File(tempDir, header.getFileName());
                                extractHtmlFields(values, fieldsHtml, values.keySet(), indexFile);
                            }
                        }

                    }
                }
            } catch (ZipException e) {
                LogUtils.d("javascript", "copyDocumentData error: unable to extract zip file");
                LogUtils.printException(e);
            } finally {
                // Runs whether or not extraction failed, so extracted pages never stay in the data
                // directory.
                FileUtils.deleteDir(tempDir);
            }

            return new Pair<>(values, fieldsHtml);
        } else {
            LogUtils.d("javascript", "copyDocumentData error: attachment directory not found");
            return null;
        }
    }

    /**
     * A field is recorded only when exactly one element has a "guid" attribute equal to the field
     * key; zero or several matches leave it out. A later page that matches again overwrites the
     * stored fragment. The "QuatenusRequired" class is removed before the HTML is captured.
     */
    private static void extractHtmlFields(JsonObject documentValues, JsonObject fieldsHtml, Set<String> fields,  File indexFile) {
        if(indexFile.exists()) {
            try {
                Document document = Jsoup.parse(indexFile, Charsets.UTF_8.toString());
                for (String field : fields) {
                    Elements elementsByAttributeValue = document.getElementsByAttributeValue("guid", field);
                    if (elementsByAttributeValue != null && elementsByAttributeValue.size() == 1) {
                        Element element = elementsByAttributeValue.get(0);
                        element.removeClass("QuatenusRequired");

                        // make sure this option between doc values
                        if("select".equalsIgnoreCase(element.tagName())) {
                            String value = null;
                            if(documentValues.has(field))
                                value = documentValues.get(field).getAsString();

                            if(!TextUtils.isEmpty(value)) {
                                boolean exists = false;
                                int size = element.childrenSize();
                                for (int i = 0; i < size; i++) {
                                    Element option = element.child(i);
                                    if (ObjectsCompat.equals(option.val(), value)) {
                                        exists = true;
                                        break;
                                    }
                                }

                                if (!exists) {
                                    while (element.childrenSize() > 0) {
                                        element.child(0).remove();
                                    }

                                    element.prependElement("option").attr("value", value).text(value);
                                }
                            }
                        }

                        fieldsHtml.addProperty(field, element.outerHtml());
                    }
                }
            } catch (IOException e) {
                LogUtils.printException(e);
            }
        }
    }

}
