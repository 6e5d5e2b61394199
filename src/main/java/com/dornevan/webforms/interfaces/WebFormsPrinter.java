package com.dornevan.webforms.interfaces;

import com.dornevan.webforms.dal.PrinterBarcodeAttrs;
import com.dornevan.webforms.dal.PrinterMessageAttrs;

import java.util.Set;

/**
 * This interface is for Web Forms printer abstraction.
 */
public interface WebFormsPrinter {

    /**
     * This is the method you call in order to print string text
     *
     * @param aTexto        the string to be printed
     * @param aPontPaper    size paper for this operation
     * @param aPosHoriIni   initial position
     * @param aOrentacao    the orientation, top, left, etc.
     * @param aNegrito      bold
     * @param aSublinhado   underline
     * @param aExpandido    expanded the text
     */
    boolean printText(String aTexto, int aPontPaper, int aPosHoriIni, int aOrentacao, boolean aNegrito,
                      boolean aSublinhado, boolean aExpandido);

    boolean printText(PrinterMessageAttrs printerMessageAttrs);


    /**
     * This is the method you call in order to print QRCode
     *
     * @param aTexto            the string to be printed
     * @param aLargura          the width to be forced int e.g: int largura = 256 & aAltura = 256
     * @param aAltura           the height to be forced int e.g: int aLargura = 256 & aAltura = 256
     * @param aHorizontalCenter true to centralized horizontally
     * @param aVerticalCenter   true to centralized vertically
     * @param aUTF8             true to us UTF8
     */
    boolean printBarcode(String aTexto, int aLargura, int aAltura, int aHorizontalCenter, int aVerticalCenter,
                         int aUTF8);

    boolean printBarcode(PrinterBarcodeAttrs printerBarcodeAttrs);


    int getBarcodeWidthDefault();
    int getBarcodeHeightDefault();

    void wfClose();

    /**
     * Method to retrieve (if any) the error objects from the printing
     *
     * @return collection of errors
     */
    Set<WebFormsPrinterError> getErrors();
}
