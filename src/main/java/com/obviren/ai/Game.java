package com.obviren.ai;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

/**
 * The game screen: full screen, without a title bar, fixed to portrait, holding the renderer. The
 * renderer closes it when the engine ends the game; closing it, that way or by the back key,
 * hands the score back to the menu.
 */
public class Game extends Activity {
    
    public static final String SCORE = "score";
    
    private ORenderer mRenderer;
    
    public void onCreate(Bundle icicle){
        
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        super.onCreate(icicle);
        
        setContentView(R.layout.game);
        getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        
        mRenderer = (ORenderer) findViewById(R.id.game_renderer);
        mRenderer.setActivity(this);
    }
    
    protected void onPause(){
        super.onPause();
        mRenderer.onPause();
    }
    
    protected void onResume(){
        super.onResume();
        mRenderer.onResume();
    }
    
    protected void onDestroy(){
        super.onDestroy();
        mRenderer.release();
    }
    
    public void onBackPressed(){
        finish();
    }
    
    public void finish(){
        setResult(RESULT_OK, new Intent().putExtra(SCORE, mRenderer.getScore()));
        super.finish();
    }
}
