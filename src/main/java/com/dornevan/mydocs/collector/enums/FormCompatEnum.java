package com.dornevan.mydocs.collector.enums;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.dornevan.QuatenusBaseApplication;
import com.dornevan.docs.base.contract.DocAttachment;
import com.dornevan.docs.base.contract.QDocDataKey;
import com.dornevan.docs.base.contract.QDocument;
import com.dornevan.docs.base.contract.QDocumentType;
import com.dornevan.mydocs.collector.database.room.repository.Repositories;
import com.dornevan.utils.DeviceUtils;
import com.dornevan.utils.FileUtils;
import com.dornevan.utils.ImageUtils;
import com.dornevan.utils.LogUtils;
import com.dornevan.webforms.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Each constant overrides all four abstract methods. The int id and type string passed to the
 * constructor are what byId and byType match against; a duplicate would make those lookups return
 * the earlier-declared constant.
 */
public enum FormCompatEnum {
    /**
     * Returned by both lookups for unmatched input. Its store and clone methods report false and
     * its XML methods append nothing, so an unknown answer type reaches neither the document nor
     * the XML.
     */
    UNKNOWN(0, "") {
        @Override
        public boolean putDocDataValue(QDocument doc, QDocDataKey docKey, JSONObject json, File attachmentPath) {
            // Reports that no value was stored for this key.
            return false;
        }

        @Override
        public boolean cloneDocDataValue(@NonNull QDocument doc, @NonNull QDocDataKey docKey, @NonNull QDocument target, @NonNull QDocDataKey targetDocKey, JSONObject json, File attachmentPath) {
            return false;
        }

        @Override
        public void appendXMLAnswer(String id, String tag, JSONObject json, Document xmlDoc, Element xmlRoot, File attachmentPath) {

        }

        @Override
        public void cloneXMLAnswer(String id, String tag, String newId, String newTag, @NonNull QDocument doc, @NonNull QDocument newDoc, JSONObject json, Document xmlDoc, Element xmlRoot, File attachmentPath) {

        }
    },
    // Image Answer
    IMAGE_ANSWER(1, "imageanswer") {
        // Stores the file name of an existing image referenced by the JSON FilePlace and syncs the
        // file's bytes into an attachment. Returns true only when FilePlace is valid and the file
        // exists on disk.
        @Override
        public boolean putDocDataValue(QDocument doc, QDocDataKey docKey, JSONObject json, File attachmentPath) {
            boolean updated = false;
            final String originFilePlace = json.optString("FilePlace");
            final boolean isValidFilePlace = !TextUtils.isEmpty(originFilePlace) && originFilePlace.startsWith("file://") && originFilePlace.contains(doc.getDocAnswerId());
            if (isValidFilePlace) {
                // Only the last path segment is stored as the data value, so in the example above
                // the key gets photo.jpg.
                final String originName = originFilePlace.substring(originFilePlace.lastIndexOf("/") + 1);
                doc.putDocDataValue(docKey, originName);

                //attachments
                final QDocDataKey key = docKey;
                // Stripping the scheme leaves a plain filesystem path that java.io.File can open.
                final String filePlace = originFilePlace.replaceFirst("file://", "");
                final long epochUtc = System.currentTimeMillis();
                // An attachment id already linked to this key means an earlier save exists, so
                // that attachment is loaded and updated rather than a second one being created.
                final Long attachmentId = doc.getDocAttachmentValue(key);
                final DocAttachment attachment = attachmentId == null ? null : Repositories.getAttachmentsRepository().get(attachmentId);
                final File attachmentFile = new File(filePlace);
                if (attachmentFile.exists()) {
                    final byte[] bytes = FileUtils.fileToBytes(attachmentFile);
                    // The extension runs from the last dot of the absolute path and includes the
                    // dot, e.g. .jpg.
                    final String imageExtension = attachmentFile.getAbsolutePath().substring(attachmentFile.getAbsolutePath().lastIndexOf("."));
                    if (attachment == null) {
                        // The constructor gets the negated current epoch millis first and the
                        // plain value third, e.g. 1700000000000 gives -1700000000000 and
                        // 1700000000000.
                        final DocAttachment docAttachment = new DocAttachment(
                                - epochUtc,
                                doc.getDocId(),
                                epochUtc,
                                imageExtension,
                                bytes);
                        // The attachment is added to the repository first and only then linked to
                        // the key in doc.
                        Repositories.getAttachmentsRepository().add(docAttachment);
                        doc.putDocAttachment(key, docAttachment);
                    } else {
                        // The stored attachment is rewritten only when the bytes differ, so its
                        // timestamp and data stay as they were when the same image is saved again.
                        if (!Arrays.equals(attachment.getData(), bytes)) {
                            attachment.setEpochUtc(epochUtc);
                            attachment.setMimeType(imageExtension);
                            attachment.setData(bytes);
                            Repositories.getAttachmentsRepository().add(attachment);
                        } else {
                            LogUtils.d(FormCompatEnum.class.getSimpleName(), "IMAGE_ANSWER: Same bytes");
                        }
                    }
                    // updated becomes true whenever the file exists, even when the bytes matched
                    // and nothing was written.
                    updated = true;
                }
                //attachments
            }
            // REMOVED is logged for every false result, which covers both an invalid FilePlace and
            // a missing file.
            LogUtils.d(FormCompatEnum.class.getSimpleName(), "IMAGE_ANSWER: " + docKey.getId() + " --- " + (updated ? "UPDATED" : "REMOVED"));
            return updated;
        }

        // Copies an image answer from doc into target. It rewrites the source FilePlace into a
        // path for the target, stores that path's last segment under targetDocKey, adds a fresh
        // attachment for target from the source file's bytes, and copies the file to the new path.
        @Override
        public boolean cloneDocDataValue(@NonNull QDocument doc, @NonNull QDocDataKey docKey, @NonNull QDocument target, @NonNull QDocDataKey targetDocKey, JSONObject json, File attachmentPath) {
            boolean added = false;
            final String originFilePlace = json.optString("FilePlace");
            final boolean isValidFilePlace = !TextUtils.isEmpty(originFilePlace) && originFilePlace.startsWith("file://") && originFilePlace.contains(doc.getDocAnswerId());
            if (isValidFilePlace) {
                final String newFilePlace = originFilePlace.replaceAll(doc.getDocAnswerId(), target.getDocAnswerId()).replaceAll(docKey.getId(), targetDocKey.getId()).replaceAll((doc.getDocTypeId() != null && target.getDocTypeId() != null) ? "/" + doc.getDocTypeId() + "/" : "", (doc.getDocTypeId() != null && target.getDocTypeId() != null) ? "/" + target.getDocTypeId() + "/" : "");
                // The stored name comes from the rewritten path, so the target key names the
                // copied file, K9.jpg in the example.
                final String originName = newFilePlace.substring(newFilePlace.lastIndexOf("/") + 1);
                target.putDocDataValue(targetDocKey, originName);

                //attachments
                final QDocDataKey key = targetDocKey;
                // Bytes are read from the original source path, because the copy at the new path
                // does not exist yet.
                final String filePlace = originFilePlace.replaceFirst("file://", "");
                final long epochUtc = System.currentTimeMillis();
                final File attachmentFile = new File(filePlace);
                if (attachmentFile.exists()) {
                    final byte[] bytes = FileUtils.fileToBytes(attachmentFile);
                    final String imageExtension = attachmentFile.getAbsolutePath().substring(attachmentFile.getAbsolutePath().lastIndexOf("."));
                    // No existing attachment of target is looked up here; each clone adds a new
                    // attachment row for target.
                    final DocAttachment docAttachment = new DocAttachment(
                            - epochUtc,
                            target.getDocId(),
                            epochUtc,
                            imageExtension,
                            bytes);
                    Repositories.getAttachmentsRepository().add(docAttachment);
                    target.putDocAttachment(key, docAttachment);
                    //copy file to other image to path
                    final String newFilePlacePath = newFilePlace.replaceFirst("file://", "");
                    File newFileToCopy = new File(newFilePlacePath);
                    try {
                        // Missing parent directories of the target path are created before the
                        // copy.
                        if (!newFileToCopy.getParentFile().exists()) {
                            newFileToCopy.getParentFile().mkdirs();
                        }
                        FileUtils.copyFile(attachmentFile, newFileToCopy);
                        // added is set only after the copy succeeds. An IOException is logged and
                        // the method returns false, although the data value and the attachment
                        // were already written by then.
                        added = true;
                    } catch (IOException e) {
                        LogUtils.printException(e);
                    }
                    //copy file to other image to path
                }
                //attachments
            }
            return added;
        }

        // Writes an ImageAnswer element with imageExtension and FilePlace copied verbatim from the
        // JSON; a missing field becomes an empty attribute.
        @Override
        public void appendXMLAnswer(String id, String tag, JSONObject json, Document xmlDoc, Element xmlRoot, File attachmentPath) {
            final Element xmlElement = xmlDoc.createElement("ImageAnswer");
            xmlElement.setAttribute("id", id);
            xmlElement.setAttribute("tag", tag);
            xmlElement.setAttribute("imageExtension", json.optString("imageExtension", ""));
            xmlElement.setAttribute("FilePlace", json.optString("FilePlace", ""));
            xmlRoot.appendChild(xmlElement);
        }

        // Builds the same ImageAnswer element for a cloned answer, with the new id and tag and a
        // FilePlace rewritten toward the new document.
        @Override
        public void cloneXMLAnswer(String id, String tag, String newId, String newTag, @NonNull QDocument doc, @NonNull QDocument newDoc, JSONObject json, Document xmlDoc, Element xmlRoot, File attachmentPath) {
            // A missing FilePlace yields an empty string, so all three replacements see nothing to
            // change.
            String filePlace = json.optString("FilePlace", "");
            // Replaces the id first, then the type id as a path segment, then the answer id.
            // String.valueOf turns a null type id into "null".
            String newFilePlace = filePlace.
                    replaceAll(id, newId).
                    replaceAll("/" + doc.getDocTypeId() + "/", "/" + newDoc.getDocTypeId() + "/").
                    replaceAll(doc.getDocAnswerId(), newDoc.getDocAnswerId());
            final Element xmlElement = xmlDoc.createElement("ImageAnswer");
            xmlElement.setAttribute("id", newId);
            xmlElement.setAttribute("tag", newTag);
            xmlElement.setAttribute("imageExtension", json.optString("imageExtension", ""));
            // Only FilePlace is rewritten; imageExtension is carried over unchanged from the
            // source JSON.
            xmlElement.setAttribute("FilePlace", newFilePlace);
            xmlRoot.appendChild(xmlElement);
        }
    },
    // Single Choice Answer
    SINGLE_CHOICE_ANSWER(2, "singlechoiceanswer") {
        // Without a parent_id the option's value text is stored; with a parent_id the JSON id is
        // stored instead. Always returns true and stores an empty string when the chosen field is
        // missing.
        @Override
        public boolean putDocDataValue(QDocument doc, QDocDataKey docKey, JSONObject json, File attachmentPath) {
            if (TextUtils.isEmpty(json.optString("parent_id"))) {
                doc.putDocDataValue(docKey, json.optString("value", ""));
            } else {
                doc.putDocDataValue(docKey, json.optString("id", ""));
            }
            return true;
        }

        // Matches putDocDataValue when there is no parent_id, but with a parent_id it stores the
        // target key's own id rather than the JSON id.
        @Override
        public boolean cloneDocDataValue(@NonNull QDocument doc, @NonNull QDocDataKey docKey, @NonNull QDocument target, @NonNull QDocDataKey targetDocKey, JSONObject json, File attachmentPath) {
            if (TextUtils.isEmpty(json.optString("parent_id"))) {
                target.putDocDataValue(targetDocKey, json.optString("value", ""));
            } else {
                target.putDocDataValue(targetDocKey, targetDocKey.getId());
            }
            return true;
        }

        @Override
        public void appendXMLAnswer(String id, String tag, JSONObject json, Document xmlDoc, Element xmlRoot, File attachmentPath) {
            // The tag attribute prefers the JSON parent_tag and falls back to tag, while child_tag
            // always carries the passed tag. So for an entry with a parent_tag the element holds
            // both that parent tag and its own tag.
            final Element xmlElement = xmlDoc.createElement("SingleChoiceAnswer");
            xmlElement.setAttribute("id", id);
            if (json.optString("parent_tag", "").isEmpty()) {
                xmlElement.setAttribute("tag", tag);
            } else {
                xmlElement.setAttribute("tag", json.optString("parent_tag", ""));
            }
            xmlElement.setAttribute("op", json.optString("op", ""));
            // opTag receives the option's value, the same field putDocDataValue stores when there
            // is no parent_id.
            xmlElement.setAttribute("opTag", json.optString("value", ""));
            xmlElement.setAttribute("parent_id", json.optString("parent_id", ""));
            xmlElement.setAttribute("child_tag", tag);
            xmlRoot.appendChild(xmlElement);
        }

        @Override
        public void cloneXMLAnswer(String id, String tag, String newId, String newTag, @NonNull QDocument doc, @NonNull QDocument newDoc, JSONObject json, Document xmlDoc, Element xmlRoot, File attachmentPath) {
            // Cloning changes only id and tag; doc and newDoc are not consulted, because the
            // element depends on the JSON alone.
            appendXMLAnswer(newId, newTag, json, xmlDoc, xmlRoot, attachmentPath);
        }
    },
    // Text Answer
    TEXT_ANSWER(3, "textanswer") {
        @Override
        public boolean putDocDataValue(QDocument doc, QDocDataKey docKey, JSONObject json, File attachmentPath) {
            // Stores the JSON value text, or an empty string when it is absent, and always reports
            // success.
            doc.putDocDataValue(docKey, json.optString("value", ""));
            return true;
        }

        @Override
        public boolean cloneDocDataValue(@NonNull QDocument doc, @NonNull QDocDataKey docKey, @NonNull QDocument target, @NonNull QDocDataKey targetDocKey, JSONObject json, File attachmentPath) {
            // Same storage as putDocDataValue, written into target under targetDocKey.
            target.putDocDataValue(targetDocKey, json.optString("value", ""));
            return true;
        }

        @Override
        public void appendXMLAnswer(String id, String tag, JSONObject json, Document xmlDoc, Element xmlRoot, File attachmentPath) {
            // The element carries the text in a value attribute; a missing value becomes an empty
            // attribute.
            final Element xmlElement = xmlDoc.createElement("TextAnswer");
            xmlElement.setAttribute("id", id);
            xmlElement.setAttribute("tag", tag);
            xmlElement.setAttribute("value", json.optString("value", ""));
            xmlRoot.appendChild(xmlElement);
        }

        @Override
        public void cloneXMLAnswer(String id, String tag, String newId, String newTag, @NonNull QDocument doc, @NonNull QDocument newDoc, JSONObject json, Document xmlDoc, Element xmlRoot, File attachmentPath) {
            // Produces the same element as appendXMLAnswer under the new id and tag.
            appendXMLAnswer(newId, newTag, json, xmlDoc, xmlRoot, attachmentPath);
        }
    },
    // Signature Pad
    SIGNATURE_PAD(4, "signaturepadanswer") {
        // Turns an inline Base64 signature image into a JPEG named after the JSON id inside
        // attachmentPath, records the file name under docKey, and syncs an attachment. Returns
        // true only when decoding, saving and the existence check all succeed.
        @Override
        public boolean putDocDataValue(QDocument doc, QDocDataKey docKey, JSONObject json, File attachmentPath) {
            boolean updated = false;
            final String id = json.optString("id");
            final String value = json.optString("value");
            // value and id must both be non-empty; otherwise nothing is stored and false is
            // returned.
            if (!TextUtils.isEmpty(value)) {
                if (!TextUtils.isEmpty(id)) {
                    String image = value;
                    // A data URI such as data:image/png;base64,AAAA splits on its single comma
                    // into two parts, and only the payload after it is decoded. A value with no
                    // comma, or with more than one, is decoded whole.
                    String[] header = value.split(",");
                    if (header.length == 2) {
                        image = header[1];
                    }
                    // The file is named id.jpg inside attachmentPath, e.g. id sig1 gives sig1.jpg,
                    // which is also the data value stored next.
                    final File file = Utils.createNewFile(attachmentPath.getAbsolutePath(), id + ".jpg");
                    final String originName = file.getAbsolutePath().substring(file.getAbsolutePath().lastIndexOf("/") + 1);
                    // The name is stored before decoding. So when the image cannot be decoded or
                    // saved, the key still holds sig1.jpg while the method returns false.
                    doc.putDocDataValue(docKey, originName);
                    Bitmap bitmap = null;
                    if (!TextUtils.isEmpty(image)) {
                        // Decodes the payload as unwrapped Base64 and passes 800 by 800 as the
                        // requested size to the sampled decoder.
                        bitmap = ImageUtils.decodeSampledBitmapFromByteArray(Base64.decode(image, Base64.NO_WRAP), 800, 800);
                    }
                    if (bitmap != null) {
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        // Re-encodes as JPEG at quality 85, so the saved bytes are a recompression
                        // and not the bytes that were sent.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, byteArrayOutputStream);
                        byte[] byteArray = byteArrayOutputStream.toByteArray();
                        if (FileUtils.saveByteArrayToFile(byteArray, file)) {
                            //attachments
                            final QDocDataKey key = docKey;
                            // As with IMAGE_ANSWER, an attachment already linked to the key is
                            // updated in place when the new bytes differ.
                            final Long attachmentId = doc.getDocAttachmentValue(key);
                            final DocAttachment attachment = attachmentId == null ? null : Repositories.getAttachmentsRepository().get(attachmentId);
                            final long epochUtc = System.currentTimeMillis();
                            final File attachmentFile = file;
                            if (attachmentFile.exists()) {
                                // The extension is always .jpg here, because the file name ends
                                // with .jpg and that is the last dot in the path.
                                final String imageExtension = attachmentFile.getAbsolutePath().substring(attachmentFile.getAbsolutePath().lastIndexOf("."));
                                if (attachment == null) {
                                    // Bytes are reread from the saved file rather than reusing
                                    // byteArray, so the attachment holds what is on disk.
                                    final byte[] bytes = FileUtils.fileToBytes(attachmentFile);
                                    final DocAttachment docAttachment = new DocAttachment(
                                            - epochUtc,
                                            doc.getDocId(),
                                            epochUtc,
                                            imageExtension,
                                            bytes);
                                    Repositories.getAttachmentsRepository().add(docAttachment);
                                    doc.putDocAttachment(key, docAttachment);
                                } else {
                                    final byte[] bytes = FileUtils.fileToBytes(attachmentFile);
                                    if (!Arrays.equals(attachment.getData(), bytes)) {
                                        attachment.setEpochUtc(epochUtc);
                                        attachment.setMimeType(imageExtension);
                                        attachment.setData(bytes);
                                        Repositories.getAttachmentsRepository().add(attachment);
                                    } else {
                                        LogUtils.d(FormCompatEnum.class.getSimpleName(), "SIGNATURE_PAD: Same bytes");
                                    }
                                }
                                updated = true;
                            }
                            //attachments
                        }
                    }
                }
            }
            LogUtils.d(FormCompatEnum.class.getSimpleName(), "SIGNATURE_PAD: " + docKey.getId() + " --- " + (updated ? "UPDATED" : "REMOVED"));
            return updated;
        }

        // Decodes the same JSON image again, but names the file after targetDocKey's id instead of
        // the JSON id, and adds a new attachment for target without checking for an existing one.
        @Override
        public boolean cloneDocDataValue(@NonNull QDocument doc, @NonNull QDocDataKey docKey, @NonNull QDocument target, @NonNull QDocDataKey targetDocKey, JSONObject json, File attachmentPath) {
            boolean added = false;
            final String id = json.optString("id");
            final String value = json.optString("value");
            if (!TextUtils.isEmpty(value)) {
                if (!TextUtils.isEmpty(id)) {
                    String image = value;
                    String[] header = value.split(",");
                    if (header.length == 2) {
                        image = header[1];
                    }
                    final File file = Utils.createNewFile(attachmentPath.getAbsolutePath(), targetDocKey.getId() + ".jpg");
                    final String originName = file.getAbsolutePath().substring(file.getAbsolutePath().lastIndexOf("/") + 1);
                    // Parent directories are made before the name is stored and the file is
                    // written.
                    if (!file.getParentFile().exists()) {
                        file.getParentFile().mkdirs();
                    }
                    target.putDocDataValue(targetDocKey, originName);
                    Bitmap bitmap = null;
                    if (!TextUtils.isEmpty(image)) {
                        bitmap = ImageUtils.decodeSampledBitmapFromByteArray(Base64.decode(image, Base64.NO_WRAP), 800, 800);
                    }
                    if (bitmap != null) {
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, byteArrayOutputStream);
                        byte[] byteArray = byteArrayOutputStream.toByteArray();
                        // If saving fails, target keeps the file name but gets no attachment, and
                        // the method returns false.
                        if (FileUtils.saveByteArrayToFile(byteArray, file)) {
                            //attachments
                            final QDocDataKey key = targetDocKey;
                            final long epochUtc = System.currentTimeMillis();
                            final File attachmentFile = file;
                            if (attachmentFile.exists()) {
                                final String imageExtension = attachmentFile.getAbsolutePath().substring(attachmentFile.getAbsolutePath().lastIndexOf("."));
                                final byte[] bytes = FileUtils.fileToBytes(attachmentFile);
                                final DocAttachment docAttachment = new DocAttachment(
                                        - epochUtc,
                                        target.getDocId(),
                                        epochUtc,
                                        imageExtension,
                                        bytes);
                                Repositories.getAttachmentsRepository().add(docAttachment);
                                target.putDocAttachment(key, docAttachment);
                                added = true;
                            }
                            //attachments
                        }
                    }
                }
            }
            return added;
        }

        @Override
        public void appendXMLAnswer(String id, String tag, JSONObject json, Document xmlDoc, Element xmlRoot, File attachmentPath) {
            // Looks for id.jpg under attachmentPath, the name putDocDataValue writes.
            final File file = new File(attachmentPath.getAbsolutePath(), id + ".jpg");
            final Element xmlElement = xmlDoc.createElement("ImageAnswer");
            xmlElement.setAttribute("id", id);
            xmlElement.setAttribute("tag", tag);
            xmlElement.setAttribute("imageExtension", ".jpg");
            xmlElement.setAttribute("FilePlace", file.exists() ? "file://" + file.getAbsolutePath() : "");
            xmlRoot.appendChild(xmlElement);
        }

        @Override
        public void cloneXMLAnswer(String id, String tag, String newId, String newTag, @NonNull QDocument doc, @NonNull QDocument newDoc, JSONObject json, Document xmlDoc, Element xmlRoot, File attachmentPath) {
            // Looks for newId.jpg under attachmentPath, which matches the clone's file only when
            // newId equals the target key id that cloneDocDataValue used for the name.
            appendXMLAnswer(newId, newTag, json, xmlDoc, xmlRoot, attachmentPath);
        }
    },
    // Binary Answer
    BINARY_ANSWER(5, "binaryanswer") {
        // Same flow as IMAGE_ANSWER for an arbitrary file: it checks FilePlace, stores the file
        // name, and creates or updates the attachment, passing the extension to setMimeType.
        @Override
        public boolean putDocDataValue(QDocument doc, QDocDataKey docKey, JSONObject json, File attachmentPath) {
            boolean updated;
            final String originFilePlace = json.optString("FilePlace");
            final boolean isValidFilePlace = !TextUtils.isEmpty(originFilePlace) && originFilePlace.startsWith("file://") && originFilePlace.contains(doc.getDocAnswerId());
            // updated first takes the validity result and is forced back to false when the file is
            // missing, so the outcome matches IMAGE_ANSWER's.
            if (updated = isValidFilePlace) {
                final String originName = originFilePlace.substring(originFilePlace.lastIndexOf("/") + 1);
                doc.putDocDataValue(docKey, originName);

                //attachments
                final QDocDataKey key = docKey;
                final String filePlace = originFilePlace.replaceFirst("file://", "");
                final long epochUtc = System.currentTimeMillis();
                final Long attachmentId = doc.getDocAttachmentValue(key);
                final DocAttachment attachment = attachmentId == null ? null : Repositories.getAttachmentsRepository().get(attachmentId);
                final File attachmentFile = new File(filePlace);
                if (attachmentFile.exists()) {
                    final byte[] bytes = FileUtils.fileToBytes(attachmentFile);
                    // For a file like report.pdf the extension .pdf is what the constructor and
                    // setMimeType receive.
                    final String extension = attachmentFile.getAbsolutePath().substring(attachmentFile.getAbsolutePath().lastIndexOf("."));
                    if (attachment != null) {
                        if (!Arrays.equals(attachment.getData(), bytes)) {
                            attachment.setEpochUtc(epochUtc);
                            attachment.setMimeType(extension);
                            attachment.setData(bytes);
                            Repositories.getAttachmentsRepository().add(attachment);
                        } else {
                            LogUtils.d(FormCompatEnum.class.getSimpleName(), "BINARY_ANSWER: Same bytes");
                        }
                    } else {
                        final DocAttachment docAttachment = new DocAttachment(
                                - epochUtc,
                                doc.getDocId(),
                                epochUtc,
                                extension,
                                bytes);
                        Repositories.getAttachmentsRepository().add(docAttachment);
                        doc.putDocAttachment(key, docAttachment);
                    }
                } else {
                    updated = false;
                }
                //attachments
            }
            LogUtils.d(FormCompatEnum.class.getSimpleName(), "BINARY_ANSWER: " + docKey.getId() + " --- " + (updated ? "UPDATED" : "REMOVED"));
            return updated;
        }

        // Rewrites the source path for target, stores the new name, adds a fresh attachment and
        // copies the file. added starts as the validity result and is cleared when the source file
        // is missing or the copy throws.
        @Override
        public boolean cloneDocDataValue(@NonNull QDocument doc, @NonNull QDocDataKey docKey, @NonNull QDocument target, @NonNull QDocDataKey targetDocKey, JSONObject json, File attachmentPath) {
            boolean added;
            final String originFilePlace = json.optString("FilePlace");
            final boolean isValidFilePlace = !TextUtils.isEmpty(originFilePlace) && originFilePlace.startsWith("file://") && originFilePlace.contains(doc.getDocAnswerId());
            if (added = isValidFilePlace) {
                // Same three-step rewrite as IMAGE_ANSWER's clone: answer id, then key id, then
                // the /typeId/ segment when both type ids are present.
                final String newFilePlace = originFilePlace.replaceAll(doc.getDocAnswerId(), target.getDocAnswerId()).replaceAll(docKey.getId(), targetDocKey.getId()).replaceAll((doc.getDocTypeId() != null && target.getDocTypeId() != null) ? "/" + doc.getDocTypeId() + "/" : "", (doc.getDocTypeId() != null && target.getDocTypeId() != null) ? "/" + target.getDocTypeId() + "/" : "");
                final String originName = newFilePlace.substring(newFilePlace.lastIndexOf("/") + 1);
                target.putDocDataValue(targetDocKey, originName);

                //attachments
                final QDocDataKey key = targetDocKey;
                final String filePlace = originFilePlace.replaceFirst("file://", "");
                final long epochUtc = System.currentTimeMillis();
                final File attachmentFile = new File(filePlace);
                if (attachmentFile.exists()) {
                    final byte[] bytes = FileUtils.fileToBytes(attachmentFile);
                    final String extension = attachmentFile.getAbsolutePath().substring(attachmentFile.getAbsolutePath().lastIndexOf("."));
                    final DocAttachment docAttachment = new DocAttachment(
                            - epochUtc,
                            target.getDocId(),
                            epochUtc,
                            extension,
                            bytes);
                    Repositories.getAttachmentsRepository().add(docAttachment);
                    target.putDocAttachment(key, docAttachment);
                    //copy file to another binary to path
                    final String newFilePlacePath = newFilePlace.replaceFirst("file://", "");
                    File newFileToCopy = new File(newFilePlacePath);
                    // mkdirs runs before the try here, so only the IOException from copyFile is
                    // caught and turned into false.
                    if (!newFileToCopy.getParentFile().exists()) {
                        newFileToCopy.getParentFile().mkdirs();
                    }
                    try {
                        FileUtils.copyFile(attachmentFile, newFileToCopy);
                    } catch (IOException e) {
                        LogUtils.printException(e);
                        added = false;
                    }
                    //copy file to another binary to path
                } else {
                    added = false;
                }
                //attachments
            }
            return added;
        }

        @Override
        public void appendXMLAnswer(String id, String tag, JSONObject json, Document xmlDoc, Element xmlRoot, File attachmentPath) {
            // Writes a BinaryAnswer element whose extension attribute is fileExtension rather than
            // imageExtension.
            final Element xmlElement = xmlDoc.createElement("BinaryAnswer");
            xmlElement.setAttribute("id", id);
            xmlElement.setAttribute("tag", tag);
            xmlElement.setAttribute("fileExtension", json.optString("fileExtension", ""));
            xmlElement.setAttribute("FilePlace", json.optString("FilePlace", ""));
            xmlRoot.appendChild(xmlElement);
        }

        @Override
        public void cloneXMLAnswer(String id, String tag, String newId, String newTag, @NonNull QDocument doc, @NonNull QDocument newDoc, JSONObject json, Document xmlDoc, Element xmlRoot, File attachmentPath) {
            String filePlace = json.optString("FilePlace", "");
            // Same replacement order as IMAGE_ANSWER's cloneXMLAnswer: id, then the /typeId/
            // segment, then the answer id.
            String newFilePlace = filePlace.
                    replaceAll(id, newId).
                    replaceAll("/" + doc.getDocTypeId() + "/", "/" + newDoc.getDocTypeId() + "/").
                    replaceAll(doc.getDocAnswerId(), newDoc.getDocAnswerId());
            final Element xmlElement = xmlDoc.createElement("BinaryAnswer");
            xmlElement.setAttribute("id", newId);
            xmlElement.setAttribute("tag", newTag);
            // fileExtension is carried over unchanged; only FilePlace is rewritten.
            xmlElement.setAttribute("fileExtension", json.optString("fileExtension", ""));
            xmlElement.setAttribute("FilePlace", newFilePlace);
            xmlRoot.appendChild(xmlElement);
        }
    },
    // Base64PNG
    BASE64PNG(6, "base64pnganswer") {
        // Same flow as SIGNATURE_PAD, but writes id.png and re-encodes as PNG. Bitmap.compress
        // ignores the quality value for lossless formats such as PNG.
        @Override
        public boolean putDocDataValue(QDocument doc, QDocDataKey docKey, JSONObject json, File attachmentPath) {
            boolean updated = false;
            final String id = json.optString("id");
            final String value = json.optString("value");
            if (!TextUtils.isEmpty(value)) {
                if (!TextUtils.isEmpty(id)) {
                    String image = value;
                    String[] header = value.split(",");
                    if (header.length == 2) {
                        image = header[1];
                    }
                    // e.g. id sketch2 gives sketch2.png under attachmentPath, and that name is
                    // stored under docKey.
                    final File file = Utils.createNewFile(attachmentPath.getAbsolutePath(), id + ".png");
                    final String originName = file.getAbsolutePath().substring(file.getAbsolutePath().lastIndexOf("/") + 1);
                    doc.putDocDataValue(docKey, originName);
                    Bitmap bitmap = null;
                    if (!TextUtils.isEmpty(image)) {
                        bitmap = ImageUtils.decodeSampledBitmapFromByteArray(Base64.decode(image, Base64.NO_WRAP), 800, 800);
                    }
                    if (bitmap != null) {
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                        byte[] byteArray = byteArrayOutputStream.toByteArray();
                        if (FileUtils.saveByteArrayToFile(byteArray, file)) {
                            //attachments
                            final QDocDataKey key = docKey;
                            final Long attachmentId = doc.getDocAttachmentValue(key);
                            final DocAttachment attachment = attachmentId == null ? null : Repositories.getAttachmentsRepository().get(attachmentId);
                            final long epochUtc = System.currentTimeMillis();
                            final File attachmentFile = file;
                            if (attachmentFile.exists()) {
                                final String imageExtension = attachmentFile.getAbsolutePath().substring(attachmentFile.getAbsolutePath().lastIndexOf("."));
                                // Here the bytes are read once, before the branch, and both
                                // branches use them.
                                final byte[] bytes = FileUtils.fileToBytes(attachmentFile);
                                if (attachment == null) {
                                    final DocAttachment docAttachment = new DocAttachment(
                                            - epochUtc,
                                            doc.getDocId(),
                                            epochUtc,
                                            imageExtension,
                                            bytes);
                                    Repositories.getAttachmentsRepository().add(docAttachment);
                                    doc.putDocAttachment(key, docAttachment);
                                } else {
                                    if (!Arrays.equals(attachment.getData(), bytes)) {
                                        attachment.setEpochUtc(epochUtc);
                                        attachment.setMimeType(imageExtension);
                                        attachment.setData(bytes);
                                        Repositories.getAttachmentsRepository().add(attachment);
                                    } else {
                                        LogUtils.d(FormCompatEnum.class.getSimpleName(), "BASE64PNG: Same bytes");
                                    }
                                }
                                updated = true;
                            }
                            //attachments
                        }
                    }
                }
            }
            LogUtils.d(FormCompatEnum.class.getSimpleName(), "BASE64PNG: " + docKey.getId() + " --- " + (updated ? "UPDATED" : "REMOVED"));
            return updated;
        }

        // Names the file after targetDocKey's id with .png and adds a new attachment for target on
        // success.
        @Override
        public boolean cloneDocDataValue(@NonNull QDocument doc, @NonNull QDocDataKey docKey, @NonNull QDocument target, @NonNull QDocDataKey targetDocKey, JSONObject json, File attachmentPath) {
            boolean added = false;
            final String id = json.optString("id");
            final String value = json.optString("value");
            if (!TextUtils.isEmpty(value)) {
                if (!TextUtils.isEmpty(id)) {
                    String image = value;
                    String[] header = value.split(",");
                    if (header.length == 2) {
                        image = header[1];
                    }
                    // Reusing the target key id means cloning into the same attachmentPath and key
                    // again writes the same file name.
                    final File file = Utils.createNewFile(attachmentPath.getAbsolutePath(), targetDocKey.getId() + ".png");
                    final String originName = file.getAbsolutePath().substring(file.getAbsolutePath().lastIndexOf("/") + 1);
                    if (!file.getParentFile().exists()) {
                        file.getParentFile().mkdirs();
                    }
                    target.putDocDataValue(targetDocKey, originName);
                    Bitmap bitmap = null;
                    if (!TextUtils.isEmpty(image)) {
                        bitmap = ImageUtils.decodeSampledBitmapFromByteArray(Base64.decode(image, Base64.NO_WRAP), 800, 800);
                    }
                    if (bitmap != null) {
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                        byte[] byteArray = byteArrayOutputStream.toByteArray();
                        if (FileUtils.saveByteArrayToFile(byteArray, file)) {
                            //attachments
                            final QDocDataKey key = targetDocKey;
                            final long epochUtc = System.currentTimeMillis();
                            final File attachmentFile = file;
                            if (attachmentFile.exists()) {
                                final String imageExtension = attachmentFile.getAbsolutePath().substring(attachmentFile.getAbsolutePath().lastIndexOf("."));
                                final byte[] bytes = FileUtils.fileToBytes(attachmentFile);
                                final DocAttachment docAttachment = new DocAttachment(
                                        - epochUtc,
                                        target.getDocId(),
                                        epochUtc,
                                        imageExtension,
                                        bytes);
                                Repositories.getAttachmentsRepository().add(docAttachment);
                                target.putDocAttachment(key, docAttachment);
                                added = true;
                            }
                            //attachments
                        }
                    }
                }
            }
            return added;
        }

        @Override
        public void appendXMLAnswer(String id, String tag, JSONObject json, Document xmlDoc, Element xmlRoot, File attachmentPath) {
            // Looks for id.png under attachmentPath, the name putDocDataValue writes.
            final File file = new File(attachmentPath.getAbsolutePath(), id + ".png");
            final Element xmlElement = xmlDoc.createElement("ImageAnswer");
            xmlElement.setAttribute("id", id);
            xmlElement.setAttribute("tag", tag);
            xmlElement.setAttribute("imageExtension", ".png");
            // Emitted as an ImageAnswer like the signature; FilePlace stays empty when the PNG
            // does not exist.
            xmlElement.setAttribute("FilePlace", file.exists() ? "file://" + file.getAbsolutePath() : "");
            xmlRoot.appendChild(xmlElement);
        }

        @Override
        public void cloneXMLAnswer(String id, String tag, String newId, String newTag, @NonNull QDocument doc, @NonNull QDocument newDoc, JSONObject json, Document xmlDoc, Element xmlRoot, File attachmentPath) {
            // Looks for newId.png, which matches cloneDocDataValue's file only when newId equals
            // the target key id.
            appendXMLAnswer(newId, newTag, json, xmlDoc, xmlRoot, attachmentPath);
        }
    };

    /**
     * Compat Id
     */
    private final int mId;

    /**
     * Compat type
     */
    private final String mType;

    /**
     * Stores the lookup keys. All type strings are lowercase, so byType can match after
     * lowercasing its input.
     */
    FormCompatEnum(int id, String type) {
        mId = id;
        mType = type;
    }

    /**
     * @return Compat id
     */
    public int getId() {
        return mId;
    }

    /**
     * @return Compat type
     */
    public String getType() {
        return mType;
    }

    /**
     * Get compat form for type
     *
     * @param type compat type
     * @return the form or {@link FormCompatEnum#UNKNOWN}
     */
    @NonNull
    public static FormCompatEnum byType(@Nullable String type) {
        // Starts at UNKNOWN, so a null or unmatched type needs no extra branch.
        FormCompatEnum result = FormCompatEnum.UNKNOWN;

        if (type != null) {
            // Lowercasing with Locale.ROOT keeps locale case rules out of the match, e.g.
            // TextAnswer becomes textanswer and maps to TEXT_ANSWER.
            final String lowerType = type.toLowerCase(Locale.ROOT);
            // Scans values() in declaration order and stops at the first match.
            for (FormCompatEnum compatEnum : values()) {
                if (compatEnum.getType().equals(lowerType)) {
                    result = compatEnum;
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Get compat form for id
     *
     * @param compatId compat id
     * @return the form or {@link FormCompatEnum#UNKNOWN}
     */
    @NonNull
    public static FormCompatEnum byId(int compatId) {
        FormCompatEnum result = FormCompatEnum.UNKNOWN;

        // Linear scan over the declared ids 0 to 5, e.g. 5 returns BINARY_ANSWER and 9 falls
        // through to UNKNOWN.
        for (FormCompatEnum compatEnum : values()) {
            if (compatEnum.getId() == compatId) {
                result = compatEnum;
                break;
            }
        }

        return result;
    }

    public static Pair<Document, Element> getXMLDocument(QDocument doc) {
        // Passes -1 as docId, which fails the docId > 0 check, and null for the parent type and
        // extra data, so no Parent attributes are written.
        return getXMLDocument(doc, -1l, null, null);
    }

    public static Pair<Document, Element> getXMLDocument(QDocument doc, Long docId, String docParentType, String extraData) {
        Pair<Document, Element> pair = new Pair<>(null, null);
        // Looks up the document type by the int value of doc's type id; that type supplies the
        // InquiryId and InquiryVersion attributes.
        QDocumentType type = Repositories.getDocTypesRepository().get(doc.getDocTypeId().intValue());
        // Z in the pattern writes a numeric offset like +0100, and Locale.US keeps the digits
        // ASCII.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
        try {
            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
            Document document = dBuilder.newDocument();
            // root element for all data.
            Element rootElement = document.createElement("KnowItAnswers");
            document.appendChild(rootElement);
            // Answers is a child of KnowItAnswers and carries the submission metadata as
            // attributes.
            Element answersXMLElement = document.createElement("Answers");
            answersXMLElement.setAttribute("InquiryId", type.getDocTypeInquiryId());
            answersXMLElement.setAttribute("InquiryVersion", String.format(Locale.US, "%d", type.getDocTypeInquiryVersion()));
            answersXMLElement.setAttribute("UserName", doc.getDocCreationUserName());
            answersXMLElement.setAttribute("Date", sdf.format(new Date(System.currentTimeMillis())));
            answersXMLElement.setAttribute("AnswerId", doc.getDocAnswerId());
            answersXMLElement.setAttribute("PublicationId", doc.getDocPublicationId());
            answersXMLElement.setAttribute("StartAnswerDate", sdf.format(new Date(doc.getDocCreationDateEpochUTC())));
            // A missing end answer date falls back to the current time.
            answersXMLElement.setAttribute("EndAnswerDate", sdf.format(new Date(doc.getDocEndAnswerDateEpochUTC() == null ? System.currentTimeMillis() : doc.getDocEndAnswerDateEpochUTC())));
            answersXMLElement.setAttribute("DeviceID", DeviceUtils.getDeviceIMEI(QuatenusBaseApplication.get().getApplicationContext()));
            // Count is the number of data keys in doc, not the number of answer elements appended
            // later.
            answersXMLElement.setAttribute("Count", String.format(Locale.US, "%d", doc.getDocDataKeys().size()));
            // ParentId is written only for a positive docId; null, 0 and -1 leave it out.
            if (docId != null && docId > 0) {
                answersXMLElement.setAttribute("ParentId", String.valueOf(docId));
            }
            if (!TextUtils.isEmpty(docParentType)) {
                answersXMLElement.setAttribute("ParentType", docParentType);
            }
            if (!TextUtils.isEmpty(extraData)) {
                answersXMLElement.setAttribute("ParentExtraData", extraData);
            }
            rootElement.appendChild(answersXMLElement);
            // The pair holds the document and the Answers element; a caller can pass them as
            // xmlDoc and xmlRoot to appendXMLAnswer.
            pair = new Pair<>(document, answersXMLElement);
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        }
        // If the parser cannot be configured, both members of the returned pair are null.
        return pair;
    }

    /**
     * Serializes the DOM with an identity Transformer, then Base64-encodes the UTF-8 bytes without
     * line breaks so the result is a single line.
     */
    public static String getXMLDocDataAsBase64String(Document xmlDoc) {
        String value = null;
        try {
            DOMSource domSource = new DOMSource(xmlDoc);
            StringWriter writer = new StringWriter();
            StreamResult result = new StreamResult(writer);
            TransformerFactory tf = TransformerFactory.newInstance();
            Transformer transformer = tf.newTransformer();
            transformer.transform(domSource, result);
            value = writer.toString();
            value = Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        } catch (TransformerException e) {
            e.printStackTrace();
        }
        // Returns null when the transform throws.
        return value;
    }

    /**
     * Stores the JSON answer under docKey in doc and returns whether it was recorded; the image
     * and binary constants also create or update an attachment.
     */
    public abstract boolean putDocDataValue(QDocument doc, QDocDataKey docKey, JSONObject json, File attachmentPath);

    /**
     * Copies an answer from doc and docKey into target and targetDocKey, writing a new attachment,
     * and a file for file-backed constants, and returns whether the copy completed.
     */
    public abstract boolean cloneDocDataValue(@NonNull QDocument doc, @NonNull QDocDataKey docKey, @NonNull QDocument target, @NonNull QDocDataKey targetDocKey, JSONObject json, File attachmentPath);

    /**
     * Appends one element describing the answer under xmlRoot, created from xmlDoc; UNKNOWN
     * appends nothing.
     */
    public abstract void appendXMLAnswer(String id, String tag, JSONObject json, Document xmlDoc, Element xmlRoot, File attachmentPath);

    /**
     * Appends the element for a cloned answer under newId and newTag. doc and newDoc supply the
     * ids that IMAGE_ANSWER and BINARY_ANSWER use to rewrite FilePlace.
     */
    public abstract void cloneXMLAnswer(String id, String tag, String newId, String newTag, @NonNull QDocument doc, @NonNull QDocument newDoc, JSONObject json, Document xmlDoc, Element xmlRoot, File attachmentPath);
}
