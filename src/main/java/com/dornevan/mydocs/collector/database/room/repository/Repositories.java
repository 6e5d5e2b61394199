/*
 * Static entry point that hands out repository singletons. Each repository has a Context overload
 * and a no-argument overload. The no-argument version resolves the application context through
 * QuatenusBaseApplication.get(), so it can be called where no Context is at hand. Both overloads
 * forward to the repository's own get. For DocumentsRepository and the other user-checked
 * repositories in this package, a call made after the user id changes yields a fresh instance,
 * while callers holding an earlier reference keep the old one. The nested Shared class serves
 * repositories whose get takes no Context at all.
 */
package com.dornevan.mydocs.collector.database.room.repository;

import android.content.Context;

import com.dornevan.QuatenusBaseApplication;
import com.dornevan.mydocs.collector.database.room.repository.shared.DocTypeNumbersByImeiRepository;
import com.dornevan.mydocs.collector.database.room.repository.shared.LastUsedDocTypeNumberRepository;

public class Repositories {

    /**
     * Context overloads pass the caller's context straight to get. DocumentsRepository, for one,
     * uses it only to read the user id and open the database. Fetching through here on each use
     * picks up a user switch.
     */
    public static DocsRequestRepository getDocsRequestRepository(Context context) {
        return DocsRequestRepository.get(context);
    }

    public static DocBackupRequestRepository getDocBackupRequestRepository(Context context) {
        return DocBackupRequestRepository.get(context);
    }

    public static SchedulesExecutionsRepository getSchedulesExecutionsRepository(Context context) {
        return SchedulesExecutionsRepository.get(context);
    }

    public static SchedulesRepository getSchedulesRepository(Context context) {
        return SchedulesRepository.get(context);
    }

    public static ContainersRepository getContainersRepository(Context context) {
        return ContainersRepository.get(context);
    }

    public static DocTypesRepository getDocTypesRepository(Context context) {
        return DocTypesRepository.get(context);
    }

    public static DocumentsRepository getDocumentsRepository(Context context) {
        return DocumentsRepository.get(context);
    }

    public static DocsSyncLogsRepository getDocsSyncLogsRepository(Context context) {
        return DocsSyncLogsRepository.get(context);
    }

    public static AttachmentsRepository getAttachmentsRepository(Context context) {
        return AttachmentsRepository.get(context);
    }

    /**
     * This accessor has no get prefix, unlike its neighbours. The no-argument version further down
     * keeps the same name.
     */
    public static DocumentsLinksRepository documentsLinksRepository(Context context) {
        return DocumentsLinksRepository.get(context);
    }

    public static DocumentsDataFieldsRepository getDocumentsDataFieldsRepository(Context context) {
        return DocumentsDataFieldsRepository.get(context);
    }

    public static DocumentTypeFieldLabelRepository getDocumentTypeFieldLabelRepository(Context context) {
        return DocumentTypeFieldLabelRepository.get(context);
    }

    public static DocsPayOrderRepository getDocsPayOrdersRepository(Context context) {
        return DocsPayOrderRepository.get(context);
    }


    /**
     * The no-argument overloads start here. Each calls QuatenusBaseApplication.get() and passes
     * its application context, which outlives any single activity, into the repository's get.
     */
    public static DocsPayOrderRepository getDocsPayOrdersRepository() {
        return DocsPayOrderRepository.get(QuatenusBaseApplication.get().getApplicationContext());
    }

    public static DocsRequestRepository getDocsRequestRepository() {
        return DocsRequestRepository.get(QuatenusBaseApplication.get().getApplicationContext());
    }

    public static DocBackupRequestRepository getDocBackupRequestRepository() {
        return DocBackupRequestRepository.get(QuatenusBaseApplication.get().getApplicationContext());
    }

    public static SchedulesExecutionsRepository getSchedulesExecutionsRepository() {
        return SchedulesExecutionsRepository.get(QuatenusBaseApplication.get().getApplicationContext());
    }

    public static SchedulesRepository getSchedulesRepository() {
        return SchedulesRepository.get(QuatenusBaseApplication.get().getApplicationContext());
    }

    public static ContainersRepository getContainersRepository() {
        return ContainersRepository.get(QuatenusBaseApplication.get().getApplicationContext());
    }

    public static DocTypesRepository getDocTypesRepository() {
        return DocTypesRepository.get(QuatenusBaseApplication.get().getApplicationContext());
    }

    public static DocumentsRepository getDocumentsRepository() {
        return DocumentsRepository.get(QuatenusBaseApplication.get().getApplicationContext());
    }

    public static DocsSyncLogsRepository getDocsSyncLogsRepository() {
        return DocsSyncLogsRepository.get(QuatenusBaseApplication.get().getApplicationContext());
    }

    public static AttachmentsRepository getAttachmentsRepository() {
        return AttachmentsRepository.get(QuatenusBaseApplication.get().getApplicationContext());
    }

    public static DocumentsLinksRepository documentsLinksRepository() {
        return DocumentsLinksRepository.get(QuatenusBaseApplication.get().getApplicationContext());
    }

    public static DocumentsDataFieldsRepository getDocumentsDataFieldsRepository() {
        return DocumentsDataFieldsRepository.get(QuatenusBaseApplication.get().getApplicationContext());
    }

    public static DocumentTypeFieldLabelRepository getDocumentTypeFieldLabelRepository() {
        return DocumentTypeFieldLabelRepository.get(QuatenusBaseApplication.get().getApplicationContext());
    }

    /**
     * A final holder for accessors whose repositories take no Context. Their get is called bare,
     * so no user-id lookup happens at this level.
     */
    public final static class Shared {

        public static DocTypeNumbersByImeiRepository docTypeNumbersByImeiRepository() {
            return DocTypeNumbersByImeiRepository.get();
        }

        public static LastUsedDocTypeNumberRepository lastUsedDocTypeNumberRepository() {
            return LastUsedDocTypeNumberRepository.get();
        }
    }
}
