/* Stand-in for the TPS900 demo's ActivityPaypassParam (not in the tree), the PayPass settings
 * screen ActivityTPPaypass opens. The settings editor is not rebuilt: the screen shows that the
 * parameters are the defaults in ActivityTPPaypass.m_PaypassParam and closes on back. */
package com.zenridex.tps900_demo;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Shows the PayPass parameters in use.
 */
public class ActivityPaypassParam extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("PayPass parameters: defaults");
        setContentView(text);
    }
}
