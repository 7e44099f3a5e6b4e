package com.obviren.ai;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.opengl.GLSurfaceView;
import android.opengl.GLU;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * GLSurfaceView that is also its own renderer and accelerometer listener. Drawing and texture
 * loading run on the GL thread, touch and sensor callbacks on the UI thread, so every game object
 * is locked while it is used.
 */
public class ORenderer extends GLSurfaceView
                       implements GLSurfaceView.Renderer, SensorEventListener {
    
    private LevelManager mLevelMgr;
    private Ship mShip;
    private Engine mEngine;
    private SoundPool mSoundPool;
    private AyePhones mAyePhones;
    private Backgrounds mBackgrounds; 
    private Weapons mWeapons;
    private Scores mScores;
    private long mLastFrame;
    private Activity mStartActivity;
    private int mWidth, mHeight;
    /**
     * Minimum time per frame in milliseconds; onDrawFrame sleeps off whatever part of this the
     * frame did not use.
     */
    private final static int MILLS_PER_FRAME= 15;
    
    // Low-pass filtered accelerometer values
    private volatile float rz = 0f;
    private volatile float ry = 0f;
    private volatile float rx = 0f;
    
    // Weighting factor for the low-pass filter.  The lower the value,
    // the less "twitchy" the tilt response will be.
    private float mFilterFactor = 0.34f;
        
    private final SensorManager mSensorMgr;
    private final Sensor mAccel;
    private GL10 mGL;
    
    /**
     * Builds the game objects, all sharing one SoundPool, and starts the engine thread at once,
     * before any surface or texture exists.
     */
    public ORenderer(Context context, AttributeSet attrs){
        super(context, attrs);
        setRenderer(this);
        requestFocus();
        setFocusableInTouchMode(true);
           
        // At most 20 sounds play at the same time on the music stream.
        mSoundPool = new SoundPool(20, AudioManager.STREAM_MUSIC, 0);
        
        mStartActivity = null;
        
        mBackgrounds = new Backgrounds();
        mAyePhones = new AyePhones(mSoundPool);
        mWeapons = new Weapons();
        mScores = new Scores();
        mShip = new Ship(mSoundPool);
        
        // Seeds the frame timer so the first frame's sleep sees a sensible difference.
        mLastFrame = System.currentTimeMillis();

        // Zero marks "no size yet", so the first onSurfaceChanged always rescales.
        mWidth = 0;
        mHeight = 0;
        
        mSensorMgr = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
        mAccel = mSensorMgr.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        
        mLevelMgr = new LevelManager(mSoundPool);
        mEngine = new Engine(mShip, mAyePhones, mWeapons, mScores, mBackgrounds, mLevelMgr);
        mEngine.start();
    }   

    public void setActivity(Activity act){
        mStartActivity = act;
    }
                                                       
    /**
     * Runs on the GL thread whenever a new context is made. Textures belong to that context and
     * must be loaded again here.
     */
    public void onSurfaceCreated(GL10 gl, EGLConfig config){

        gl.glEnable(GL10.GL_TEXTURE_2D);			//Enable Texture Mapping
        gl.glShadeModel(GL10.GL_FLAT); 			//Flat Shading
        gl.glClearColor(0.5f, 0.5f, 0.5f, 1.0f); 	//Grey Background
        gl.glClearDepthf(1.0f); 					//Depth Buffer Setup
        
        // With depth testing off, objects are layered by draw order, and alpha blending lets
        // transparent texture areas show what was drawn earlier.
        gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_FASTEST); 
        gl.glDisable(GL10.GL_DITHER);
        
        // Enable blending and get rid of the depth buffer.
        gl.glEnable(GL10.GL_BLEND);
        gl.glDisable(GL10.GL_DEPTH_TEST);
        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);     

        //Reset The Current Modelview Matrix
        gl.glLoadIdentity();							

        //Load the textures for all of the objects.
        synchronized(mBackgrounds){
            mBackgrounds.loadGLTexture(gl, this.getContext());
        }
        synchronized(mScores){
            mScores.loadGLTexture(gl, this.getContext());
        }
        synchronized(mShip){
            mShip.loadGLTexture(gl, this.getContext());
        }
        synchronized(mAyePhones){
            mAyePhones.loadGLTexture(gl,  this.getContext());
        }
        synchronized(mWeapons){
            mWeapons.loadGLTexture(gl, this.getContext());
        }
        synchronized(mLevelMgr){
            // Level 0 means no level has started; otherwise the texture for the following level is
            // preloaded.
            if(mLevelMgr.getLevel() == 0){
                //No level yet, so load the first one
                mLevelMgr.loadGLTexture(gl, this.getContext(), 1);
            }
            else{
                //Load a new texture for the "next" level
                mLevelMgr.loadGLTexture(gl, this.getContext(), 
                                        mLevelMgr.getLevel()+1);
            }
        }
        
        // Cached so onSurfaceChanged can tell a new context from the old one and onPause can
        // release textures against it.
        mGL = gl;
    }

    public void onDrawFrame(GL10 gl) {
        
        //Clear Screen And Depth Buffer
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
        
        //Enable vertex and texture coordinate drawing.
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        
        // Draw order is back to front, because there is no depth test: background first, level
        // overlay last.
        synchronized(mBackgrounds){
            mBackgrounds.draw(gl);
        }
        synchronized(mAyePhones){
            mAyePhones.draw(gl);
        }
        synchronized(mScores){
            mScores.draw(gl);
        }
        synchronized(mShip){
            mShip.draw(gl);
        }
        synchronized(mWeapons){
            mWeapons.draw(gl);
        }
        synchronized(mLevelMgr){
            mLevelMgr.draw(gl);
            
            //Preload the next level texture
            if(mLevelMgr.getReadyForTexLoad() == true){
                mLevelMgr.loadGLTexture(gl, this.getContext(), 
                                       mLevelMgr.getLevel()+1);
            }
        }
        
        //Disable vertex and texture coordinate drawing. 
        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        
        // Engine state 3 ends the game, and release() also sets it. Every other frame sets state
        // 1.
        if((mEngine.getGameState() == 3) && (mStartActivity != null)){
            //Kill the game from here if the engine is done.
            mStartActivity.finish();
        }
        else{
            mEngine.setState(1);
        }
        
        //Perf Tweak: Sleep if we can to reduce power.
        long diff = System.currentTimeMillis() - mLastFrame;
        // The diff >= 0 check skips the sleep when the wall clock moves backwards. Example: a 9 ms
        // frame sleeps 6 ms, and a 20 ms frame does not sleep.
        if ((diff < MILLS_PER_FRAME) && (diff >= 0)) {
           long sleepTime = MILLS_PER_FRAME - diff;
           SystemClock.sleep(sleepTime);
        }
        
        mLastFrame = System.currentTimeMillis();
    }

    public void onSurfaceChanged(GL10 gl, int w, int h) {

        // Clamped to 1 so a zero-sized surface never reaches the viewport or scale code as zero.
        if (h == 0) { 
            h = 1; 
        }
        
        if(w == 0){
            w = 1;
        }
        
        boolean doScale = false;
        if((mWidth != w) || (mHeight != h)){
            doScale = true;
        }
        
        // A different GL object means the context was recreated. Old textures are released against
        // the previous context, then loaded into the new one at the current level.
        if(gl != mGL) {
            //If gl is different than the cached GL,
            //it means the surface has been lost and
            //recreated.  We reload all of our textures.
            synchronized(mBackgrounds){
                mBackgrounds.release(mGL);
                mBackgrounds.loadGLTexture(gl, this.getContext());
            }
            synchronized(mShip){
                mShip.release(mGL);
                mShip.loadGLTexture(gl, this.getContext());
            }
            synchronized(mAyePhones){
                mAyePhones.release(mGL);
                mAyePhones.loadGLTexture(gl,  this.getContext());
            }
            synchronized(mWeapons){
                mWeapons.release(mGL);
                mWeapons.loadGLTexture(gl, this.getContext());
            } 
            synchronized(mScores){
                mScores.release(mGL);
                mScores.loadGLTexture(gl, this.getContext());
            }
            synchronized(mLevelMgr){
                mLevelMgr.release(mGL);
                mLevelMgr.loadGLTexture(gl,  this.getContext(),
                                        mLevelMgr.getLevel());
            }
            mGL = gl;
        }
        
        // The surface size already reflects the display's rotation, so it is stored as it is,
        // the same sizes that setScale gets below.
        if(doScale){
            mWidth = w;
            mHeight = h;
        }
        
        //We always "re-set" the viewport just in case the screen
        //has changed from landscape to portrait.
        gl.glViewport(0, 0, mWidth, mHeight);
        gl.glMatrixMode(GL10.GL_PROJECTION); 
        gl.glLoadIdentity(); 
        GLU.gluOrtho2D(gl, 0, mWidth, 0, mHeight);
        gl.glMatrixMode(GL10.GL_MODELVIEW); 
        gl.glLoadIdentity();
       
        //Scale the textures to fit the new screen size 
        if(doScale){
            synchronized(mBackgrounds){
                mBackgrounds.setScale(w, h);
            }
            synchronized(mShip){
                mShip.setScale(w, h);
            }
            synchronized(mAyePhones){
                mAyePhones.setScale(w, h);
            }
            synchronized(mWeapons){
                mWeapons.setScale(w, h);
            }
            synchronized(mScores){
                mScores.setScale(w, h);
            }
            synchronized(mLevelMgr){
                mLevelMgr.setScale(w, h);
            }
            synchronized(mEngine){
                mEngine.setScale(w, h);
            }
        }
    }


    /**
     * Always returns true, consuming the whole gesture so that ACTION_UP is delivered.
     */
    public boolean onTouchEvent(MotionEvent event){
        if(event.getAction() == MotionEvent.ACTION_UP){
            //Fire a weapon only on touch up
            synchronized(mWeapons){
                synchronized(mScores){
                    synchronized(mShip){
                        //This will set the game paused state, but we're still not going to fire
                        int pause = mScores.isPauseClicked(event.getX(), event.getY());
                        // PAUSED sets engine state 4 and RESUMED state 5; NO_CLICK means the touch
                        // missed the button.
                        if(pause == Scores.PAUSED){
                            synchronized(mEngine){
                                mEngine.setState(4);
                            }
                        }
                        else if(pause == Scores.RESUMED){
                            synchronized(mEngine){
                                mEngine.setState(5);
                            }
                        }
    
                        //So fire only if we are *not* paused and pause was not clicked
                        if((pause == Scores.NO_CLICK) && (mScores.isPaused() == false)){
                            mShip.fire(mWeapons);
                        }
                    }
                }
            }
        }
        return true;
    }

    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        
    }
    /**
     * Runs on the UI thread; the filtered values are volatile because they are shared across
     * threads.
     */
    public void onSensorChanged(SensorEvent event) {

        // Isolate the force of gravity with the low-pass filter.
        rx = (float) (event.values[0] * mFilterFactor + rx * (1.0 - mFilterFactor));
        ry = (float) (event.values[1] * mFilterFactor + ry * (1.0 - mFilterFactor));
        rz = (float) (event.values[2] * mFilterFactor + rz * (1.0 - mFilterFactor));

        // Convert the acceleration to multiples of 1G and compute the
        // magnitude of the total acceleration.
        double Ax = -rx / SensorManager.STANDARD_GRAVITY;
        double Ay = -ry / SensorManager.STANDARD_GRAVITY;
        double Az = rz / SensorManager.STANDARD_GRAVITY;
        double totalAccel = Math.sqrt( (Ax * Ax) + (Ay * Ay) + (Az * Az) );

        // Compute "angle" of X, Y, and Z Axes
        float roll = (float) Math.asin( Ax / totalAccel );

        float pitch = (float) Math.asin( Ay / totalAccel );
        
        float zAngle = (float) Math.asin( Az / totalAccel );

        //Send it off to the Ship
        synchronized(mShip){
            mShip.setAccel(roll,  pitch,  zAngle);
        }
    }
    

    /**
     * Sets the engine to paused (state 4) and stops sensor updates. The context may be lost while
     * paused, so textures are released against the cached GL, on the GL thread where that context
     * is current, before the thread pauses.
     */
    public void onPause(){
        //Release our textures
        queueEvent(new Runnable(){
            public void run(){
                synchronized(mBackgrounds){
                    mBackgrounds.release(mGL);
                }
                synchronized(mScores){
                    mScores.release(mGL);
                }
                synchronized(mShip){
                    mShip.release(mGL);
                }
                synchronized(mAyePhones){
                    mAyePhones.release(mGL);
                }
                synchronized(mWeapons){
                    mWeapons.release(mGL);
                }
                synchronized(mLevelMgr){
                    mLevelMgr.release(mGL);
                }
            }
        });
        super.onPause();
        mEngine.setState(4);
        
        mSensorMgr.unregisterListener(this);
    }
    
    /**
     * The surface callbacks reload textures, so this only restarts the engine and the sensor.
     */
    public void onResume(){
        super.onResume();
        
        //Resume the game only if the player had not paused it
        synchronized(mScores){
            // State 5 resumes play, but only when the player has not paused the game through the
            // pause button.
            if(mScores.isPaused() == false){
                mEngine.setState(5);
            }
        }
        
        mSensorMgr.registerListener(this, mAccel, SensorManager.SENSOR_DELAY_GAME);
        
        //NOTE: No need to reload all of the textures here, the onSurfaceCreated
        //call handles this situation.
    }
    
    public long getScore(){
        synchronized(mScores){
            return mScores.getScore();
        }
    }
    
    /**
     * Final teardown: state 3 stops the engine thread, and the join waits for it to exit before
     * the shared objects and the SoundPool are released. After this the renderer cannot be used.
     */
    public void release(){
        mEngine.setState(3);
        try{
            mEngine.join();
        }
        catch(InterruptedException e){
            Log.e("AI", "Error joining with game engine thread");
        }
        mSensorMgr.unregisterListener(this);
      
        mEngine = null;
        mShip.release(mGL);
        mAyePhones.release(mGL);
        mBackgrounds.release(mGL);
        mWeapons.release(mGL);
        mScores.release(mGL);
        mLevelMgr.release(mGL);
        
        mSoundPool.release();
        mSoundPool = null;
    }
}
