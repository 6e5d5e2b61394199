/* Stand-in for the unserved Firebase ML Vision text result: blocks of lines of elements (words). */
package com.google.firebase.ml.vision.text;

import java.util.List;

/**
 * Text read from a picture.
 */
public class FirebaseVisionText {

    private final String mText;
    private final List<TextBlock> mTextBlocks;

    public FirebaseVisionText(String text, List<TextBlock> textBlocks) {
        mText = text;
        mTextBlocks = textBlocks;
    }

    /** All the text, blocks separated by a line break. */
    public String getText() {
        return mText;
    }

    public List<TextBlock> getTextBlocks() {
        return mTextBlocks;
    }

    /** A paragraph. */
    public static class TextBlock {
        private final List<Line> mLines;

        public TextBlock(List<Line> lines) {
            mLines = lines;
        }

        public List<Line> getLines() {
            return mLines;
        }
    }

    /** A line of a block. */
    public static class Line {
        private final List<Element> mElements;

        public Line(List<Element> elements) {
            mElements = elements;
        }

        public List<Element> getElements() {
            return mElements;
        }
    }

    /** A word of a line; the on-device recognizer gives no confidence (null). */
    public static class Element {
        private final String mText;
        private final Float mConfidence;

        public Element(String text, Float confidence) {
            mText = text;
            mConfidence = confidence;
        }

        public String getText() {
            return mText;
        }

        public Float getConfidence() {
            return mConfidence;
        }
    }
}
