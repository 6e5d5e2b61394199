package com.dornevan.mydocs.collector.ui.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.dornevan.activity.QuatenusRootActivity;

/*
This is an empty activity, its main purpose is closing activities with the same affinity.
 */
public class CloseMyDocsAffinityActivity extends QuatenusRootActivity {
    
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Finishes this activity and those below it in the task that share its affinity.
        ActivityCompat.finishAffinity(this);
    }
}
