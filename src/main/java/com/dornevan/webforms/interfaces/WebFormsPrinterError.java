package com.dornevan.webforms.interfaces;

/**
 * Interface to force printer error specifics from different printing output.
 */
public interface WebFormsPrinterError {
    /**
     * Method to retrieve error from a printing operation;
     *
     * @return error display string.
     */
    String getError();
}
