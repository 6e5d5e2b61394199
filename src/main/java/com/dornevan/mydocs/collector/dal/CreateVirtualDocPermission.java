/*
 * Permission for creating virtual copies of one document type. The code joins a fixed prefix with
 * that type's code, and the permission is off unless granted.
 */
package com.dornevan.mydocs.collector.dal;

import com.dornevan.docs.base.contract.QDocumentType;
import com.dornevan.roles.permissions.PermissionType;

public class CreateVirtualDocPermission implements PermissionType {

    private final QDocumentType documentType;

    public CreateVirtualDocPermission(QDocumentType documentType) {
        this.documentType = documentType;
    }

    @Override
    public String getCode() {
        // For example, a type code of INV yields CAN_CREATE_VIRTUAL_INV, so each document type has
        // its own permission code.
        return CreateVirtualDocPermission.CAN_CREATE_DOC_COPY + "_" + documentType.getDocTypeCode();
    }

    @Override
    public boolean getDefaultValue() {
        return CreateVirtualDocPermission.DEFAULT_CREATE_DOC_COPY_PERMISSION;
    }

    static final String CAN_CREATE_DOC_COPY="CAN_CREATE_VIRTUAL";
    private static final boolean DEFAULT_CREATE_DOC_COPY_PERMISSION = false;
}
