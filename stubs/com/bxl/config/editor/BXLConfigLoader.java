/* Stand-in for the unserved Bixolon JavaPOS config editor (com.bxl.config.editor.BXLConfigLoader):
 * keeps the JavaPOS entries of Bixolon devices in the served JavaPOS entry registry, through which
 * jpos.POSPrinter and jpos.MSR open them by logical name, and in a small file in the app's files
 * directory. The entries point at the stand-in device services of com.bxl.standin. */
package com.bxl.config.editor;

import android.content.Context;

import com.bxl.standin.ServiceFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;
import java.util.TreeSet;

import jpos.config.JposEntry;
import jpos.config.JposEntryRegistry;
import jpos.config.simple.SimpleEntry;
import jpos.loader.JposServiceLoader;

/**
 * Reads, edits and saves the JavaPOS entries of Bixolon devices. An entry names a device by its
 * logical name, its category (1 = MSR, 2 = POS printer), product name, bus (0 = Bluetooth) and
 * address.
 */
public class BXLConfigLoader {

    /**
     * Entry property: the device's address on its bus.
     */
    public static final String PROP_ADDRESS = "address";
    /**
     * Entry property: the bus the device is on.
     */
    public static final String PROP_DEVICE_BUS = "deviceBus";

    private static final String FILE_NAME = "bxl_jpos.properties";

    private final File mFile;

    /**
     * A loader for the config file in the app's files directory.
     */
    public BXLConfigLoader(Context context) {
        mFile = new File(context.getFilesDir(), FILE_NAME);
    }

    /**
     * Loads the saved entries into the JavaPOS registry; throws when nothing was saved yet.
     */
    public void openFile() throws Exception {
        if (!mFile.exists()) {
            throw new FileNotFoundException(mFile.getPath());
        }
        Properties saved = new Properties();
        try (InputStream in = new FileInputStream(mFile)) {
            saved.load(in);
        }
        TreeSet<String> names = new TreeSet<>();
        for (String key : saved.stringPropertyNames()) {
            names.add(key.substring(0, key.lastIndexOf('.')));
        }
        for (String name : names) {
            addEntry(name, Integer.parseInt(saved.getProperty(name + ".category")), saved.getProperty(name + ".productName"),
                    Integer.parseInt(saved.getProperty(name + "." + PROP_DEVICE_BUS)), saved.getProperty(name + "." + PROP_ADDRESS));
        }
    }

    /**
     * Starts an empty config: removes every entry of a Bixolon device from the registry.
     */
    public void newFile() {
        for (JposEntry entry : getEntries()) {
            removeEntry(entry.getLogicalName());
        }
    }

    /**
     * The entries of Bixolon devices now in the registry.
     */
    public List<JposEntry> getEntries() {
        List<JposEntry> entries = new ArrayList<>();
        Enumeration<?> all = registry().getEntries();
        while (all.hasMoreElements()) {
            JposEntry entry = (JposEntry) all.nextElement();
            if (ServiceFactory.class.getName().equals(entry.getPropertyValue(JposEntry.SI_FACTORY_CLASS_PROP_NAME))) {
                entries.add(entry);
            }
        }
        return entries;
    }

    /**
     * Removes the entry with the logical name, if there is one.
     */
    public void removeEntry(String logicalName) {
        registry().removeJposEntry(logicalName);
    }

    /**
     * Adds an entry for a device of the category (1 = MSR, 2 = POS printer) on the bus at the
     * address.
     */
    public void addEntry(String logicalName, int deviceCategory, String productName, int deviceBus, String address) {
        String serviceClass = ServiceFactory.serviceClassFor(deviceCategory);
        if (serviceClass == null) {
            throw new IllegalArgumentException("unknown device category " + deviceCategory);
        }
        JposEntryRegistry registry = registry();
        SimpleEntry entry = new SimpleEntry(logicalName, registry.getRegPopulator());
        entry.addProperty(JposEntry.LOGICAL_NAME_PROP_NAME, logicalName);
        entry.addProperty(JposEntry.SI_FACTORY_CLASS_PROP_NAME, ServiceFactory.class.getName());
        entry.addProperty(JposEntry.SERVICE_CLASS_PROP_NAME, serviceClass);
        entry.addProperty(JposEntry.PRODUCT_NAME_PROP_NAME, productName);
        entry.addProperty("category", deviceCategory);
        entry.addProperty(PROP_DEVICE_BUS, deviceBus);
        entry.addProperty(PROP_ADDRESS, address);
        registry.addJposEntry(logicalName, entry);
    }

    /**
     * Writes the entries now in the registry to the config file.
     */
    public void saveFile() throws Exception {
        Properties saved = new Properties();
        for (JposEntry entry : getEntries()) {
            String name = entry.getLogicalName();
            saved.setProperty(name + ".category", String.valueOf(entry.getPropertyValue("category")));
            saved.setProperty(name + ".productName", String.valueOf(entry.getPropertyValue(JposEntry.PRODUCT_NAME_PROP_NAME)));
            saved.setProperty(name + "." + PROP_DEVICE_BUS, String.valueOf(entry.getPropertyValue(PROP_DEVICE_BUS)));
            saved.setProperty(name + "." + PROP_ADDRESS, String.valueOf(entry.getPropertyValue(PROP_ADDRESS)));
        }
        try (OutputStream out = new FileOutputStream(mFile)) {
            saved.store(out, "Bixolon JavaPOS entries");
        }
    }

    private static JposEntryRegistry registry() {
        return JposServiceLoader.getManager().getEntryRegistry();
    }
}
