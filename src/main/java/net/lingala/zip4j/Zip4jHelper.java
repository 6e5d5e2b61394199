package net.lingala.zip4j;

import android.util.Log;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.util.Zip4jConstants;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The project's zip helper on top of zip4j 1.3: unpacks the form template of a document type and
 * packs document attachments into split archives whose volumes are sent one event each.
 * <p>
 * An archive is written into its own folder (the path handed in): {@code <folder>/<folder name>.zip},
 * and when split, its volumes {@code .z01, .z02, ...} beside it. Deleting the folder removes every
 * volume of an earlier run.
 */
public final class Zip4jHelper {

    private static final String TAG = Zip4jHelper.class.getSimpleName();

    /** Smallest volume size zip4j accepts for a split archive. */
    private static final long MIN_SPLIT_LENGTH = 65536;

    private Zip4jHelper() {
    }

    /**
     * Unpacks {@code zipFilePath} into {@code destinationPath}. Returns null on success, otherwise
     * the error message.
     */
    public static String unzipOrError(String zipFilePath, String destinationPath) {
        try {
            ZipFile zipFile = new ZipFile(zipFilePath);
            if (!zipFile.isValidZipFile()) {
                return "Invalid zip file: " + zipFilePath;
            }
            zipFile.extractAll(destinationPath);
            return null;
        } catch (ZipException e) {
            Log.e(TAG, "unzip " + zipFilePath, e);
            String message = e.getMessage();
            return message == null || message.isEmpty() ? e.getClass().getSimpleName() : message;
        }
    }

    /**
     * Unpacks {@code zipFilePath} into {@code destinationPath}; true when it succeeded.
     */
    public static boolean unzip(String zipFilePath, String destinationPath) {
        return unzipOrError(zipFilePath, destinationPath) == null;
    }

    /**
     * Packs the given files (at the archive root) into an archive in folder {@code zipFolderPath},
     * split into volumes of {@code splitLength} bytes. True when the archive was written.
     */
    public static boolean zipFiles(File[] files, String zipFolderPath, long splitLength) {
        ArrayList<File> list = new ArrayList<>();
        for (File file : files) {
            if (file != null && file.exists()) {
                list.add(file);
            }
        }
        return createArchive(list, null, zipFolderPath, splitLength);
    }

    /**
     * Packs the content of {@code sourceDirectoryPath} (its sub-folders kept, the archive folder
     * itself left out when it lies inside) into an archive in folder {@code zipFolderPath}, split
     * into volumes of {@code splitLength} bytes. True when the archive was written.
     */
    public static boolean zipDirectory(String sourceDirectoryPath, String zipFolderPath, long splitLength) {
        File sourceDirectory = new File(sourceDirectoryPath);
        File zipFolder = new File(zipFolderPath);
        ArrayList<File> list = new ArrayList<>();
        collectFiles(sourceDirectory, zipFolder.getAbsoluteFile(), list);
        return createArchive(list, sourceDirectory.getAbsolutePath(), zipFolderPath, splitLength);
    }

    /**
     * Paths of the volumes of the archive in folder {@code zipFolderPath}, in the order they are
     * read back (.z01 ... then .zip). Empty when there is no archive there.
     */
    @SuppressWarnings("unchecked")
    public static List<String> getSplitFilesPaths(String zipFolderPath) {
        List<String> paths = new ArrayList<>();
        File archive = getArchiveFile(zipFolderPath);
        if (!archive.exists()) {
            return paths;
        }
        try {
            ZipFile zipFile = new ZipFile(archive);
            if (zipFile.isValidZipFile() && zipFile.isSplitArchive()) {
                for (Object path : zipFile.getSplitZipFiles()) {
                    if (path != null && new File(path.toString()).exists()) {
                        paths.add(path.toString());
                    }
                }
            } else {
                paths.add(archive.getAbsolutePath());
            }
        } catch (ZipException e) {
            Log.e(TAG, "getSplitFilesPaths " + zipFolderPath, e);
        }
        return paths;
    }

    /** The archive file kept in folder {@code zipFolderPath}. */
    private static File getArchiveFile(String zipFolderPath) {
        File folder = new File(zipFolderPath);
        return new File(folder, folder.getName() + ".zip");
    }

    /** Deletes the split volumes (.z01, .z02, ...) of the archive kept in {@code folder}. */
    private static void deleteSplitVolumes(File folder) {
        File[] children = folder.listFiles();
        if (children == null) {
            return;
        }
        String prefix = folder.getName() + ".z";
        for (File child : children) {
            String name = child.getName();
            if (child.isFile() && name.startsWith(prefix) && name.substring(prefix.length()).matches("\\d+")) {
                child.delete();
            }
        }
    }

    /**
     * Writes {@code files} into the archive of folder {@code zipFolderPath}; names in the archive are
     * relative to {@code rootPath} when given.
     */
    private static boolean createArchive(ArrayList<File> files, String rootPath, String zipFolderPath, long splitLength) {
        if (files.isEmpty()) {
            return false;
        }
        File folder = new File(zipFolderPath);
        if (!folder.exists() && !folder.mkdirs()) {
            return false;
        }
        File archive = getArchiveFile(zipFolderPath);
        if (archive.exists()) {
            archive.delete();
        }
        deleteSplitVolumes(folder);
        try {
            ZipParameters parameters = new ZipParameters();
            parameters.setCompressionMethod(Zip4jConstants.COMP_DEFLATE);
            parameters.setCompressionLevel(Zip4jConstants.DEFLATE_LEVEL_NORMAL);
            if (rootPath != null) {
                parameters.setDefaultFolderPath(rootPath);
            }
            boolean split = splitLength >= MIN_SPLIT_LENGTH;
            new ZipFile(archive).createZipFile(files, parameters, split, split ? splitLength : -1);
            return archive.exists();
        } catch (ZipException e) {
            Log.e(TAG, "zip into " + zipFolderPath, e);
            return false;
        }
    }

    /** Adds every file and folder under {@code directory} to {@code out}, except {@code excluded}'s tree. */
    private static void collectFiles(File directory, File excluded, List<File> out) {
        File[] children = directory.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.getAbsoluteFile().equals(excluded)) {
                continue;
            }
            if (child.isDirectory()) {
                out.add(child);
                collectFiles(child, excluded, out);
            } else {
                out.add(child);
            }
        }
    }
}
