package com.obviren.ai;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * The launcher's menu: full screen, without a title bar, fixed to portrait. Start opens the game
 * screen, Plot opens the plot, and the score of the last game shows below them.
 */
public class Menu extends Activity {
    
    private static final int PLAY_GAME = 1;
    
    public void onCreate(Bundle icicle){
        
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        super.onCreate(icicle);
        
        setContentView(R.layout.menu);
        getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        
        findViewById(R.id.start).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivityForResult(new Intent(Menu.this, Game.class), PLAY_GAME);
            }
        });
        findViewById(R.id.plot).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(Menu.this, Plot.class));
            }
        });
    }
    
    /**
     * The game screen hands its score back whenever it closes.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        if((requestCode == PLAY_GAME) && (data != null)){
            TextView score = (TextView) findViewById(R.id.menu_score);
            score.setText(Long.toString(data.getLongExtra(Game.SCORE, 0)));
        }
    }
}
