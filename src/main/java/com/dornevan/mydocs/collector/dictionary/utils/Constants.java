/*
 * String constants for the data-dictionary code, in three groups: value type names, HTML element
 * tag names and HTML input type values.
 */
package com.dornevan.mydocs.collector.dictionary.utils;

public class Constants {

    /**
     * Value type names; the text of each constant equals its own name.
     */
    public static final String BOOLEAN = "BOOLEAN";
    public static final String NUMBER = "NUMBER";
    public static final String TEXT = "TEXT";
    public static final String IMAGE = "IMAGE";
    public static final String DATE = "DATE";

    /**
     * HTML tag names, in lowercase as they appear in markup.
     */
    public static final String HTML_BUTTON = "button";
    public static final String HTML_SELECT = "select";
    public static final String HTML_TEXTAREA = "textarea";
    public static final String HTML_IMAGE = "img";
    public static final String HTML_LABEL = "label";
    public static final String HTML_SIGPAD = "signature-pad";

    /**
     * Values for the type attribute of an input element.
     */
    public static final String HTML_INPUT_TEXT = "text";
    public static final String HTML_INPUT_DATE = "date";
    public static final String HTML_INPUT_NUMBER = "number";
    public static final String HTML_INPUT_RADIO = "radio";
    public static final String HTML_INPUT_CHECKBOX = "checkbox";

}
