/*
 * Backup request built with the update action code, so isUpdate is true; everything else behaves
 * as in the base class.
 */
package com.dornevan.mydocs.collector.database.room.entity;

import com.dornevan.docs.base.contract.DocAttachment;
import com.dornevan.docs.base.contract.QDocument;

import java.util.List;

public class DocBackupRequestUpdate extends DocBackupRequest {

    public DocBackupRequestUpdate(QDocument document, List<DocAttachment> docAttachments) {
        super(document, docAttachments, ActionType.UPDATE);
    }
}
