/* Stand-in for the device's storage documents provider (the host behind the system folder picker,
   ACTION_OPEN_DOCUMENT_TREE): serves one folder of this machine, given by the run, as a document
   tree that can be listed, written and deleted. */
package standin.storage;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.Document;
import android.provider.DocumentsContract.Root;
import android.provider.DocumentsProvider;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Documents of one host folder. A document id is {@link #ROOT_ID} + ":" + the path below the
 * folder ("host:" is the folder itself, "host:a/b.db" a file in its sub-folder "a").
 */
public class HostFolderDocumentsProvider extends DocumentsProvider {
    /** The authority the device's storage provider answers to. */
    public static final String AUTHORITY = "com.android.externalstorage.documents";
    /** The id of the only root. */
    public static final String ROOT_ID = "host";

    private static final String[] ROOT_COLUMNS = {Root.COLUMN_ROOT_ID, Root.COLUMN_DOCUMENT_ID, Root.COLUMN_TITLE,
            Root.COLUMN_FLAGS};
    private static final String[] DOCUMENT_COLUMNS = {Document.COLUMN_DOCUMENT_ID, Document.COLUMN_DISPLAY_NAME,
            Document.COLUMN_MIME_TYPE, Document.COLUMN_FLAGS, Document.COLUMN_SIZE, Document.COLUMN_LAST_MODIFIED};

    private static File sFolder;

    /**
     * Serves the folder and returns the tree URI the picker answers with when the user chooses
     * it.
     */
    public static Uri serve(File folder) {
        sFolder = folder;
        return DocumentsContract.buildTreeDocumentUri(AUTHORITY, ROOT_ID + ":");
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor queryRoots(String[] projection) {
        MatrixCursor cursor = new MatrixCursor(projection != null ? projection : ROOT_COLUMNS);
        // This stub reports one root with only create and is-child flags and no available-bytes
        // column, while the device's storage provider also fills in free space for each root.
        cursor.newRow().add(Root.COLUMN_ROOT_ID, ROOT_ID).add(Root.COLUMN_DOCUMENT_ID, ROOT_ID + ":")
                .add(Root.COLUMN_TITLE, sFolder == null ? ROOT_ID : sFolder.getName())
                .add(Root.COLUMN_FLAGS, Root.FLAG_SUPPORTS_CREATE | Root.FLAG_SUPPORTS_IS_CHILD);
        return cursor;
    }

    @Override
    public Cursor queryDocument(String documentId, String[] projection) throws FileNotFoundException {
        MatrixCursor cursor = new MatrixCursor(projection != null ? projection : DOCUMENT_COLUMNS);
        addRow(cursor, documentId, fileOf(documentId));
        return cursor;
    }

    @Override
    public Cursor queryChildDocuments(String parentDocumentId, String[] projection, String sortOrder)
            throws FileNotFoundException {
        MatrixCursor cursor = new MatrixCursor(projection != null ? projection : DOCUMENT_COLUMNS);
        File[] children = fileOf(parentDocumentId).listFiles();
        if (children != null) {
            for (File child : children) {
                addRow(cursor, childId(parentDocumentId, child.getName()), child);
            }
        }
        return cursor;
    }

    @Override
    public ParcelFileDescriptor openDocument(String documentId, String mode, CancellationSignal signal)
            throws FileNotFoundException {
        return ParcelFileDescriptor.open(fileOf(documentId), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String createDocument(String parentDocumentId, String mimeType, String displayName)
            throws FileNotFoundException {
        File file = new File(fileOf(parentDocumentId), displayName);
        try {
            // If the name already exists, creation fails and this throws, and the display name is
            // used exactly as given; the device's storage provider instead picks a free name such
            // as "a (1).db" and adds an extension that fits the MIME type.
            boolean created = Document.MIME_TYPE_DIR.equals(mimeType) ? file.mkdirs() : file.createNewFile();
            if (!created) {
                throw new FileNotFoundException("cannot create " + file);
            }
        } catch (IOException e) {
            throw new FileNotFoundException(e.getMessage());
        }
        return childId(parentDocumentId, displayName);
    }

    @Override
    public void deleteDocument(String documentId) throws FileNotFoundException {
        File file = fileOf(documentId);
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDocument(childId(documentId, child.getName()));
            }
        }
        if (!file.delete()) {
            throw new FileNotFoundException("cannot delete " + file);
        }
    }

    @Override
    public boolean isChildDocument(String parentDocumentId, String documentId) {
        return documentId.startsWith(parentDocumentId);
    }

    private static String childId(String parentDocumentId, String name) {
        return parentDocumentId.endsWith(":") ? parentDocumentId + name : parentDocumentId + "/" + name;
    }

    private static File fileOf(String documentId) throws FileNotFoundException {
        String prefix = ROOT_ID + ":";
        if (sFolder == null || !documentId.startsWith(prefix)) {
            throw new FileNotFoundException("no document " + documentId);
        }
        String path = documentId.substring(prefix.length());
        File file = path.isEmpty() ? sFolder : new File(sFolder, path);
        if (!file.exists()) {
            throw new FileNotFoundException("no document " + documentId);
        }
        return file;
    }

    private static void addRow(MatrixCursor cursor, String documentId, File file) {
        boolean dir = file.isDirectory();
        String mimeType = Document.MIME_TYPE_DIR;
        if (!dir) {
            String extension = MimeTypeMap.getFileExtensionFromUrl(file.getName());
            String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            mimeType = type != null ? type : "application/octet-stream";
        }
        // No rename or move flag is set and those calls are not overridden, so the base
        // DocumentsProvider throws UnsupportedOperationException for them; the device's storage
        // provider supports both.
        int flags = Document.FLAG_SUPPORTS_DELETE | (dir ? Document.FLAG_DIR_SUPPORTS_CREATE : Document.FLAG_SUPPORTS_WRITE);
        cursor.newRow().add(Document.COLUMN_DOCUMENT_ID, documentId).add(Document.COLUMN_DISPLAY_NAME, file.getName())
                .add(Document.COLUMN_MIME_TYPE, mimeType).add(Document.COLUMN_FLAGS, flags)
                .add(Document.COLUMN_SIZE, dir ? null : file.length()).add(Document.COLUMN_LAST_MODIFIED, file.lastModified());
    }
}
