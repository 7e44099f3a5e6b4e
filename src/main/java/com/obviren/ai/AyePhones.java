package com.obviren.ai;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.SoundPool;
import android.opengl.GLUtils;
import android.os.SystemClock;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Arrays;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

/**
 * Holds the enemies (AyePhones and the larger AyePads, some of them shooters), the aliens, the
 * power-ups and the portal and explosion sprites in fixed parallel arrays. An enemy, alien or
 * power-up slot is free when its Y position equals -mHeight; a portal or explosion slot is free
 * when its alpha is 0 or less. Everything comes up from below the bottom edge, or out of a portal,
 * and leaves past the top edge.
 */
public class AyePhones {
	/**
	 * Enemy types. They double as the hit codes that checkCollision hands to Weapons.
	 */
	public final static int AYEPHONE = 1;
	public final static int AYEPAD = 2;
	public final static int SHOOTING_AYEPHONE = 3;
	public final static int SHOOTING_AYEPAD = 4;
	/**
	 * Hit codes for aliens: the first hit turns an alien angry, the second destroys it.
	 */
	public final static int ALIEN_HIT = 11;
	public final static int ANGRY_ALIEN_DESTROYED = 12;
	/**
	 * Power-up types. A weapon power-up carries the weapon number itself, 2 to 6.
	 */
	public final static int LIFE_PWUP = 7;
	public final static int PEACE_PWUP = 8;
	//render constants
	private final int AYEPHONE_TEX = 0;
	private final int ALIEN1_TEX = 1;
	private final int PORTAL_TEX = 7;
	private final int EXPLOSION_TEX = 8;
	/**
	 * The power-up of type t uses texture t + PWUP_TEX_OFF: missile 9 to death grip 13, life 14
	 * and peace 15.
	 */
	private final int PWUP_TEX_OFF = 7;
	/**
	 * Loaded in this order; alien n (0 to 2) uses ALIEN1_TEX + 2n, and + 1 once it is angry.
	 */
	private final static int[] TEXTURE_IDS = { R.drawable.ayephone, R.drawable.alien1,
			R.drawable.alien1_angry, R.drawable.alien2, R.drawable.alien2_angry, R.drawable.alien3,
			R.drawable.alien3_angry, R.drawable.portal, R.drawable.explosion,
			R.drawable.missile_icon, R.drawable.laser_icon, R.drawable.double_missile_icon,
			R.drawable.double_laser_icon, R.drawable.deathgrip_icon, R.drawable.life_icon,
			R.drawable.peace_icon };
	private int[] ayephone_textures = new int[TEXTURE_IDS.length];
	private int[] mTexWidths = new int[TEXTURE_IDS.length];
	private int[] mTexHeights = new int[TEXTURE_IDS.length];
	/**
	 * One quad per on-screen size, resized in setScale to this fraction of the screen width.
	 */
	private final int PHONE_QUAD = 0;
	private final int PAD_QUAD = 1;
	private final int ALIEN_QUAD = 2;
	private final int FX_QUAD = 3;
	private final int PWUP_QUAD = 4;
	private final float[] QUAD_SIZES = { 0.06f, 0.09f, 0.07f, 0.08f, 0.05f };
	private final int[] QUAD_TEXTURES = { AYEPHONE_TEX, AYEPHONE_TEX, ALIEN1_TEX, EXPLOSION_TEX,
			Weapons.SHIP_MISSILE + PWUP_TEX_OFF };
	private float[] quad_vertex = { -1f, -1f, 0.0f, 1f, -1f, 0.0f, -1f, 1f,
			0.0f, 1f, 1f, 0.0f };
	private float[] quad_texture = { 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 1.0f,
			1.0f, 1.0f };
	private FloatBuffer[] mQuadVertexBuffers = new FloatBuffer[QUAD_SIZES.length];
	private float[] mQuadWidths = new float[QUAD_SIZES.length];
	private float[] mQuadHeights = new float[QUAD_SIZES.length];
	private FloatBuffer mTextureBuffer;
	//end render constants
	private int mWidth = 1;
	private int mHeight = 1;
	private final int MAX_ENEMIES = 10;
	private final int MAX_ALIENS = 5;
	private final int MAX_PWUPS = 5;
	private final int MAX_FX = 20;
	private float[] mEnemyPosXs = new float[MAX_ENEMIES];
	private float[] mEnemyPosYs = new float[MAX_ENEMIES];
	private int[] mEnemyTypes = new int[MAX_ENEMIES];
	private float[] mAlienPosXs = new float[MAX_ALIENS];
	private float[] mAlienPosYs = new float[MAX_ALIENS];
	private int[] mAlienTypes = new int[MAX_ALIENS];
	private boolean[] mAlienAngry = new boolean[MAX_ALIENS];
	private float[] mAlienDirs = new float[MAX_ALIENS];
	private float[] mPWUPPosXs = new float[MAX_PWUPS];
	private float[] mPWUPPosYs = new float[MAX_PWUPS];
	private int[] mPWUPTypes = new int[MAX_PWUPS];
	private float[] mFxPosXs = new float[MAX_FX];
	private float[] mFxPosYs = new float[MAX_FX];
	private int[] mFxTextures = new int[MAX_FX];
	private float[] mFxScales = new float[MAX_FX];
	private float[] mFxAlphas = new float[MAX_FX];
	private final float FX_GROW = 0.02f;
	private final float FX_FADE = 0.02f;
	/**
	 * Hits of one checkCollision call as triplets of code, x and y, ended by a 0 code.
	 */
	private float[] mHits = new float[(MAX_ENEMIES + MAX_ALIENS + 1) * 3];
	private float[] mShot = new float[2];
	//level settings: limits, intervals in milliseconds (0 meaning none) and speeds per step
	private int mLevel = 0;
	private int mMaxAyePhones = 0;
	private int mMaxAyePads = 0;
	private int mMaxShootingEnemies = 0;
	private int mMaxAliens = 0;
	private int mMaxWeapon = 2;
	private int mNextEnemy = 0;
	private int mNextAlien = 0;
	private int mNextEnemyShot = 0;
	private int mNextWeaponPWUP = 0;
	private int mNextLifePWUP = 0;
	private int mNextPeacePWUP = 0;
	private float mEnemyVelocity = 0.0f;
	private float mAlienVelocity = 0.0f;
	private float mPWUPVelocity = 0.0f;
	private long mLastEnemy = 0;
	private long mLastAlien = 0;
	private long mLastEnemyShot = 0;
	private long mLastWeaponPWUP = 0;
	private long mLastLifePWUP = 0;
	private long mLastPeacePWUP = 0;
	private Random mRandom = new Random();
	private SoundPool mSoundPool;
	private int mAlienKillSound;
	private int mAlienTeleportSound;
	private int mExplosionSound;
	private int mPWUPSound;

	public AyePhones(SoundPool soundPool) {
		mSoundPool = soundPool;
		mAlienKillSound = -1;
		mAlienTeleportSound = -1;
		mExplosionSound = -1;
		mPWUPSound = -1;
		// A value of -1 marks the textures as not generated; release checks it before deleting.
		ayephone_textures[0] = -1;
		// Placeholder sizes until loadGLTexture reads the bitmaps, so setScale never divides by 0.
		Arrays.fill(mTexWidths, 1);
		Arrays.fill(mTexHeights, 1);
		for (int q = 0; q < QUAD_SIZES.length; q++) {
			ByteBuffer byteBuf = ByteBuffer.allocateDirect(quad_vertex.length * 4);
			byteBuf.order(ByteOrder.nativeOrder());
			mQuadVertexBuffers[q] = byteBuf.asFloatBuffer();
			mQuadVertexBuffers[q].put(quad_vertex);
			mQuadVertexBuffers[q].position(0);
		}
		ByteBuffer byteBuf = ByteBuffer.allocateDirect(quad_texture.length * 4);
		byteBuf.order(ByteOrder.nativeOrder());
		mTextureBuffer = byteBuf.asFloatBuffer();
		mTextureBuffer.put(quad_texture);
		mTextureBuffer.position(0);
		Arrays.fill(mEnemyPosYs, -mHeight);
		Arrays.fill(mAlienPosYs, -mHeight);
		Arrays.fill(mPWUPPosYs, -mHeight);
	}
	/**
	 * Takes the current level's limits, intervals and speeds. The spawn timers restart only when
	 * the level itself changed, so a call after a resize keeps them running.
	 */
	public void setLevel(LevelManager level) {
		mMaxAyePhones = level.getMaxAyePhones();
		mMaxAyePads = level.getMaxAyePads();
		mMaxShootingEnemies = level.getMaxShootingEnemies();
		mMaxAliens = level.getMaxAliens();
		mMaxWeapon = level.getMaxWeapon();
		mNextEnemy = level.getNextEnemy();
		mNextAlien = level.getNextAlien();
		mNextEnemyShot = level.getNextEnemyShot();
		mNextWeaponPWUP = level.getNextWeaponPWUP();
		mNextLifePWUP = level.getNextLifePWUP();
		mNextPeacePWUP = level.getNextPeacePWUP();
		mEnemyVelocity = level.getEnemyVelocity();
		mAlienVelocity = level.getAlienVelocity();
		mPWUPVelocity = level.getPWUPVelocity();
		if (mLevel != level.getLevel()) {
			mLevel = level.getLevel();
			long curtime = SystemClock.uptimeMillis();
			mLastEnemy = curtime;
			mLastAlien = curtime;
			mLastEnemyShot = curtime;
			mLastWeaponPWUP = curtime;
			mLastLifePWUP = curtime;
			mLastPeacePWUP = curtime;
		}
	}
	/**
	 * Draws portals and explosions first, then enemies, aliens and power-ups. Shooting enemies are
	 * tinted red so the player can tell them apart.
	 */
	public void draw(GL10 gl) {
		gl.glPushMatrix();
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, mTextureBuffer);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, mQuadVertexBuffers[FX_QUAD]);
		for (int i = 0; i < MAX_FX; i++) {
			if (mFxAlphas[i] > 0.0f) {
				gl.glBindTexture(GL10.GL_TEXTURE_2D, ayephone_textures[mFxTextures[i]]);
				gl.glLoadIdentity();
				gl.glTranslatef(mFxPosXs[i], mFxPosYs[i], 0.0f);
				gl.glScalef(mFxScales[i], mFxScales[i], 1.0f);
				gl.glColor4f(1.0f, 1.0f, 1.0f, mFxAlphas[i]);
				gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, quad_vertex.length / 3);
			}
		}
		gl.glBindTexture(GL10.GL_TEXTURE_2D, ayephone_textures[AYEPHONE_TEX]);
		for (int i = 0; i < MAX_ENEMIES; i++) {
			if (mEnemyPosYs[i] != -mHeight) {
				gl.glVertexPointer(3, GL10.GL_FLOAT, 0, mQuadVertexBuffers[enemyQuad(i)]);
				gl.glLoadIdentity();
				gl.glTranslatef(mEnemyPosXs[i], mEnemyPosYs[i], 0.0f);
				if (mEnemyTypes[i] >= SHOOTING_AYEPHONE) {
					gl.glColor4f(1.0f, 0.5f, 0.5f, 1.0f);
				}
				else {
					gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
				}
				gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, quad_vertex.length / 3);
			}
		}
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, mQuadVertexBuffers[ALIEN_QUAD]);
		gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
		for (int i = 0; i < MAX_ALIENS; i++) {
			if (mAlienPosYs[i] != -mHeight) {
				gl.glBindTexture(GL10.GL_TEXTURE_2D, ayephone_textures[ALIEN1_TEX + mAlienTypes[i] * 2 + (mAlienAngry[i] ? 1 : 0)]);
				gl.glLoadIdentity();
				gl.glTranslatef(mAlienPosXs[i], mAlienPosYs[i], 0.0f);
				gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, quad_vertex.length / 3);
			}
		}
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, mQuadVertexBuffers[PWUP_QUAD]);
		for (int i = 0; i < MAX_PWUPS; i++) {
			if (mPWUPPosYs[i] != -mHeight) {
				gl.glBindTexture(GL10.GL_TEXTURE_2D, ayephone_textures[mPWUPTypes[i] + PWUP_TEX_OFF]);
				gl.glLoadIdentity();
				gl.glTranslatef(mPWUPPosXs[i], mPWUPPosYs[i], 0.0f);
				gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, quad_vertex.length / 3);
			}
		}
		gl.glPopMatrix();
	}
	/**
	 * Sounds are loaded only while their id is still -1. Textures are always generated again; if
	 * a decode fails, that texture and all later ones are left unloaded.
	 */
	public void loadGLTexture(GL10 gl, Context context) {
		if (mAlienKillSound == -1) {
			mAlienKillSound = mSoundPool.load(context, R.raw.alien_kill, 1);
		}
		if (mAlienTeleportSound == -1) {
			mAlienTeleportSound = mSoundPool.load(context, R.raw.alien_teleport, 1);
		}
		if (mExplosionSound == -1) {
			mExplosionSound = mSoundPool.load(context, R.raw.explosion, 1);
		}
		if (mPWUPSound == -1) {
			mPWUPSound = mSoundPool.load(context, R.raw.pwup, 1);
		}
		gl.glGenTextures(ayephone_textures.length, ayephone_textures, 0);
		for (int t = 0; t < TEXTURE_IDS.length; t++) {
			InputStream is = context.getResources().openRawResource(TEXTURE_IDS[t]);
			Bitmap bitmap = null;
			try {
				bitmap = BitmapFactory.decodeStream(is);
			} finally {
				if (bitmap == null) {
					Log.e("AI", "Error while decoding ayephone texture");
				}
				try {
					is.close();
				} catch (IOException e) {
					Log.e("AI", "IO error while closing inputstream");
				}
			}
			if (bitmap == null)
				return;
			// The pixel size is kept so setScale can fit the sprite into its on-screen box.
			mTexWidths[t] = bitmap.getWidth();
			mTexHeights[t] = bitmap.getHeight();
			gl.glBindTexture(GL10.GL_TEXTURE_2D, ayephone_textures[t]);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_NEAREST);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
			bitmap.recycle();
		}
	}
	/**
	 * Fits each quad into its fraction of the width, keeping its texture's aspect ratio, and moves
	 * the free-slot marker along with the height. Sizes are half extents, as in the other classes.
	 */
	public void setScale(int width, int height) {
		for (int i = 0; i < MAX_ENEMIES; i++) {
			if (mEnemyPosYs[i] == -mHeight)
				mEnemyPosYs[i] = -height;
		}
		for (int i = 0; i < MAX_ALIENS; i++) {
			if (mAlienPosYs[i] == -mHeight)
				mAlienPosYs[i] = -height;
		}
		for (int i = 0; i < MAX_PWUPS; i++) {
			if (mPWUPPosYs[i] == -mHeight)
				mPWUPPosYs[i] = -height;
		}
		mWidth = width;
		mHeight = height;
		for (int q = 0; q < QUAD_SIZES.length; q++) {
			int tex = QUAD_TEXTURES[q];
			float dsize = (float) Math.ceil(mWidth * QUAD_SIZES[q]);
			float scale = Math.min(dsize / mTexWidths[tex], dsize / mTexHeights[tex]);
			mQuadWidths[q] = (int) Math.ceil(mTexWidths[tex] * scale);
			mQuadHeights[q] = (int) Math.ceil(mTexHeights[tex] * scale);
			quad_vertex[0] = -mQuadWidths[q];
			quad_vertex[1] = -mQuadHeights[q];
			quad_vertex[3] = mQuadWidths[q];
			quad_vertex[4] = -mQuadHeights[q];
			quad_vertex[6] = -mQuadWidths[q];
			quad_vertex[7] = mQuadHeights[q];
			quad_vertex[9] = mQuadWidths[q];
			quad_vertex[10] = mQuadHeights[q];
			mQuadVertexBuffers[q].clear();
			mQuadVertexBuffers[q].put(quad_vertex);
			mQuadVertexBuffers[q].position(0);
		}
	}
	/**
	 * One game step: moves everything up, turns aliens at the side edges, frees what has passed
	 * the top edge, grows and fades portals and explosions, then spawns on the level's timers.
	 */
	public void updatePos() {
		for (int i = 0; i < MAX_ENEMIES; i++) {
			if (mEnemyPosYs[i] != -mHeight) {
				mEnemyPosYs[i] += mEnemyVelocity;
				if (mEnemyPosYs[i] - mQuadHeights[enemyQuad(i)] >= mHeight)
					mEnemyPosYs[i] = -mHeight;
			}
		}
		float aw = mQuadWidths[ALIEN_QUAD];
		for (int i = 0; i < MAX_ALIENS; i++) {
			if (mAlienPosYs[i] != -mHeight) {
				mAlienPosXs[i] += mAlienDirs[i] * mAlienVelocity;
				if (mAlienPosXs[i] + aw >= mWidth)
					mAlienDirs[i] = -1.0f;
				else if (mAlienPosXs[i] - aw <= 0.0f)
					mAlienDirs[i] = 1.0f;
				// Aliens rise at half the enemy speed, so they stay on screen a while.
				mAlienPosYs[i] += mEnemyVelocity / 2.0f;
				if (mAlienPosYs[i] - mQuadHeights[ALIEN_QUAD] >= mHeight)
					mAlienPosYs[i] = -mHeight;
			}
		}
		for (int i = 0; i < MAX_PWUPS; i++) {
			if (mPWUPPosYs[i] != -mHeight) {
				mPWUPPosYs[i] += mPWUPVelocity;
				if (mPWUPPosYs[i] - mQuadHeights[PWUP_QUAD] >= mHeight)
					mPWUPPosYs[i] = -mHeight;
			}
		}
		for (int i = 0; i < MAX_FX; i++) {
			if (mFxAlphas[i] > 0.0f) {
				mFxScales[i] += FX_GROW;
				mFxAlphas[i] -= FX_FADE;
			}
		}
		long curtime = SystemClock.uptimeMillis();
		if (mNextEnemy > 0 && curtime - mLastEnemy >= mNextEnemy) {
			addEnemy();
			mLastEnemy = curtime;
		}
		if (mNextAlien > 0 && curtime - mLastAlien >= mNextAlien) {
			addAlien();
			mLastAlien = curtime;
		}
		if (mNextWeaponPWUP > 0 && curtime - mLastWeaponPWUP >= mNextWeaponPWUP) {
			// A random weapon from the missile up to the level's best.
			addPWUP(Weapons.SHIP_MISSILE + mRandom.nextInt(Math.max(mMaxWeapon - 1, 1)));
			mLastWeaponPWUP = curtime;
		}
		if (mNextLifePWUP > 0 && curtime - mLastLifePWUP >= mNextLifePWUP) {
			addPWUP(LIFE_PWUP);
			mLastLifePWUP = curtime;
		}
		if (mNextPeacePWUP > 0 && curtime - mLastPeacePWUP >= mNextPeacePWUP) {
			addPWUP(PEACE_PWUP);
			mLastPeacePWUP = curtime;
		}
	}
	/**
	 * Brings up a phone or a pad at a random x, just below the bottom edge, while the level
	 * allows more of that kind on screen. It is a shooter while fewer than the level's shooters
	 * are on screen.
	 */
	private void addEnemy() {
		int phones = 0;
		int pads = 0;
		int shooters = 0;
		int free = -1;
		for (int i = 0; i < MAX_ENEMIES; i++) {
			if (mEnemyPosYs[i] == -mHeight) {
				if (free == -1)
					free = i;
				continue;
			}
			if (enemyQuad(i) == PHONE_QUAD)
				phones++;
			else
				pads++;
			if (mEnemyTypes[i] >= SHOOTING_AYEPHONE)
				shooters++;
		}
		boolean phone = phones < mMaxAyePhones;
		boolean pad = pads < mMaxAyePads;
		if (free == -1 || (!phone && !pad))
			return;
		int type = (phone && (!pad || mRandom.nextBoolean())) ? AYEPHONE : AYEPAD;
		if (shooters < mMaxShootingEnemies)
			type += 2;
		mEnemyTypes[free] = type;
		float w = mQuadWidths[enemyQuad(free)];
		mEnemyPosXs[free] = w + mRandom.nextFloat() * (mWidth - 2.0f * w);
		mEnemyPosYs[free] = -mQuadHeights[enemyQuad(free)];
	}
	/**
	 * Opens a portal in the lower third of the screen and brings a random alien out of it, while
	 * fewer than the level's aliens are on screen.
	 */
	private void addAlien() {
		int count = 0;
		int free = -1;
		for (int i = 0; i < MAX_ALIENS; i++) {
			if (mAlienPosYs[i] != -mHeight)
				count++;
			else if (free == -1)
				free = i;
		}
		if (free == -1 || count >= mMaxAliens)
			return;
		float w = mQuadWidths[ALIEN_QUAD];
		mAlienPosXs[free] = w + mRandom.nextFloat() * (mWidth - 2.0f * w);
		mAlienPosYs[free] = mQuadHeights[ALIEN_QUAD] + mRandom.nextFloat() * mHeight / 3.0f;
		mAlienTypes[free] = mRandom.nextInt(3);
		mAlienAngry[free] = false;
		mAlienDirs[free] = mRandom.nextBoolean() ? 1.0f : -1.0f;
		addFx(PORTAL_TEX, mAlienPosXs[free], mAlienPosYs[free]);
		play(mAlienTeleportSound);
	}
	private void addPWUP(int type) {
		for (int i = 0; i < MAX_PWUPS; i++) {
			if (mPWUPPosYs[i] == -mHeight) {
				float w = mQuadWidths[PWUP_QUAD];
				mPWUPTypes[i] = type;
				mPWUPPosXs[i] = w + mRandom.nextFloat() * (mWidth - 2.0f * w);
				mPWUPPosYs[i] = -mQuadHeights[PWUP_QUAD];
				break;
			}
		}
	}
	/**
	 * Starts a portal or explosion sprite; when all slots are still fading it is dropped.
	 */
	private void addFx(int tex, float x, float y) {
		for (int i = 0; i < MAX_FX; i++) {
			if (mFxAlphas[i] <= 0.0f) {
				mFxTextures[i] = tex;
				mFxPosXs[i] = x;
				mFxPosYs[i] = y;
				mFxScales[i] = 1.0f;
				mFxAlphas[i] = 1.0f;
				break;
			}
		}
	}
	private void explodeEnemy(int i) {
		addFx(EXPLOSION_TEX, mEnemyPosXs[i], mEnemyPosYs[i]);
		mEnemyPosYs[i] = -mHeight;
	}
	private void explodeAlien(int i) {
		addFx(EXPLOSION_TEX, mAlienPosXs[i], mAlienPosYs[i]);
		mAlienPosYs[i] = -mHeight;
	}
	private int enemyQuad(int i) {
		return (mEnemyTypes[i] == AYEPHONE || mEnemyTypes[i] == SHOOTING_AYEPHONE) ? PHONE_QUAD : PAD_QUAD;
	}
	/**
	 * True when the box centred on (x1, y1) with half extents w1, h1 overlaps the other box.
	 */
	private static boolean overlaps(float x1, float y1, float w1, float h1, float x2, float y2, float w2, float h2) {
		return Math.abs(x1 - x2) <= w1 + w2 && Math.abs(y1 - y2) <= h1 + h2;
	}
	private void play(int sound) {
		if (sound > -1) {
			mSoundPool.play(sound, 1.0f, 1.0f, 1, 0, 1.0f);
		}
	}
	/**
	 * Tests a shot's box, centred on (x, y) with half extents width and height less the
	 * transparent margins widthOff and heightOff, against every live enemy and alien. Returns the
	 * hits as triplets of code, x and y, where the points sprite goes, ended by a 0 code. What is
	 * destroyed leaves play at once, because lasers and death grips fly on through it. Every
	 * weapon hits alike; Weapons turns the codes into its own points.
	 */
	public float[] checkCollision(int weapon, float x, float y, float width, float height, float widthOff, float heightOff) {
		float w = width - widthOff;
		float h = height - heightOff;
		int n = 0;
		boolean exploded = false;
		boolean killed = false;
		for (int i = 0; i < MAX_ENEMIES; i++) {
			int q = enemyQuad(i);
			if (mEnemyPosYs[i] != -mHeight && overlaps(x, y, w, h, mEnemyPosXs[i], mEnemyPosYs[i], mQuadWidths[q], mQuadHeights[q])) {
				mHits[n++] = mEnemyTypes[i];
				mHits[n++] = mEnemyPosXs[i];
				mHits[n++] = mEnemyPosYs[i];
				explodeEnemy(i);
				exploded = true;
			}
		}
		for (int i = 0; i < MAX_ALIENS; i++) {
			if (mAlienPosYs[i] != -mHeight && overlaps(x, y, w, h, mAlienPosXs[i], mAlienPosYs[i], mQuadWidths[ALIEN_QUAD], mQuadHeights[ALIEN_QUAD])) {
				mHits[n++] = mAlienAngry[i] ? ANGRY_ALIEN_DESTROYED : ALIEN_HIT;
				mHits[n++] = mAlienPosXs[i];
				mHits[n++] = mAlienPosYs[i];
				if (mAlienAngry[i]) {
					explodeAlien(i);
					killed = true;
				}
				else {
					mAlienAngry[i] = true;
				}
			}
		}
		mHits[n] = 0.0f;
		if (exploded)
			play(mExplosionSound);
		if (killed)
			play(mAlienKillSound);
		return mHits;
	}
	/**
	 * Explodes the first enemy or alien that touches the ship's box and returns true; such a
	 * collision scores nothing.
	 */
	public boolean checkShipCollision(float x, float y, float width, float height) {
		for (int i = 0; i < MAX_ENEMIES; i++) {
			int q = enemyQuad(i);
			if (mEnemyPosYs[i] != -mHeight && overlaps(x, y, width, height, mEnemyPosXs[i], mEnemyPosYs[i], mQuadWidths[q], mQuadHeights[q])) {
				explodeEnemy(i);
				play(mExplosionSound);
				return true;
			}
		}
		for (int i = 0; i < MAX_ALIENS; i++) {
			if (mAlienPosYs[i] != -mHeight && overlaps(x, y, width, height, mAlienPosXs[i], mAlienPosYs[i], mQuadWidths[ALIEN_QUAD], mQuadHeights[ALIEN_QUAD])) {
				explodeAlien(i);
				play(mExplosionSound);
				return true;
			}
		}
		return false;
	}
	/**
	 * Collects the first power-up that touches the ship's box: plays the power-up sound and
	 * returns its type, or 0 when none touches.
	 */
	public int checkPWUPCollision(float x, float y, float width, float height) {
		for (int i = 0; i < MAX_PWUPS; i++) {
			if (mPWUPPosYs[i] != -mHeight && overlaps(x, y, width, height, mPWUPPosXs[i], mPWUPPosYs[i], mQuadWidths[PWUP_QUAD], mQuadHeights[PWUP_QUAD])) {
				mPWUPPosYs[i] = -mHeight;
				play(mPWUPSound);
				return mPWUPTypes[i];
			}
		}
		return 0;
	}
	/**
	 * The peace power-up: every enemy and alien on screen explodes, scoring nothing.
	 */
	public void explodeAll() {
		for (int i = 0; i < MAX_ENEMIES; i++) {
			if (mEnemyPosYs[i] != -mHeight)
				explodeEnemy(i);
		}
		for (int i = 0; i < MAX_ALIENS; i++) {
			if (mAlienPosYs[i] != -mHeight)
				explodeAlien(i);
		}
		play(mExplosionSound);
	}
	/**
	 * When the level's shot interval has passed, picks one live shooter on screen (a shooting
	 * phone or pad, or an alien) and returns its position as {x, y}; otherwise null.
	 */
	public float[] nextShot() {
		long curtime = SystemClock.uptimeMillis();
		if (mNextEnemyShot <= 0 || curtime - mLastEnemyShot < mNextEnemyShot)
			return null;
		mLastEnemyShot = curtime;
		int count = 0;
		for (int i = 0; i < MAX_ENEMIES; i++) {
			if (mEnemyTypes[i] >= SHOOTING_AYEPHONE && onScreen(mEnemyPosYs[i]))
				count++;
		}
		for (int i = 0; i < MAX_ALIENS; i++) {
			if (onScreen(mAlienPosYs[i]))
				count++;
		}
		if (count == 0)
			return null;
		int pick = mRandom.nextInt(count);
		for (int i = 0; i < MAX_ENEMIES; i++) {
			if (mEnemyTypes[i] >= SHOOTING_AYEPHONE && onScreen(mEnemyPosYs[i]) && pick-- == 0) {
				mShot[0] = mEnemyPosXs[i];
				mShot[1] = mEnemyPosYs[i];
				return mShot;
			}
		}
		for (int i = 0; i < MAX_ALIENS; i++) {
			if (onScreen(mAlienPosYs[i]) && pick-- == 0) {
				mShot[0] = mAlienPosXs[i];
				mShot[1] = mAlienPosYs[i];
				return mShot;
			}
		}
		return null;
	}
	private boolean onScreen(float y) {
		return y > 0.0f && y < mHeight;
	}
	/**
	 * Deletes the textures only if they were generated, then marks them as gone so that a second
	 * call does nothing.
	 */
	public void release(GL10 gl) {
		if (ayephone_textures[0] > -1) {
			gl.glDeleteTextures(ayephone_textures.length, ayephone_textures, 0);
			Arrays.fill(ayephone_textures, -1);
		}
	}
}
