/* Stand-in for the unserved Firebase ML Vision on-device text recognizer: hands the picture on to the served Play
   services vision TextRecognizer; where that recognizer is not operational (no Google Play services) it hands over the
   text the run supplies in the system property "firebase.ml.vision.text" (one block per line, words split at spaces),
   and with none given the request fails. */
package com.google.firebase.ml.vision.text;

import android.content.Context;
import android.util.SparseArray;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.text.Text;
import com.google.android.gms.vision.text.TextBlock;
import com.google.android.gms.vision.text.TextRecognizer;
import com.google.firebase.ml.vision.FirebaseVision;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the text of a picture.
 */
public class FirebaseVisionTextRecognizer {

    /** System property holding the text read where the on-device recognizer can't run. */
    public static final String TEXT_PROPERTY = "firebase.ml.vision.text";

    private final TextRecognizer mRecognizer;

    public FirebaseVisionTextRecognizer(Context context) {
        mRecognizer = context == null ? null : new TextRecognizer.Builder(context).build();
    }

    /** Reads the text of {@code image} on a background thread. */
    public Task<FirebaseVisionText> processImage(FirebaseVisionImage image) {
        return Tasks.call(FirebaseVision.DETECTION_EXECUTOR, () -> {
            if (mRecognizer == null || !mRecognizer.isOperational()) {
                return suppliedText();
            }
            SparseArray<TextBlock> blocks = mRecognizer.detect(new Frame.Builder().setBitmap(image.getBitmap()).build());
            List<FirebaseVisionText.TextBlock> textBlocks = new ArrayList<>();
            StringBuilder text = new StringBuilder();
            for (int i = 0; i < blocks.size(); i++) {
                TextBlock block = blocks.valueAt(i);
                List<FirebaseVisionText.Line> lines = new ArrayList<>();
                for (Text line : block.getComponents()) {
                    List<FirebaseVisionText.Element> elements = new ArrayList<>();
                    for (Text element : line.getComponents()) {
                        elements.add(new FirebaseVisionText.Element(element.getValue(), null));
                    }
                    lines.add(new FirebaseVisionText.Line(elements));
                }
                textBlocks.add(new FirebaseVisionText.TextBlock(lines));
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append(block.getValue());
            }
            return new FirebaseVisionText(text.toString(), textBlocks);
        });
    }

    /** The text the run supplies, one block of one line per line of it. */
    private static FirebaseVisionText suppliedText() {
        String supplied = System.getProperty(TEXT_PROPERTY);
        if (supplied == null) {
            throw new IllegalStateException("Text recognizer is not operational on this device");
        }
        List<FirebaseVisionText.TextBlock> textBlocks = new ArrayList<>();
        for (String line : supplied.split("\n")) {
            List<FirebaseVisionText.Element> elements = new ArrayList<>();
            for (String word : line.trim().split("\\s+")) {
                elements.add(new FirebaseVisionText.Element(word, null));
            }
            List<FirebaseVisionText.Line> lines = new ArrayList<>();
            lines.add(new FirebaseVisionText.Line(elements));
            textBlocks.add(new FirebaseVisionText.TextBlock(lines));
        }
        return new FirebaseVisionText(supplied, textBlocks);
    }
}
