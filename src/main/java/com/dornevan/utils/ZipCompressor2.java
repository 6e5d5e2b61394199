package com.dornevan.utils;

import androidx.core.util.Pair;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Zips and unzips in memory (standard zip format, deflated entries).
 */
public class ZipCompressor2 {

    /**
     * A zip holding the data as one entry with the given name; null when it cannot be built.
     */
    public byte[] zip(byte[] data, String entryName) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry(entryName));
            if (data != null) {
                zip.write(data);
            }
            zip.closeEntry();
        } catch (IOException e) {
            LogUtils.printException(e);
            return null;
        }
        return out.toByteArray();
    }

    /**
     * The file entries of the zip as (content, entry name) pairs, in zip order; empty when the
     * bytes are not a readable zip.
     */
    public List<Pair<byte[], String>> unzip(byte[] zipData) {
        List<Pair<byte[], String>> entries = new ArrayList<>();
        if (zipData == null) {
            return entries;
        }
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(zipData))) {
            ZipEntry entry;
            byte[] buffer = new byte[8192];
            while ((entry = zip.getNextEntry()) != null) {
                if (entry.isDirectory()) {
                    continue;
                }
                ByteArrayOutputStream content = new ByteArrayOutputStream();
                int read;
                while ((read = zip.read(buffer)) != -1) {
                    content.write(buffer, 0, read);
                }
                entries.add(new Pair<>(content.toByteArray(), entry.getName()));
            }
        } catch (IOException e) {
            LogUtils.printException(e);
            entries.clear();
        }
        return entries;
    }
}
