/*
 * Chooses the validator for a field from the form input type, but only when that type agrees with
 * the ISO data field type stored on the field definition. The input type is first mapped to one of
 * five ISO type names, and that name then picks the DataFieldSpecification subclass to build.
 */
package com.dornevan.mydocs.collector.dictionary.protocol;

import com.dornevan.dal.DocumentsDataFields;
import com.dornevan.mydocs.collector.dictionary.types.BooleanDataType;
import com.dornevan.mydocs.collector.dictionary.types.DateDataType;
import com.dornevan.mydocs.collector.dictionary.types.ImageDataType;
import com.dornevan.mydocs.collector.dictionary.types.NumberDataType;
import com.dornevan.mydocs.collector.dictionary.types.TextDataType;

public class DataFieldSpecificationFactory {

    public DataFieldSpecification getDataFieldSpecification(DocumentsDataFields documentsDataFields, String docType) {

        String isoDataFieldDocType = null;

        // Map the form input type to its ISO data field type
        switch (docType) {

            case "checkbox":

                isoDataFieldDocType = "BOOLEAN";
                break;

            case "text":
            case "textarea":
            case "select":
            case "radio":

                isoDataFieldDocType = "TEXT";
                break;

            case "number":

                isoDataFieldDocType = "NUMBER";
                break;

            case "date":

                isoDataFieldDocType = "DATE";
                break;

            case "img":
            case "signature-pad":

                isoDataFieldDocType = "IMAGE";
                break;

        }

        // A mismatch also yields null: "select" builds a TextDataType only if the definition's ISO
        // type is "TEXT", and gives null if it is "NUMBER". The comparison is case-sensitive.
        if (isoDataFieldDocType == null || !isoDataFieldDocType.equals(documentsDataFields.getIsoDataFieldType())) return null;


        switch (isoDataFieldDocType) {

            case "BOOLEAN":

                return new BooleanDataType(documentsDataFields);

            case "TEXT":

                return new TextDataType(documentsDataFields);

            case "NUMBER":

                return new NumberDataType(documentsDataFields);

            case "DATE":

                return new DateDataType(documentsDataFields);

            case "IMAGE":
                return new ImageDataType(documentsDataFields);

            default:
                return null;
        }
    }
}
