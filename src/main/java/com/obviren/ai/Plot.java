/*
 * Shows the plot layout as a full-screen activity with no title bar, locked to portrait
 * orientation.
 */
package com.obviren.ai;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

public class Plot extends Activity {
    
    public void onCreate(Bundle icicle){
        
        // Window features must be requested before setContentView adds content, or Android throws,
        // so this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        super.onCreate(icicle);
        
        setContentView(R.layout.plot);
        getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
