/*
 * Maps a sync part id to an Item that carries a canonical id, a localized description, an icon and
 * the bit used to select that part in a sync. Each of the eight old ids 1 to 8 maps to the same
 * Item as its newer counterpart (1 to 1000, 2 to 2000 and so on). The Item always reports the
 * newer id, so ids read from older data come back normalized. DOC_TYPES_NUMBERS and
 * DOCS_DATA_FIELDS have no legacy id. Two pairs of parts share a bit: document types and type
 * numbers both use MASK_DOCS_TYPES, and schedules and schedule executions both use
 * MASK_DOCS_SCHEDULES. That is why the mask constants number eight while the newer ids number ten.
 */
package com.dornevan.mydocs.collector.service.sync;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.appcompat.content.res.AppCompatResources;

import com.dornevan.QuatenusBaseApplication;
import com.dornevan.factory.BaseFactory;
import com.dornevan.mydocs.collector.R;

public class SyncPartFactory extends BaseFactory<Integer, SyncPartFactory.Item> {
    private static final int cacheSize = 10;

    // Legacy IDs
    private static final int LEGACY_FOLDERS = 1;
    /**
     * The legacy ids are kept apart from the newer ids, which start at 1000, so the two ranges
     * never collide in the switch below.
     */
    private static final int LEGACY_DOC_TYPES = 2;
    private static final int LEGACY_DOC_TYPES_ATTACHMENTS = 3;
    private static final int LEGACY_DOCUMENTS = 4;
    private static final int LEGACY_DOCUMENTS_ATTACHMENTS = 5;
    private static final int LEGACY_DRAFTS = 6;
    private static final int LEGACY_SCHEDULES = 7;
    private static final int LEGACY_SCHEDULES_EXECUTIONS = 8;

    public static final int FOLDERS = 1000;
    public static final int DOC_TYPES = 2000;
    public static final int DOC_TYPES_ATTACHMENTS = 3000;
    /**
     * Sits between 3000 and 4000 and has no legacy equivalent, so only this id produces the type
     * numbers Item.
     */
    public static final int DOC_TYPES_NUMBERS = 3500;
    public static final int DOCUMENTS = 4000;
    public static final int DOCUMENTS_ATTACHMENTS = 5000;
    public static final int DRAFTS = 6000;
    public static final int SCHEDULES = 7000;
    public static final int SCHEDULES_EXECUTIONS = 8000;
    public static final int DOCS_DATA_FIELDS = 9000;

    /**
     * Lists every legacy id in the same order as the newer ids, from folders up to schedule
     * executions.
     */
    public static final int[] LEGACY_IDS = new int[]{
            LEGACY_FOLDERS,
            LEGACY_DOC_TYPES,
            LEGACY_DOC_TYPES_ATTACHMENTS,
            LEGACY_DOCUMENTS,
            LEGACY_DOCUMENTS_ATTACHMENTS,
            LEGACY_DRAFTS,
            LEGACY_SCHEDULES,
            LEGACY_SCHEDULES_EXECUTIONS
    };

    /**
     * Each mask is a single distinct bit, so masks can be combined with OR and tested with AND;
     * all eight together give 0xFF.
     */
    public static final int MASK_CONTAINERS = 0x1;
    public static final int MASK_DOCS_TYPES = 0x2;
    public static final int MASK_DOCS_TYPES_ATTACHMENTS = 0x4;
    public static final int MASK_DOCS = 0x8;
    public static final int MASK_DOCS_ATTACHMENTS = 0x10;
    public static final int MASK_DOCS_DRAFT = 0x20;
    public static final int MASK_DOCS_SCHEDULES = 0x40;
    public static final int MASK_DOCS_DATA_FIELDS = 0x80;

    /**
     * Taken from the application object, so the factory does not keep any shorter-lived context.
     */
    private final Context mContext;

    public SyncPartFactory() {
        super(cacheSize);
        mContext = QuatenusBaseApplication.get().getApplicationContext();
    }

    @Override
    protected Item newFrom(Integer key) {
        // Pairs of cases share one Item; for example, newFrom(4) and newFrom(4000) both give id
        // 4000 with mask 0x8. A null key throws on unboxing, and an unknown id returns null.
        switch (key) {
            case FOLDERS:
            case LEGACY_FOLDERS:
                return new Item(mContext, FOLDERS, R.string.sync_type_folders, R.drawable.ic_download_containers_100dp_svg, MASK_CONTAINERS);
            case DOC_TYPES:
            case LEGACY_DOC_TYPES:
                return new Item(mContext, DOC_TYPES, R.string.sync_type_doc_types, R.drawable.ic_sync_document_type, MASK_DOCS_TYPES);
            case DOC_TYPES_ATTACHMENTS:
            case LEGACY_DOC_TYPES_ATTACHMENTS:
                return new Item(mContext, DOC_TYPES_ATTACHMENTS, R.string.sync_type_doc_types_attachments, R.drawable.ic_sync_document_type_attachment, MASK_DOCS_TYPES_ATTACHMENTS);
            case DOC_TYPES_NUMBERS:
                // Reuses MASK_DOCS_TYPES, so selecting document types also selects their numbers.
                return new Item(mContext, DOC_TYPES_NUMBERS, R.string.sync_type_doc_types_numbers, R.drawable.ic_sync_document_type_card_numbers, MASK_DOCS_TYPES);
            case DOCUMENTS:
            case LEGACY_DOCUMENTS:
                return new Item(mContext, DOCUMENTS, R.string.sync_type_documents, R.drawable.ic_sync_document, MASK_DOCS);
            case DOCUMENTS_ATTACHMENTS:
            case LEGACY_DOCUMENTS_ATTACHMENTS:
                return new Item(mContext, DOCUMENTS_ATTACHMENTS, R.string.sync_type_documents_attachments, R.drawable.ic_sync_document_attachment, MASK_DOCS_ATTACHMENTS);
            case DRAFTS:
            case LEGACY_DRAFTS:
                return new Item(mContext, DRAFTS, R.string.sync_type_drafts, R.drawable.ic_sync_document_draft, MASK_DOCS_DRAFT);
            case SCHEDULES:
            case LEGACY_SCHEDULES:
                return new Item(mContext, SCHEDULES, R.string.sync_type_schedules, R.drawable.ic_scheduling_white_24dp, MASK_DOCS_SCHEDULES);
            case SCHEDULES_EXECUTIONS:
            case LEGACY_SCHEDULES_EXECUTIONS:
                // Reuses MASK_DOCS_SCHEDULES, so schedules and their executions are always
                // selected together.
                return new Item(mContext, SCHEDULES_EXECUTIONS, R.string.sync_type_schedules_executions, R.drawable.ic_scheduling_execution_white_24dp, MASK_DOCS_SCHEDULES);
            case DOCS_DATA_FIELDS:
                return new Item(mContext, DOCS_DATA_FIELDS, R.string.sync_type_doc_data_fields, R.drawable.ic_baseline_menu_book_24, MASK_DOCS_DATA_FIELDS);

        }
        return null;
    }

    public static final class Item {
        private final int id;
        private final String description;
        private final Drawable icon;
        private final int mask;

        /**
         * The id stored is the one passed in, which the factory always sets to the newer id, never
         * the key it was looked up with.
         */
        private Item(Context context, int id, @StringRes int descId, @DrawableRes int iconId, int mask) {
            this.id = id;
            this.description = context.getString(descId);
            // AppCompatResources is used for the icon, which lets vector drawables load on older
            // platform versions.
            this.icon = AppCompatResources.getDrawable(context, iconId);
            this.mask = mask;
        }

        public int getId() {
            return this.id;
        }

        public String getDescription() {
            return this.description;
        }

        public Drawable getIcon() {
            return this.icon;
        }

        public int getMask() {
            return this.mask;
        }
    }

}
