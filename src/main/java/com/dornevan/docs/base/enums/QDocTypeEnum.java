/*
 * Defines the document types, each with a numeric id, a text code, a MIME type and a validity
 * flag, and each deriving its own display name and title from a QDocument. Lookups go through the
 * two static from methods, which scan values() in declaration order and return None for null or
 * unmatched input. CredentialDefault holds the shared name and title rules, and A1 to A13 delegate
 * to it unchanged. A14 first reads a category from the document's fifth notes field and only falls
 * back to those rules when the category is not VIP.
 */
package com.dornevan.docs.base.enums;

import com.dornevan.QuatenusBaseApplication;
import com.dornevan.docs.base.R;
import com.dornevan.docs.base.contract.QDocument;

/**
 * An enumeration with all the document types of the application.
 * @see QDocument
 */
public enum QDocTypeEnum {

    /**
     * Not defined
     */
    None(-1, "\0", "", false) {
        @Override
        public String getName(QDocument document) {
            // Returns a fixed placeholder without reading the document, so it works even for a
            // null argument.
            return "?";
        }
        @Override
        public String getDocTitle(QDocument document) {
            // Reads the title from a string resource through the application singleton, so
            // QuatenusBaseApplication.get() must already hold a context when this runs.
            return QuatenusBaseApplication.get().getApplicationContext().getString(R.string.qdoc_type_title_none);
        }
    },
    // Valid document types.
    /*
     * id == 4
     */
    CredentialDefault(4, "", "application/pdf", true) {
        @Override
        public String getName(QDocument document) {
            // The name is the eighth notes field alone, the same value getDocTitle places after
            // the colon.
            return document.getDocNotes8();
        }
        @Override
        public String getDocTitle(QDocument document) {
            // Builds "id - first: last" from docId and the seventh and eighth notes fields; for
            // example id 7 with "First" and "Last" gives "7 - First: Last", a null first part with
            // "Last" gives "7 - Last", and both null or empty give just "7".
            final String firstName = document.getDocNotes7();
            final String lastName = document.getDocNotes8();

            final StringBuilder docTitle = new StringBuilder();
            docTitle.append(document.getDocId());

            // The dash goes in only when at least one part has text, so an empty pair leaves no
            // trailing separator.
            if ((firstName != null && firstName.length() > 0) || (lastName != null && lastName.length() > 0)) {
                docTitle.append(" - ");
            }
            if (firstName != null) {
                docTitle.append(firstName);
            }
            if (lastName != null) {
                // The colon is added only when a non-empty first part precedes the last part; an
                // empty first part yields no colon.
                if (firstName != null && firstName.length() > 0) {
                    docTitle.append(": ");
                }
                docTitle.append(lastName);
            }
            return docTitle.toString();
        }
    },
    /*
     * id == 10
     */
    A1(10, "A1", "application/pdf", true) {
        @Override
        public String getName(QDocument document) {
            // A1 through A13 reuse CredentialDefault's rules unchanged and differ only in id and
            // code.
            return CredentialDefault.getName(document);
        }
        @Override
        public String getDocTitle(QDocument document) {
            return CredentialDefault.getDocTitle(document);
        }
    },
    /*
     * id == 11
     */
    A2(11, "A2", "application/pdf", true) {
        @Override
        public String getName(QDocument document) {
            return CredentialDefault.getName(document);
        }
        @Override
        public String getDocTitle(QDocument document) {
            return CredentialDefault.getDocTitle(document);
        }
    },
    /*
     * id == 12
     */
    A3(12, "A3", "application/pdf", true) {
        @Override
        public String getName(QDocument document) {
            return CredentialDefault.getName(document);
        }
        @Override
        public String getDocTitle(QDocument document) {
            return CredentialDefault.getDocTitle(document);
        }
    },
    /*
     * id == 13
     */
    A4(13, "A4", "application/pdf", true) {
        @Override
        public String getName(QDocument document) {
            return CredentialDefault.getName(document);
        }
        @Override
        public String getDocTitle(QDocument document) {
            return CredentialDefault.getDocTitle(document);
        }
    },
    /*
     * id == 14
     */
    A5(14, "A5", "application/pdf", true) {
        @Override
        public String getName(QDocument document) {
            return CredentialDefault.getName(document);
        }
        @Override
        public String getDocTitle(QDocument document) {
            return CredentialDefault.getDocTitle(document);
        }
    },
    /*
     * id == 15
     */
    A6(15, "A6", "application/pdf", true) {
        @Override
        public String getName(QDocument document) {
            return CredentialDefault.getName(document);
        }
        @Override
        public String getDocTitle(QDocument document) {
            return CredentialDefault.getDocTitle(document);
        }
    },
    /*
     * id == 16
     */
    A7(16, "A7", "application/pdf", true) {
        @Override
        public String getName(QDocument document) {
            return CredentialDefault.getName(document);
        }
        @Override
        public String getDocTitle(QDocument document) {
            return CredentialDefault.getDocTitle(document);
        }
    },
    /*
     * id == 17
     */
    A8(17, "A8", "application/pdf", true) {
        @Override
        public String getName(QDocument document) {
            return CredentialDefault.getName(document);
        }
        @Override
        public String getDocTitle(QDocument document) {
            return CredentialDefault.getDocTitle(document);
        }
    },
    /*
     * id == 18
     */
    A9(18, "A9", "application/pdf", true) {
        @Override
        public String getName(QDocument document) {
            return CredentialDefault.getName(document);
        }
        @Override
        public String getDocTitle(QDocument document) {
            return CredentialDefault.getDocTitle(document);
        }
    },
    /*
     * id == 19
     */
    A10(19, "A10", "application/pdf", true) {
        @Override
        public String getName(QDocument document) {
            return CredentialDefault.getName(document);
        }
        @Override
        public String getDocTitle(QDocument document) {
            return CredentialDefault.getDocTitle(document);
        }
    },
    /*
     * id == 20
     */
    A11(20, "A11", "application/pdf", true) {
        @Override
        public String getName(QDocument document) {
            return CredentialDefault.getName(document);
        }
        @Override
        public String getDocTitle(QDocument document) {
            return CredentialDefault.getDocTitle(document);
        }
    },
    /*
     * id == 21
     */
    A12(21, "A12", "application/pdf", true) {
        @Override
        public String getName(QDocument document) {
            return CredentialDefault.getName(document);
        }
        @Override
        public String getDocTitle(QDocument document) {
            return CredentialDefault.getDocTitle(document);
        }
    },
    /*
     * id == 22
     */
    A13(22, "A13", "application/pdf", true) {
        @Override
        public String getName(QDocument document) {
            return CredentialDefault.getName(document);
        }
        @Override
        public String getDocTitle(QDocument document) {
            return CredentialDefault.getDocTitle(document);
        }
    },
    /*
     * id == 23
     */
    A14(23, "A14", "application/pdf", true) {
        @Override
        public String getName(QDocument document) {
            // A VIP category replaces the name with the category text; any other category falls
            // back to the eighth notes field through CredentialDefault.
            final QDocTypeCategoryEnum category = QDocTypeCategoryEnum.from(document.getDocNotes5());
            if (category == QDocTypeCategoryEnum.VIP) {
                return category.getText(); // VIP for name
            }
            return CredentialDefault.getName(document);
        }
        @Override
        public String getDocTitle(QDocument document) {
            final QDocTypeCategoryEnum category = QDocTypeCategoryEnum.from(document.getDocNotes5());
            // For VIP the title is only the id and the category text, and the notes fields are not
            // read.
            final String docTitleId = String.valueOf(document.getDocId());
            if (category == QDocTypeCategoryEnum.VIP) {
                // "ID - VIP" for title
                return docTitleId + " - " + category.getText();
            }

            String firstName = document.getDocNotes7();
            final String lastName = document.getDocNotes8();

            // Use the category text as default for firstName
            if (firstName == null || firstName.length() == 0) {
                firstName = category.getText();
                if (category.isShowPlus()) {
                    firstName += "+";
                }
            }

            final StringBuilder docTitle = new StringBuilder();
            if ((firstName != null && firstName.length() > 0) || (lastName != null && lastName.length() > 0)) {
                docTitle.append(" - ");
            }
            if (firstName != null) {
                docTitle.append(firstName);
            }
            if (lastName != null) {
                if (firstName != null && firstName.length() > 0) {
                    docTitle.append(": ");
                }
                docTitle.append(lastName);
            }
            // The builder is filled without the id, which is inserted at position 0 here, giving
            // the same "id - first: last" layout as CredentialDefault.
            return docTitle.insert(0, docTitleId).toString();
        }
    };

    /**
     * Numeric id matched by from(Integer); the values are distinct, -1 for None and 4 and 10 to 23
     * for the rest.
     */
    private final int mId;
    /**
     * Code matched by from(String) after the input is upper-cased, so only upper-case codes can
     * match; A1 to A14 use their own names as codes.
     */
    private final String mCode;
    private final String mMimeType;
    /**
     * Per-constant flag, false only for None.
     */
    private final boolean mIsValid;

    QDocTypeEnum(int id, String code, String mimeType, boolean valid) {
        this.mId = id;
        this.mCode = code;
        this.mMimeType = mimeType;
        this.mIsValid = valid;
    }

    public int getId() {
        return mId;
    }

    public String getCode() {
        return mCode;
    }

    public String getMimeType() {
        return mMimeType;
    }

    public boolean isValid() {
        return mIsValid;
    }

    /**
     * Get the document type from the string-code
     *
     * @param code The code
     * @return The document type; {@link QDocTypeEnum#None} if not found
     * @see #getCode()
     */
    public static QDocTypeEnum from(String code) {
        // Null is mapped to None before toUpperCase could be called on it.
        if (code == null) {
            return None;
        }
        // Codes are compared in upper case
        code = code.toUpperCase();
        // The first constant whose code is equal wins; the declared codes are all distinct.
        for (QDocTypeEnum type : values()) {
            if (type.getCode().equals(code)) {
                return type;
            }
        }
        return None;
    }

    /**
     * Get the document type from the int-id
     *
     * @param id The type id
     * @return The document type; {@link QDocTypeEnum#None} if not found
     * @see #getId()
     */
    public static QDocTypeEnum from(Integer id) {
        // Null is handled first because the comparison below unboxes the Integer.
        if (id == null) {
            return None;
        }
        // The first constant with an equal id is returned; -1 reaches None through the loop, and
        // any other undeclared id falls through to None.
        for (QDocTypeEnum type : values()) {
            if (type.getId() == id) {
                return type;
            }
        }
        return None;
    }

    /**
     * Get the valid document types
     * @return The array with the valid document types
     */
    public static QDocTypeEnum[] getValidTypes() {
        // A new array is built on each call, so callers may modify it freely; it lists A1 to A14
        // in id order and leaves out None and CredentialDefault.
        return new QDocTypeEnum[] {
                // Valid types
                A1,
                A2,
                A3,
                A4,
                A5,
                A6,
                A7,
                A8,
                A9,
                A10,
                A11,
                A12,
                A13,
                A14,
        };
    }

    /**
     * Getter for the document title
     * @param document The document
     * @return The title
     */
    public abstract String getDocTitle(QDocument document);

    /**
     * Getter for the name
     * @param document The document
     * @return The name
     */
    public abstract String getName(QDocument document);
}
