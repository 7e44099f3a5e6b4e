/*
 * Models the player's ship: it sizes the ship to the screen, moves it from tilt readings, animates
 * its arms and thruster flames, draws it with OpenGL ES 1.x and puts its shots into a Weapons
 * object. The expected order is the constructor, then loadGLTexture, which loads the sounds and
 * records the texture sizes, then setScale, which uses those sizes to rewrite the quad vertices
 * and place the ship near the bottom edge. Each frame, setAccel stores the latest tilt, updatePos
 * applies it and advances the arm, flame and flash animations, and draw renders the result.
 * gotHit, setPWUP and fire set timestamps and arm states that updatePos later counts down.
 */
package com.obviren.ai;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.SoundPool;
import android.opengl.GLUtils;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class Ship
{
   //Timer to prevent dual hits from along the way
   private final int FLASH_PAUSE = 400;
   /**
    * How long, in milliseconds after gotHit, the hit state lasts; at one toggle per FLASH_PAUSE
    * this is about six flash toggles.
    */
   private final int HIT_RECOVER_TIME = 2400;
   /**
    * How long the powerup flash lasts, counted from the most recent setPWUP call.
    */
   private final int PWUP_RECOVER_TIME = 750;

   //Colors are relative to normal brightness of texture sprite
   private final float HIT_R = .82f;
   private final float HIT_G = .22f;
   private final float HIT_B = .71f;

   /**
    * These multiply the texture colour during the powerup flash, but draw uses them only when the
    * ship is not also in its hit state.
    */
   private final float PWUP_R = 1.09f;
   private final float PWUP_G = .9f;
   private final float PWUP_B = 0.0f;

   //Ships attack variables
   private final int SHIP_FIREBALL_DELAY = 500;    //.5 seconds
   /**
    * Each delay is compared with the time since mLastShipFire in fire(), so switching weapons does
    * not reset the wait.
    */
   private final int SHIP_MISSILE_DELAY = 250;    //.25 seconds
   private final int SHIP_LASER_DELAY = 100;       //.1 seconds
   private final int SHIP_DEATH_GRIP_DELAY = 700; //.7 seconds

   /**
    * Two GL texture names, one for the ship and one for the flame; index 0 holds -1 until
    * loadGLTexture generates names, and release() checks that value.
    */
   private int[] ship_textures = new int[2];
   private final int SHIP_TEX = 0;
   private final int FLAME_TEX = 1;

   /**
    * Fraction of the ship texture width used in setScale to size the ship, so the arm margins
    * count only partly toward the fit.
    */
   private float mShipTexAWidth       = 0.75f;
   private float mShipArmWidthOff     = 0.161f;  //Size of the arms in the texture, they hang off to the sides
   private float mShipArmHeightOff    = 0.143f;
   private float mShipLegWidthOff     = 0.38f;  //Size of the ship leg "fins" to calculate the location of the fire
   private float mFlameTexAWidth      = .75f;

   /**
    * For the ship these record the last movement direction; for an arm, DIR_DOWN and DIR_UP are
    * the two halves of the firing swing and DIR_LEFT means the arm is at rest.
    */
   private final int DIR_LEFT = 0;
   private final int DIR_RIGHT = 1;
   private final int DIR_UP = 2;
   private final int DIR_DOWN = 3;

   private final float FLAME_ALPHA = 0.7f;

   /**
    * DOUBLE_ARM/SINGLE_ARM go in mWeaponArmType, RIGHT_ARM/LEFT_ARM go in mWeaponArm; the values
    * overlap but are never compared across the two fields.
    */
   private final int DOUBLE_ARM = 0;
   private final int SINGLE_ARM = 1;
   private final int RIGHT_ARM = 0;
   private final int LEFT_ARM = 1;

   /**
    * A quad in triangle-strip order (bottom-left, bottom-right, top-left, top-right); setScale
    * overwrites the x and y entries in place and leaves the z entries at 0.
    */
   private float ship_vertex[] = {
         -1.0f, -1.0f,  0.0f,  // 0 bottom left
         1.0f, -1.0f,  0.0f,  // 1 bottom right
         -1.0f,  1.0f,  0.0f,  // 2 top left
         1.0f,  1.0f,  0.0f,  // 3 top right
   };

   /**
    * Texture coordinates matching the vertex order; setScale narrows the u range so the body quad
    * shows only the middle of the texture.
    */
   private float ship_texture[] = {    		
         0.0f, 0.f,  // A. left-bottom
         1.0f, 0.f,  // B. right-bottom
         0.0f, 1.0f,  // C. left-top
         1.0f, 1.0f   // D. right-top
   };

   /**
    * Arm quad, sized by setScale to the arm's half-width and the ship's half-height.
    */
   private float arm_vertex[] = {
         -1.0f, -1.0f,  0.0f,  // 0 bottom left
         1.0f, -1.0f,  0.0f,  // 1 bottom right
         -1.0f,  1.0f,  0.0f,  // 2 top left
         1.0f,  1.0f,  0.0f,  // 3 top right
   };

   /**
    * setScale limits these to the left arm strip of the ship texture; draw mirrors the same strip
    * for the right arm.
    */
   private float arm_texture[] = {    		
         0.0f, 0.f,  // A. left-bottom
         1.0f, 0.f,  // B. right-bottom
         0.0f, 1.0f,  // C. left-top
         1.0f, 1.0f   // D. right-top
   };

   /**
    * Flame quad, sized by setScale to a quarter of the ship's half-width.
    */
   private float flame_vertex[] = {
         -1.0f, -1.0f,  0.0f,  // 0 bottom left
         1.0f, -1.0f,  0.0f,  // 1 bottom right
         -1.0f,  1.0f,  0.0f,  // 2 top left
         1.0f,  1.0f,  0.0f,  // 3 top right
   };

   private float flame_texture[] = {    		
         0.0f, 0.f,  // A. left-bottom
         1.0f, 0.f,  // B. right-bottom
         0.0f, 1.0f,  // C. left-top
         1.0f, 1.0f   // D. right-top
   };

   /**
    * Shared sound pool passed in by the caller; the sound ids below refer to it.
    */
   private SoundPool mSoundPool;

   /**
    * Direct, native-order buffers because glVertexPointer and glTexCoordPointer read them as raw
    * memory; each must be rewound to position 0 after it is filled.
    */
   private FloatBuffer shipVertexBuffer;
   private FloatBuffer shipTextureBuffer;
   private FloatBuffer armVertexBuffer;
   private FloatBuffer armTextureBuffer;
   private FloatBuffer flameVertexBuffer;
   private FloatBuffer flameTextureBuffer;

   //Variables to hold accelerometer values before they are actually used
   private float mNewAccelX = 0.0f;
   /**
    * Latest tilt from setAccel, read only by updatePos.
    */
   private float mNewAccelY = 0.0f;

   //These contain the actual position values which are to be sent off
   private float mShipPosX      = 0.0f;   //Center of ship
   private float mShipPosY      = 0.0f;
   private float mShipPosOffX   = 0.0f;  //Position offset for ship movement affected by tilt
   private float mShipPosOffY   = 0.0f;
   /**
    * Half of the ship's drawn width including the arms, since the quads run from -value to +value
    * around the centre; setScale fills it.
    */
   private float mShipWidth     = 1.0f;
   private float mShipHeight    = 1.0f;
   /**
    * Pixel size of the ship bitmap, set by loadGLTexture; until then the value 1 makes setScale
    * work out a very large scale.
    */
   private int mShipTexWidth    = 1;
   private int mShipTexHeight   = 1;
   /**
    * Alpha used while hit and not flashing, so the ship blinks between tinted and translucent.
    */
   private float mAlpha         = .8f;

   private boolean mShipDead = false;

   //Hrm, want the ship to flicker when hurt
   private boolean mHit = false;
   private boolean mPWUP = false;
   /**
    * Time of the hit that started the current hit state; updatePos ends the state HIT_RECOVER_TIME
    * after this.
    */
   private long    mLastHit = 0;
   /**
    * Largest per-frame offset, set by setShipVelocity; while it is 0 every tilt branch in
    * updatePos leaves the offset at 0, so the ship cannot move.
    */
   private float   mWidthMoveMax = 0.0f;
   private float   mWidthMoveInc = 0.0f;
   private float   mHeightMoveMax = 0.0f;
   private float   mHeightMoveInc = 0.0f;
   private boolean mFlash = false;
   private long    mLastFlash = 0;

   /**
    * Screen size from setScale, used as the movement bounds in updatePos.
    */
   private int mWidth = 1;
   private int mHeight = 1;

   private float mFlameWidth     = 1.0f;
   private float mFlameHeight    = 1.0f;
   private int   mFlameTexWidth  = 1;
   private int   mFlameTexHeight = 1;

   /**
    * Flame pulse: each scale grows by its step to its max, then shrinks back to its min; a Dir of
    * 2.0 means growing and 3.0 means shrinking.
    */
   private float mFlameXScaleSize = 0.0f;
   private float mFlameXScale   = 0.0f;
   private float mFlameXScaleMax = 0.0f;
   private float mFlameXScaleMin = 0.0f;
   private float mFlameXScaleDir = 2.0f;
   private float mFlameYScaleSize = 0.0f;
   private float mFlameYScale   = 0.0f;
   private float mFlameYScaleMax = 0.0f;
   private float mFlameYScaleMin = 0.0f;
   private float mFlameYScaleDir = 2.0f;

   /**
    * Direction of the last tilt past the threshold, used for the slow-down when tilt drops into
    * the neutral band; it starts at 0, which equals DIR_LEFT.
    */
   private int mShipDirX;
   private int mShipDirY;

   //Weapon types: 1 fireball, 2 missile, 3 laser, 4 double missile, 5 double laser, 6 death grip
   private int mCurWeapon     = Weapons.SHIP_FIREBALL;
   /**
    * Counts calls to fire() for the current weapon, not projectiles; setWeapon resets it and
    * fireball shots are not counted.
    */
   private long mNumWeaponFired = 0;
   private long mLastPWUP     = 0;
   private long mLastShipFire = 0;

   /**
    * Arm swing depth, the horizontal arm half-width, vertical arm offset and leg offsets, all
    * computed in setScale from the ship size.
    */
   private float mShipArmPosOffMax;
   private float mShipArmOffX;
   private float mShipArmOffY;
   private float mShipLegLOff;
   private float mShipLegROff;
   private float mShipArmPosOffYRight;
   private float mShipArmPosOffYLeft;
   /**
    * Per-frame arm step; the two ArmDir fields drive each arm's swing in updatePos.
    */
   private float mShipArmMove;
   private int   mShipLeftArmDir;
   private int   mShipRightArmDir;
   private int   mWeaponArmType;
   /**
    * Which arm the next single-arm shot alternates away from; fire() flips it before using it.
    */
   private int   mWeaponArm;

   /**
    * Sound ids from the pool; -1 means not loaded yet, and both loading and playback check for it.
    */
   private int mFireSound;
   private int mLaserSound;
   private int mMissileSound;
   private int mShipHitSound;
   private int mDeathGripSound;


   /**
    * Builds the GL buffers from the unit quads; sizes and textures stay unset until loadGLTexture
    * and setScale have run.
    */
   public Ship(SoundPool soundPool)
   {
      mFireSound = -1;
      mLaserSound = -1;
      mMissileSound = -1;
      mShipHitSound = -1;
      mDeathGripSound =-1;

      mShipArmPosOffYRight = 0.0f;
      mShipArmPosOffYLeft = 0.0f;
      mShipLeftArmDir = DIR_LEFT;
      mShipRightArmDir = DIR_LEFT;

      mWeaponArmType = SINGLE_ARM;
      mWeaponArm = RIGHT_ARM;

      mSoundPool = soundPool;

      //The information about the polygon in a array format:
      ByteBuffer byteBuf = ByteBuffer.allocateDirect(ship_vertex.length * 4);
      // Four bytes per float; native byte order is needed for the GL driver to read the values
      // correctly.
      byteBuf.order(ByteOrder.nativeOrder());
      shipVertexBuffer = byteBuf.asFloatBuffer();
      shipVertexBuffer.put(ship_vertex);
      // Rewinding lets GL read from the first vertex; without it the buffer would start past the
      // data just written.
      shipVertexBuffer.position(0);

      byteBuf = ByteBuffer.allocateDirect(ship_texture.length * 4);
      byteBuf.order(ByteOrder.nativeOrder());
      shipTextureBuffer = byteBuf.asFloatBuffer();
      shipTextureBuffer.put(ship_texture);
      shipTextureBuffer.position(0);

      byteBuf = ByteBuffer.allocateDirect(arm_vertex.length * 4);
      byteBuf.order(ByteOrder.nativeOrder());
      armVertexBuffer = byteBuf.asFloatBuffer();
      armVertexBuffer.put(arm_vertex);
      armVertexBuffer.position(0);

      byteBuf = ByteBuffer.allocateDirect(arm_texture.length * 4);
      byteBuf.order(ByteOrder.nativeOrder());
      armTextureBuffer = byteBuf.asFloatBuffer();
      armTextureBuffer.put(arm_texture);
      armTextureBuffer.position(0);

      byteBuf = ByteBuffer.allocateDirect(flame_vertex.length * 4);
      byteBuf.order(ByteOrder.nativeOrder());
      flameVertexBuffer = byteBuf.asFloatBuffer();
      flameVertexBuffer.put(flame_vertex);
      flameVertexBuffer.position(0);

      byteBuf = ByteBuffer.allocateDirect(flame_texture.length * 4);
      byteBuf.order(ByteOrder.nativeOrder());
      flameTextureBuffer = byteBuf.asFloatBuffer();
      flameTextureBuffer.put(flame_texture);
      flameTextureBuffer.position(0);

      // Marks the textures as not generated so release() skips deletion if loadGLTexture never
      // ran.
      ship_textures[0] = -1;
   }

   /**
    * Draws the body, then both arms, then both flames, each as a four-vertex triangle strip; each
    * arm's vertical offset comes from updatePos.
    */
   public void draw(GL10 gl)
   {
      gl.glPushMatrix();
      // Resets to identity inside a push/pop so the ship is placed in absolute coordinates and the
      // caller's matrix is restored afterwards.
      gl.glLoadIdentity();

      // The arm draws below reuse this bound ship texture, since the arm texture coordinates point
      // into the same bitmap.
      gl.glBindTexture(GL10.GL_TEXTURE_2D, ship_textures[SHIP_TEX]);
      gl.glVertexPointer(3, GL10.GL_FLOAT, 0, shipVertexBuffer);
      gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, shipTextureBuffer);
      gl.glTranslatef(mShipPosX, mShipPosY, 0.0f);

      // The order sets the priority: hit flash colour, then hit translucency, then powerup flash,
      // otherwise plain white; a hit hides any powerup flash.
      if (mFlash && mHit)
      {
         gl.glColor4f(HIT_R, HIT_G, HIT_B, 1.0f);
      }
      else if (mHit && !mFlash)
      {
         gl.glColor4f(1.0f, 1.0f, 1.0f, mAlpha);
      }
      else if (mFlash && mPWUP)
      {
         gl.glColor4f(PWUP_R, PWUP_G, PWUP_B, 1.0f);
      }
      else
      {
         gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
      }

      // ship_vertex.length/3 gives 4 vertices, one quad as two strip triangles.
      gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, ship_vertex.length/3);

      gl.glVertexPointer(3, GL10.GL_FLOAT, 0, armVertexBuffer);
      gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, armTextureBuffer);

      // Moves to the left arm centre, one mShipWidth left of the ship centre; the arm spans
      // ±mShipArmOffX there, so its inner edge meets the body edge at -(mShipWidth -
      // mShipArmOffX).
      gl.glTranslatef(-mShipWidth, mShipArmPosOffYLeft, 0.0f);
      gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, arm_vertex.length/3);

      // Undoes the left arm's vertical swing, then moves 2*mShipWidth right to the right arm
      // centre with that arm's own swing.
      gl.glTranslatef(0.0f, -mShipArmPosOffYLeft, 0.0f);
      gl.glTranslatef(mShipWidth*2, mShipArmPosOffYRight, 0.0f);
      // Mirrors horizontally so the same left-arm texture strip shows as the right arm.
      gl.glScalef(-1.0f, 1.0f, 1.0f);
      gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, arm_vertex.length/3);

      //Now draw the flames under both ship legs
      gl.glLoadIdentity();
      // A fresh identity drops the arm offsets and the mirror before the flames are placed from
      // the ship centre.
      gl.glTranslatef(mShipPosX, mShipPosY, 0.0f);

      gl.glBindTexture(GL10.GL_TEXTURE_2D, ship_textures[FLAME_TEX]);
      gl.glVertexPointer(3, GL10.GL_FLOAT, 0, flameVertexBuffer);
      gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, flameTextureBuffer);
      // Flames are drawn partly transparent, and with no hit or powerup tint.
      gl.glColor4f(1.0f, 1.0f, 1.0f, FLAME_ALPHA);
  		// The flame pulse scale from updatePos is applied before the translate below, so the leg
  		// offsets are scaled as well.
  		gl.glScalef(mFlameXScale, mFlameYScale, 1.0f);
      // Moves to the left leg and down past the ship's half-height plus the flame's half-height,
      // so the flame sits under the ship.
      gl.glTranslatef(-mShipLegLOff , mShipHeight + mFlameHeight, 0.0f);
      gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, flame_vertex.length/3);

      // Steps from the left leg to the right leg in one move, since the left offset has to be
      // undone first.
      gl.glTranslatef(mShipLegLOff + mShipLegROff, 0.0f, 0.0f);
      gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, flame_vertex.length/3);

      // Restores the matrix saved at the start of draw.
      gl.glPopMatrix();
   }

   /**
    * Loads the five sounds once each (a sound id other than -1 skips it on later calls), then
    * decodes both bitmaps, uploads them as textures and records their pixel sizes for setScale.
    */
   public void loadGLTexture(GL10 gl, Context context)
   {
      //Load sounds
      if (mFireSound == -1)
      {
         mFireSound = mSoundPool.load(context, R.raw.fire, 1);
      }

      if (mLaserSound == -1)
      {
         mLaserSound = mSoundPool.load(context, R.raw.laser, 1);
      }

      if (mMissileSound == -1)
      {
         mMissileSound = mSoundPool.load(context, R.raw.missile, 1);
      }

      if (mDeathGripSound == -1)
      {
         mDeathGripSound = mSoundPool.load(context, R.raw.death_grip, 1);
      }

      if (mShipHitSound == -1)
      {
         mShipHitSound = mSoundPool.load(context, R.raw.ship_hit, 1);
      }

      //It seems the load is ok, try the actual texture load:
      Bitmap ship = null;

      // The stream is closed in the finally block whether or not decoding succeeds; a failed
      // decode is only logged.
      InputStream is = context.getResources().openRawResource(R.drawable.ship);

      try
      {
         ship = BitmapFactory.decodeStream(is);
      }
      finally
      {
         if (ship == null)
         {
            Log.e("AI", "Error while decoding ship texture");
         }

         try
         {
            is.close();
         }
         catch(IOException e)
         {
            Log.e("AI", "IO error while closing inputstream");
         }
      }

      // Generates both texture names at once; this also replaces the -1 marker that release()
      // tests.
      gl.glGenTextures(2, ship_textures, 0);

      //First set up the ship:
      gl.glBindTexture(GL10.GL_TEXTURE_2D, ship_textures[SHIP_TEX]);
      // Linear filtering smooths the ship when it is scaled; clamping keeps the edge texels from
      // wrapping into the quad borders.
      gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,GL10.GL_LINEAR);
      gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,GL10.GL_LINEAR);
      gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
      gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);

      // Uploads the bitmap to the texture bound just above, so this bind must come first.
      GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, ship, 0);

      // These dimensions must be read before recycle() frees the bitmap.
      mShipTexWidth = ship.getWidth();
      mShipTexHeight = ship.getHeight();

      ship.recycle();

      //Then set up the flame:
      Bitmap fire = null;

      is = context.getResources().openRawResource(R.drawable.ship_fire);

      try
      {
         fire = BitmapFactory.decodeStream(is);
      }
      finally
      {
         if (fire == null)
         {
            Log.e("AI", "Error while decoding ship texture");
         }

         try
         {
            is.close();
         }
         catch(IOException e)
         {
            Log.e("AI", "IO error while closing inputstream");
         }
      }

      gl.glBindTexture(GL10.GL_TEXTURE_2D, ship_textures[FLAME_TEX]);
      // The flame uses nearest filtering, unlike the linear filtering of the ship.
      gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,GL10.GL_NEAREST);
      gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,GL10.GL_NEAREST);
      gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
      gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);

      GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, fire, 0);

      // Recorded for setScale, which uses them to size the flame.
      mFlameTexWidth = fire.getWidth();
      mFlameTexHeight = fire.getHeight();

      fire.recycle();

   }

   /*
    * Set the scale for the ship, it should occupy about 12% of the screen width
    */
   public void setScale(int width, int height)
   {
      // Needs the texture sizes from loadGLTexture. Example: width 480 and a 128×128 texture give
      // dsize 58, scalew 58/96 and scaleh 58/128; the smaller, 0.453125, wins, so mShipWidth =
      // ceil(43.5) = 44 and mShipHeight = 58.
      mWidth = width;
      mHeight = height;

      float dsize = (float)Math.ceil(0.12f * width);
      float scalew = dsize/(mShipTexWidth*mShipTexAWidth);
      float scaleh = dsize/mShipTexHeight;

      float scale = Math.min(scalew, scaleh);

      // The cast to int after ceil keeps the half-extents whole numbers, so the derived offsets
      // below are whole numbers too.
      mShipWidth = (int)Math.ceil(mShipTexWidth * scale * mShipTexAWidth);
      mShipHeight = (int)Math.ceil(mShipTexHeight * scale);

      //Go with .1% of the width
      mWidthMoveInc = 0.001f * width;
      mHeightMoveInc = mWidthMoveInc;

      // Continuing the example: arm offset ceil(0.161*44) = 8, vertical offset ceil(0.143*58) = 9
      // and leg offsets ceil(0.38*44) = 17.
      mShipArmOffX = (float)Math.ceil(mShipArmWidthOff * mShipWidth);
      mShipArmOffY = (float)Math.ceil(mShipArmHeightOff * mShipHeight);
      mShipLegLOff = (float)Math.ceil(mShipLegWidthOff * mShipWidth);
      mShipLegROff = (float)Math.ceil(mShipLegWidthOff * mShipWidth);

      mShipArmMove = (float)Math.ceil(mShipHeight * .08f);    //This will be the increment for the up/down movement
      // The deepest the arm swings; with mShipHeight 58 it is 35 and the step is 5, so a swing
      // takes seven frames down and seven back up.
      mShipArmPosOffMax = (float)Math.ceil(mShipHeight * .6f);

      // The body quad's half-width leaves out the arm width (44 - 8 = 36 in the example), so the
      // arms attach at its sides.
      ship_vertex[0] = -(mShipWidth - mShipArmOffX);
      ship_vertex[1] = -mShipHeight;
      ship_vertex[3] = mShipWidth - mShipArmOffX;
      ship_vertex[4] = -mShipHeight;
      ship_vertex[6] = -(mShipWidth - mShipArmOffX);
      ship_vertex[7] = mShipHeight;
      ship_vertex[9] = mShipWidth - mShipArmOffX;
      ship_vertex[10] = mShipHeight;

      // clear() resets position and limit so the whole array is written again before rewinding.
      shipVertexBuffer.clear();
      shipVertexBuffer.put(ship_vertex);
      shipVertexBuffer.position(0);

      // Crops the texture's arm margins off the body, matching the narrower body vertices.
      ship_texture[0] = mShipArmWidthOff;
      ship_texture[1] = 0.0f;
      ship_texture[2] = 1.0f - mShipArmWidthOff;
      ship_texture[3] = 0.0f;
      ship_texture[4] = mShipArmWidthOff;
      ship_texture[5] = 1.0f;
      ship_texture[6] = 1.0f - mShipArmWidthOff;
      ship_texture[7] = 1.0f;

      shipTextureBuffer.clear();
      shipTextureBuffer.put(ship_texture);
      shipTextureBuffer.position(0);

      // The arm quad is 2*mShipArmOffX wide and as tall as the body.
      arm_vertex[0] = -mShipArmOffX;
      arm_vertex[1] = -mShipHeight;
      arm_vertex[3] = mShipArmOffX;
      arm_vertex[4] = -mShipHeight;
      arm_vertex[6] = -mShipArmOffX;
      arm_vertex[7] = mShipHeight;
      arm_vertex[9] = mShipArmOffX;
      arm_vertex[10] = mShipHeight;

      armVertexBuffer.clear();
      armVertexBuffer.put(arm_vertex);
      armVertexBuffer.position(0);

      arm_texture[0] = 0.0f;
      arm_texture[1] = 0.0f;
      arm_texture[2] = mShipArmWidthOff;
      arm_texture[3] = 0.0f;
      arm_texture[4] = 0.0f;
      arm_texture[5] = 1.0f;
      arm_texture[6] = mShipArmWidthOff;
      arm_texture[7] = 1.0f;

      armTextureBuffer.clear();
      armTextureBuffer.put(arm_texture);
      armTextureBuffer.position(0);

      //Now for the flame:
      dsize = (float)Math.ceil(0.25f * mShipWidth);
      // The flame is fitted into a square a quarter of the ship's half-width across, in the same
      // way as the ship.
      scalew = dsize/(mFlameTexWidth*mFlameTexAWidth);
      scaleh = dsize/mFlameTexHeight;

      scale = Math.min(scalew, scaleh);

      mFlameWidth = (int)Math.ceil(mFlameTexWidth * scale * mFlameTexAWidth);
      mFlameHeight = (int)Math.ceil(mFlameTexHeight * scale);

      mFlameXScale = 1.0f;
      // Multiplying and dividing by the width cancels, so the X step is 0.02 and the X max is 1.2:
      // about ten frames growing, then ten shrinking.
      mFlameXScaleSize = (.02f * mWidth)/mWidth;
      mFlameXScaleMax = mFlameXScale + (.20f * mWidth)/mWidth;
      mFlameXScaleMin = 1.0f;

      mFlameYScale = 1.0f;
      // In the same way the Y step is 0.005 and the Y max 1.1.
      mFlameYScaleSize = (.005f * mHeight)/mHeight;
      mFlameYScaleMax = mFlameYScale + (.1f * mHeight)/mHeight;
      mFlameYScaleMin = 1.0f;

      flame_vertex[0] = -mFlameWidth;
      flame_vertex[1] = -mFlameHeight;
      flame_vertex[3] = mFlameWidth;
      flame_vertex[4] = -mFlameHeight;
      flame_vertex[6] = -mFlameWidth;
      flame_vertex[7] = mFlameHeight;
      flame_vertex[9] = mFlameWidth;
      flame_vertex[10] = mFlameHeight;

      flameVertexBuffer.clear();
      flameVertexBuffer.put(flame_vertex);
      flameVertexBuffer.position(0);

      // Starts centred horizontally and as low as the lower bound in updatePos allows, leaving
      // room for the flames below.
      mShipPosY = height - mShipHeight - mFlameHeight;
      mShipPosX = width/2;

   }

   /*
    * Move the ship according to the tilt, animate the arms and flames and handle flashing
    */
   public void updatePos()
   {
      // Past ±0.14 the offset grows by one step per frame up to ±mWidthMoveMax; inside that band
      // it shrinks by one step per frame toward 0 in the last direction, and is set to 0 once it
      // is within one step.
      if (mNewAccelX >= 0.14f)
      {
         //We are moving RIGHT
         if (mShipPosOffX + mWidthMoveInc < mWidthMoveMax)
         {
            mShipPosOffX += mWidthMoveInc;
         }
         else
         {
            mShipPosOffX = mWidthMoveMax;
         }

         mShipDirX = DIR_RIGHT;
      }
      else if (mNewAccelX <= -0.14f)
      {
         //We are moving left
         if (mShipPosOffX - mWidthMoveInc > -mWidthMoveMax)
         {
            mShipPosOffX -= mWidthMoveInc;
         }
         else
         {
            mShipPosOffX = -mWidthMoveMax;
         }

         mShipDirX = DIR_LEFT;
      }
      //The tilt is not enough to be considered moving, but take inertia into account
      else if (mShipDirX == DIR_LEFT && mShipPosOffX + mWidthMoveInc < 0)
      {
         //Our previous movement was left, slow it down
         mShipPosOffX += mWidthMoveInc;
      }
      else if (mShipDirX == DIR_RIGHT && mShipPosOffX - mWidthMoveInc > 0)
      {
         //Our previous movement was right, slow it down
         mShipPosOffX -= mWidthMoveInc;
      }
      else
      {
         // Reached when the offset is within one step of zero or its sign opposes the last
         // direction.
         mShipPosOffX = 0.0f;
      }

      // Positive offsets mean moving down here; the neutral band runs from -0.95 to -0.68, so it
      // is not centred on zero.
      if (mNewAccelY >= -0.68f)
      {
         //We are moving down
         if (mShipPosOffY + mHeightMoveInc < mHeightMoveMax)
         {
            mShipPosOffY += mHeightMoveInc;
         }
         else
         {
            mShipPosOffY = mHeightMoveMax;
         }

         mShipDirY = DIR_DOWN;
      }
      else if (mNewAccelY <= -0.95)
      {
         //We are moving up
         if (mShipPosOffY - mHeightMoveInc > -mHeightMoveMax)
         {
            mShipPosOffY -= mHeightMoveInc;
         }
         else
         {
            mShipPosOffY = -mHeightMoveMax;
         }

         mShipDirY = DIR_UP;
      }
      //The tilt is not enough to be considered moving, but take inertia into account
      else if (mShipDirY == DIR_UP && mShipPosOffY + mHeightMoveInc < 0)
      {
         //Our previous movement was up, slow it down
         mShipPosOffY += mHeightMoveInc;
      }
      else if (mShipDirY == DIR_DOWN && mShipPosOffY - mHeightMoveInc > 0)
      {
         //Our previous movement was down, slow it down
         mShipPosOffY -= mHeightMoveInc;
      }
      else
      {
         // As for X, this covers an offset within one step of zero.
         mShipPosOffY = 0.0f;
      }

      //Now alter the ships actual position
      if (mShipPosOffX + mShipPosX <= mWidth - (mShipWidth + mShipArmOffX) && mShipPosX + mShipPosOffX >= mShipWidth + mShipArmOffX)
      {
         // A move that would push the arms past a screen edge is skipped for the whole frame
         // rather than clamped to the edge.
         mShipPosX += mShipPosOffX;
      }

      // The upper limit keeps the ship and its flames above the bottom edge.
      if (mShipPosOffY + mShipPosY >= mShipHeight && mShipPosY + mShipPosOffY <= mHeight - mShipHeight - mFlameHeight)
      {
         mShipPosY += mShipPosOffY;
      }

      //Ok, see where the ships arms should be positioned due to attacking, first the left one
      if (mShipLeftArmDir == DIR_DOWN && mShipArmPosOffYLeft > -mShipArmPosOffMax)
      {
         // fire() sets DIR_DOWN; the arm drops by mShipArmMove each frame until it reaches
         // -mShipArmPosOffMax.
         mShipArmPosOffYLeft -= mShipArmMove;
      }
      else if (mShipLeftArmDir == DIR_DOWN)
      {
         // Turning to DIR_UP here lets the next check start the upward swing in this same frame.
         mShipLeftArmDir = DIR_UP;
      }

      if (mShipLeftArmDir == DIR_UP && mShipArmPosOffYLeft < 0.0f)
      {
         // Climbs back toward 0; on reaching it the arm returns to rest and its offset is reset to
         // exactly 0.
         mShipArmPosOffYLeft += mShipArmMove;
      }
      else if (mShipLeftArmDir == DIR_UP)
      {
         mShipLeftArmDir = DIR_LEFT;
         mShipArmPosOffYLeft = 0.0f;
      }

      //Now the right
      if (mShipRightArmDir == DIR_DOWN && mShipArmPosOffYRight > -mShipArmPosOffMax)
      {
         // Same swing for the right arm, driven independently so both can move for double weapons.
         mShipArmPosOffYRight -= mShipArmMove;
      }
      else if (mShipRightArmDir == DIR_DOWN)
      {
         mShipRightArmDir = DIR_UP;
      }

      if (mShipRightArmDir == DIR_UP && mShipArmPosOffYRight < 0.0f)
      {
         mShipArmPosOffYRight += mShipArmMove;
      }
      else if (mShipRightArmDir == DIR_UP)
      {
         mShipRightArmDir = DIR_LEFT;
         mShipArmPosOffYRight = 0.0f;
      }

      //Ok, keep the flame moving here, X first:
      if (mFlameXScaleDir == 2.0f && mFlameXScale + mFlameXScaleSize <= mFlameXScaleMax)
   	{
   		// Each axis either steps this frame or only reverses its direction; the second check runs
   		// right after the first, so a reversal can take the first step back in the same frame.
   		mFlameXScale += mFlameXScaleSize;
   	}
   	else if (mFlameXScaleDir == 2.0f)
   	{
   		mFlameXScaleDir = 3.0f;
   	}

   	if (mFlameXScaleDir == 3.0f && mFlameXScale - mFlameXScaleSize >= mFlameXScaleMin)
   	{
   		mFlameXScale -= mFlameXScaleSize;
   	}
   	else if (mFlameXScaleDir == 3.0f)
   	{
   		mFlameXScaleDir = 2.0f;
   	}

    //Now Y
      if (mFlameYScaleDir == 2.0f && mFlameYScale + mFlameYScaleSize <= mFlameYScaleMax)
   	{
   		mFlameYScale += mFlameYScaleSize;
   	}
   	else if (mFlameYScaleDir == 2.0f)
   	{
   		mFlameYScaleDir = 3.0f;
   	}

   	if (mFlameYScaleDir == 3.0f && mFlameYScale - mFlameYScaleSize >= mFlameYScaleMin)
   	{
   		mFlameYScale -= mFlameYScaleSize;
   	}
   	else if (mFlameYScaleDir == 3.0f)
   	{
   		mFlameYScaleDir = 2.0f;
   	}

   	//Check to make sure we stop blinking after being hit or a powerup is used
   	long curtime = System.currentTimeMillis();

   	// While hit or powered up, mFlash toggles at most once per FLASH_PAUSE; draw reads it to pick
   	// the tint.
   	if ((mHit || mPWUP) && curtime - mLastFlash > FLASH_PAUSE)
   	{
   	   if (mFlash)
   	   {
   	      mFlash = false;
   	   }
   	   else
   	   {
   	      mFlash = true;
   	   }

   	   mLastFlash = curtime;
   	}

   	// Ends the hit state after HIT_RECOVER_TIME; gotHit ignores new hits until then.
   	if (curtime - mLastHit > HIT_RECOVER_TIME && mHit)
   	{
   	   mHit = false;
   	   mLastHit = curtime;
   	}

   	// mLastPWUP is refreshed by every setPWUP call, so repeated powerups extend the flash.
   	if (curtime - mLastPWUP > PWUP_RECOVER_TIME && mPWUP)
      {
         mPWUP = false;
         mLastPWUP = curtime;
      }
   }

   /**
    * Only stores the readings; the z value is ignored and nothing moves until the next updatePos.
    */
   public void setAccel(float tiltx, float tilty, float tiltz)
   {
      mNewAccelX = tiltx;
      mNewAccelY = tilty;
   }

   public void release(GL10 gl)
   {
      // Deletes both textures only after loadGLTexture has replaced the -1 marker.
      if (ship_textures[SHIP_TEX] > -1)
      {
         gl.glDeleteTextures(2, ship_textures, 0);
      }
   }

   public float getHeight()
   {
      // Half of the ship's height around its centre, as used in the vertices.
      return mShipHeight;
   }

   public float getWidth()
   {
      // Half of the ship's width including the arms.
      return mShipWidth;
   }

   public float getX()
   {
      // Centre of the ship.
      return mShipPosX;
   }

   public float getY()
   {
      return mShipPosY;
   }

   public boolean isDead()
   {
      return mShipDead;
   }

   public void gotHit()
   {
      // Only the first hit starts the timer and plays the sound, so hits during recovery do not
      // extend the hit state.
      if (!mHit)
      {
         mHit = true;
         mLastHit = System.currentTimeMillis();

         if (mShipHitSound > -1)
         {
            mSoundPool.play(mShipHitSound, 1.0f, 1.0f, 1, 0, 1.0f );
         }
      }
   }

   public void setPWUP()
   {
      // The flag is set once, but the timestamp below is refreshed on every call.
      if (!mPWUP)
      {
         mPWUP = true;
      }

      mLastPWUP = System.currentTimeMillis();
   }

   public void setWeapon(int type)
   {
      // Resets the shot count so each weapon gets its full quota before fire() steps it down.
      mCurWeapon = type;
      mNumWeaponFired = 0;

      //Alternate between ships left and right arm when shooting most weapons
      if (type == Weapons.SHIP_MISSILE ||
          type == Weapons.SHIP_LASER ||
          type == Weapons.SHIP_FIREBALL ||
          type == Weapons.SHIP_DEATH_GRIP)
      {
         // A type outside both groups leaves mWeaponArmType as it was.
         mWeaponArmType = SINGLE_ARM;
      }
      else if (type == Weapons.SHIP_DOUBLE_MISSILE || type == Weapons.SHIP_DOUBLE_LASER)
      {
         //Use both arms:
         mWeaponArmType = DOUBLE_ARM;
      }
   }

   /**
    * The same cap is used for both axes; it is compared with the per-frame offset in updatePos.
    */
   public void setShipVelocity(float vel)
   {
      mWidthMoveMax = vel;
      mHeightMoveMax = vel;
   }

   public int getWeapon()
   {
      return mCurWeapon;
   }

   /**
    * Fires the current weapon if its delay has passed, swings the arm used, adds the shot to
    * weapons, plays its sound and steps the weapon down the chain once its shot count is reached.
    */
   public void fire(Weapons weapons)
   {
      // An unknown weapon type passes all four delay checks and, like the double weapons, has no
      // wait.
      long curtime = System.currentTimeMillis();
      //Each single weapon waits for its own delay, the double weapons have none
      if (   (mCurWeapon != Weapons.SHIP_FIREBALL || curtime - mLastShipFire >= SHIP_FIREBALL_DELAY) &&
             (mCurWeapon != Weapons.SHIP_MISSILE || curtime - mLastShipFire >= SHIP_MISSILE_DELAY) &&
             (mCurWeapon != Weapons.SHIP_LASER || curtime - mLastShipFire >= SHIP_LASER_DELAY) &&
             (mCurWeapon != Weapons.SHIP_DEATH_GRIP || curtime - mLastShipFire >= SHIP_DEATH_GRIP_DELAY))
      {
        float posX = mShipPosX;
        // Single-arm weapons alternate arms: starting from RIGHT_ARM, the first shot flips to
        // LEFT_ARM and swings the left arm.
        if (mWeaponArmType == SINGLE_ARM && mWeaponArm == RIGHT_ARM)
        {
           mWeaponArm = LEFT_ARM;
           mShipLeftArmDir = DIR_DOWN;
        }
        else if (mWeaponArmType == SINGLE_ARM && mWeaponArm == LEFT_ARM)
        {
           mWeaponArm = RIGHT_ARM;
           mShipRightArmDir = DIR_DOWN;
        }
        else if (mWeaponArmType == DOUBLE_ARM)
        {
           mShipRightArmDir = DIR_DOWN;
           mShipLeftArmDir = DIR_DOWN;
        }

        //Now fix the position of the weapon when it is fired, depending on which arm is being used
        if (mWeaponArmType == SINGLE_ARM && mWeaponArm == RIGHT_ARM)
        {
           // The shot leaves from the outer edge of the arm just flipped to (mShipWidth +
           // mShipArmOffX from the centre, 52 pixels in the setScale example).
           posX = mShipPosX + mShipWidth + mShipArmOffX;
        }
        else if ((mWeaponArmType == SINGLE_ARM && mWeaponArm == LEFT_ARM) || mWeaponArmType == DOUBLE_ARM)
        {
           // Double weapons start at the left arm here and add the right-arm shot in their own
           // branch below.
           posX = mShipPosX - mShipWidth - mShipArmOffX;
        }

        // Shots start at a height of two arm offsets toward smaller y from the ship centre.
        float posY = mShipPosY - mShipArmOffY*2;

        if (mCurWeapon == Weapons.SHIP_MISSILE)
        {
           // Subtracting the projectile's height puts the whole projectile on the smaller-y side
           // of the starting point.
           weapons.add(Weapons.SHIP_MISSILE, Weapons.SOUTH, posX, posY - weapons.getMissileHeight());
           mNumWeaponFired++;
        }
        else if (mCurWeapon == Weapons.SHIP_LASER)
        {
           weapons.add(Weapons.SHIP_LASER, Weapons.SOUTH, posX, posY - weapons.getLaserHeight());
           mNumWeaponFired++;
        }
        else if (mCurWeapon == Weapons.SHIP_DOUBLE_MISSILE)
        {
           weapons.add(Weapons.SHIP_MISSILE, Weapons.SOUTH, posX, posY - weapons.getMissileHeight());

           // Second projectile from the right arm; both together count as one shot.
           posX = mShipPosX + mShipWidth + mShipArmOffX;
           weapons.add(Weapons.SHIP_MISSILE, Weapons.SOUTH, posX, posY - weapons.getMissileHeight());

           mNumWeaponFired++;
        }
        else if (mCurWeapon == Weapons.SHIP_DOUBLE_LASER)
        {
           weapons.add(Weapons.SHIP_LASER, Weapons.SOUTH, posX, posY - weapons.getLaserHeight());

           posX = mShipPosX + mShipWidth + mShipArmOffX;
           weapons.add(Weapons.SHIP_LASER, Weapons.SOUTH, posX, posY - weapons.getLaserHeight());

           mNumWeaponFired++;
        }
        else if (mCurWeapon == Weapons.SHIP_DEATH_GRIP)
        {
           weapons.add(Weapons.SHIP_DEATH_GRIP, Weapons.SOUTH, posX, posY - weapons.getDeathGripHeight());

           mNumWeaponFired++;
        }
        else
        {
           // The fireball branch is also reached for any other type and does not add to the count.
           weapons.add(Weapons.SHIP_FIREBALL, Weapons.SOUTH, posX, posY - weapons.getFireBallHeight());
        }

        //Play the sound of the fired weapon
        if (mCurWeapon == Weapons.SHIP_MISSILE || mCurWeapon == Weapons.SHIP_DOUBLE_MISSILE )
        {
           // Each sound is played only if its load has set an id.
           if (mMissileSound > -1)
           {
              mSoundPool.play(mMissileSound, 1.0f, 1.0f, 1, 0, 1.0f );
           }
        }
        else if (mCurWeapon == Weapons.SHIP_LASER || mCurWeapon == Weapons.SHIP_DOUBLE_LASER )
        {
           if (mLaserSound > -1)
           {
              mSoundPool.play(mLaserSound, 1.0f, 1.0f, 1, 0, 1.0f );
           }
        }
        else if (mCurWeapon == Weapons.SHIP_FIREBALL)
        {
           if (mFireSound > -1)
           {
              mSoundPool.play(mFireSound, 1.0f, 1.0f, 1, 0, 1.0f );
           }
        }
        else if (mCurWeapon == Weapons.SHIP_DEATH_GRIP)
        {
           if (mDeathGripSound > -1)
           {
              mSoundPool.play(mDeathGripSound, 1.0f, 1.0f, 1, 0, 1.0f);
           }
        }

        // Step-down chain, with the count reset at each step: death grip after 10 shots becomes
        // double laser, double laser or missile after 15 becomes single, and single after 30
        // becomes fireball.
        if (((mCurWeapon == Weapons.SHIP_MISSILE || mCurWeapon == Weapons.SHIP_LASER)) && mNumWeaponFired >= 30)
        {
           //Go back to regular weapons:
           setWeapon(Weapons.SHIP_FIREBALL);
        }
        else if (mCurWeapon == Weapons.SHIP_DOUBLE_MISSILE && mNumWeaponFired >= 15)
        {
           //We are half way through, go down to the MISSILE only
           setWeapon(Weapons.SHIP_MISSILE);
        }
        else if (mCurWeapon == Weapons.SHIP_DOUBLE_LASER && mNumWeaponFired >= 15)
        {
           setWeapon(Weapons.SHIP_LASER);
        }
        else if (mCurWeapon == Weapons.SHIP_DEATH_GRIP && mNumWeaponFired >= 10)
        {
           //Move to twin lasers:
           setWeapon(Weapons.SHIP_DOUBLE_LASER);
        }

        // Recorded only when a shot was fired, so blocked calls do not restart the delay.
        mLastShipFire = curtime;
      }
   }

   public boolean isHit()
   {
      // True from gotHit until HIT_RECOVER_TIME has passed in updatePos.
      return mHit;
   }
}
