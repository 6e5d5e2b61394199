/*
 * Backup request built with the delete action code, so isDelete is true; the id still comes from
 * the document as in the base class.
 */
package com.dornevan.mydocs.collector.database.room.entity;

import com.dornevan.docs.base.contract.DocAttachment;
import com.dornevan.docs.base.contract.QDocument;

import java.util.List;

public class DocBackupRequestDelete extends DocBackupRequest {

    public DocBackupRequestDelete(QDocument document, List<DocAttachment> docAttachments) {
        super(document, docAttachments, ActionType.DELETE);
    }
}
