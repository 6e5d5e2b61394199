package com.dornevan.dialogs;

/**
 * A {@link PickerDialogItem} whose row also shows a second line and a caption under the picture.
 */
public interface MultilinePickerDialogItem extends PickerDialogItem {
    /**
     * The caption under the picture (null for none).
     */
    String getTextBelowImage();

    /**
     * The second line under the text (null for none).
     */
    String getSecondaryText();
}
