/*
 * Tracks, moves, draws and hit-tests up to 25 player shots and 25 enemy shots in parallel
 * fixed-size arrays, where a slot counts as free while its Y position equals -mHeight.
 * loadGLTexture runs first on the GL thread: it uploads the five textures and records their bitmap
 * sizes. setScale then takes the surface size, marks every slot free and turns those bitmap sizes
 * into quad half-sizes, speeds and aiming thresholds. After that, the add methods place shots,
 * updatePos advances them, checkCollision scores hits against the enemies and tests iceballs
 * against the ship, and draw renders them. release frees the GL textures again.
 */
package com.obviren.ai;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
 * Player shots (mWeapon* arrays) move straight north or south; enemy shots (mEW* arrays) move
 * along a slope. Both pools share MAX_WEAPONS as their capacity, and positions use the same units
 * as the width and height given to setScale, with each quad centred on its position.
 */
public class Weapons {
//weapon types
	//render constants
	private int[] weapon_textures = new int[5];
	/**
	 * In weapon_textures, the iceball sits at index 0 and the fireball, missile and laser at their
	 * type value; the death grip uses index 4 because SHIP_DEATH_GRIP is 6 and the array holds
	 * only five names.
	 */
	public final static int ENEMY_ICEBALL = 0;
	/**
	 * Capacity of each pool; add stores nothing when all 25 slots of its pool are busy.
	 */
	private int MAX_WEAPONS = 25;
	public final static int SHIP_FIREBALL = 1;
	public final static int SHIP_MISSILE = 2;
	public final static int SHIP_LASER = 3;
	public final static int SHIP_DOUBLE_MISSILE = 4;
	public final static int SHIP_DOUBLE_LASER = 5;
	public final static int SHIP_DEATH_GRIP = 6;
	//render vertices + textures
	private float[] mg_vertex = { -1f, -1f, 0.0f, 1f, -1f, 0.0f, -1f, 1f,
			0.0f, 1f, 1f, 0.0f };	
	/**
	 * Each quad here is four x,y,z corners in triangle-strip order bottom-left, bottom-right,
	 * top-left, top-right, and these texture coordinates follow the same order; setScale rewrites
	 * the x and y entries of the corner arrays to the scaled half-sizes while z stays 0.
	 */
	private float[] mg_texture = { 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 1.0f,
			1.0f, 1.0f };
	/**
	 * Pixel size of the decoded fireball bitmap, stored by loadGLTexture and read by setScale to
	 * fit the quad to the bitmap's aspect ratio.
	 */
	private int mMGTexWidth;
	private int mMGTexHeight;
	private FloatBuffer mMGVertexBuffer;
	private FloatBuffer mMGTextureBuffer;
	private float[] missile_vertex = { -1f, -1f, 0.0f, 1f, -1f, 0.0f, -1f, 1f,
			0.0f, 1f, 1f, 0.0f };
	private float[] missile_texture = { 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 1.0f,
			1.0f, 1.0f };
	/**
	 * Fraction of the missile bitmap width that setScale uses to work out mMissileWidthOff, the
	 * horizontal inset passed to the hit test.
	 */
	private float mMissileATexWidth = 0.4f;
	private int mMissileTexWidth = 1;
	private int mMissileTexHeight = 1;
	private FloatBuffer mMissileVertexBuffer;
	private FloatBuffer mMissileTextureBuffer;
	private float[] laser_vertex = { -1f, -1f, 0.0f, 1f, -1f, 0.0f, -1f, 1f,
			0.0f, 1f, 1f, 0.0f };
	private float[] laser_texture = { 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 1.0f,
			1.0f, 1.0f };
	private int mLaserTexWidth = 1;
	private int mLaserTexHeight = 1;
	private FloatBuffer mLaserVertexBuffer;
	private FloatBuffer mLaserTextureBuffer;
	private float[] death_grip_vertex = { -1f, -1f, 0.0f, 1f, -1f, 0.0f, -1f, 1f,
			0.0f, 1f, 1f, 0.0f };
	private float[] death_grip_texture = { 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 1.0f,
			1.0f, 1.0f };
	private int mDeathGripTexWidth = 1;
	private int mDeathGripTexHeight = 1;
	private FloatBuffer mDeathGripVertexBuffer;
	private FloatBuffer mDeathGripTextureBuffer;
	/**
	 * Fractions of the death grip bitmap's width and height that setScale turns into the insets
	 * mDeathGripWidthOff and mDeathGripHeightOff.
	 */
	private float mDeathGripATexWidth = 0.753f;
	private float mDeathGripATexHeight = 0.930f;
	private float mDeathGripHeightOff;
	private float[] iceball_vertex = { -1f, -1f, 0.0f, 1f, -1f, 0.0f, -1f, 1f,
			0.0f, 1f, 1f, 0.0f };
	private float[] iceball_texture = { 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 1.0f,
			1.0f, 1.0f };
	private int mEITexWidth;
	private int mEITexHeight;
	private FloatBuffer mEIVertexBuffer;
	private FloatBuffer mEITextureBuffer;
	/**
	 * Fraction of the iceball bitmap width that setScale turns into mEIWidthOff, which narrows the
	 * iceball's box in checkCollision.
	 */
	private float mEITexAWidth = 0.815f;
	private float mEIWidthOff;
	//end render constants
	//background constants
	private int mWidth = 1;
	/**
	 * Surface height from setScale; -mHeight is the marker written into a Y array to free a slot,
	 * so it has to stay in step with the values already stored in those arrays.
	 */
	private int mHeight = 1;
	//end background constants
	//weapon holders 
	//wX contain attrs for weapons that the ship fires
	private float[] mWeaponPosXs;	
	/**
	 * Parallel arrays indexed by slot; a slot is in use while its Y differs from -mHeight, and the
	 * other entries of a freed slot are left as they were.
	 */
	private float[] mWeaponPosYs;
	private int[] mWeaponTypes;
	/**
	 * Per-slot Y step per updatePos call, copied from the type's move value when the shot is
	 * added, so a later setScale does not change shots already flying.
	 */
	private float[] mWeaponVelocities;
	/**
	 * NORTH or SOUTH for each slot, deciding whether updatePos adds or subtracts the step.
	 */
	private int[] mWeaponDirs;
	/**
	 * Count that draw, updatePos and checkCollision use to stop scanning once that many live
	 * player shots are seen; add raises it.
	 */
	private int mNumWeapons = 0;
	//wX contain attrs for weapons fired from enemies
	private float[] mEWPosXs;
	private float[] mEWPosYs;
	private int[] mEWTypes;
	/**
	 * Signed X step per update for each enemy shot.
	 */
	private float[] mEWXVels;
	/**
	 * Y speed per update; updatePos multiplies it by the stored slope unless the X step is 0.
	 */
	private float[] mEWYVels;
	/**
	 * Signed slope; add negates it for shots aimed below their start, so it carries the downward
	 * sign.
	 */
	private float[] mEWSlopes;
	/**
	 * Rotation in degrees about the z axis that draw applies to each iceball quad.
	 */
	private float[] mEWRots;
	/**
	 * Thresholds set by setScale to 10% of width and 8% of height; a target closer than these on
	 * one axis makes add fire straight along the other axis.
	 */
	private float mEWMinXDiff = 0;
	private float mEWMinYDiff = 0;
	/**
	 * Live enemy shot count: add raises it and updatePos lowers it when a shot leaves the screen.
	 */
	private int mNumEWs = 0;
	//end weapon holders
	//weapon attrs
	private float mMGWidth = 1;
	private float mMGHeight = 1;
	private float mMGMove = 0.001f;
	private float mMissileWidth = 1;
	private float mMissileHeight = 1;
	private float mMissileMove = 0.001f;
	/**
	 * Horizontal inset for the missile's hit box, derived in setScale from mMissileATexWidth.
	 */
	private float mMissileWidthOff = 1;
	private float mLaserWidth = 1;
	private float mLaserHeight = 1;
	private float mLaserMove = 0.001f;
	private float mDeathGripWidth = 1;
	private float mDeathGripHeight = 1;
	private float mDeathGripMove = 0.001f;
	private float mDeathGripWidthOff = 1;
	private float mEIWidth = 1;
	private float mEIHeight = 1;
	/**
	 * Enemy shot speed as a fraction of surface width and height per update, replaced by
	 * setEnemyShotVelocity and read by the enemy add.
	 */
	private float mEWXMove = 0.001f;
	private float mEWYMove = 0.001f;
	/**
	 * False until the first setScale, which then fills the slot arrays with the free marker
	 * instead of remapping an old one.
	 */
	private boolean mInited = false;
	//end weapon attrs
	public final static int NORTH = 1;
	public final static int SOUTH = 2;
	/**
	 * Wraps each corner and texture array in a direct, native-order buffer, as the GL pointer
	 * calls in draw need, sized four bytes per float and rewound so GL reads from the first value.
	 * The slot arrays start all zero, so no slot reads as free until setScale writes the -height
	 * marker. weapon_textures[0] = -1 lets release skip deletion when no names were generated.
	 */
	public Weapons() {
		weapon_textures[0] = -1;
		ByteBuffer byteBuf = ByteBuffer.allocateDirect(mg_vertex.length * 4);
		byteBuf.order(ByteOrder.nativeOrder());
		mMGVertexBuffer = byteBuf.asFloatBuffer();
		mMGVertexBuffer.put(mg_vertex);
		mMGVertexBuffer.position(0);
		byteBuf = ByteBuffer.allocateDirect(mg_texture.length * 4);
		byteBuf.order(ByteOrder.nativeOrder());
		mMGTextureBuffer = byteBuf.asFloatBuffer();
		mMGTextureBuffer.put(mg_texture);
		mMGTextureBuffer.position(0);
		byteBuf = ByteBuffer.allocateDirect(missile_vertex.length * 4);
		byteBuf.order(ByteOrder.nativeOrder());
		mMissileVertexBuffer = byteBuf.asFloatBuffer();
		mMissileVertexBuffer.put(missile_vertex);
		mMissileVertexBuffer.position(0);
		byteBuf = ByteBuffer.allocateDirect(missile_texture.length * 4);
		byteBuf.order(ByteOrder.nativeOrder());
		mMissileTextureBuffer = byteBuf.asFloatBuffer();
		mMissileTextureBuffer.put(missile_texture);
		mMissileTextureBuffer.position(0);
		byteBuf = ByteBuffer.allocateDirect(laser_vertex.length * 4);
		byteBuf.order(ByteOrder.nativeOrder());
		mLaserVertexBuffer = byteBuf.asFloatBuffer();
		mLaserVertexBuffer.put(laser_vertex);
		mLaserVertexBuffer.position(0);
		byteBuf = ByteBuffer.allocateDirect(laser_texture.length * 4);
		byteBuf.order(ByteOrder.nativeOrder());
		mLaserTextureBuffer = byteBuf.asFloatBuffer();
		mLaserTextureBuffer.put(laser_texture);
		mLaserTextureBuffer.position(0);
		byteBuf = ByteBuffer.allocateDirect(death_grip_vertex.length * 4);
		byteBuf.order(ByteOrder.nativeOrder());
		mDeathGripVertexBuffer = byteBuf.asFloatBuffer();
		mDeathGripVertexBuffer.put(death_grip_vertex);
		mDeathGripVertexBuffer.position(0);
		byteBuf = ByteBuffer.allocateDirect(death_grip_texture.length * 4);
		byteBuf.order(ByteOrder.nativeOrder());
		mDeathGripTextureBuffer = byteBuf.asFloatBuffer();
		mDeathGripTextureBuffer.put(death_grip_texture);
		mDeathGripTextureBuffer.position(0);
		byteBuf = ByteBuffer.allocateDirect(iceball_vertex.length * 4);
		byteBuf.order(ByteOrder.nativeOrder());
		mEIVertexBuffer= byteBuf.asFloatBuffer();
		mEIVertexBuffer.put(iceball_vertex);
		mEIVertexBuffer.position(0);
		byteBuf = ByteBuffer.allocateDirect(iceball_texture.length * 4);
		byteBuf.order(ByteOrder.nativeOrder());
		mEITextureBuffer = byteBuf.asFloatBuffer();
		mEITextureBuffer.put(iceball_texture);
		mEITextureBuffer.position(0);
		mWeaponPosXs = new float[MAX_WEAPONS];
		mWeaponPosYs = new float[MAX_WEAPONS];
		mWeaponTypes = new int[MAX_WEAPONS];
		mWeaponVelocities = new float[MAX_WEAPONS];
		mWeaponDirs = new int[MAX_WEAPONS];
		mNumWeapons = 0;
		mEWPosXs = new float[MAX_WEAPONS];
		mEWPosYs = new float[MAX_WEAPONS];
		mEWTypes = new int[MAX_WEAPONS];
		mEWXVels = new float[MAX_WEAPONS];
		mEWYVels = new float[MAX_WEAPONS];
		mEWSlopes = new float[MAX_WEAPONS];
		mEWRots = new float[MAX_WEAPONS];
		mEWMinXDiff = 0.0f;
		mEWMinYDiff = 0.0f;
		mNumEWs = 0;
		
	}
	/**
	 * Claims the first free slot, so a new shot takes the lowest freed index, and sets its speed
	 * from the type's current move value. When every slot is busy, nothing is stored and
	 * mNumWeapons is unchanged.
	 */
	public void add(int type, int dir, float posx, float posy) {
		for (int i=0; i<MAX_WEAPONS; i++) {
			//find first empty slot
			if (mWeaponPosYs[i] == -mHeight) {
				mWeaponPosYs[i] = posy;
				mWeaponPosXs[i] = posx;
				mWeaponTypes[i] = type;
				mWeaponDirs[i] = dir;
				if (type == SHIP_FIREBALL) {
					mWeaponVelocities[i] = mMGMove;
				}
				else if (type == SHIP_MISSILE) {
					mWeaponVelocities[i] = mMissileMove;
				}
				else if (type == SHIP_LASER) {
					mWeaponVelocities[i] = mLaserMove;
				}
				else if (type == SHIP_DEATH_GRIP) {
					mWeaponVelocities[i] = mDeathGripMove;
				}
				mNumWeapons++;
				break;
			}
		}
	}
	/**
	 * Adds an ENEMY_ICEBALL aimed from (posx, posy) at (destx, desty) with a caller-given slope;
	 * other types are ignored. It fixes the X step, Y step and stored slope that updatePos
	 * applies, plus a draw rotation. Example with width 480, height 800, both move fractions 0.01,
	 * slope 2, from (100, 500) to (300, 100): xvel 2.4, yvel 4, rotation 90 - 63.43 = 26.57; the
	 * target is lower, so slope becomes -2 and rotation 153.43; the target is to the right, so
	 * rotation becomes -153.43 and the X step +2.4. Each update then moves 2.4 right and 8 down.
	 */
	public void add(int type, float posx, float posy, float slope, float destx, float desty) {
		if (type == ENEMY_ICEBALL) {
			for (int i=0; i<MAX_WEAPONS; i++) {
				//find first empty slot
				if (mEWPosYs[i] == -mHeight) {
					// Absolute distances to the target, compared below with the setScale
					// thresholds to choose a purely horizontal or vertical shot.
					float diffx = Math.abs(destx - posx);
					float diffy = Math.abs(desty - posy);
					mEWPosYs[i] = posy;
					mEWPosXs[i] = posx;
					mEWTypes[i] = type;
					float xvel = 0;
					float yvel = 0;
					// Shallow slopes below 1 keep both full speeds, and updatePos scales the Y step
					// by the slope. Steeper slopes divide both speeds by the slope. For example,
					// slope 2 with mEWXMove*mWidth = 4 gives xvel 2.
					if (slope < 1) {
						xvel = (mEWXMove * mWidth);
						yvel = (mEWYMove * mHeight);
					}
					else {
						xvel = (mEWXMove * mWidth) / slope;
						yvel = (mEWYMove * mHeight) / slope;
					}
					try {
						// Angle of the slope in degrees, subtracted from 90, so slope 0 gives 90
						// and slope 1 gives 45.
						mEWRots[i] = 90f - (float)(Math.atan(slope) * 180.0 / Math.PI);
					}
					catch (ArithmeticException e) {
						mEWRots[i] = 0.0f;
					}
					// Target nearly level: the shot flies flat at full X speed with rotation 90,
					// and yvel 0 also zeroes the slope term in updatePos, so Y stays fixed.
					if (diffy <= mEWMinYDiff) {
						yvel = 0;
						mEWRots[i] = 90.0f;
						xvel = mEWXMove * mWidth;
					}
					// For a lower target the slope, not yvel, carries the downward sign, since
					// updatePos multiplies the two; the rotation is mirrored to 180 minus itself.
					if (desty < mEWPosYs[i]) {
						//going south...
						slope = -slope;
						mEWRots[i] = 180.0f -mEWRots[i];
					}
					mEWSlopes[i] = slope;
					// Target nearly straight above or below; this is checked after the level case,
					// so it wins when both hold. An X step of 0 makes updatePos add yvel directly,
					// so here yvel itself gets the sign and the rotation is 0 going up or 180
					// going down.
					if (diffx <= mEWMinXDiff) {
						xvel = 0.0f;
						mEWRots[i] = 0.0f;
						yvel = mEWYMove * mHeight;
						if (desty < mEWPosYs[i]) {
							//going south...
							yvel = -yvel;
							mEWRots[i] = 180.0f;
						}
					}
					mEWYVels[i] = yvel;
					// The X step takes the sign of the direction to the target, and destx equal to
					// posx counts as rightward; the rotation is negated only for rightward shots,
					// so a shot going up and right with slope 1 ends at -45 degrees.
					if (destx < mEWPosXs[i]) {
						mEWXVels[i] = -xvel;
					}
					else {
						mEWRots[i] = -mEWRots[i];
						mEWXVels[i] = xvel;
					}
					mNumEWs++;
					break;
				}
			}
		}
	}
	/**
	 * Renders each kind in its own pass, so each texture and buffer pair is bound once. Each shot
	 * resets the matrix to identity and translates to its centre, and iceballs are also rotated
	 * about z by their stored angle. The push and pop around the passes restore the caller's
	 * matrix.
	 */
	public void draw(GL10 gl) {
		gl.glPushMatrix();
		//load initial identity matrix
		gl.glLoadIdentity();
		//draw fireballs
		gl.glBindTexture(GL10.GL_TEXTURE_2D, weapon_textures[SHIP_FIREBALL]);
		// Point to our buffers
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, 
				mMGVertexBuffer);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0,
				mMGTextureBuffer);
		// Shared across the four player passes; once it reaches mNumWeapons, the later passes
		// break on their first iteration.
		int found = 0;
		for(int i=0; i<MAX_WEAPONS; i++) {
			if (found == mNumWeapons) {
				//found all weapons in our lazy array, so break out of loop
				break;
			} 
			if (mWeaponTypes[i] == SHIP_FIREBALL && mWeaponPosYs[i] != -mHeight) {
				gl.glLoadIdentity();
				gl.glTranslatef(mWeaponPosXs[i], mWeaponPosYs[i], 0.0f);
				gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
				gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, mg_vertex.length / 3);
				found++;
			}
		}
		//draw missiles
		gl.glBindTexture(GL10.GL_TEXTURE_2D, weapon_textures[SHIP_MISSILE]);
		// Point to our buffers
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, 
				mMissileVertexBuffer);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, 
				mMissileTextureBuffer);
		for(int i=0; i<MAX_WEAPONS; i++) {
			if (found == mNumWeapons)
				break;
			if (mWeaponTypes[i] == SHIP_MISSILE && mWeaponPosYs[i] != -mHeight) {
				gl.glLoadIdentity();
				gl.glTranslatef(mWeaponPosXs[i], mWeaponPosYs[i], 0.0f);
				gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
				gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, missile_vertex.length / 3);
				found++;
			}
		}		
		//draw lasers
		gl.glBindTexture(GL10.GL_TEXTURE_2D, weapon_textures[SHIP_LASER]);
		// Point to our buffers
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, 
				mLaserVertexBuffer);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0,
				mLaserTextureBuffer);
		for(int i=0; i<MAX_WEAPONS; i++) {
			if (found == mNumWeapons)
				break;
			if (mWeaponTypes[i] == SHIP_LASER && mWeaponPosYs[i] != -mHeight) {
				gl.glLoadIdentity();
				gl.glTranslatef(mWeaponPosXs[i], mWeaponPosYs[i], 0.0f);
				gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
				gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, laser_vertex.length / 3);
				found++;
			}
		}
		//draw death grips
		gl.glBindTexture(GL10.GL_TEXTURE_2D, weapon_textures[4]);
		// Point to our buffers
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, 
				mDeathGripVertexBuffer);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, 
				mDeathGripTextureBuffer);
		for(int i=0; i<MAX_WEAPONS; i++) {
			if (found == mNumWeapons)
				break;
			if (mWeaponTypes[i] == SHIP_DEATH_GRIP && mWeaponPosYs[i] != -mHeight) {
				gl.glLoadIdentity();
				gl.glTranslatef(mWeaponPosXs[i], mWeaponPosYs[i], 0.0f);
				gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
				gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, death_grip_vertex.length / 3);
				found++;
			}
		}
		//now draw enemy iceballs
		gl.glBindTexture(GL10.GL_TEXTURE_2D, weapon_textures[ENEMY_ICEBALL]);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, 
				mEIVertexBuffer);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, 
				mEITextureBuffer);
		// Enemy shots are counted separately, against mNumEWs.
		found = 0;
		for(int i=0; i<MAX_WEAPONS; i++) {
			if (found == mNumEWs)
				break;
			if (mEWTypes[i] == ENEMY_ICEBALL && mEWPosYs[i] != -mHeight) {
				gl.glLoadIdentity();
				gl.glTranslatef(mEWPosXs[i], mEWPosYs[i], 0.0f);
				// Rotating after the translation spins the quad about its own centre.
				gl.glRotatef(mEWRots[i], 0.0f, 0.0f, 1.0f);
				gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
				gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, iceball_vertex.length / 3);
				found++;
			}
		}
		gl.glPopMatrix();
	}
	/**
	 * Decodes and uploads the five bitmaps in a fixed order: fireball, missile, laser, death grip,
	 * iceball. It records each bitmap's size for setScale. All five texture names are generated
	 * once, right after the first bitmap decodes. A decode failure, or an IOException while
	 * closing a stream, returns at once, so every later texture in the order stays unloaded and
	 * its recorded size keeps its previous value.
	 */
	public void loadGLTexture(GL10 gl, Context context) {
		// loading texture
		boolean decoded = false;
		InputStream is = context.getResources().openRawResource(R.drawable.fireball);
		Bitmap bitmap;
		try {
			//construct bitmap
			bitmap = BitmapFactory.decodeStream(is);
			// decodeStream returns null rather than throwing on undecodable data, so decoded
			// tracks success.
			decoded = (bitmap != null);
		} catch(Throwable e) {
			//no bitmap installed
			bitmap = null;
		} finally {
			// A failed decode is only logged here; after a good decode the stream is closed, and a
			// close error ends loading before this texture is uploaded.
			if(!decoded) {
				Log.e("AI", "Error while decoding ship texture");
			}
			else {
				try {
					is.close();
				} catch(IOException e) {
					Log.e("AI", "IO error while closing inputstream");
					return;
				}
			}
			is = null;
		}
		// Returning here comes before glGenTextures, so weapon_textures keeps -1 at index 0 and
		// release later does nothing.
		if (bitmap == null)
			return;
		//generate texture
		gl.glGenTextures(weapon_textures.length, weapon_textures, 0);
		mMGTexWidth = bitmap.getWidth();
		mMGTexHeight = bitmap.getHeight();
		gl.glBindTexture(GL10.GL_TEXTURE_2D, weapon_textures[SHIP_FIREBALL]);
		//nearest texture filtering
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
		//setup texture wrap
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
		//load the bitmap in
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
		// texImage2D has copied the pixels into the bound texture, so the Java bitmap is freed
		// straight away.
		bitmap.recycle();
		//loading missile texture
		decoded = false;
		is = context.getResources().openRawResource(R.drawable.missle);
		try {
			//construct bitmap
			bitmap = BitmapFactory.decodeStream(is);
			decoded = (bitmap != null);
		} catch(Throwable e) {
			//no bitmap installed
			bitmap = null;
		} finally {
			if(!decoded) {
				Log.e("AI", "Error while decoding ship texture");
			}
			else {
				try {
					is.close();
				} catch(IOException e) {
					Log.e("AI", "IO error while closing inputstream");
					return;
				}
			}
			is = null;
		}
		if (bitmap == null)
			return;
		//generate texture
		mMissileTexWidth = bitmap.getWidth();
		mMissileTexHeight = bitmap.getHeight();
		gl.glBindTexture(GL10.GL_TEXTURE_2D, weapon_textures[SHIP_MISSILE]);
		//nearest texture filtering
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
		//setup texture wrap
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
		//load the bitmap in
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
		bitmap.recycle();
		//loading laser texture
		decoded = false;
		is  = context.getResources().openRawResource(R.drawable.laser);
		try {
			//construct bitmap
			bitmap = BitmapFactory.decodeStream(is);
			decoded = (bitmap != null);
		} catch(Throwable e) {
			//no bitmap installed
			bitmap = null;
		} finally {
			if(!decoded) {
				Log.e("AI", "Error while decoding ship texture");
			}
			else {
				try {
					is.close();
				} catch(IOException e) {
					Log.e("AI", "IO error while closing inputstream");
					return;
				}
			}
			is = null;
		}
		if (bitmap == null)
			return;
		//generate texture
		mLaserTexWidth = bitmap.getWidth();
		mLaserTexHeight = bitmap.getHeight();
		gl.glBindTexture(GL10.GL_TEXTURE_2D, weapon_textures[SHIP_LASER]);
		//nearest texture filtering
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
		//setup texture wrap
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_REPEAT);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_REPEAT);
		//load the bitmap in
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
		bitmap.recycle();
		//loading death grip texture
		decoded = false;
		is  = context.getResources().openRawResource(R.drawable.deathgrip);
		try {
			//construct bitmap
			bitmap = BitmapFactory.decodeStream(is);
			decoded = (bitmap != null);
		} catch(Throwable e) {
			//no bitmap installed
			bitmap = null;
		} finally {
			if(!decoded) {
				Log.e("AI", "Error while decoding ship texture");
			}
			else {
				try {
					is.close();
				} catch(IOException e) {
					Log.e("AI", "IO error while closing inputstream");
					return;
				}
			}
			is = null;
		}
		if (bitmap == null)
			return;
		//generate texture
		mDeathGripTexWidth = bitmap.getWidth();
		mDeathGripTexHeight = bitmap.getHeight();
		// Index 4 rather than SHIP_DEATH_GRIP, matching the bind in draw.
		gl.glBindTexture(GL10.GL_TEXTURE_2D, weapon_textures[4]);
		//nearest texture filtering
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
		//setup texture wrap
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_REPEAT);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_REPEAT);
		//load the bitmap in
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
		bitmap.recycle();
		//now load ice ball texture
		decoded = false;
		is = context.getResources().openRawResource(R.drawable.iceball);
		try {
			//construct bitmap
			bitmap = BitmapFactory.decodeStream(is);
			decoded = (bitmap != null);
		} catch(Throwable e) {
			//no bitmap installed
			bitmap = null;
		} finally {
			if(!decoded) {
				Log.e("AI", "Error while decoding ship texture");
			}
			else {
				try {
					is.close();
				} catch(IOException e) {
					Log.e("AI", "IO error while closing inputstream");
					return;
				}
			}
			is = null;
		}
		if (bitmap == null)
			return;
		//generate texture
		mEITexWidth = bitmap.getWidth();
		mEITexHeight = bitmap.getHeight();
		gl.glBindTexture(GL10.GL_TEXTURE_2D, weapon_textures[ENEMY_ICEBALL]);
		//nearest texture filtering
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
		//setup texture wrap
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
		//load the bitmap in
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
		bitmap.recycle();
	}
	/**
	 * Moves each live player shot by its stored speed in its direction. A shot is freed (Y set to
	 * -mHeight) once its centre reaches a full half-height past an edge: at or above mHeight plus
	 * the half-height going north, or at or below minus the half-height going south. With height
	 * 800 and a fireball half-height of 15, a north shot at Y 814 moves on and one at 815 is
	 * freed. Enemy shots then take one sloped step each and are freed if the new spot leaves the
	 * surface widened by their half-size.
	 */
	public void updatePos() {
		int found = 0;
		for (int i=0; i<MAX_WEAPONS; i++) {
			//if weapon not "null" or "off-screen"
			if (mWeaponPosYs[i] != -mHeight && found < mNumWeapons) {
				if (mWeaponDirs[i] == Weapons.NORTH && mWeaponPosYs[i] != -mHeight && mWeaponTypes[i] == Weapons.SHIP_FIREBALL && mWeaponPosYs[i] < (mHeight + mMGHeight)) {
					mWeaponPosYs[i] += mWeaponVelocities[i];
				}
				else if (mWeaponDirs[i] == Weapons.NORTH && mWeaponPosYs[i] != -mHeight && mWeaponTypes[i] == Weapons.SHIP_FIREBALL && mWeaponPosYs[i] >= (mHeight + mMGHeight)) {
					mWeaponPosYs[i] = -mHeight;
				}
				else if (mWeaponDirs[i] == Weapons.SOUTH && mWeaponPosYs[i] != -mHeight && mWeaponTypes[i] == Weapons.SHIP_FIREBALL && mWeaponPosYs[i] > (-mMGHeight)) {
					mWeaponPosYs[i] -= mWeaponVelocities[i];
				}
				else if (mWeaponDirs[i] == Weapons.SOUTH && mWeaponPosYs[i] != -mHeight && mWeaponTypes[i] == Weapons.SHIP_FIREBALL && mWeaponPosYs[i] <= (-mMGHeight)) {
					mWeaponPosYs[i] = -mHeight;
				}
				else if (mWeaponDirs[i] == Weapons.NORTH && mWeaponPosYs[i] != -mHeight && mWeaponTypes[i] == Weapons.SHIP_MISSILE && mWeaponPosYs[i] < (mHeight + mMissileHeight)) {
					mWeaponPosYs[i] += mWeaponVelocities[i];
				}
				else if (mWeaponDirs[i] == Weapons.NORTH && mWeaponPosYs[i] != -mHeight && mWeaponTypes[i] == Weapons.SHIP_MISSILE && mWeaponPosYs[i] >= (mHeight + mMissileHeight)) {
					mWeaponPosYs[i] = -mHeight;
				}
				else if (mWeaponDirs[i] == Weapons.SOUTH && mWeaponPosYs[i] != -mHeight && mWeaponTypes[i] == Weapons.SHIP_MISSILE && mWeaponPosYs[i] > (-mMissileHeight)) {
					mWeaponPosYs[i] -= mWeaponVelocities[i];
				}
				else if (mWeaponDirs[i] == Weapons.SOUTH && mWeaponPosYs[i] != -mHeight && mWeaponTypes[i] == Weapons.SHIP_MISSILE && mWeaponPosYs[i] <= (-mMissileHeight)) {
					mWeaponPosYs[i] = -mHeight;
				}
				else if (mWeaponDirs[i] == Weapons.NORTH && mWeaponPosYs[i] != -mHeight && mWeaponTypes[i] == Weapons.SHIP_LASER && mWeaponPosYs[i] < (mHeight + mLaserHeight)) {
					mWeaponPosYs[i] += mWeaponVelocities[i];
				}
				else if (mWeaponDirs[i] == Weapons.NORTH && mWeaponPosYs[i] != -mHeight && mWeaponTypes[i] == Weapons.SHIP_LASER && mWeaponPosYs[i] >= (mHeight + mLaserHeight)) {
					mWeaponPosYs[i] = -mHeight;
				}
				else if (mWeaponDirs[i] == Weapons.SOUTH && mWeaponPosYs[i] != -mHeight && mWeaponTypes[i] == Weapons.SHIP_LASER && mWeaponPosYs[i] > (-mLaserHeight)) {
					mWeaponPosYs[i] -= mWeaponVelocities[i];
				}
				else if (mWeaponDirs[i] == Weapons.SOUTH && mWeaponPosYs[i] != -mHeight && mWeaponTypes[i] == Weapons.SHIP_LASER && mWeaponPosYs[i] <= (-mLaserHeight)) {
					mWeaponPosYs[i] = -mHeight;
				}
				else if (mWeaponDirs[i] == Weapons.NORTH && mWeaponPosYs[i] != -mHeight && mWeaponTypes[i] == Weapons.SHIP_DEATH_GRIP && mWeaponPosYs[i] < (mHeight + mDeathGripHeight)) {
					mWeaponPosYs[i] += mWeaponVelocities[i];
				}
				else if (mWeaponDirs[i] == Weapons.NORTH && mWeaponPosYs[i] != -mHeight && mWeaponTypes[i] == Weapons.SHIP_DEATH_GRIP && mWeaponPosYs[i] >= (mHeight + mDeathGripHeight)) {
					mWeaponPosYs[i] = -mHeight;
				}
				else if (mWeaponDirs[i] == Weapons.SOUTH && mWeaponPosYs[i] != -mHeight && mWeaponTypes[i] == Weapons.SHIP_DEATH_GRIP && mWeaponPosYs[i] > (-mDeathGripHeight)) {
					mWeaponPosYs[i] -= mWeaponVelocities[i];
				}
				else if (mWeaponDirs[i] == Weapons.SOUTH && mWeaponPosYs[i] != -mHeight && mWeaponTypes[i] == Weapons.SHIP_DEATH_GRIP && mWeaponPosYs[i] <= (-mDeathGripHeight)) {
					mWeaponPosYs[i] = -mHeight;
				}
				found++;
			}
		}
		//now move enemy weapons
		found = 0;
		// The live count from before this pass, since shots leaving the screen lower mNumEWs.
		int numEWs = mNumEWs;
		for (int i=0; i<MAX_WEAPONS; i++) {
			// numEWs fixes how many live enemy slots are visited in this pass, even as freed shots
			// lower mNumEWs.
			if (mEWPosYs[i] != -mHeight && found < numEWs) {
				// Half-sizes widen the on-screen test, so a shot is freed only once its whole quad
				// is off the surface.
				float width;
				float height;
				width = 0.0f;
				height = 0.0f;
				if (mEWTypes[i] == ENEMY_ICEBALL) {
					width = mEIWidth;
					height = mEIHeight;
				}
				float newx = 0.0f;
				float newy = 0.0f;
				if (mEWTypes[i] == ENEMY_ICEBALL) {
					newx = mEWPosXs[i] + mEWXVels[i];
					if (mEWXVels[i] != 0.0f) {
						// The slope carries the up or down sign for sloped shots, as set by add.
						newy = mEWPosYs[i] + (mEWSlopes[i] * mEWYVels[i]);
					}
					else {
						newy = mEWPosYs[i] + (mEWYVels[i]);
					}
				}
				// Strict bounds, so a shot landing exactly on the widened edge is also freed, and
				// each freed slot lowers mNumEWs at once.
				if (newx < (mWidth+width) && newx > (-width) && newy < (mHeight+height) && newy > (-height)) {
					mEWPosXs[i] = newx;
					mEWPosYs[i] = newy;
				}
				else {
					mEWPosYs[i] = -mHeight;
					mNumEWs--;
				}
				found++;
			}
		}
	}	
	/**
	 * Stores the surface size and rebuilds every quad, speed and aiming threshold from it. On the
	 * first call, every slot of both pools is filled with the free marker -height. On later calls
	 * with a new height, only slots holding the old marker are moved to the new one, so free slots
	 * stay free and live shots keep their positions. Shots can only be added after this has run,
	 * since until then no slot reads as free.
	 */
	public void setScale(int width, int height) {
		if (!mInited) {
			Arrays.fill(mWeaponPosYs, -height);
			Arrays.fill(mWeaponPosXs, 0.0f);
			Arrays.fill(mWeaponTypes, 0);
			Arrays.fill(mWeaponDirs, 0);
			Arrays.fill(mWeaponVelocities, 0.0f);
			Arrays.fill(mEWPosYs, -height);
			Arrays.fill(mEWPosXs, 0.0f);
			Arrays.fill(mEWTypes, 0);
			Arrays.fill(mEWSlopes, 0.0f);
			Arrays.fill(mEWXVels, 0.0f);
			Arrays.fill(mEWYVels, 0.0f);
			Arrays.fill(mEWRots, 0.0f);
		}
		else if (mHeight != height) {
			// Runs before mHeight is overwritten, because the old marker is needed to recognise
			// free slots.
			for (int i=0; i<MAX_WEAPONS; i++) {
				if (mWeaponPosYs[i] == -mHeight) {
					mWeaponPosYs[i] = -height;
				}
				if (mEWPosYs[i] == -mHeight) {
					mEWPosYs[i] = -height;
				}
			}
		}
		mWidth = width;
		mHeight = height;
		// Fireball box: ceil(6% of width), fitted inside the bitmap's aspect ratio and used as a
		// half-size. With width 480 and a 32x64 bitmap, dsize is 29, scale is min(0.906, 0.453) =
		// 0.453, and the half-width is ceil(32 * 0.453) = 15; the height is then set equal, giving
		// a square quad.
		float dsize = (float) Math.ceil(mWidth * 0.06f);
		float scalew = dsize / mMGTexWidth;
		float scaleh= dsize / mMGTexHeight;
		float scale = Math.min(scalew, scaleh);
		mMGWidth = (int) Math.ceil(mMGTexWidth * scale);
		mMGHeight = mMGWidth;
		// Speeds are fractions of the height per update: 1% for fireballs and 2% for missiles,
		// lasers and death grips.
		mMGMove = 0.01f * height;
		mg_vertex[0] = -mMGWidth;
		mg_vertex[1] = -mMGHeight;
		mg_vertex[3] = mMGWidth;
		mg_vertex[4] = -mMGHeight;
		mg_vertex[6] = -mMGWidth;
		mg_vertex[7] = mMGHeight;
		mg_vertex[9] = mMGWidth;
		mg_vertex[10] = mMGHeight;
		// clear then put rewrites the buffer from index 0, and the rewind lets draw read it from
		// the start.
		mMGVertexBuffer.clear();
		mMGVertexBuffer.put(mg_vertex);
		mMGVertexBuffer.position(0);
		scalew = dsize / mMissileTexWidth;
		scaleh= dsize / mMissileTexHeight;
		scale = Math.min(scalew, scaleh);
		mMissileWidth = (int) Math.ceil(mMissileTexWidth * scale);
		// Simplifies to (1 - 0.4) * half-width / 2, so a half-width of 15 gives an inset of about
		// 4.5 for the hit test.
		mMissileWidthOff = ((mMissileTexWidth - (mMissileTexWidth * mMissileATexWidth)) / mMissileTexWidth) * mMissileWidth / 2.0f;
		mMissileHeight = mMissileWidth;
		mMissileMove = 0.02f * height;
		missile_vertex[0] = -mMissileWidth;
		missile_vertex[1] = -mMissileHeight;
		missile_vertex[3] = mMissileWidth;
		missile_vertex[4] = -mMissileHeight;
		missile_vertex[6] = -mMissileWidth;
		missile_vertex[7] = mMissileHeight;
		missile_vertex[9] = mMissileWidth;
		missile_vertex[10] = mMissileHeight;
		mMissileVertexBuffer.clear();
		mMissileVertexBuffer.put(missile_vertex);
		mMissileVertexBuffer.position(0);		
		// Lasers use 5% of the width and keep the bitmap's aspect ratio, with a height of their
		// own instead of a square.
		dsize = (float) Math.ceil(mWidth * 0.05f);
		scalew = dsize / mLaserTexWidth;
		scaleh= dsize / mLaserTexHeight;
		scale = Math.min(scalew, scaleh);
		mLaserWidth = (int) Math.ceil(mLaserTexWidth * scale);
		mLaserHeight = (int) Math.ceil(mLaserTexHeight * scale);
		mLaserMove = 0.02f * height;
		laser_vertex[0] = -mLaserWidth;
		laser_vertex[1] = -mLaserHeight;
		laser_vertex[3] = mLaserWidth;
		laser_vertex[4] = -mLaserHeight;
		laser_vertex[6] = -mLaserWidth;
		laser_vertex[7] = mLaserHeight;
		laser_vertex[9] = mLaserWidth;
		laser_vertex[10] = mLaserHeight;
		mLaserVertexBuffer.clear();
		mLaserVertexBuffer.put(laser_vertex);
		mLaserVertexBuffer.position(0);		
		dsize = (float) Math.ceil(mWidth * 0.06f);
		scalew = dsize / mDeathGripTexWidth;
		scaleh= dsize / mDeathGripTexHeight;
		scale = Math.min(scalew, scaleh);
		mDeathGripWidth = (int) Math.ceil(mDeathGripTexWidth * scale);
		// (1 - 0.753) and (1 - 0.930) of the half-size, halved, give the horizontal and vertical
		// insets handed to the hit test.
		mDeathGripWidthOff = ((mDeathGripTexWidth - (mDeathGripTexWidth * mDeathGripATexWidth)) / mDeathGripTexWidth) * mDeathGripWidth / 2.0f;
		mDeathGripHeight = mDeathGripWidth;
		mDeathGripHeightOff = ((mDeathGripTexHeight - (mDeathGripTexHeight * mDeathGripATexHeight)) / mDeathGripTexHeight) * mDeathGripHeight / 2.0f;
		mDeathGripMove = 0.02f * height;
		death_grip_vertex[0] = -mDeathGripWidth;
		death_grip_vertex[1] = -mDeathGripHeight;
		death_grip_vertex[3] = mDeathGripWidth;
		death_grip_vertex[4] = -mDeathGripHeight;
		death_grip_vertex[6] = -mDeathGripWidth;
		death_grip_vertex[7] = mDeathGripHeight;
		death_grip_vertex[9] = mDeathGripWidth;
		death_grip_vertex[10] = mDeathGripHeight;
		mDeathGripVertexBuffer.clear();
		mDeathGripVertexBuffer.put(death_grip_vertex);
		mDeathGripVertexBuffer.position(0);
		dsize = (float) Math.ceil(mWidth * 0.05f);
		// With a 480 by 800 surface these are 48 and 64; targets within them on one axis make add
		// fire straight.
		mEWMinXDiff = mWidth * 0.1f;
		mEWMinYDiff = mHeight * 0.08f;
		scalew = dsize / mEITexWidth;
		scaleh= dsize / mEITexHeight;
		scale = Math.min(scalew, scaleh);
		mEIWidth = (int) Math.ceil(mEITexWidth * scale);
		// (1 - 0.815) * half-width / 2, for example about 1.11 when the half-width is 12;
		// checkCollision trims this from each side of the iceball box.
		mEIWidthOff = ((mEITexWidth - (mEITexWidth * mEITexAWidth)) / mEITexWidth) * mEIWidth / 2.0f;
		mEIHeight = mEIWidth;
		iceball_vertex[0] = -mEIWidth;
		iceball_vertex[1] = -mEIHeight;
		iceball_vertex[3] = mEIWidth;
		iceball_vertex[4] = -mEIHeight;
		iceball_vertex[6] = -mEIWidth;
		iceball_vertex[7] = mEIHeight;
		iceball_vertex[9] = mEIWidth;
		iceball_vertex[10] = mEIHeight;
		mEIVertexBuffer.clear();
		mEIVertexBuffer.put(iceball_vertex);
		mEIVertexBuffer.position(0);
		// After this, later calls remap free markers instead of refilling the arrays.
		if (!mInited)
			mInited = true;
	}
	/**
	 * Deletes all five texture names and marks them -1, so a second call, or a call before
	 * loading, skips the delete.
	 */
	public void release(GL10 gl) {
		if(weapon_textures[0] > -1) {
			gl.glDeleteTextures(weapon_textures.length, weapon_textures, 0);
			Arrays.fill(weapon_textures, -1);
		}
	}
	/**
	 * Makes one pass over slot indices, testing player shot i against the enemies through
	 * phones.checkCollision and enemy shot i against the ship box. The returned array is read in
	 * triples of kind, x and y, stopping at a kind of 0 or an unrecognised kind, and each
	 * recognised kind adds a score at that x and y, with higher tiers for the stronger weapons.
	 * Returns true when an iceball struck a ship that was not already hit.
	 */
	public boolean checkCollision(AyePhones phones, Scores scores, Ship ship) {
		float shipsx;
		float shipex;
		float shipsy;
		float shipey;
		// Ship box from its centre and half-sizes; shipsy is the top edge and shipey the bottom.
		shipsx = ship.getX() - ship.getWidth();
		shipex = ship.getX() + ship.getWidth();
		shipsy = ship.getY() + ship.getHeight();
		shipey = ship.getY() - ship.getHeight();
		int mfound = 0;
		int efound = 0;
		boolean ship_col = false;
		for (int i=0; i<MAX_WEAPONS; i++) {
			//will contain enemy weapon collision details 
			boolean xcoll = false;
			boolean ycoll = false;
			// A slot index is examined when either pool uses it, and each pool keeps its own found
			// counter.
			if (mWeaponPosYs[i] != -mHeight || mEWPosYs[i] != -mHeight) {
				if (mWeaponTypes[i] == SHIP_FIREBALL && mfound < mNumWeapons && mWeaponPosYs[i] != -mHeight) {
					// Fireballs pass no insets, so the last two arguments are zero.
					float ret[] = phones.checkCollision(SHIP_FIREBALL, mWeaponPosXs[i], mWeaponPosYs[i], mMGWidth, mMGHeight, 0.0f, 0.0f);
					for (int j=0; j<ret.length; j+=3) {
						if (ret[j] == 0.0f)
							break;
						else if (ret[j] == AyePhones.AYEPHONE || ret[j] == AyePhones.SHOOTING_AYEPHONE) {
							scores.add(Scores.P250_TYPE, ret[j+1], ret[j+2]);
						}
						else if (ret[j] == AyePhones.AYEPAD || ret[j] == AyePhones.SHOOTING_AYEPAD) {
							scores.add(Scores.P100_TYPE, ret[j+1], ret[j+2]);
						}
						else if (ret[j] == AyePhones.ANGRY_ALIEN_DESTROYED) {
							scores.add(Scores.P500_TYPE, ret[j+1], ret[j+2]);
						}
						else if (ret[j] == AyePhones.ALIEN_HIT) {
							scores.add(Scores.P250_TYPE, ret[j+1], ret[j+2]);
						}
						else {
							break;
						}
					}
					//deactivate bullet on collision
					if (ret[0] != 0.0f)
						mWeaponPosYs[i] = -mHeight;
					mfound++;
				}
				else if (mWeaponTypes[i] == SHIP_MISSILE && mfound < mNumWeapons && mWeaponPosYs[i] != -mHeight) {
					float ret[] = phones.checkCollision(SHIP_MISSILE, mWeaponPosXs[i], mWeaponPosYs[i], mMissileWidth, mMissileHeight, mMissileWidthOff, 0.0f);
					for (int j=0; j<ret.length; j+=3) {
						if (ret[j] == 0.0f)
							break;
						else if (ret[j] == AyePhones.AYEPHONE || ret[j] == AyePhones.SHOOTING_AYEPHONE) {
							scores.add(Scores.P500_TYPE, ret[j+1], ret[j+2]);
						}
						else if (ret[j] == AyePhones.AYEPAD || ret[j] == AyePhones.SHOOTING_AYEPAD) {
							scores.add(Scores.P250_TYPE, ret[j+1], ret[j+2]);
						}
						else if (ret[j] == AyePhones.ANGRY_ALIEN_DESTROYED) {
							scores.add(Scores.P750_TYPE, ret[j+1], ret[j+2]);
						}
						else if (ret[j] == AyePhones.ALIEN_HIT) {
							scores.add(Scores.P500_TYPE, ret[j+1], ret[j+2]);
						}
						else {
							break;
						}
					}
					//deactivate missile on collision
					if (ret[0] != 0.0f)
						mWeaponPosYs[i] = -mHeight;
					mfound++;
				}
				else if (mWeaponTypes[i] == SHIP_LASER && mfound < mNumWeapons && mWeaponPosYs[i] != -mHeight) {
					float ret[] = phones.checkCollision(SHIP_LASER, mWeaponPosXs[i], mWeaponPosYs[i], mLaserWidth, mLaserHeight, 0.0f, 0.0f);
					for (int j=0; j<ret.length; j+=3) {
						if (ret[j] == 0.0f)
							break;
						else if (ret[j] == AyePhones.AYEPHONE || ret[j] == AyePhones.SHOOTING_AYEPHONE) {
							scores.add(Scores.P750_TYPE, ret[j+1], ret[j+2]);
						}
						else if (ret[j] == AyePhones.AYEPAD || ret[j] == AyePhones.SHOOTING_AYEPAD) {
							scores.add(Scores.P500_TYPE, ret[j+1], ret[j+2]);
						}
						else if (ret[j] == AyePhones.ANGRY_ALIEN_DESTROYED) {
							scores.add(Scores.P1000_TYPE, ret[j+1], ret[j+2]);
						}
						else if (ret[j] == AyePhones.ALIEN_HIT) {
							scores.add(Scores.P750_TYPE, ret[j+1], ret[j+2]);
						}
						else {
							break;
						}
					}
					// A laser is not freed on a hit and keeps travelling.
					mfound++;
				}
				else if (mWeaponTypes[i] == SHIP_DEATH_GRIP && mfound < mNumWeapons && mWeaponPosYs[i] != -mHeight) {
					// Death grips pass both insets, and like lasers they are not freed on a hit.
					float ret[] = phones.checkCollision(SHIP_DEATH_GRIP, mWeaponPosXs[i], mWeaponPosYs[i], mDeathGripWidth, mDeathGripHeight, mDeathGripWidthOff, mDeathGripHeightOff);
					for (int j=0; j<ret.length; j+=3) {
						if (ret[j] == 0.0f)
							break;
						else if (ret[j] == AyePhones.AYEPHONE || ret[j] == AyePhones.SHOOTING_AYEPHONE) {
							scores.add(Scores.P1000_TYPE, ret[j+1], ret[j+2]);
						}
						else if (ret[j] == AyePhones.AYEPAD || ret[j] == AyePhones.SHOOTING_AYEPAD) {
							scores.add(Scores.P750_TYPE, ret[j+1], ret[j+2]);
						}
						else if (ret[j] == AyePhones.ANGRY_ALIEN_DESTROYED) {
							scores.add(Scores.P1000_TYPE, ret[j+1], ret[j+2]);
						}
						else if (ret[j] == AyePhones.ALIEN_HIT) {
							scores.add(Scores.P750_TYPE, ret[j+1], ret[j+2]);
						}
						else {
							break;
						}
					}
					mfound++;
				}
				if (mEWPosYs[i] != -mHeight && mEWTypes[i] == ENEMY_ICEBALL && efound < mNumEWs) {
					// Iceball box narrowed by mEIWidthOff on each side; wpsy is its top edge and
					// wpey its bottom.
					float wpsx = mEWPosXs[i]-mEIWidth+mEIWidthOff;
					float wpex = mEWPosXs[i]+mEIWidth-mEIWidthOff;
					float wpsy = mEWPosYs[i]+mEIHeight;
					float wpey = mEWPosYs[i]-mEIHeight;
					// X overlap holds when either box's left edge lies within the other's span;
					// with a ship span of 90 to 110 and an iceball span of 105 to 125, the second
					// test holds because 105 lies in 90 to 110.
					if (shipsx >= wpsx && wpex >= shipsx) {
						xcoll = true;
					}
					else if (wpsx >= shipsx && shipex >= wpsx) {
						xcoll = true;
					}
					// Y overlap holds when either box's top edge lies within the other's span.
					if (shipey<=wpsy && wpsy<=shipsy)
						ycoll = true;
					if (wpey<=shipsy && shipsy<=wpsy)
						ycoll = true;
					// An already-hit ship ignores iceballs, which fly on; otherwise the iceball is
					// freed and the result becomes true.
					if (ycoll && xcoll && !ship.isHit()) {
						//ship collided with an iceball
						ship_col = true;
						mEWPosYs[i] = -mHeight;
					}
					efound++;
				}
			}
		}
		return ship_col;
	}
	/**
	 * Half-heights set by setScale, still 1 before it runs.
	 */
	public float getMissileHeight() {
		return mMissileHeight;
	}
	public float getFireBallHeight() {
		return mMGHeight;
	}
	public float getLaserHeight() {
		return mLaserHeight;
	}
	public float getDeathGripHeight() {
		return mDeathGripHeight;
	}
	/**
	 * Fractions of width and height per update used by later enemy add calls; shots already fired
	 * keep the speeds stored in their slots.
	 */
	public void setEnemyShotVelocity(float xvel, float yvel) {
		mEWXMove = xvel;
		mEWYMove = yvel;
	}
}
