/*
 * Drives level progression and a centred banner that fades in and out, for a game drawn with
 * OpenGL ES 1.x. checkLevel compares the score with per-level point thresholds. On each advance,
 * change_level copies that level's constant table into the mCur* fields, and setVelocity turns the
 * level's speed fractions into values scaled to the screen; other code reads them through the
 * getters. setScale must run whenever the surface size changes, because both the speeds and the
 * banner size depend on mWidth and mHeight. loadGLTexture uploads a level's banner image plus a
 * shared game-over image, updatePos advances the fade, draw renders it, and getReadyForTexLoad
 * reports when the banner is parked and a new texture may be loaded.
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
import java.util.Arrays;

import javax.microedition.khronos.opengles.GL10;

/**
 * Holds one level's live settings at a time, in the mCur* fields. The LEVELn_* constants are final
 * source tables, so changing difficulty means editing a constant; a new setting needs an
 * assignment in every branch of change_level or setVelocity.
 */
public class LevelManager 
{
	/**
	 * Count of levels that have a constant table here; checkLevel itself can move one step past
	 * it, to 26, which has no table.
	 */
	public static final int MAX_LEVELS = 25;

	/**
	 * Level 1 table. Each LEVELn group feeds change_level (counts and NEXT_ values) and
	 * setVelocity (speeds). Level 1 has no PEACE, ENEMY_SHOT or ALIEN entries, so change_level
	 * writes 0 for the peace, shot and alien values and setVelocity writes 0 for the alien and
	 * shot speeds.
	 */
	private final int LEVEL1_MAX_AYEPADS = 2;
	private final int LEVEL1_MAX_AYEPHONES = 1;
	private final int LEVEL1_MAX_SHOOTING_ENEMIES = 0;
	/**
	 * The NEXT_ values are only stored and returned by the getNext* getters; nothing in this class
	 * counts them down or compares against them.
	 */
	private final int LEVEL1_NEXT_ENEMY = 1500;
	private final int LEVEL1_MAX_ALIENS = 0;
	/**
	 * Score at which checkLevel moves from level 1 to 2; each LEVELn_MAX_POINTS is compared with
	 * >=, so exactly 5000 points is enough.
	 */
	private final int LEVEL1_MAX_POINTS = 5000;
	private final int LEVEL1_NEXT_WEAPON_PWUP = 10000;
	private final int LEVEL1_NEXT_LIFE_PWUP = 8000;
	private final int LEVEL1_MAX_WEAPON = 2;
	/**
	 * Velocity constants are fractions of the screen: setVelocity multiplies enemy and power-up
	 * fractions by mHeight and ship and alien fractions by mWidth, so on an 800-high, 480-wide
	 * surface the enemy gets 800 * 0.003 = 2.4 and the ship 480 * 0.0075 = 3.6.
	 */
	private final float LEVEL1_ENEMY_VELOCITY = 0.003f;
	private final float LEVEL1_SHIP_VELOCITY = 0.0075f;
	private final float LEVEL1_PWUP_VELOCITY = 0.003f;
	
	/**
	 * Level 2 adds one alien, a peace power-up and enemy-shot speeds, and the threshold rises to
	 * 15000. There is no LEVEL2_NEXT_ENEMY_SHOT, so change_level still sets the next-enemy-shot
	 * value to 0 at this level.
	 */
	private final int LEVEL2_MAX_AYEPADS = 2;
	private final int LEVEL2_MAX_AYEPHONES = 1;
	private final int LEVEL2_MAX_SHOOTING_ENEMIES = 0;
	private final int LEVEL2_MAX_ALIENS = 1;
	private final int LEVEL2_MAX_POINTS = 15000;
	private final int LEVEL2_NEXT_WEAPON_PWUP = 10000;
	private final int LEVEL2_NEXT_LIFE_PWUP = 8000;
	private final int LEVEL2_NEXT_PEACE_PWUP = 10000;
	private final int LEVEL2_MAX_WEAPON = 2;
	private final int LEVEL2_NEXT_ENEMY = 1500;
	/**
	 * Copied to mCurNextAlien and returned by getNextAlien; levels 3 and 4 lower it to 5000, and
	 * level 25 to 400.
	 */
	private final int LEVEL2_NEXT_ALIEN = 15000;
	/**
	 * Scaled by mWidth in setVelocity, unlike the enemy speed, which uses mHeight.
	 */
	private final float LEVEL2_ALIEN_VELOCITY = 0.002f;
	private final float LEVEL2_ENEMY_VELOCITY = 0.003f;
	private final float LEVEL2_SHIP_VELOCITY = 0.0075f;
	private final float LEVEL2_PWUP_VELOCITY = 0.003f;
	/**
	 * The shot speeds are copied as they are into mCurEnemyShotXVelocity and
	 * mCurEnemyShotYVelocity, not multiplied by the screen size, so they stay 0.004 and 0.0031 on
	 * any surface.
	 */
	private final float LEVEL2_ENEMY_SHOT_X_VELOCITY = 0.004f;
	private final float LEVEL2_ENEMY_SHOT_Y_VELOCITY = 0.0031f;
	
	/**
	 * Level 3 brings a second phone enemy, the first non-zero next-enemy-shot value (2000) and max
	 * weapon 3. The weapon power-up value falls from 10000 to 5000, next alien from 15000 to 5000,
	 * and alien speed rises to 0.003. Leaving it needs 25000 points.
	 */
	private final int LEVEL3_MAX_AYEPADS = 2;
	private final int LEVEL3_MAX_AYEPHONES = 2;
	private final int LEVEL3_MAX_SHOOTING_ENEMIES = 0;
	private final int LEVEL3_NEXT_ENEMY_SHOT = 2000;
	private final int LEVEL3_MAX_ALIENS = 1;
	private final int LEVEL3_MAX_POINTS = 25000;
	private final int LEVEL3_NEXT_WEAPON_PWUP = 5000;
	private final int LEVEL3_NEXT_LIFE_PWUP = 8000;
	private final int LEVEL3_NEXT_PEACE_PWUP = 10000;
	private final int LEVEL3_MAX_WEAPON = 3;
	private final int LEVEL3_NEXT_ENEMY = 1500;
	private final int LEVEL3_NEXT_ALIEN = 5000;
	private final float LEVEL3_ENEMY_VELOCITY = 0.003f;
	private final float LEVEL3_ALIEN_VELOCITY = 0.003f;
	private final float LEVEL3_SHIP_VELOCITY = 0.0075f;
	private final float LEVEL3_PWUP_VELOCITY = 0.003f;
	private final float LEVEL3_ENEMY_SHOT_X_VELOCITY = 0.004f;
	private final float LEVEL3_ENEMY_SHOT_Y_VELOCITY = 0.0031f;
	
	/**
	 * Level 4 enables one shooting enemy and drops the phone count back to 1; power-up speed rises
	 * to 0.0035 and shot Y speed to 0.0034. Threshold 35000.
	 */
	private final int LEVEL4_MAX_AYEPADS = 2;
	private final int LEVEL4_MAX_AYEPHONES = 1;
	private final int LEVEL4_MAX_SHOOTING_ENEMIES = 1;
	private final int LEVEL4_NEXT_ENEMY_SHOT = 2000;
	private final int LEVEL4_MAX_ALIENS = 1;
	private final int LEVEL4_MAX_POINTS = 35000;
	private final int LEVEL4_NEXT_WEAPON_PWUP = 5000;
	private final int LEVEL4_NEXT_LIFE_PWUP = 8000;
	private final int LEVEL4_NEXT_PEACE_PWUP = 10000;
	private final int LEVEL4_MAX_WEAPON = 3;
	private final int LEVEL4_NEXT_ENEMY = 1500;
	private final int LEVEL4_NEXT_ALIEN = 5000;
	private final float LEVEL4_ENEMY_VELOCITY = 0.003f;
	private final float LEVEL4_ALIEN_VELOCITY = 0.003f;
	private final float LEVEL4_SHIP_VELOCITY = 0.0075f;
	private final float LEVEL4_PWUP_VELOCITY = 0.0035f;
	private final float LEVEL4_ENEMY_SHOT_X_VELOCITY = 0.004f;
	private final float LEVEL4_ENEMY_SHOT_Y_VELOCITY = 0.0034f;
	
	/**
	 * Level 5 has two aliens, max weapon 4, next enemy 1000 and next alien 3000, with alien speed
	 * 0.0035 and power-up speed 0.0036. The threshold jumps by 20000, to 55000.
	 */
	private final int LEVEL5_MAX_AYEPADS = 2;
	private final int LEVEL5_MAX_AYEPHONES = 1;
	private final int LEVEL5_MAX_SHOOTING_ENEMIES = 1;
	private final int LEVEL5_NEXT_ENEMY_SHOT = 2000;
	private final int LEVEL5_MAX_ALIENS = 2;
	private final int LEVEL5_MAX_POINTS = 55000;
	private final int LEVEL5_NEXT_WEAPON_PWUP = 5000;
	private final int LEVEL5_NEXT_LIFE_PWUP = 8000;
	private final int LEVEL5_NEXT_PEACE_PWUP = 10000;
	private final int LEVEL5_MAX_WEAPON = 4;
	private final int LEVEL5_NEXT_ENEMY = 1000;
	private final int LEVEL5_NEXT_ALIEN = 3000;
	private final float LEVEL5_ENEMY_VELOCITY = 0.003f;
	private final float LEVEL5_ALIEN_VELOCITY = 0.0035f;
	private final float LEVEL5_SHIP_VELOCITY = 0.0075f;
	private final float LEVEL5_PWUP_VELOCITY = 0.0036f;
	private final float LEVEL5_ENEMY_SHOT_X_VELOCITY = 0.004f;
	private final float LEVEL5_ENEMY_SHOT_Y_VELOCITY = 0.0034f;
	
	/**
	 * Level 6 differs from level 5 only in two phone enemies, next enemy 800, enemy speed 0.0032
	 * and shot Y speed 0.0035; threshold 75000.
	 */
	private final int LEVEL6_MAX_AYEPADS = 2;
	private final int LEVEL6_MAX_AYEPHONES = 2;
	private final int LEVEL6_MAX_SHOOTING_ENEMIES = 1;
	private final int LEVEL6_NEXT_ENEMY_SHOT = 2000;
	private final int LEVEL6_MAX_ALIENS = 2;
	private final int LEVEL6_MAX_POINTS = 75000;
	private final int LEVEL6_NEXT_WEAPON_PWUP = 5000;
	private final int LEVEL6_NEXT_LIFE_PWUP = 8000;
	private final int LEVEL6_NEXT_PEACE_PWUP = 10000;
	private final int LEVEL6_MAX_WEAPON = 4;
	private final int LEVEL6_NEXT_ENEMY = 800;
	private final int LEVEL6_NEXT_ALIEN = 3000;
	private final float LEVEL6_ENEMY_VELOCITY = 0.0032f;
	private final float LEVEL6_ALIEN_VELOCITY = 0.0035f;
	private final float LEVEL6_SHIP_VELOCITY = 0.0075f;
	private final float LEVEL6_PWUP_VELOCITY = 0.0036f;
	private final float LEVEL6_ENEMY_SHOT_X_VELOCITY = 0.004f;
	private final float LEVEL6_ENEMY_SHOT_Y_VELOCITY = 0.0035f;	
	
	/**
	 * Level 7 lowers the life value to 7000 and raises the peace value to 12000, with enemy speed
	 * 0.0033 and shot speeds 0.0042 and 0.0036; threshold 95000.
	 */
	private final int LEVEL7_MAX_AYEPADS = 2;
	private final int LEVEL7_MAX_AYEPHONES = 2;
	private final int LEVEL7_MAX_SHOOTING_ENEMIES = 1;
	private final int LEVEL7_NEXT_ENEMY_SHOT = 2000;
	private final int LEVEL7_MAX_ALIENS = 2;
	private final int LEVEL7_MAX_POINTS = 95000;
	private final int LEVEL7_NEXT_WEAPON_PWUP = 5000;
	private final int LEVEL7_NEXT_LIFE_PWUP = 7000;
	private final int LEVEL7_NEXT_PEACE_PWUP = 12000;
	private final int LEVEL7_MAX_WEAPON = 4;
	private final int LEVEL7_NEXT_ENEMY = 800;
	private final int LEVEL7_NEXT_ALIEN = 3000;	
	private final float LEVEL7_ENEMY_VELOCITY = 0.0033f;
	private final float LEVEL7_ALIEN_VELOCITY = 0.0035f;
	private final float LEVEL7_SHIP_VELOCITY = 0.0075f;
	private final float LEVEL7_PWUP_VELOCITY = 0.0036f;
	private final float LEVEL7_ENEMY_SHOT_X_VELOCITY = 0.0042f;
	private final float LEVEL7_ENEMY_SHOT_Y_VELOCITY = 0.0036f;	

	/**
	 * Level 8 has three pad enemies, max weapon 5 and next enemy 750. The enemy, alien, power-up
	 * and shot Y speeds each rise by 0.0001. Its threshold, 130000, is 35000 above level 7's.
	 */
	private final int LEVEL8_MAX_AYEPADS = 3;
	private final int LEVEL8_MAX_AYEPHONES = 2;
	private final int LEVEL8_MAX_SHOOTING_ENEMIES = 1;
	private final int LEVEL8_NEXT_ENEMY_SHOT = 2000;
	private final int LEVEL8_MAX_ALIENS = 2;
	private final int LEVEL8_MAX_POINTS = 130000;
	private final int LEVEL8_NEXT_WEAPON_PWUP = 5000;
	private final int LEVEL8_NEXT_LIFE_PWUP = 7000;
	private final int LEVEL8_NEXT_PEACE_PWUP = 12000;
	private final int LEVEL8_MAX_WEAPON = 5;
	private final int LEVEL8_NEXT_ENEMY = 750;
	private final int LEVEL8_NEXT_ALIEN = 3000;	
	private final float LEVEL8_ENEMY_VELOCITY = 0.0034f;
	private final float LEVEL8_ALIEN_VELOCITY = 0.0036f;
	private final float LEVEL8_SHIP_VELOCITY = 0.0075f;
	private final float LEVEL8_PWUP_VELOCITY = 0.0037f;
	private final float LEVEL8_ENEMY_SHOT_X_VELOCITY = 0.0042f;
	private final float LEVEL8_ENEMY_SHOT_Y_VELOCITY = 0.0037f;

	/**
	 * Level 9 has three aliens and next alien 2500, with enemy speed 0.0035, alien 0.0037 and shot
	 * Y 0.0038; threshold 160000.
	 */
	private final int LEVEL9_MAX_AYEPADS = 3;
	private final int LEVEL9_MAX_AYEPHONES = 2;
	private final int LEVEL9_MAX_SHOOTING_ENEMIES = 1;
	private final int LEVEL9_NEXT_ENEMY_SHOT = 2000;
	private final int LEVEL9_MAX_ALIENS = 3;
	private final int LEVEL9_MAX_POINTS = 160000;
	private final int LEVEL9_NEXT_WEAPON_PWUP = 5000;
	private final int LEVEL9_NEXT_LIFE_PWUP = 7000;
	private final int LEVEL9_NEXT_PEACE_PWUP = 12000;
	private final int LEVEL9_MAX_WEAPON = 5;
	private final int LEVEL9_NEXT_ENEMY = 750;
	private final int LEVEL9_NEXT_ALIEN = 2500;	
	private final float LEVEL9_ENEMY_VELOCITY = 0.0035f;
	private final float LEVEL9_ALIEN_VELOCITY = 0.0037f;
	private final float LEVEL9_SHIP_VELOCITY = 0.0075f;
	private final float LEVEL9_PWUP_VELOCITY = 0.0037f;
	private final float LEVEL9_ENEMY_SHOT_X_VELOCITY = 0.0042f;
	private final float LEVEL9_ENEMY_SHOT_Y_VELOCITY = 0.0038f;

	/**
	 * Level 10 has three phone enemies and max weapon 6, the value every later level keeps. It is
	 * the first ship speed change, from 0.0075 to 0.0076; threshold 200000.
	 */
	private final int LEVEL10_MAX_AYEPADS = 3;
	private final int LEVEL10_MAX_AYEPHONES = 3;
	private final int LEVEL10_MAX_SHOOTING_ENEMIES = 1;
	private final int LEVEL10_NEXT_ENEMY_SHOT = 2000;
	private final int LEVEL10_MAX_ALIENS = 3;
	private final int LEVEL10_MAX_POINTS = 200000;
	private final int LEVEL10_NEXT_WEAPON_PWUP = 5000;
	private final int LEVEL10_NEXT_LIFE_PWUP = 7000;
	private final int LEVEL10_NEXT_PEACE_PWUP = 12000;
	private final int LEVEL10_MAX_WEAPON = 6;
	private final int LEVEL10_NEXT_ENEMY = 750;
	private final int LEVEL10_NEXT_ALIEN = 2500;	
	private final float LEVEL10_ENEMY_VELOCITY = 0.0036f;
	private final float LEVEL10_ALIEN_VELOCITY = 0.0038f;
	private final float LEVEL10_SHIP_VELOCITY = 0.0076f;
	private final float LEVEL10_PWUP_VELOCITY = 0.0038f;
	private final float LEVEL10_ENEMY_SHOT_X_VELOCITY = 0.0043f;
	private final float LEVEL10_ENEMY_SHOT_Y_VELOCITY = 0.0039f;

	/**
	 * Level 11 lowers the pad and phone counts to 2 each while raising shooting enemies to 2, and
	 * next alien falls to 2000; threshold 240000.
	 */
	private final int LEVEL11_MAX_AYEPADS = 2;
	private final int LEVEL11_MAX_AYEPHONES = 2;
	private final int LEVEL11_MAX_SHOOTING_ENEMIES = 2;
	private final int LEVEL11_NEXT_ENEMY_SHOT = 2000;
	private final int LEVEL11_MAX_ALIENS = 3;
	private final int LEVEL11_MAX_POINTS = 240000;
	private final int LEVEL11_NEXT_WEAPON_PWUP = 5000;
	private final int LEVEL11_NEXT_LIFE_PWUP = 7000;
	private final int LEVEL11_NEXT_PEACE_PWUP = 12000;
	private final int LEVEL11_MAX_WEAPON = 6;
	private final int LEVEL11_NEXT_ENEMY = 750;
	private final int LEVEL11_NEXT_ALIEN = 2000;	
	private final float LEVEL11_ENEMY_VELOCITY = 0.0036f;
	private final float LEVEL11_ALIEN_VELOCITY = 0.0038f;
	private final float LEVEL11_SHIP_VELOCITY = 0.0076f;
	private final float LEVEL11_PWUP_VELOCITY = 0.0038f;
	private final float LEVEL11_ENEMY_SHOT_X_VELOCITY = 0.0043f;
	private final float LEVEL11_ENEMY_SHOT_Y_VELOCITY = 0.004f;

	/**
	 * Level 12 puts pads back to 3, with weapon value 4000, life 6000 and peace 13000. The enemy,
	 * alien, power-up and shot Y speeds each rise by 0.0001; threshold 280000.
	 */
	private final int LEVEL12_MAX_AYEPADS = 3;
	private final int LEVEL12_MAX_AYEPHONES = 2;
	private final int LEVEL12_MAX_SHOOTING_ENEMIES = 2;
	private final int LEVEL12_NEXT_ENEMY_SHOT = 2000;
	private final int LEVEL12_MAX_ALIENS = 3;
	private final int LEVEL12_MAX_POINTS = 280000;
	private final int LEVEL12_NEXT_WEAPON_PWUP = 4000;
	private final int LEVEL12_NEXT_LIFE_PWUP = 6000;
	private final int LEVEL12_NEXT_PEACE_PWUP = 13000;
	private final int LEVEL12_MAX_WEAPON = 6;
	private final int LEVEL12_NEXT_ENEMY = 750;
	private final int LEVEL12_NEXT_ALIEN = 2000;	
	private final float LEVEL12_ENEMY_VELOCITY = 0.0037f;
	private final float LEVEL12_ALIEN_VELOCITY = 0.0039f;
	private final float LEVEL12_SHIP_VELOCITY = 0.0076f;
	private final float LEVEL12_PWUP_VELOCITY = 0.0039f;
	private final float LEVEL12_ENEMY_SHOT_X_VELOCITY = 0.0043f;
	private final float LEVEL12_ENEMY_SHOT_Y_VELOCITY = 0.0041f;

	/**
	 * Level 13 is the first with next-enemy-shot 1500 and next enemy 700, with ship speed 0.0077
	 * and shot X 0.0045; threshold 320000.
	 */
	private final int LEVEL13_MAX_AYEPADS = 3;
	private final int LEVEL13_MAX_AYEPHONES = 2;
	private final int LEVEL13_MAX_SHOOTING_ENEMIES = 2;
	private final int LEVEL13_NEXT_ENEMY_SHOT = 1500;
	private final int LEVEL13_MAX_ALIENS = 3;
	private final int LEVEL13_MAX_POINTS = 320000;
	private final int LEVEL13_NEXT_WEAPON_PWUP = 4000;
	private final int LEVEL13_NEXT_LIFE_PWUP = 6000;
	private final int LEVEL13_NEXT_PEACE_PWUP = 13000;
	private final int LEVEL13_MAX_WEAPON = 6;
	private final int LEVEL13_NEXT_ENEMY = 700;
	private final int LEVEL13_NEXT_ALIEN = 2000;	
	private final float LEVEL13_ENEMY_VELOCITY = 0.0037f;
	private final float LEVEL13_ALIEN_VELOCITY = 0.0039f;
	private final float LEVEL13_SHIP_VELOCITY = 0.0077f;
	private final float LEVEL13_PWUP_VELOCITY = 0.0040f;
	private final float LEVEL13_ENEMY_SHOT_X_VELOCITY = 0.0045f;
	private final float LEVEL13_ENEMY_SHOT_Y_VELOCITY = 0.0041f;

	/**
	 * Level 14 has three phone enemies, next alien 1500 and ship speed 0.0078; threshold 360000.
	 */
	private final int LEVEL14_MAX_AYEPADS = 3;
	private final int LEVEL14_MAX_AYEPHONES = 3;
	private final int LEVEL14_MAX_SHOOTING_ENEMIES = 2;
	private final int LEVEL14_NEXT_ENEMY_SHOT = 1500;
	private final int LEVEL14_MAX_ALIENS = 3;
	private final int LEVEL14_MAX_POINTS = 360000;
	private final int LEVEL14_NEXT_WEAPON_PWUP = 4000;
	private final int LEVEL14_NEXT_LIFE_PWUP = 6000;
	private final int LEVEL14_NEXT_PEACE_PWUP = 13000;
	private final int LEVEL14_MAX_WEAPON = 6;
	private final int LEVEL14_NEXT_ENEMY = 700;
	private final int LEVEL14_NEXT_ALIEN = 1500;	
	private final float LEVEL14_ENEMY_VELOCITY = 0.0038f;
	private final float LEVEL14_ALIEN_VELOCITY = 0.0040f;
	private final float LEVEL14_SHIP_VELOCITY = 0.0078f;
	private final float LEVEL14_PWUP_VELOCITY = 0.0041f;
	private final float LEVEL14_ENEMY_SHOT_X_VELOCITY = 0.0045f;
	private final float LEVEL14_ENEMY_SHOT_Y_VELOCITY = 0.0042f;

	/**
	 * Level 15 has four aliens, peace 14000, next alien 1000 and ship speed 0.0079; threshold
	 * 400000.
	 */
	private final int LEVEL15_MAX_AYEPADS = 3;
	private final int LEVEL15_MAX_AYEPHONES = 3;
	private final int LEVEL15_MAX_SHOOTING_ENEMIES = 2;
	private final int LEVEL15_NEXT_ENEMY_SHOT = 1500;
	private final int LEVEL15_MAX_ALIENS = 4;
	private final int LEVEL15_MAX_POINTS = 400000;
	private final int LEVEL15_NEXT_WEAPON_PWUP = 4000;
	private final int LEVEL15_NEXT_LIFE_PWUP = 6000;
	private final int LEVEL15_NEXT_PEACE_PWUP = 14000;
	private final int LEVEL15_MAX_WEAPON = 6;
	private final int LEVEL15_NEXT_ENEMY = 700;
	private final int LEVEL15_NEXT_ALIEN = 1000;	
	private final float LEVEL15_ENEMY_VELOCITY = 0.0039f;
	private final float LEVEL15_ALIEN_VELOCITY = 0.0041f;
	private final float LEVEL15_SHIP_VELOCITY = 0.0079f;
	private final float LEVEL15_PWUP_VELOCITY = 0.0042f;
	private final float LEVEL15_ENEMY_SHOT_X_VELOCITY = 0.0045f;
	private final float LEVEL15_ENEMY_SHOT_Y_VELOCITY = 0.0043f;

	/**
	 * Level 16 has next enemy shot 1000 and life back up to 7000, with enemy speed 0.004 and ship
	 * 0.008; threshold 440000.
	 */
	private final int LEVEL16_MAX_AYEPADS = 3;
	private final int LEVEL16_MAX_AYEPHONES = 3;
	private final int LEVEL16_MAX_SHOOTING_ENEMIES = 2;
	private final int LEVEL16_NEXT_ENEMY_SHOT = 1000;
	private final int LEVEL16_MAX_ALIENS = 4;
	private final int LEVEL16_MAX_POINTS = 440000;
	private final int LEVEL16_NEXT_WEAPON_PWUP = 4000;
	private final int LEVEL16_NEXT_LIFE_PWUP = 7000;
	private final int LEVEL16_NEXT_PEACE_PWUP = 14000;
	private final int LEVEL16_MAX_WEAPON = 6;
	private final int LEVEL16_NEXT_ENEMY = 700;
	private final int LEVEL16_NEXT_ALIEN = 1000;	
	private final float LEVEL16_ENEMY_VELOCITY = 0.004f;
	private final float LEVEL16_ALIEN_VELOCITY = 0.0042f;
	private final float LEVEL16_SHIP_VELOCITY = 0.008f;
	private final float LEVEL16_PWUP_VELOCITY = 0.0043f;
	private final float LEVEL16_ENEMY_SHOT_X_VELOCITY = 0.0046f;
	private final float LEVEL16_ENEMY_SHOT_Y_VELOCITY = 0.0044f;

	/**
	 * Level 17 has next enemy shot 800 and aliens back down to 3, with life 8000, peace 15000,
	 * enemy speed 0.0042 and alien 0.0044; threshold 480000.
	 */
	private final int LEVEL17_MAX_AYEPADS = 3;
	private final int LEVEL17_MAX_AYEPHONES = 3;
	private final int LEVEL17_MAX_SHOOTING_ENEMIES = 2;
	private final int LEVEL17_NEXT_ENEMY_SHOT = 800;
	private final int LEVEL17_MAX_ALIENS = 3;
	private final int LEVEL17_MAX_POINTS = 480000;
	private final int LEVEL17_NEXT_WEAPON_PWUP = 4000;
	private final int LEVEL17_NEXT_LIFE_PWUP = 8000;
	private final int LEVEL17_NEXT_PEACE_PWUP = 15000;
	private final int LEVEL17_MAX_WEAPON = 6;
	private final int LEVEL17_NEXT_ENEMY = 700;
	private final int LEVEL17_NEXT_ALIEN = 1000;	
	private final float LEVEL17_ENEMY_VELOCITY = 0.0042f;
	private final float LEVEL17_ALIEN_VELOCITY = 0.0044f;
	private final float LEVEL17_SHIP_VELOCITY = 0.008f;
	private final float LEVEL17_PWUP_VELOCITY = 0.0043f;
	private final float LEVEL17_ENEMY_SHOT_X_VELOCITY = 0.0046f;
	private final float LEVEL17_ENEMY_SHOT_Y_VELOCITY = 0.0045f;

	/**
	 * Level 18 keeps every level 17 speed and setting except two: it adds a fourth pad enemy and
	 * lowers next enemy to 600. Threshold 520000.
	 */
	private final int LEVEL18_MAX_AYEPADS = 4;
	private final int LEVEL18_MAX_AYEPHONES = 3;
	private final int LEVEL18_MAX_SHOOTING_ENEMIES = 2;
	private final int LEVEL18_NEXT_ENEMY_SHOT = 800;
	private final int LEVEL18_MAX_ALIENS = 3;
	private final int LEVEL18_MAX_POINTS = 520000;
	private final int LEVEL18_NEXT_WEAPON_PWUP = 4000;
	private final int LEVEL18_NEXT_LIFE_PWUP = 8000;
	private final int LEVEL18_NEXT_PEACE_PWUP = 15000;
	private final int LEVEL18_MAX_WEAPON = 6;
	private final int LEVEL18_NEXT_ENEMY = 600;
	private final int LEVEL18_NEXT_ALIEN = 1000;	
	private final float LEVEL18_ENEMY_VELOCITY = 0.0042f;
	private final float LEVEL18_ALIEN_VELOCITY = 0.0044f;
	private final float LEVEL18_SHIP_VELOCITY = 0.008f;
	private final float LEVEL18_PWUP_VELOCITY = 0.0043f;
	private final float LEVEL18_ENEMY_SHOT_X_VELOCITY = 0.0046f;
	private final float LEVEL18_ENEMY_SHOT_Y_VELOCITY = 0.0045f;

	/**
	 * Level 19 has next enemy shot 700, life 9000 and peace 16000, with ship speed 0.0082 and shot
	 * speeds 0.0047 and 0.0046; threshold 560000.
	 */
	private final int LEVEL19_MAX_AYEPADS = 4;
	private final int LEVEL19_MAX_AYEPHONES = 3;
	private final int LEVEL19_MAX_SHOOTING_ENEMIES = 2;
	private final int LEVEL19_NEXT_ENEMY_SHOT = 700;
	private final int LEVEL19_MAX_ALIENS = 3;
	private final int LEVEL19_MAX_POINTS = 560000;
	private final int LEVEL19_NEXT_WEAPON_PWUP = 4000;
	private final int LEVEL19_NEXT_LIFE_PWUP = 9000;
	private final int LEVEL19_NEXT_PEACE_PWUP = 16000;
	private final int LEVEL19_MAX_WEAPON = 6;
	private final int LEVEL19_NEXT_ENEMY = 600;
	private final int LEVEL19_NEXT_ALIEN = 1000;	
	private final float LEVEL19_ENEMY_VELOCITY = 0.0044f;
	private final float LEVEL19_ALIEN_VELOCITY = 0.0046f;
	private final float LEVEL19_SHIP_VELOCITY = 0.0082f;
	private final float LEVEL19_PWUP_VELOCITY = 0.0045f;
	private final float LEVEL19_ENEMY_SHOT_X_VELOCITY = 0.0047f;
	private final float LEVEL19_ENEMY_SHOT_Y_VELOCITY = 0.0046f;

	/**
	 * Level 20 has life 10000, peace 17000, next enemy 500 and next alien 800, with ship speed
	 * 0.0084 and both shot speeds 0.0048; threshold 600000.
	 */
	private final int LEVEL20_MAX_AYEPADS = 4;
	private final int LEVEL20_MAX_AYEPHONES = 3;
	private final int LEVEL20_MAX_SHOOTING_ENEMIES = 2;
	private final int LEVEL20_NEXT_ENEMY_SHOT = 700;
	private final int LEVEL20_MAX_ALIENS = 3;
	private final int LEVEL20_MAX_POINTS = 600000;
	private final int LEVEL20_NEXT_WEAPON_PWUP = 4000;
	private final int LEVEL20_NEXT_LIFE_PWUP = 10000;
	private final int LEVEL20_NEXT_PEACE_PWUP = 17000;
	private final int LEVEL20_MAX_WEAPON = 6;
	private final int LEVEL20_NEXT_ENEMY = 500;
	private final int LEVEL20_NEXT_ALIEN = 800;	
	private final float LEVEL20_ENEMY_VELOCITY = 0.0046f;
	private final float LEVEL20_ALIEN_VELOCITY = 0.0048f;
	private final float LEVEL20_SHIP_VELOCITY = 0.0084f;
	private final float LEVEL20_PWUP_VELOCITY = 0.0047f;
	private final float LEVEL20_ENEMY_SHOT_X_VELOCITY = 0.0048f;
	private final float LEVEL20_ENEMY_SHOT_Y_VELOCITY = 0.0048f;

	/**
	 * Level 21 keeps level 20's speeds and only adds a third shooting enemy and a weapon value of
	 * 3500; threshold 640000.
	 */
	private final int LEVEL21_MAX_AYEPADS = 4;
	private final int LEVEL21_MAX_AYEPHONES = 3;
	private final int LEVEL21_MAX_SHOOTING_ENEMIES = 3;
	private final int LEVEL21_NEXT_ENEMY_SHOT = 700;
	private final int LEVEL21_MAX_ALIENS = 3;
	private final int LEVEL21_MAX_POINTS = 640000;
	private final int LEVEL21_NEXT_WEAPON_PWUP = 3500;
	private final int LEVEL21_NEXT_LIFE_PWUP = 10000;
	private final int LEVEL21_NEXT_PEACE_PWUP = 17000;
	private final int LEVEL21_MAX_WEAPON = 6;
	private final int LEVEL21_NEXT_ENEMY = 500;
	private final int LEVEL21_NEXT_ALIEN = 800;	
	private final float LEVEL21_ENEMY_VELOCITY = 0.0046f;
	private final float LEVEL21_ALIEN_VELOCITY = 0.0048f;
	private final float LEVEL21_SHIP_VELOCITY = 0.0084f;
	private final float LEVEL21_PWUP_VELOCITY = 0.0047f;
	private final float LEVEL21_ENEMY_SHOT_X_VELOCITY = 0.0048f;
	private final float LEVEL21_ENEMY_SHOT_Y_VELOCITY = 0.0048f;

	/**
	 * Level 22 adds four phone enemies and next enemy shot 600, with speeds as in level 21;
	 * threshold 680000.
	 */
	private final int LEVEL22_MAX_AYEPADS = 4;
	private final int LEVEL22_MAX_AYEPHONES = 4;
	private final int LEVEL22_MAX_SHOOTING_ENEMIES = 3;
	private final int LEVEL22_NEXT_ENEMY_SHOT = 600;
	private final int LEVEL22_MAX_ALIENS = 3;
	private final int LEVEL22_MAX_POINTS = 680000;
	private final int LEVEL22_NEXT_WEAPON_PWUP = 3500;
	private final int LEVEL22_NEXT_LIFE_PWUP = 10000;
	private final int LEVEL22_NEXT_PEACE_PWUP = 17000;
	private final int LEVEL22_MAX_WEAPON = 6;
	private final int LEVEL22_NEXT_ENEMY = 500;
	private final int LEVEL22_NEXT_ALIEN = 800;	
	private final float LEVEL22_ENEMY_VELOCITY = 0.0046f;
	private final float LEVEL22_ALIEN_VELOCITY = 0.0048f;
	private final float LEVEL22_SHIP_VELOCITY = 0.0084f;
	private final float LEVEL22_PWUP_VELOCITY = 0.0047f;
	private final float LEVEL22_ENEMY_SHOT_X_VELOCITY = 0.0048f;
	private final float LEVEL22_ENEMY_SHOT_Y_VELOCITY = 0.0048f;

	/**
	 * Level 23 adds four aliens and alien speed 0.0050, with the rest as in level 22; threshold
	 * 720000.
	 */
	private final int LEVEL23_MAX_AYEPADS = 4;
	private final int LEVEL23_MAX_AYEPHONES = 4;
	private final int LEVEL23_MAX_SHOOTING_ENEMIES = 3;
	private final int LEVEL23_NEXT_ENEMY_SHOT = 600;
	private final int LEVEL23_MAX_ALIENS = 4;
	private final int LEVEL23_MAX_POINTS = 720000;
	private final int LEVEL23_NEXT_WEAPON_PWUP = 3500;
	private final int LEVEL23_NEXT_LIFE_PWUP = 10000;
	private final int LEVEL23_NEXT_PEACE_PWUP = 17000;
	private final int LEVEL23_MAX_WEAPON = 6;
	private final int LEVEL23_NEXT_ENEMY = 500;
	private final int LEVEL23_NEXT_ALIEN = 800;	
	private final float LEVEL23_ENEMY_VELOCITY = 0.0046f;
	private final float LEVEL23_ALIEN_VELOCITY = 0.0050f;
	private final float LEVEL23_SHIP_VELOCITY = 0.0084f;
	private final float LEVEL23_PWUP_VELOCITY = 0.0047f;
	private final float LEVEL23_ENEMY_SHOT_X_VELOCITY = 0.0048f;
	private final float LEVEL23_ENEMY_SHOT_Y_VELOCITY = 0.0048f;

	/**
	 * Level 24 has four shooting enemies, weapon value 3000 and next enemy 300, and the enemy,
	 * power-up and shot X speeds are all 0.0050; threshold 760000.
	 */
	private final int LEVEL24_MAX_AYEPADS = 4;
	private final int LEVEL24_MAX_AYEPHONES = 4;
	private final int LEVEL24_MAX_SHOOTING_ENEMIES = 4;
	private final int LEVEL24_NEXT_ENEMY_SHOT = 600;
	private final int LEVEL24_MAX_ALIENS = 4;
	private final int LEVEL24_MAX_POINTS = 760000;
	private final int LEVEL24_NEXT_WEAPON_PWUP = 3000;
	private final int LEVEL24_NEXT_LIFE_PWUP = 10000;
	private final int LEVEL24_NEXT_PEACE_PWUP = 17000;
	private final int LEVEL24_MAX_WEAPON = 6;
	private final int LEVEL24_NEXT_ENEMY = 300;
	private final int LEVEL24_NEXT_ALIEN = 800;	
	private final float LEVEL24_ENEMY_VELOCITY = 0.0050f;
	private final float LEVEL24_ALIEN_VELOCITY = 0.0050f;
	private final float LEVEL24_SHIP_VELOCITY = 0.0084f;
	private final float LEVEL24_PWUP_VELOCITY = 0.0050f;
	private final float LEVEL24_ENEMY_SHOT_X_VELOCITY = 0.0050f;
	private final float LEVEL24_ENEMY_SHOT_Y_VELOCITY = 0.0052f;

	/**
	 * Last table. Level 25 has five pads, five shooting enemies and five aliens, next enemy 200,
	 * next alien 400 and ship speed 0.0086. Reaching 800000 moves checkLevel to 26 and plays the
	 * win sound.
	 */
	private final int LEVEL25_MAX_AYEPADS = 5;
	private final int LEVEL25_MAX_AYEPHONES = 4;
	private final int LEVEL25_MAX_SHOOTING_ENEMIES = 5;
	private final int LEVEL25_NEXT_ENEMY_SHOT = 500;
	private final int LEVEL25_MAX_ALIENS = 5;
	private final int LEVEL25_MAX_POINTS = 800000;
	private final int LEVEL25_NEXT_WEAPON_PWUP = 3000;
	private final int LEVEL25_NEXT_LIFE_PWUP = 10000;
	private final int LEVEL25_NEXT_PEACE_PWUP = 17000;
	private final int LEVEL25_MAX_WEAPON = 6;
	private final int LEVEL25_NEXT_ENEMY = 200;
	private final int LEVEL25_NEXT_ALIEN = 400;	
	private final float LEVEL25_ENEMY_VELOCITY = 0.0054f;
	private final float LEVEL25_ALIEN_VELOCITY = 0.0056f;
	private final float LEVEL25_SHIP_VELOCITY = 0.0086f;
	private final float LEVEL25_PWUP_VELOCITY = 0.0052f;
	private final float LEVEL25_ENEMY_SHOT_X_VELOCITY = 0.0052f;
	private final float LEVEL25_ENEMY_SHOT_Y_VELOCITY = 0.0056f;
	
	/**
	 * Values of mLevelDir, the banner fade state that updatePos steps through.
	 */
	private final int FADE_IN = 1;
	private final int FADE_OUT = 2;

	/**
	 * Surface size set by setScale; every velocity and the banner centre are computed from these,
	 * and -mHeight is the parked banner position.
	 */
	private int mWidth;
	private int mHeight;
	/**
	 * 0 before the first checkLevel, 1 to 25 while playing, 26 after the last threshold is
	 * reached.
	 */
	private int mCurLevel;
	/**
	 * Live settings for the current level, filled by change_level from the LEVELn tables and read
	 * back through the getters; all stay 0 until checkLevel first runs.
	 */
	private int mCurMaxAyePads;
	private int mCurMaxAyePhones;
	private int mCurMaxShootingEnemies;
	private int mCurMaxAliens;
	private int mCurNextEnemyShot;
	private int mCurNextWeaponPWUP;
	private int mCurNextLifePWUP;
	private int mCurNextPeacePWUP;
	private int mCurMaxWeapon;
	private int mCurNextEnemy;
	private int mCurNextAlien;
	/**
	 * Screen-scaled speeds from setVelocity; recomputed on every level change and every setScale,
	 * so they follow surface resizes.
	 */
	private float mCurEnemyVelocity;
	private float mCurAlienVelocity;
	private float mCurShipVelocity;
	private float mCurPWUPVelocity;
	private float mCurEnemyShotXVelocity;
	private float mCurEnemyShotYVelocity;

	/**
	 * Supplied by the constructor; loadGLTexture loads the game-over and win sounds into it, and
	 * checkLevel and setGameOver play them.
	 */
	private SoundPool mSoundPool;

	
	/**
	 * Slot 0 holds the current level banner's texture name and slot 1 the game-over texture name;
	 * -1 in a slot means no texture has been generated for it.
	 */
	private int[] level_textures = new int[2];
	private FloatBuffer	mLevelVertexBuffer;		// buffer holding the vertices
	private FloatBuffer	mLevelTextureBuffer;	// buffer holding the texture coordinates
	/**
	 * setScale overwrites the x and y entries with the banner half-size, so these ±1 values only
	 * last until the first setScale.
	 */
	private float level_vertex[] = {			// Vertices for the square
			-1.0f, -1.0f, 0.0f,			// 0. left-bottom-front
			1.0f, -1.0f, 0.0f,			// 1. right-bottom-front
			-1.0f, 1.0f, 0.0f,			// 2. left-top-front
			1.0f, 1.0f, 0.0f			// 3. right-top-front
	};

	/**
	 * Covers the whole image, 0 to 1 on both axes, in the same vertex order as level_vertex, so
	 * the triangle strip maps corner to corner.
	 */
	private float level_texture[] = {		// Texture coords for the above face
			0.0f, 0.0f,		// A. left-bottom
			1.0f, 0.0f,		// B. right-bottom
			0.0f, 1.0f,		// C. left-top
			1.0f, 1.0f		// D. right-top
	};

	/**
	 * Pixel size of the last banner bitmap loadGLTexture decoded; setScale sizes the quad from it.
	 */
	private int mLevelTexWidth;
	private int mLevelTexHeight;
	/**
	 * Fractions used only in setScale's size computation; they shrink the effective texture size
	 * before the scale factor is chosen.
	 */
	private final float mLevelATexWidth = 0.968f;
	private final float mLevelATexHeight = 0.625f;
	/**
	 * Number of the last level passed to loadGLTexture, 0 before any; getReadyForTexLoad compares
	 * it with mCurLevel.
	 */
	private int mTexLoaded = 0;

	/**
	 * Half-width and half-height of the banner quad, derived in setScale.
	 */
	private float mLevelWidth;
	private float mLevelHeight;
	/**
	 * Banner centre; mLevelPosY equal to -mHeight means the banner is parked, and it is then
	 * neither drawn nor faded.
	 */
	private float mLevelPosX;
	private float mLevelPosY;
	/**
	 * Current banner opacity from 0 to 1, passed to glColor4f in draw.
	 */
	private float mLevelAlpha;
	private int mLevelDir;
	/**
	 * Set only by setGameOver and never cleared here; while set, checkLevel stops advancing and
	 * draw uses the game-over texture.
	 */
	private boolean mGameOver;

    /**
     * SoundPool ids, -1 until loadGLTexture loads them; the play calls are skipped while they are
     * -1.
     */
    private int mGameOverSound;
    private int mYouWinSound;

	/**
	 * Zeroes every level setting so the manager starts at level 0, and builds the vertex and
	 * texture-coordinate buffers that GL reads in draw. The banner is placed at (0,0); with
	 * mHeight still 0, that equals -mHeight, so it starts out parked.
	 */
	public LevelManager(SoundPool soundPool)
	{
		mSoundPool = soundPool;
		mCurLevel = 0;
		mCurMaxAyePads = 0;
		mCurMaxAyePhones = 0;
		mCurMaxShootingEnemies = 0;
		mCurMaxAliens = 0;
		mCurNextEnemyShot = 0;
		mCurNextWeaponPWUP = 0;
		mCurNextLifePWUP = 0;
		mCurNextPeacePWUP = 0;
		mCurMaxWeapon = 0;
		mCurNextEnemy = 0;
		mCurNextAlien = 0;
		mCurEnemyVelocity = 0;
		mCurAlienVelocity = 0;
		mCurShipVelocity = 0;
		mCurPWUPVelocity = 0;
		mCurEnemyShotXVelocity = 0;
		mCurEnemyShotYVelocity = 0;
		
		mLevelTexWidth = 0;
		mLevelWidth = 0.0f;
		mLevelHeight = 0.0f;
		mLevelTexHeight = 0;
		mLevelPosX = 0.0f;
		mLevelPosY = 0.0f;
		mLevelAlpha = 0.0f;
		mLevelDir = FADE_IN;
		mTexLoaded = 0;
		mGameOver = false;
		
		// GL reads vertex data from native memory, so the buffer must be direct and in the
		// device's byte order; at 4 bytes per float, 12 floats take 48 bytes.
		ByteBuffer buff = ByteBuffer.allocateDirect(level_vertex.length * 4);
		buff.order(ByteOrder.nativeOrder());
		mLevelVertexBuffer = buff.asFloatBuffer();
		mLevelVertexBuffer.put(level_vertex);
		// Rewind after put so GL reads from the first vertex rather than from the end of the
		// buffer.
		mLevelVertexBuffer.position(0);
		
		// Same setup for the 8 texture coordinates, 32 bytes.
		buff = ByteBuffer.allocateDirect(level_texture.length * 4);
		buff.order(ByteOrder.nativeOrder());
		mLevelTextureBuffer = buff.asFloatBuffer();
		mLevelTextureBuffer.put(level_texture);
		mLevelTextureBuffer.position(0);
		
		// -1 marks every texture slot and sound id as absent; loadGLTexture, release, checkLevel
		// and setGameOver test for it.
		Arrays.fill(level_textures, -1);
		mGameOverSound = -1;	
		mYouWinSound = -1;	
	}

	/**
	 * The getters return the values last written by change_level or setVelocity; before the first
	 * checkLevel they are all 0.
	 */
	public int getMaxAyePads()
	{
		return mCurMaxAyePads;
	}

	public int getMaxAyePhones()
	{
		return mCurMaxAyePhones;
	}
	
	public int getMaxShootingEnemies()
	{
		return mCurMaxShootingEnemies;
	}

	public int getMaxAliens()
	{
		return mCurMaxAliens;
	}

	public int getNextEnemyShot()
	{
		return mCurNextEnemyShot;
	}

	public int getNextWeaponPWUP()
	{
		return mCurNextWeaponPWUP;
	}

	public int getNextLifePWUP()
	{
		return mCurNextLifePWUP;
	}

	public int getNextPeacePWUP()
	{
		return mCurNextPeacePWUP;
	}
	
	public int getMaxWeapon()
	{
		return mCurMaxWeapon;
	}
	
	public int getNextEnemy()
	{
		return mCurNextEnemy;
	}
	
	public int getNextAlien()
	{
		return mCurNextAlien;
	}

	/**
	 * 0 before the first checkLevel, 26 once level 25's threshold is passed.
	 */
	public int getLevel()
	{
		return mCurLevel;
	}

	public float getEnemyVelocity()
	{
		return mCurEnemyVelocity;
	}
	
	public float getAlienVelocity()
	{
		return mCurAlienVelocity;
	}
	
	public float getShipVelocity()
	{
		return mCurShipVelocity;
	}
	
	public float getPWUPVelocity()
	{
		return mCurPWUPVelocity;
	}
	
	/**
	 * Unlike the other speeds, this and the Y shot speed are the raw constants, not scaled by
	 * screen size; 0 on level 1.
	 */
	public float getEnemyShotXVelocity()
	{
		return mCurEnemyShotXVelocity;
	}
	
	public float getEnemyShotYVelocity()
	{
		return mCurEnemyShotYVelocity;
	}
	
	/**
	 * Advances at most one level per call and returns true only when it did. The first call always
	 * moves from 0 to 1 whatever the score. After that, only the current level's threshold is
	 * checked: at level 1 with 20000 points, one call goes to 2, and only a second call reaches 3,
	 * since 20000 >= 15000. At level 26, or after setGameOver, it always returns false.
	 */
	public boolean checkLevel(long points)
	{
		boolean ret = false;
		
		// Once game over is set the level is frozen, so points gained afterwards cannot trigger a
		// level banner.
		if(!mGameOver)
		{	
			if(mCurLevel == 0)
			{
				// The start of play needs no score, only this first call; change_level then loads
				// level 1's table and shows the banner.
				mCurLevel = 1;
				ret = true;
				change_level();
			}
			else if(mCurLevel == 1 && points >= LEVEL1_MAX_POINTS)
			{
				mCurLevel = 2;
				ret = true;
				change_level();
			}
			else if(mCurLevel == 2 && points >= LEVEL2_MAX_POINTS)
			{
				mCurLevel = 3;
				ret = true;
				change_level();
			}
			else if(mCurLevel == 3 && points >= LEVEL3_MAX_POINTS)
			{
				mCurLevel = 4;
				ret = true;
				change_level();
			}
			else if(mCurLevel == 4 && points >= LEVEL4_MAX_POINTS)
			{
				mCurLevel = 5;
				ret = true;
				change_level();
			}
			else if(mCurLevel == 5 && points >= LEVEL5_MAX_POINTS)
			{
				mCurLevel = 6;
				ret = true;
				change_level();
			}
			else if(mCurLevel == 6 && points >= LEVEL6_MAX_POINTS)
			{
				mCurLevel = 7;
				ret = true;
				change_level();
			}
			else if(mCurLevel == 7 && points >= LEVEL7_MAX_POINTS)
			{
				mCurLevel = 8;
				ret = true;
				change_level();
			}
			else if(mCurLevel == 8 && points >= LEVEL8_MAX_POINTS)
			{
				mCurLevel = 9;
				ret = true;
				change_level();
			}
			else if(mCurLevel == 9 && points >= LEVEL9_MAX_POINTS)
			{
				mCurLevel = 10;
				ret = true;
				change_level();
			}
			else if(mCurLevel == 10 && points >= LEVEL10_MAX_POINTS)
			{
				mCurLevel = 11;
				ret = true;
				change_level();
			}
			else if(mCurLevel == 11 && points >= LEVEL11_MAX_POINTS)
			{
				mCurLevel = 12;
				ret = true;
				change_level();
			}
			else if(mCurLevel == 12 && points >= LEVEL12_MAX_POINTS)
			{
				mCurLevel = 13;
				ret = true;
				change_level();
			}
			else if(mCurLevel == 13 && points >= LEVEL13_MAX_POINTS)
			{
				mCurLevel = 14;
				ret = true;
				change_level();
			}
			else if(mCurLevel == 14 && points >= LEVEL14_MAX_POINTS)
			{
				mCurLevel = 15;
				ret = true;
				change_level();
			}
			else if(mCurLevel == 15 && points >= LEVEL15_MAX_POINTS)
			{
				mCurLevel = 16;
				ret = true;
				change_level();
			}
			else if(mCurLevel == 16 && points >= LEVEL16_MAX_POINTS)
			{
				mCurLevel = 17;
				ret = true;
				change_level();
			}
			else if(mCurLevel == 17 && points >= LEVEL17_MAX_POINTS)
			{
				mCurLevel = 18;
				ret = true;
				change_level();
			}
			else if(mCurLevel == 18 && points >= LEVEL18_MAX_POINTS)
			{
				mCurLevel = 19;
				ret = true;
				change_level();
			}
			else if(mCurLevel == 19 && points >= LEVEL19_MAX_POINTS)
			{
				mCurLevel = 20;
				ret = true;
				change_level();
			}
			else if(mCurLevel == 20 && points >= LEVEL20_MAX_POINTS)
			{
				mCurLevel = 21;
				ret = true;
				change_level();
			}
			else if(mCurLevel == 21 && points >= LEVEL21_MAX_POINTS)
			{
				mCurLevel = 22;
				ret = true;
				change_level();
			}
			else if(mCurLevel == 22 && points >= LEVEL22_MAX_POINTS)
			{
				mCurLevel = 23;
				ret = true;
				change_level();
			}
			else if(mCurLevel == 23 && points >= LEVEL23_MAX_POINTS)
			{
				mCurLevel = 24;
				ret = true;
				change_level();
			}
			else if(mCurLevel == 24 && points >= LEVEL24_MAX_POINTS)
			{
				mCurLevel = 25;
				ret = true;
				change_level();
			}
			else if(mCurLevel == 25 && points >= LEVEL25_MAX_POINTS)
			{
				// 26 has no table, so change_level only re-centres the banner and the level 25
				// settings stay in force.
				mCurLevel = 26;
				ret = true;
				change_level();
				// The win sound plays only if loadGLTexture has already been called with level 26,
				// which is where it is loaded.
				if(mYouWinSound > -1)
				{
					mSoundPool.play(mYouWinSound, 1.0f, 1.0f, 1, 0, 1.0f);
				}		
			}
		}
		
		// true tells the caller that a level change happened on this call.
		return ret;
	}
	
	/**
	 * Re-centres the banner, which makes it visible to draw and updatePos, and copies the current
	 * level's table into the mCur* fields. Any level outside 1 to 25 leaves every setting as it
	 * was. It does not reset mLevelAlpha or mLevelDir; loadGLTexture does that.
	 */
	public void change_level()
	{
		// Integer division happens before the float assignment, so a height of 801 gives 400, not
		// 400.5. Any value other than -mHeight takes the banner out of the parked state.
		mLevelPosY = (mHeight / 2);
		mLevelPosX = (mWidth / 2);

		if(mCurLevel == 1)
		{
			mCurMaxAyePads = LEVEL1_MAX_AYEPADS;
			mCurMaxAyePhones = LEVEL1_MAX_AYEPHONES;
			mCurMaxShootingEnemies = LEVEL1_MAX_SHOOTING_ENEMIES;
			mCurMaxAliens = LEVEL1_MAX_ALIENS;
			mCurNextWeaponPWUP = LEVEL1_NEXT_WEAPON_PWUP;
			mCurNextLifePWUP = LEVEL1_NEXT_LIFE_PWUP;
			mCurMaxWeapon = LEVEL1_MAX_WEAPON;
			// Level 1 has no peace, shot or alien constants, so these are set to 0 explicitly,
			// overwriting any older values.
			mCurNextPeacePWUP = 0;
			mCurNextEnemyShot = 0;
			mCurNextEnemy = LEVEL1_NEXT_ENEMY;
			mCurNextAlien = 0;
			// Speeds depend on mWidth and mHeight, so setScale must have been called for them to
			// be non-zero.
			setVelocity();
		}
		else if(mCurLevel == 2)
		{
			mCurMaxAyePads = LEVEL2_MAX_AYEPADS;
			mCurMaxAyePhones = LEVEL2_MAX_AYEPHONES;
			mCurMaxShootingEnemies = LEVEL2_MAX_SHOOTING_ENEMIES;
			mCurMaxAliens = LEVEL2_MAX_ALIENS;
			mCurNextWeaponPWUP = LEVEL2_NEXT_WEAPON_PWUP;
			mCurNextLifePWUP = LEVEL2_NEXT_LIFE_PWUP;
			mCurNextPeacePWUP = LEVEL2_NEXT_PEACE_PWUP;
			mCurMaxWeapon = LEVEL2_MAX_WEAPON;
			// No next-enemy-shot constant exists for level 2, so it is zeroed even though the shot
			// speeds are set.
			mCurNextEnemyShot = 0;
			mCurNextEnemy = LEVEL2_NEXT_ENEMY;
			mCurNextAlien = LEVEL2_NEXT_ALIEN;
			setVelocity();
		}
		else if(mCurLevel == 3)
		{
			mCurMaxAyePads = LEVEL3_MAX_AYEPADS;
			mCurMaxAyePhones = LEVEL3_MAX_AYEPHONES;
			mCurMaxShootingEnemies = LEVEL3_MAX_SHOOTING_ENEMIES;
			mCurMaxAliens = LEVEL3_MAX_ALIENS;
			mCurNextEnemyShot = LEVEL3_NEXT_ENEMY_SHOT;
			mCurNextWeaponPWUP = LEVEL3_NEXT_WEAPON_PWUP;
			mCurNextLifePWUP = LEVEL3_NEXT_LIFE_PWUP;
			mCurNextPeacePWUP = LEVEL3_NEXT_PEACE_PWUP;
			mCurMaxWeapon = LEVEL3_MAX_WEAPON;
			mCurNextEnemy = LEVEL3_NEXT_ENEMY;
			mCurNextAlien = LEVEL3_NEXT_ALIEN;
			setVelocity();
		}
		else if(mCurLevel == 4)
		{
			mCurMaxAyePads = LEVEL4_MAX_AYEPADS;
			mCurMaxAyePhones = LEVEL4_MAX_AYEPHONES;
			mCurMaxShootingEnemies = LEVEL4_MAX_SHOOTING_ENEMIES;
			mCurMaxAliens = LEVEL4_MAX_ALIENS;
			mCurNextEnemyShot = LEVEL4_NEXT_ENEMY_SHOT;
			mCurNextWeaponPWUP = LEVEL4_NEXT_WEAPON_PWUP;
			mCurNextLifePWUP = LEVEL4_NEXT_LIFE_PWUP;
			mCurNextPeacePWUP = LEVEL4_NEXT_PEACE_PWUP;
			mCurMaxWeapon = LEVEL4_MAX_WEAPON;
			mCurNextEnemy = LEVEL4_NEXT_ENEMY;
			mCurNextAlien = LEVEL4_NEXT_ALIEN;
			setVelocity();
		}
		else if(mCurLevel == 5)
		{
			mCurMaxAyePads = LEVEL5_MAX_AYEPADS;
			mCurMaxAyePhones = LEVEL5_MAX_AYEPHONES;
			mCurMaxShootingEnemies = LEVEL5_MAX_SHOOTING_ENEMIES;
			mCurMaxAliens = LEVEL5_MAX_ALIENS;
			mCurNextEnemyShot = LEVEL5_NEXT_ENEMY_SHOT;
			mCurNextWeaponPWUP = LEVEL5_NEXT_WEAPON_PWUP;
			mCurNextLifePWUP = LEVEL5_NEXT_LIFE_PWUP;
			mCurNextPeacePWUP = LEVEL5_NEXT_PEACE_PWUP;
			mCurMaxWeapon = LEVEL5_MAX_WEAPON;
			mCurNextEnemy = LEVEL5_NEXT_ENEMY;
			mCurNextAlien = LEVEL5_NEXT_ALIEN;
			setVelocity();
		}
		else if(mCurLevel == 6)
		{
			mCurMaxAyePads = LEVEL6_MAX_AYEPADS;
			mCurMaxAyePhones = LEVEL6_MAX_AYEPHONES;
			mCurMaxShootingEnemies = LEVEL6_MAX_SHOOTING_ENEMIES;
			mCurMaxAliens = LEVEL6_MAX_ALIENS;
			mCurNextEnemyShot = LEVEL6_NEXT_ENEMY_SHOT;
			mCurNextWeaponPWUP = LEVEL6_NEXT_WEAPON_PWUP;
			mCurNextLifePWUP = LEVEL6_NEXT_LIFE_PWUP;
			mCurNextPeacePWUP = LEVEL6_NEXT_PEACE_PWUP;
			mCurMaxWeapon = LEVEL6_MAX_WEAPON;
			mCurNextEnemy = LEVEL6_NEXT_ENEMY;
			mCurNextAlien = LEVEL6_NEXT_ALIEN;
			setVelocity();
		}
		else if(mCurLevel == 7)
		{
			mCurMaxAyePads = LEVEL7_MAX_AYEPADS;
			mCurMaxAyePhones = LEVEL7_MAX_AYEPHONES;
			mCurMaxShootingEnemies = LEVEL7_MAX_SHOOTING_ENEMIES;
			mCurMaxAliens = LEVEL7_MAX_ALIENS;
			mCurNextEnemyShot = LEVEL7_NEXT_ENEMY_SHOT;
			mCurNextWeaponPWUP = LEVEL7_NEXT_WEAPON_PWUP;
			mCurNextLifePWUP = LEVEL7_NEXT_LIFE_PWUP;
			mCurNextPeacePWUP = LEVEL7_NEXT_PEACE_PWUP;
			mCurMaxWeapon = LEVEL7_MAX_WEAPON;
			mCurNextEnemy = LEVEL7_NEXT_ENEMY;
			mCurNextAlien = LEVEL7_NEXT_ALIEN;
			setVelocity();
		}
		else if(mCurLevel == 8)
		{
			mCurMaxAyePads = LEVEL8_MAX_AYEPADS;
			mCurMaxAyePhones = LEVEL8_MAX_AYEPHONES;
			mCurMaxShootingEnemies = LEVEL8_MAX_SHOOTING_ENEMIES;
			mCurMaxAliens = LEVEL8_MAX_ALIENS;
			mCurNextEnemyShot = LEVEL8_NEXT_ENEMY_SHOT;
			mCurNextWeaponPWUP = LEVEL8_NEXT_WEAPON_PWUP;
			mCurNextLifePWUP = LEVEL8_NEXT_LIFE_PWUP;
			mCurNextPeacePWUP = LEVEL8_NEXT_PEACE_PWUP;
			mCurMaxWeapon = LEVEL8_MAX_WEAPON;
			mCurNextEnemy = LEVEL8_NEXT_ENEMY;
			mCurNextAlien = LEVEL8_NEXT_ALIEN;
			setVelocity();
		}
		else if(mCurLevel == 9)
		{
			mCurMaxAyePads = LEVEL9_MAX_AYEPADS;
			mCurMaxAyePhones = LEVEL9_MAX_AYEPHONES;
			mCurMaxShootingEnemies = LEVEL9_MAX_SHOOTING_ENEMIES;
			mCurMaxAliens = LEVEL9_MAX_ALIENS;
			mCurNextEnemyShot = LEVEL9_NEXT_ENEMY_SHOT;
			mCurNextWeaponPWUP = LEVEL9_NEXT_WEAPON_PWUP;
			mCurNextLifePWUP = LEVEL9_NEXT_LIFE_PWUP;
			mCurNextPeacePWUP = LEVEL9_NEXT_PEACE_PWUP;
			mCurMaxWeapon = LEVEL9_MAX_WEAPON;
			mCurNextEnemy = LEVEL9_NEXT_ENEMY;
			mCurNextAlien = LEVEL9_NEXT_ALIEN;
			setVelocity();
		}
		else if(mCurLevel == 10)
		{
			mCurMaxAyePads = LEVEL10_MAX_AYEPADS;
			mCurMaxAyePhones = LEVEL10_MAX_AYEPHONES;
			mCurMaxShootingEnemies = LEVEL10_MAX_SHOOTING_ENEMIES;
			mCurMaxAliens = LEVEL10_MAX_ALIENS;
			mCurNextEnemyShot = LEVEL10_NEXT_ENEMY_SHOT;
			mCurNextWeaponPWUP = LEVEL10_NEXT_WEAPON_PWUP;
			mCurNextLifePWUP = LEVEL10_NEXT_LIFE_PWUP;
			mCurNextPeacePWUP = LEVEL10_NEXT_PEACE_PWUP;
			mCurMaxWeapon = LEVEL10_MAX_WEAPON;
			mCurNextEnemy = LEVEL10_NEXT_ENEMY;
			mCurNextAlien = LEVEL10_NEXT_ALIEN;
			setVelocity();
		}		
		else if(mCurLevel == 11)
		{
			mCurMaxAyePads = LEVEL11_MAX_AYEPADS;
			mCurMaxAyePhones = LEVEL11_MAX_AYEPHONES;
			mCurMaxShootingEnemies = LEVEL11_MAX_SHOOTING_ENEMIES;
			mCurMaxAliens = LEVEL11_MAX_ALIENS;
			mCurNextEnemyShot = LEVEL11_NEXT_ENEMY_SHOT;
			mCurNextWeaponPWUP = LEVEL11_NEXT_WEAPON_PWUP;
			mCurNextLifePWUP = LEVEL11_NEXT_LIFE_PWUP;
			mCurNextPeacePWUP = LEVEL11_NEXT_PEACE_PWUP;
			mCurMaxWeapon = LEVEL11_MAX_WEAPON;
			mCurNextEnemy = LEVEL11_NEXT_ENEMY;
			mCurNextAlien = LEVEL11_NEXT_ALIEN;
			setVelocity();
		}		
		else if(mCurLevel == 12)
		{
			mCurMaxAyePads = LEVEL12_MAX_AYEPADS;
			mCurMaxAyePhones = LEVEL12_MAX_AYEPHONES;
			mCurMaxShootingEnemies = LEVEL12_MAX_SHOOTING_ENEMIES;
			mCurMaxAliens = LEVEL12_MAX_ALIENS;
			mCurNextEnemyShot = LEVEL12_NEXT_ENEMY_SHOT;
			mCurNextWeaponPWUP = LEVEL12_NEXT_WEAPON_PWUP;
			mCurNextLifePWUP = LEVEL12_NEXT_LIFE_PWUP;
			mCurNextPeacePWUP = LEVEL12_NEXT_PEACE_PWUP;
			mCurMaxWeapon = LEVEL12_MAX_WEAPON;
			mCurNextEnemy = LEVEL12_NEXT_ENEMY;
			mCurNextAlien = LEVEL12_NEXT_ALIEN;
			setVelocity();
		}	
		else if(mCurLevel == 13)
		{
			mCurMaxAyePads = LEVEL13_MAX_AYEPADS;
			mCurMaxAyePhones = LEVEL13_MAX_AYEPHONES;
			mCurMaxShootingEnemies = LEVEL13_MAX_SHOOTING_ENEMIES;
			mCurMaxAliens = LEVEL13_MAX_ALIENS;
			mCurNextEnemyShot = LEVEL13_NEXT_ENEMY_SHOT;
			mCurNextWeaponPWUP = LEVEL13_NEXT_WEAPON_PWUP;
			mCurNextLifePWUP = LEVEL13_NEXT_LIFE_PWUP;
			mCurNextPeacePWUP = LEVEL13_NEXT_PEACE_PWUP;
			mCurMaxWeapon = LEVEL13_MAX_WEAPON;
			mCurNextEnemy = LEVEL13_NEXT_ENEMY;
			mCurNextAlien = LEVEL13_NEXT_ALIEN;
			setVelocity();
		}		
		else if(mCurLevel == 14)
		{
			mCurMaxAyePads = LEVEL14_MAX_AYEPADS;
			mCurMaxAyePhones = LEVEL14_MAX_AYEPHONES;
			mCurMaxShootingEnemies = LEVEL14_MAX_SHOOTING_ENEMIES;
			mCurMaxAliens = LEVEL14_MAX_ALIENS;
			mCurNextEnemyShot = LEVEL14_NEXT_ENEMY_SHOT;
			mCurNextWeaponPWUP = LEVEL14_NEXT_WEAPON_PWUP;
			mCurNextLifePWUP = LEVEL14_NEXT_LIFE_PWUP;
			mCurNextPeacePWUP = LEVEL14_NEXT_PEACE_PWUP;
			mCurMaxWeapon = LEVEL14_MAX_WEAPON;
			mCurNextEnemy = LEVEL14_NEXT_ENEMY;
			mCurNextAlien = LEVEL14_NEXT_ALIEN;
			setVelocity();
		}
		else if(mCurLevel == 15)
		{
			mCurMaxAyePads = LEVEL15_MAX_AYEPADS;
			mCurMaxAyePhones = LEVEL15_MAX_AYEPHONES;
			mCurMaxShootingEnemies = LEVEL15_MAX_SHOOTING_ENEMIES;
			mCurMaxAliens = LEVEL15_MAX_ALIENS;
			mCurNextEnemyShot = LEVEL15_NEXT_ENEMY_SHOT;
			mCurNextWeaponPWUP = LEVEL15_NEXT_WEAPON_PWUP;
			mCurNextLifePWUP = LEVEL15_NEXT_LIFE_PWUP;
			mCurNextPeacePWUP = LEVEL15_NEXT_PEACE_PWUP;
			mCurMaxWeapon = LEVEL15_MAX_WEAPON;
			mCurNextEnemy = LEVEL15_NEXT_ENEMY;
			mCurNextAlien = LEVEL15_NEXT_ALIEN;
			setVelocity();
		}
		else if(mCurLevel == 16)
		{
			mCurMaxAyePads = LEVEL16_MAX_AYEPADS;
			mCurMaxAyePhones = LEVEL16_MAX_AYEPHONES;
			mCurMaxShootingEnemies = LEVEL16_MAX_SHOOTING_ENEMIES;
			mCurMaxAliens = LEVEL16_MAX_ALIENS;
			mCurNextEnemyShot = LEVEL16_NEXT_ENEMY_SHOT;
			mCurNextWeaponPWUP = LEVEL16_NEXT_WEAPON_PWUP;
			mCurNextLifePWUP = LEVEL16_NEXT_LIFE_PWUP;
			mCurNextPeacePWUP = LEVEL16_NEXT_PEACE_PWUP;
			mCurMaxWeapon = LEVEL16_MAX_WEAPON;
			mCurNextEnemy = LEVEL16_NEXT_ENEMY;
			mCurNextAlien = LEVEL16_NEXT_ALIEN;
			setVelocity();
		}			
		else if(mCurLevel == 17)
		{
			mCurMaxAyePads = LEVEL17_MAX_AYEPADS;
			mCurMaxAyePhones = LEVEL17_MAX_AYEPHONES;
			mCurMaxShootingEnemies = LEVEL17_MAX_SHOOTING_ENEMIES;
			mCurMaxAliens = LEVEL17_MAX_ALIENS;
			mCurNextEnemyShot = LEVEL17_NEXT_ENEMY_SHOT;
			mCurNextWeaponPWUP = LEVEL17_NEXT_WEAPON_PWUP;
			mCurNextLifePWUP = LEVEL17_NEXT_LIFE_PWUP;
			mCurNextPeacePWUP = LEVEL17_NEXT_PEACE_PWUP;
			mCurMaxWeapon = LEVEL17_MAX_WEAPON;
			mCurNextEnemy = LEVEL17_NEXT_ENEMY;
			mCurNextAlien = LEVEL17_NEXT_ALIEN;
			setVelocity();
		}
		else if(mCurLevel == 18)
		{
			mCurMaxAyePads = LEVEL18_MAX_AYEPADS;
			mCurMaxAyePhones = LEVEL18_MAX_AYEPHONES;
			mCurMaxShootingEnemies = LEVEL18_MAX_SHOOTING_ENEMIES;
			mCurMaxAliens = LEVEL18_MAX_ALIENS;
			mCurNextEnemyShot = LEVEL18_NEXT_ENEMY_SHOT;
			mCurNextWeaponPWUP = LEVEL18_NEXT_WEAPON_PWUP;
			mCurNextLifePWUP = LEVEL18_NEXT_LIFE_PWUP;
			mCurNextPeacePWUP = LEVEL18_NEXT_PEACE_PWUP;
			mCurMaxWeapon = LEVEL18_MAX_WEAPON;
			mCurNextEnemy = LEVEL18_NEXT_ENEMY;
			mCurNextAlien = LEVEL18_NEXT_ALIEN;
			setVelocity();
		}
		else if(mCurLevel == 19)
		{
			mCurMaxAyePads = LEVEL19_MAX_AYEPADS;
			mCurMaxAyePhones = LEVEL19_MAX_AYEPHONES;
			mCurMaxShootingEnemies = LEVEL19_MAX_SHOOTING_ENEMIES;
			mCurMaxAliens = LEVEL19_MAX_ALIENS;
			mCurNextEnemyShot = LEVEL19_NEXT_ENEMY_SHOT;
			mCurNextWeaponPWUP = LEVEL19_NEXT_WEAPON_PWUP;
			mCurNextLifePWUP = LEVEL19_NEXT_LIFE_PWUP;
			mCurNextPeacePWUP = LEVEL19_NEXT_PEACE_PWUP;
			mCurMaxWeapon = LEVEL19_MAX_WEAPON;
			mCurNextEnemy = LEVEL19_NEXT_ENEMY;
			mCurNextAlien = LEVEL19_NEXT_ALIEN;
			setVelocity();
		}
		else if(mCurLevel == 20)
		{
			mCurMaxAyePads = LEVEL20_MAX_AYEPADS;
			mCurMaxAyePhones = LEVEL20_MAX_AYEPHONES;
			mCurMaxShootingEnemies = LEVEL20_MAX_SHOOTING_ENEMIES;
			mCurMaxAliens = LEVEL20_MAX_ALIENS;
			mCurNextEnemyShot = LEVEL20_NEXT_ENEMY_SHOT;
			mCurNextWeaponPWUP = LEVEL20_NEXT_WEAPON_PWUP;
			mCurNextLifePWUP = LEVEL20_NEXT_LIFE_PWUP;
			mCurNextPeacePWUP = LEVEL20_NEXT_PEACE_PWUP;
			mCurMaxWeapon = LEVEL20_MAX_WEAPON;
			mCurNextEnemy = LEVEL20_NEXT_ENEMY;
			mCurNextAlien = LEVEL20_NEXT_ALIEN;
			setVelocity();
		}
		else if(mCurLevel == 21)
		{
			mCurMaxAyePads = LEVEL21_MAX_AYEPADS;
			mCurMaxAyePhones = LEVEL21_MAX_AYEPHONES;
			mCurMaxShootingEnemies = LEVEL21_MAX_SHOOTING_ENEMIES;
			mCurMaxAliens = LEVEL21_MAX_ALIENS;
			mCurNextEnemyShot = LEVEL21_NEXT_ENEMY_SHOT;
			mCurNextWeaponPWUP = LEVEL21_NEXT_WEAPON_PWUP;
			mCurNextLifePWUP = LEVEL21_NEXT_LIFE_PWUP;
			mCurNextPeacePWUP = LEVEL21_NEXT_PEACE_PWUP;
			mCurMaxWeapon = LEVEL21_MAX_WEAPON;
			mCurNextEnemy = LEVEL21_NEXT_ENEMY;
			mCurNextAlien = LEVEL21_NEXT_ALIEN;
			setVelocity();
		}
		else if(mCurLevel == 22)
		{
			mCurMaxAyePads = LEVEL22_MAX_AYEPADS;
			mCurMaxAyePhones = LEVEL22_MAX_AYEPHONES;
			mCurMaxShootingEnemies = LEVEL22_MAX_SHOOTING_ENEMIES;
			mCurMaxAliens = LEVEL22_MAX_ALIENS;
			mCurNextEnemyShot = LEVEL22_NEXT_ENEMY_SHOT;
			mCurNextWeaponPWUP = LEVEL22_NEXT_WEAPON_PWUP;
			mCurNextLifePWUP = LEVEL22_NEXT_LIFE_PWUP;
			mCurNextPeacePWUP = LEVEL22_NEXT_PEACE_PWUP;
			mCurMaxWeapon = LEVEL22_MAX_WEAPON;
			mCurNextEnemy = LEVEL22_NEXT_ENEMY;
			mCurNextAlien = LEVEL22_NEXT_ALIEN;
			setVelocity();
		}
		else if(mCurLevel == 23)
		{
			mCurMaxAyePads = LEVEL23_MAX_AYEPADS;
			mCurMaxAyePhones = LEVEL23_MAX_AYEPHONES;
			mCurMaxShootingEnemies = LEVEL23_MAX_SHOOTING_ENEMIES;
			mCurMaxAliens = LEVEL23_MAX_ALIENS;
			mCurNextEnemyShot = LEVEL23_NEXT_ENEMY_SHOT;
			mCurNextWeaponPWUP = LEVEL23_NEXT_WEAPON_PWUP;
			mCurNextLifePWUP = LEVEL23_NEXT_LIFE_PWUP;
			mCurNextPeacePWUP = LEVEL23_NEXT_PEACE_PWUP;
			mCurMaxWeapon = LEVEL23_MAX_WEAPON;
			mCurNextEnemy = LEVEL23_NEXT_ENEMY;
			mCurNextAlien = LEVEL23_NEXT_ALIEN;
			setVelocity();
		}
		else if(mCurLevel == 24)
		{
			mCurMaxAyePads = LEVEL24_MAX_AYEPADS;
			mCurMaxAyePhones = LEVEL24_MAX_AYEPHONES;
			mCurMaxShootingEnemies = LEVEL24_MAX_SHOOTING_ENEMIES;
			mCurMaxAliens = LEVEL24_MAX_ALIENS;
			mCurNextEnemyShot = LEVEL24_NEXT_ENEMY_SHOT;
			mCurNextWeaponPWUP = LEVEL24_NEXT_WEAPON_PWUP;
			mCurNextLifePWUP = LEVEL24_NEXT_LIFE_PWUP;
			mCurNextPeacePWUP = LEVEL24_NEXT_PEACE_PWUP;
			mCurMaxWeapon = LEVEL24_MAX_WEAPON;
			mCurNextEnemy = LEVEL24_NEXT_ENEMY;
			mCurNextAlien = LEVEL24_NEXT_ALIEN;
			setVelocity();
		}
		else if(mCurLevel == 25)
		{
			mCurMaxAyePads = LEVEL25_MAX_AYEPADS;
			mCurMaxAyePhones = LEVEL25_MAX_AYEPHONES;
			mCurMaxShootingEnemies = LEVEL25_MAX_SHOOTING_ENEMIES;
			mCurMaxAliens = LEVEL25_MAX_ALIENS;
			mCurNextEnemyShot = LEVEL25_NEXT_ENEMY_SHOT;
			mCurNextWeaponPWUP = LEVEL25_NEXT_WEAPON_PWUP;
			mCurNextLifePWUP = LEVEL25_NEXT_LIFE_PWUP;
			mCurNextPeacePWUP = LEVEL25_NEXT_PEACE_PWUP;
			mCurMaxWeapon = LEVEL25_MAX_WEAPON;
			mCurNextEnemy = LEVEL25_NEXT_ENEMY;
			mCurNextAlien = LEVEL25_NEXT_ALIEN;
			setVelocity();
		}
	}

	/**
	 * Converts the current level's speed fractions to surface units. Enemy and power-up speeds
	 * scale with mHeight, ship and alien speeds with mWidth, and shot speeds are copied unscaled.
	 * Called from change_level and setScale; for level 0 or 26 no branch matches and the previous
	 * speeds remain.
	 */
	public void setVelocity()
	{
		if(mCurLevel == 1)
		{
			// For example, a 1280-high surface gives 1280 * 0.003 = 3.84.
			mCurEnemyVelocity = mHeight * LEVEL1_ENEMY_VELOCITY;
			// Level 1 has no aliens or shots, so these speeds are forced to 0.
			mCurAlienVelocity = 0.0f;
			mCurShipVelocity = mWidth * LEVEL1_SHIP_VELOCITY;
			mCurPWUPVelocity = mHeight * LEVEL1_PWUP_VELOCITY;
			mCurEnemyShotXVelocity = 0.0f;
			mCurEnemyShotYVelocity = 0.0f;
		}
		else if(mCurLevel == 2)
		{
			mCurEnemyVelocity = mHeight * LEVEL2_ENEMY_VELOCITY;
			mCurAlienVelocity = mWidth * LEVEL2_ALIEN_VELOCITY;
			mCurShipVelocity = mWidth * LEVEL2_SHIP_VELOCITY;
			mCurPWUPVelocity = mHeight * LEVEL2_PWUP_VELOCITY;
			// Raw constant, not multiplied by the surface size, on this and every later level.
			mCurEnemyShotYVelocity = LEVEL2_ENEMY_SHOT_Y_VELOCITY;
			mCurEnemyShotXVelocity = LEVEL2_ENEMY_SHOT_X_VELOCITY;
		}
		else if(mCurLevel == 3)
		{
			mCurEnemyVelocity = mHeight * LEVEL3_ENEMY_VELOCITY;
			mCurAlienVelocity = mWidth * LEVEL3_ALIEN_VELOCITY;
			mCurShipVelocity = mWidth * LEVEL3_SHIP_VELOCITY;
			mCurPWUPVelocity = mHeight * LEVEL3_PWUP_VELOCITY;
			mCurEnemyShotYVelocity = LEVEL3_ENEMY_SHOT_Y_VELOCITY;
			mCurEnemyShotXVelocity = LEVEL3_ENEMY_SHOT_X_VELOCITY;
		}
		else if(mCurLevel == 4)
		{
			mCurEnemyVelocity = mHeight * LEVEL4_ENEMY_VELOCITY;
			mCurAlienVelocity = mWidth * LEVEL4_ALIEN_VELOCITY;
			mCurShipVelocity = mWidth * LEVEL4_SHIP_VELOCITY;
			mCurPWUPVelocity = mHeight * LEVEL4_PWUP_VELOCITY;
			mCurEnemyShotYVelocity = LEVEL4_ENEMY_SHOT_Y_VELOCITY;
			mCurEnemyShotXVelocity = LEVEL4_ENEMY_SHOT_X_VELOCITY;
		}
		else if(mCurLevel == 5)
		{
			mCurEnemyVelocity = mHeight * LEVEL5_ENEMY_VELOCITY;
			mCurAlienVelocity = mWidth * LEVEL5_ALIEN_VELOCITY;
			mCurShipVelocity = mWidth * LEVEL5_SHIP_VELOCITY;
			mCurPWUPVelocity = mHeight * LEVEL5_PWUP_VELOCITY;
			mCurEnemyShotYVelocity = LEVEL5_ENEMY_SHOT_Y_VELOCITY;
			mCurEnemyShotXVelocity = LEVEL5_ENEMY_SHOT_X_VELOCITY;
		}
		else if(mCurLevel == 6)
		{
			mCurEnemyVelocity = mHeight * LEVEL6_ENEMY_VELOCITY;
			mCurAlienVelocity = mWidth * LEVEL6_ALIEN_VELOCITY;
			mCurShipVelocity = mWidth * LEVEL6_SHIP_VELOCITY;
			mCurPWUPVelocity = mHeight * LEVEL6_PWUP_VELOCITY;
			mCurEnemyShotYVelocity = LEVEL6_ENEMY_SHOT_Y_VELOCITY;
			mCurEnemyShotXVelocity = LEVEL6_ENEMY_SHOT_X_VELOCITY;
		}
		else if(mCurLevel == 7)
		{
			mCurEnemyVelocity = mHeight * LEVEL7_ENEMY_VELOCITY;
			mCurAlienVelocity = mWidth * LEVEL7_ALIEN_VELOCITY;
			mCurShipVelocity = mWidth * LEVEL7_SHIP_VELOCITY;
			mCurPWUPVelocity = mHeight * LEVEL7_PWUP_VELOCITY;
			mCurEnemyShotYVelocity = LEVEL7_ENEMY_SHOT_Y_VELOCITY;
			mCurEnemyShotXVelocity = LEVEL7_ENEMY_SHOT_X_VELOCITY;
		}
		else if(mCurLevel == 8)
		{
			mCurEnemyVelocity = mHeight * LEVEL8_ENEMY_VELOCITY;
			mCurAlienVelocity = mWidth * LEVEL8_ALIEN_VELOCITY;
			mCurShipVelocity = mWidth * LEVEL8_SHIP_VELOCITY;
			mCurPWUPVelocity = mHeight * LEVEL8_PWUP_VELOCITY;
			mCurEnemyShotYVelocity = LEVEL8_ENEMY_SHOT_Y_VELOCITY;
			mCurEnemyShotXVelocity = LEVEL8_ENEMY_SHOT_X_VELOCITY;
		}
		else if(mCurLevel == 9)
		{
			mCurEnemyVelocity = mHeight * LEVEL9_ENEMY_VELOCITY;
			mCurAlienVelocity = mWidth * LEVEL9_ALIEN_VELOCITY;
			mCurShipVelocity = mWidth * LEVEL9_SHIP_VELOCITY;
			mCurPWUPVelocity = mHeight * LEVEL9_PWUP_VELOCITY;
			mCurEnemyShotYVelocity = LEVEL9_ENEMY_SHOT_Y_VELOCITY;
			mCurEnemyShotXVelocity = LEVEL9_ENEMY_SHOT_X_VELOCITY;
		}
		else if(mCurLevel == 10)
		{
			mCurEnemyVelocity = mHeight * LEVEL10_ENEMY_VELOCITY;
			mCurAlienVelocity = mWidth * LEVEL10_ALIEN_VELOCITY;
			mCurShipVelocity = mWidth * LEVEL10_SHIP_VELOCITY;
			mCurPWUPVelocity = mHeight * LEVEL10_PWUP_VELOCITY;
			mCurEnemyShotYVelocity = LEVEL10_ENEMY_SHOT_Y_VELOCITY;
			mCurEnemyShotXVelocity = LEVEL10_ENEMY_SHOT_X_VELOCITY;
		}		
		else if(mCurLevel == 11)
		{
			mCurEnemyVelocity = mHeight * LEVEL11_ENEMY_VELOCITY;
			mCurAlienVelocity = mWidth * LEVEL11_ALIEN_VELOCITY;
			mCurShipVelocity = mWidth * LEVEL11_SHIP_VELOCITY;
			mCurPWUPVelocity = mHeight * LEVEL11_PWUP_VELOCITY;
			mCurEnemyShotYVelocity = LEVEL11_ENEMY_SHOT_Y_VELOCITY;
			mCurEnemyShotXVelocity = LEVEL11_ENEMY_SHOT_X_VELOCITY;
		}		
		else if(mCurLevel == 12)
		{
			mCurEnemyVelocity = mHeight * LEVEL12_ENEMY_VELOCITY;
			mCurAlienVelocity = mWidth * LEVEL12_ALIEN_VELOCITY;
			mCurShipVelocity = mWidth * LEVEL12_SHIP_VELOCITY;
			mCurPWUPVelocity = mHeight * LEVEL12_PWUP_VELOCITY;
			mCurEnemyShotYVelocity = LEVEL12_ENEMY_SHOT_Y_VELOCITY;
			mCurEnemyShotXVelocity = LEVEL12_ENEMY_SHOT_X_VELOCITY;
		}
		else if(mCurLevel == 13)
		{
			mCurEnemyVelocity = mHeight * LEVEL13_ENEMY_VELOCITY;
			mCurAlienVelocity = mWidth * LEVEL13_ALIEN_VELOCITY;
			mCurShipVelocity = mWidth * LEVEL13_SHIP_VELOCITY;
			mCurPWUPVelocity = mHeight * LEVEL13_PWUP_VELOCITY;
			mCurEnemyShotYVelocity = LEVEL13_ENEMY_SHOT_Y_VELOCITY;
			mCurEnemyShotXVelocity = LEVEL13_ENEMY_SHOT_X_VELOCITY;
		}
		else if(mCurLevel == 14)
		{
			mCurEnemyVelocity = mHeight * LEVEL14_ENEMY_VELOCITY;
			mCurAlienVelocity = mWidth * LEVEL14_ALIEN_VELOCITY;
			mCurShipVelocity = mWidth * LEVEL14_SHIP_VELOCITY;
			mCurPWUPVelocity = mHeight * LEVEL14_PWUP_VELOCITY;
			mCurEnemyShotYVelocity = LEVEL14_ENEMY_SHOT_Y_VELOCITY;
			mCurEnemyShotXVelocity = LEVEL14_ENEMY_SHOT_X_VELOCITY;
		}
		else if(mCurLevel == 15)
		{
			mCurEnemyVelocity = mHeight * LEVEL15_ENEMY_VELOCITY;
			mCurAlienVelocity = mWidth * LEVEL15_ALIEN_VELOCITY;
			mCurShipVelocity = mWidth * LEVEL15_SHIP_VELOCITY;
			mCurPWUPVelocity = mHeight * LEVEL15_PWUP_VELOCITY;
			mCurEnemyShotYVelocity = LEVEL15_ENEMY_SHOT_Y_VELOCITY;
			mCurEnemyShotXVelocity = LEVEL15_ENEMY_SHOT_X_VELOCITY;
		}
		else if(mCurLevel == 16)
		{
			mCurEnemyVelocity = mHeight * LEVEL16_ENEMY_VELOCITY;
			mCurAlienVelocity = mWidth * LEVEL16_ALIEN_VELOCITY;
			mCurShipVelocity = mWidth * LEVEL16_SHIP_VELOCITY;
			mCurPWUPVelocity = mHeight * LEVEL16_PWUP_VELOCITY;
			mCurEnemyShotYVelocity = LEVEL16_ENEMY_SHOT_Y_VELOCITY;
			mCurEnemyShotXVelocity = LEVEL16_ENEMY_SHOT_X_VELOCITY;
		}
		else if(mCurLevel == 17)
		{
			mCurEnemyVelocity = mHeight * LEVEL17_ENEMY_VELOCITY;
			mCurAlienVelocity = mWidth * LEVEL17_ALIEN_VELOCITY;
			mCurShipVelocity = mWidth * LEVEL17_SHIP_VELOCITY;
			mCurPWUPVelocity = mHeight * LEVEL17_PWUP_VELOCITY;
			mCurEnemyShotYVelocity = LEVEL17_ENEMY_SHOT_Y_VELOCITY;
			mCurEnemyShotXVelocity = LEVEL17_ENEMY_SHOT_X_VELOCITY;
		}
		else if(mCurLevel == 18)
		{
			mCurEnemyVelocity = mHeight * LEVEL18_ENEMY_VELOCITY;
			mCurAlienVelocity = mWidth * LEVEL18_ALIEN_VELOCITY;
			mCurShipVelocity = mWidth * LEVEL18_SHIP_VELOCITY;
			mCurPWUPVelocity = mHeight * LEVEL18_PWUP_VELOCITY;
			mCurEnemyShotYVelocity = LEVEL18_ENEMY_SHOT_Y_VELOCITY;
			mCurEnemyShotXVelocity = LEVEL18_ENEMY_SHOT_X_VELOCITY;
		}
		else if(mCurLevel == 19)
		{
			mCurEnemyVelocity = mHeight * LEVEL19_ENEMY_VELOCITY;
			mCurAlienVelocity = mWidth * LEVEL19_ALIEN_VELOCITY;
			mCurShipVelocity = mWidth * LEVEL19_SHIP_VELOCITY;
			mCurPWUPVelocity = mHeight * LEVEL19_PWUP_VELOCITY;
			mCurEnemyShotYVelocity = LEVEL19_ENEMY_SHOT_Y_VELOCITY;
			mCurEnemyShotXVelocity = LEVEL19_ENEMY_SHOT_X_VELOCITY;
		}
		else if(mCurLevel == 20)
		{
			mCurEnemyVelocity = mHeight * LEVEL20_ENEMY_VELOCITY;
			mCurAlienVelocity = mWidth * LEVEL20_ALIEN_VELOCITY;
			mCurShipVelocity = mWidth * LEVEL20_SHIP_VELOCITY;
			mCurPWUPVelocity = mHeight * LEVEL20_PWUP_VELOCITY;
			mCurEnemyShotYVelocity = LEVEL20_ENEMY_SHOT_Y_VELOCITY;
			mCurEnemyShotXVelocity = LEVEL20_ENEMY_SHOT_X_VELOCITY;
		}
		else if(mCurLevel == 21)
		{
			mCurEnemyVelocity = mHeight * LEVEL21_ENEMY_VELOCITY;
			mCurAlienVelocity = mWidth * LEVEL21_ALIEN_VELOCITY;
			mCurShipVelocity = mWidth * LEVEL21_SHIP_VELOCITY;
			mCurPWUPVelocity = mHeight * LEVEL21_PWUP_VELOCITY;
			mCurEnemyShotYVelocity = LEVEL21_ENEMY_SHOT_Y_VELOCITY;
			mCurEnemyShotXVelocity = LEVEL21_ENEMY_SHOT_X_VELOCITY;
		}
		else if(mCurLevel == 22)
		{
			mCurEnemyVelocity = mHeight * LEVEL22_ENEMY_VELOCITY;
			mCurAlienVelocity = mWidth * LEVEL22_ALIEN_VELOCITY;
			mCurShipVelocity = mWidth * LEVEL22_SHIP_VELOCITY;
			mCurPWUPVelocity = mHeight * LEVEL22_PWUP_VELOCITY;
			mCurEnemyShotYVelocity = LEVEL22_ENEMY_SHOT_Y_VELOCITY;
			mCurEnemyShotXVelocity = LEVEL22_ENEMY_SHOT_X_VELOCITY;
		}
		else if(mCurLevel == 23)
		{
			mCurEnemyVelocity = mHeight * LEVEL23_ENEMY_VELOCITY;
			mCurAlienVelocity = mWidth * LEVEL23_ALIEN_VELOCITY;
			mCurShipVelocity = mWidth * LEVEL23_SHIP_VELOCITY;
			mCurPWUPVelocity = mHeight * LEVEL23_PWUP_VELOCITY;
			mCurEnemyShotYVelocity = LEVEL23_ENEMY_SHOT_Y_VELOCITY;
			mCurEnemyShotXVelocity = LEVEL23_ENEMY_SHOT_X_VELOCITY;
		}
		else if(mCurLevel == 24)
		{
			mCurEnemyVelocity = mHeight * LEVEL24_ENEMY_VELOCITY;
			mCurAlienVelocity = mWidth * LEVEL24_ALIEN_VELOCITY;
			mCurShipVelocity = mWidth * LEVEL24_SHIP_VELOCITY;
			mCurPWUPVelocity = mHeight * LEVEL24_PWUP_VELOCITY;
			mCurEnemyShotYVelocity = LEVEL24_ENEMY_SHOT_Y_VELOCITY;
			mCurEnemyShotXVelocity = LEVEL24_ENEMY_SHOT_X_VELOCITY;
		}
		else if(mCurLevel == 25)
		{
			mCurEnemyVelocity = mHeight * LEVEL25_ENEMY_VELOCITY;
			mCurAlienVelocity = mWidth * LEVEL25_ALIEN_VELOCITY;
			mCurShipVelocity = mWidth * LEVEL25_SHIP_VELOCITY;
			mCurPWUPVelocity = mHeight * LEVEL25_PWUP_VELOCITY;
			mCurEnemyShotYVelocity = LEVEL25_ENEMY_SHOT_Y_VELOCITY;
			mCurEnemyShotXVelocity = LEVEL25_ENEMY_SHOT_X_VELOCITY;
		}
	}
	
	
	/**
	 * Draws the banner quad centred at (mLevelPosX, mLevelPosY) with opacity mLevelAlpha, using
	 * the game-over texture once setGameOver has run, and does nothing while the banner is parked.
	 * It sets array pointers but enables no client state or texturing, so those must already be
	 * on.
	 */
	public void draw(GL10 gl)
	{
		// -mHeight is the parked value written by updatePos at the end of a fade and kept by
		// setScale.
		if(mLevelPosY != -mHeight)
		{
			// Push and reset so the translation starts from identity, independent of what is on
			// the current matrix stack; glPopMatrix restores it afterwards.
			gl.glPushMatrix();
			gl.glLoadIdentity();
			
			if(!mGameOver)
			{
				// Slot 0 is the level banner created by loadGLTexture.
				gl.glBindTexture(GL10.GL_TEXTURE_2D, level_textures[0]);
				gl.glVertexPointer(3, GL10.GL_FLOAT, 0, mLevelVertexBuffer);
				gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, mLevelTextureBuffer);
			}
			else
			{
				// After game over, the shared image in slot 1 is shown on the same quad.
				gl.glBindTexture(GL10.GL_TEXTURE_2D, level_textures[1]);
				gl.glVertexPointer(3, GL10.GL_FLOAT, 0, mLevelVertexBuffer);
				gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, mLevelTextureBuffer);				
			}

			// Translation in surface units, for example (240, 400) on a 480 by 800 surface, so the
			// quad's ±mLevelWidth, ±mLevelHeight vertices land around the centre.
			gl.glTranslatef(mLevelPosX, mLevelPosY, 0.0f);
			// White with the fade alpha; with the default GL_MODULATE texture environment, this
			// multiplies the texture's alpha.
			gl.glColor4f(1.0f, 1.0f, 1.0f, mLevelAlpha);
			
			// 12 floats / 3 = 4 vertices; as a strip they form triangles 0-1-2 and 1-2-3, covering
			// the rectangle.
			gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, level_vertex.length / 3);
			
			gl.glPopMatrix();
		}
	}
	
	/**
	 * Loads the banner image for level into texture slot 0, replacing the previous one, and the
	 * game-over image into slot 1 on first use. It also loads the game-over sound once, loads the
	 * win sound when level is 26, and restarts the fade from 0. Level 27 records mTexLoaded but
	 * loads no image; any number outside 1 to 27 only frees the old banner. Needs a current GL
	 * context, since it creates and deletes textures.
	 */
	public void loadGLTexture(GL10 gl, Context context, int level)
	{
		Bitmap levelb = null;
		InputStream is = null;

		// Loaded only while the id is still -1, so repeated calls do not add duplicate samples.
		if(mGameOverSound == -1)
		{
			mGameOverSound = mSoundPool.load(context, R.raw.ship_die, 1);
		}
		
		// Each texture load starts a fresh fade-in from fully transparent.
		mLevelAlpha = 0.0f;
		mLevelDir = FADE_IN;
		
		// Each branch opens the matching drawable and records the level in mTexLoaded, which
		// getReadyForTexLoad reads.
		if(level == 1)
		{
			is = context.getResources().openRawResource(R.drawable.level1);
			mTexLoaded = 1;
		}
		else if(level == 2)
		{
			is = context.getResources().openRawResource(R.drawable.level2);
			mTexLoaded = 2;
		}
		else if(level == 3)
		{
			is = context.getResources().openRawResource(R.drawable.level3);
			mTexLoaded = 3;
		}
		else if(level == 4)
		{
			is = context.getResources().openRawResource(R.drawable.level4);
			mTexLoaded = 4;
		}
		else if(level == 5)
		{
			is = context.getResources().openRawResource(R.drawable.level5);
			mTexLoaded = 5;
		}
		else if(level == 6)
		{
			is = context.getResources().openRawResource(R.drawable.level6);
			mTexLoaded = 6;
		}
		else if(level == 7)
		{
			is = context.getResources().openRawResource(R.drawable.level7);
			mTexLoaded = 7;
		}
		else if(level == 8)
		{
			is = context.getResources().openRawResource(R.drawable.level8);
			mTexLoaded = 8;
		}
		else if(level == 9)
		{
			is = context.getResources().openRawResource(R.drawable.level9);
			mTexLoaded = 9;
		}
		else if(level == 10)
		{
			is = context.getResources().openRawResource(R.drawable.level10);
			mTexLoaded = 10;
		}		
		else if(level == 11)
		{
			is = context.getResources().openRawResource(R.drawable.level11);
			mTexLoaded = 11;
		}
		else if(level == 12)
		{
			is = context.getResources().openRawResource(R.drawable.level12);
			mTexLoaded = 12;
		}
		else if(level == 13)
		{
			is = context.getResources().openRawResource(R.drawable.level13);
			mTexLoaded = 13;
		}
		else if(level == 14)
		{
			is = context.getResources().openRawResource(R.drawable.level14);
			mTexLoaded = 14;
		}
		else if(level == 15)
		{
			is = context.getResources().openRawResource(R.drawable.level15);
			mTexLoaded = 15;
		}
		else if(level == 16)
		{
			is = context.getResources().openRawResource(R.drawable.level16);
			mTexLoaded = 16;
		}		
		else if(level == 17)
		{
			is = context.getResources().openRawResource(R.drawable.level17);
			mTexLoaded = 17;
		}
		else if(level == 18)
		{
			is = context.getResources().openRawResource(R.drawable.level18);
			mTexLoaded = 18;
		}
		else if(level == 19)
		{
			is = context.getResources().openRawResource(R.drawable.level19);
			mTexLoaded = 19;
		}
		else if(level == 20)
		{
			is = context.getResources().openRawResource(R.drawable.level20);
			mTexLoaded = 20;
		}
		else if(level == 21)
		{
			is = context.getResources().openRawResource(R.drawable.level21);
			mTexLoaded = 21;
		}
		else if(level == 22)
		{
			is = context.getResources().openRawResource(R.drawable.level22);
			mTexLoaded = 22;
		}
		else if(level == 23)
		{
			is = context.getResources().openRawResource(R.drawable.level23);
			mTexLoaded = 23;
		}
		else if(level == 24)
		{
			is = context.getResources().openRawResource(R.drawable.level24);
			mTexLoaded = 24;
		}
		else if(level == 25)
		{
			is = context.getResources().openRawResource(R.drawable.level25);
			mTexLoaded = 25;
		}
		else if(level == 26)
		{
			is = context.getResources().openRawResource(R.drawable.you_win);
			// The win screen is shown through slot 0, like a level banner.
			mTexLoaded = 26;
			if(mYouWinSound == -1)
			{
				// Loaded only on this path; checkLevel plays it on the move to 26 only if this has
				// already run.
				mYouWinSound = mSoundPool.load(context, R.raw.you_win, 1);
			}
		}
		else if(level == 27)
		{
			// No image for 27: slot 0 is freed below and stays -1, and since 27 exceeds 26,
			// getReadyForTexLoad returns false from then on.
			mTexLoaded = 27;
		}
		// Free the previous banner before generating a new name, so at most one banner texture
		// exists at a time.
		if(level_textures[0] > -1)
		{
			gl.glDeleteTextures(1, level_textures, 0);		
			level_textures[0] = -1;
		}
		
		// Only levels with an image reach this block; for the others, slot 0 stays empty.
		if(is != null)
		{
			try
			{
				// decodeStream returns null when the data cannot be decoded.
				levelb = BitmapFactory.decodeStream(is);
			}
			finally
			{
				// The finally block logs a failed decode and closes the stream on every path.
				if(levelb == null)
				{
					Log.e("AI", "Error while decoding ship texture");
				}
				try
				{
					is.close();
				}
				catch (IOException e)
				{
					Log.e("AI", "IO error while closing inputstream");
				}

			}
	
			// Writes the new texture name into slot 0.
			gl.glGenTextures(1, level_textures, 0);					// Generate texture-ID array
			gl.glBindTexture(GL10.GL_TEXTURE_2D, level_textures[0]);		// Bind to texture ID
				// Set up texture filters
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
			// Linear minification without mipmaps, so only level 0 of the texture needs to be
			// uploaded.
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
			// Clamp to edge keeps border pixels from blending with the opposite side under linear
			// filtering.
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
	
				// Build Bitmap and bind it to the texture

			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, levelb, 0);	// Build Texture from loaded bitmap

			// Saved for setScale, which derives the quad size from these pixel sizes.
			mLevelTexWidth = levelb.getWidth();
			mLevelTexHeight = levelb.getHeight();
			// texImage2D has copied the pixels into GL, so the bitmap memory can be freed right
			// away.
			levelb.recycle();
			levelb = null;
		}

		// The game-over image is loaded once and kept across level changes; only release clears
		// it.
		if(level_textures[1] == -1)
		{
			is = context.getResources().openRawResource(R.drawable.game_over);

			try
			{
				levelb = BitmapFactory.decodeStream(is);
			}
			finally
			{
				if(levelb == null)
				{
					Log.e("AI", "Error while decoding level texture");
				}
				try
				{
					is.close();
				}
				catch (IOException e)
				{
					Log.e("AI", "IO error while closing inputstream");
				}
			}

			// Offset 1 writes the generated name into slot 1, leaving the banner in slot 0
			// untouched.
			gl.glGenTextures(1, level_textures, 1);					// Generate texture-ID array
			gl.glBindTexture(GL10.GL_TEXTURE_2D, level_textures[1]);		// Bind to texture ID
				// Set up texture filters
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
	
				// Build Bitmap and bind it to the texture

			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, levelb, 0);	// Build Texture from loaded bitmap

			// No size is saved for this image; it is drawn on the same quad, sized from the last
			// banner.
			levelb.recycle();
			levelb = null;			
		}
	}

	/**
	 * Records the surface size, rescales the speeds and resizes the banner quad so the half-extent
	 * of its limiting side is ceil(0.2 * width). With width 480 and a 512 by 256 bitmap, dsize is
	 * 96, scalew = 96 / 495.6 ≈ 0.194 and scaleh = 96 / 160 = 0.6. So scale ≈ 0.194, giving a
	 * half-width of about 96, a half-height of ceil(30.99) = 31, and a quad about 192 by 62.
	 */
	public void setScale(int width, int height)
	{
		// If the banner is parked at the old -mHeight, this moves it to the new -height, so that
		// after a size change it still reads as "idle".
		if(mLevelPosY == -mHeight)
		{
			mLevelPosY = -height;
		}
		// Stored after the parked check above, which needs the old height.
		mWidth = width;
		mHeight = height;

		// Velocities are proportional to the surface, so they must be recomputed for the new size;
		// outside levels 1 to 25 this changes nothing.
		setVelocity();

		// Target half-extent: 20% of the width, rounded up.
		float dsize = (float)Math.ceil((0.2f) * width);
		float scalew = dsize / (mLevelTexWidth * mLevelATexWidth);
		float scaleh = dsize / (mLevelTexHeight * mLevelATexHeight);			
		// Taking the smaller factor stops whichever axis would reach dsize first. Using the same
		// factor on both axes keeps mLevelWidth / mLevelHeight equal to (mLevelTexWidth * 0.968) /
		// (mLevelTexHeight * 0.625).
		float scale = Math.min(scalew, scaleh);
		
		// Rounded up to whole units; the (int) cast drops nothing, since ceil already returned a
		// whole number.
		mLevelWidth = (int)Math.ceil(mLevelTexWidth * scale * mLevelATexWidth);
		mLevelHeight = (int)Math.ceil(mLevelTexHeight * scale * mLevelATexHeight);
		
	    // Only x and y of each vertex change; z stays 0. The quad spans ±mLevelWidth and
	    // ±mLevelHeight around the origin, so the translation in draw centres it.
	    level_vertex[0] = -mLevelWidth;		// 0. left-bottom-front
	    level_vertex[1] = -mLevelHeight;

	    level_vertex[3] = mLevelWidth;		// 1. right-bottom-front
	    level_vertex[4] = -mLevelHeight;

	    level_vertex[6] = -mLevelWidth;		// 2. left-top-front
	    level_vertex[7] = mLevelHeight;

	    level_vertex[9] = mLevelWidth;		// 3. right-top-front
	    level_vertex[10] = mLevelHeight;
	
		// clear resets position and limit so put can refill all 12 floats; position(0) then
		// rewinds the buffer for GL.
		mLevelVertexBuffer.clear();
		mLevelVertexBuffer.put(level_vertex);
		mLevelVertexBuffer.position(0);

	}

	/**
	 * Steps the banner fade once per call. Alpha rises by 0.01 until the next step would reach 1,
	 * and the direction flips on the following call. Alpha then falls by 0.01 until the next step
	 * would reach 0, and the banner is parked at -mHeight. From 0, that is roughly 100 calls up
	 * and 100 down. Does nothing while parked.
	 */
	public void updatePos()
	{
		if(mLevelPosY != -mHeight)
		{
			// Fixed step per call, not per unit of time, so the fade duration follows the call
			// rate.
			float inc = 0.01f;
			
			if(mLevelDir == FADE_IN && mLevelAlpha + inc < 1.0f)
			{
				mLevelAlpha += inc;
			}
			else if(mLevelDir == FADE_IN && mLevelAlpha + inc >= 1.0f)
			{
				// Alpha is left as it is on the turning call; the decrease starts on the next one.
				mLevelDir = FADE_OUT;
			}
			else if(mLevelDir == FADE_OUT && mLevelAlpha - inc > 0.0f)
			{
				mLevelAlpha -= inc;
			}
			else if(mLevelDir == FADE_OUT && mLevelAlpha - inc <= 0.0f)
			{
				// Parking hides the banner and lets getReadyForTexLoad report true; alpha keeps
				// its small last value until loadGLTexture or setGameOver resets it.
				mLevelPosY = -mHeight;
			}
		}
	}

	/**
	 * Deletes the GL textures this object created and marks both slots empty; it must be called
	 * with the context that created them.
	 */
	public void release(GL10 gl)
	{
		if(level_textures[0] > -1)
		{
			// When a banner exists, both slots are deleted in one call.
			gl.glDeleteTextures(level_textures.length, level_textures, 0);
			Arrays.fill(level_textures, -1);
		}
		else if(level_textures[1] > -1)
		{
			// With no banner, only the game-over texture in slot 1 is deleted.
			gl.glDeleteTextures(1, level_textures, 1);
			Arrays.fill(level_textures, -1);
		}
		
	}

	/**
	 * True when the banner is parked and the last loaded texture number is at most both mCurLevel
	 * and 26. For example, with mTexLoaded 3 it returns true at mCurLevel 3 and false at 2; after
	 * loading 27 it stays false.
	 */
	public boolean getReadyForTexLoad()
	{
		boolean ret = false;
		
		if(mLevelPosY == -mHeight)
		{
			// With the 26 cap, a recorded 27 keeps this false whatever mCurLevel is.
			if(mTexLoaded <= mCurLevel && mTexLoaded <= 26)
			{
				ret = true;
			}
		}
		
		return ret;
	}
	
	/**
	 * Freezes level progression and re-centres the banner so draw shows the game-over texture. It
	 * also restarts the fade from 0 and plays the game-over sound if that has been loaded.
	 */
	public void setGameOver()
	{
		mGameOver = true;
		mLevelAlpha = 0.0f;
		mLevelDir = FADE_IN;
		// Same integer-division centring as change_level; it also takes the banner out of the
		// parked state.
		mLevelPosY = (mHeight / 2);
		mLevelPosX = (mWidth / 2);
		
		// The sound exists only after the first loadGLTexture call.
		if(mGameOverSound > -1)
		{
			mSoundPool.play(mGameOverSound, 1.0f, 1.0f, 1, 0, 1.0f);
		}
		
	}
	
	/**
	 * Reports the flag set by setGameOver; nothing in this class resets it.
	 */
	public boolean getGameOver()
	{
		return mGameOver;
	}
	
}
