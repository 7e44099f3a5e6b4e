/*
 * Builds Weapons, AyePhones, Scores and Ship separately, each with the app's textures and scaled
 * to 480x800, and calls their updatePos and checkCollision directly, with no renderer or engine
 * thread. spawn raises a fresh LevelManager to the wanted level, gives it to AyePhones, and
 * advances Robolectric's clock so the level's first enemies appear on the next updatePos.
 * Positions are read by reflection through the arrays themselves, so they show each later change.
 */
package com.obviren.ai;

import static org.junit.Assert.*;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.SystemClock;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Shots at 480x800 with the real textures: what they hit, what it scores, and how they fly.
 */
@RunWith(RobolectricTestRunner.class)
public class WeaponsTest {
    /**
     * The y an empty slot holds, -HEIGHT at a height of 800.
     */
    private static final float FREE = -800f;
    private final GL10 gl = GLStub.create();
    private final Context context = RuntimeEnvironment.getApplication();
    private final SoundPool pool = new SoundPool(20, AudioManager.STREAM_MUSIC, 0);
    private Weapons weapons;
    private AyePhones ayePhones;
    private Scores scores;
    private Ship ship;

    @Before
    public void setUp() {
        weapons = new Weapons();
        weapons.loadGLTexture(gl, context);
        weapons.setScale(480, 800);
        // Set by hand here, because no LevelManager hands these velocities on to Weapons.
        weapons.setEnemyShotVelocity(0.004f, 0.0031f);
        ayePhones = new AyePhones(pool);
        ayePhones.loadGLTexture(gl, context);
        ayePhones.setScale(480, 800);
        scores = new Scores();
        scores.loadGLTexture(gl, context);
        scores.setScale(480, 800);
        ship = new Ship(pool);
        ship.loadGLTexture(gl, context);
        ship.setScale(480, 800);
    }

    /** Plays the given number of levels' thresholds, then waits for the level's first spawns. */
    private void spawn(int levels, int millis) {
        // Each checkLevel(800000) call raises a fresh LevelManager by one level, so spawn(25)
        // gives level 25.
        LevelManager level = new LevelManager(pool);
        level.setScale(480, 800);
        for (int i = 0; i < levels; i++) {
            level.checkLevel(800000);
        }
        ayePhones.setLevel(level);
        // Robolectric's clock stands still unless slept, and the spawn timing reads it; updatePos
        // then places the spawns.
        SystemClock.sleep(millis);
        ayePhones.updatePos();
    }

    private float[] floats(Object owner, String name) {
        return (float[]) Driver.field(owner, name);
    }

    @Test
    public void hitsScoreByWhatTheyHit() {
        // Level 25: a shooting phone or pad within 200 ms, an alien within 400 ms.
        spawn(25, 500);
        float[] ex = floats(ayePhones, "mEnemyPosXs");
        float[] ey = floats(ayePhones, "mEnemyPosYs");
        float[] ax = floats(ayePhones, "mAlienPosXs");
        float[] ay = floats(ayePhones, "mAlienPosYs");
        // Read first because the two shooting enemies score differently: 100 for SHOOTING_AYEPAD,
        // 250 for the other.
        int type = ((int[]) Driver.field(ayePhones, "mEnemyTypes"))[0];

        weapons.add(Weapons.SHIP_FIREBALL, Weapons.SOUTH, ex[0], ey[0]);
        weapons.checkCollision(ayePhones, scores, ship);
        int enemy = type == AyePhones.SHOOTING_AYEPAD ? 100 : 250;
        assertEquals(enemy, scores.getScore());
        assertEquals(FREE, ey[0], 0f);

        // An alien hit once turns angry, hit again it is destroyed.
        weapons.add(Weapons.SHIP_FIREBALL, Weapons.SOUTH, ax[0], ay[0]);
        weapons.checkCollision(ayePhones, scores, ship);
        // The first hit on an alien scores 250 and makes it angry; the second scores 500 more (750
        // - 250) and empties its slot.
        assertEquals(enemy + 250, scores.getScore());
        assertTrue(((boolean[]) Driver.field(ayePhones, "mAlienAngry"))[0]);
        weapons.add(Weapons.SHIP_FIREBALL, Weapons.SOUTH, ax[0], ay[0]);
        weapons.checkCollision(ayePhones, scores, ship);
        assertEquals(enemy + 750, scores.getScore());
        assertEquals(FREE, ay[0], 0f);
    }

    @Test
    public void lasersPassThroughWhatTheyDestroy() {
        spawn(1, 1600);
        float[] ey = floats(ayePhones, "mEnemyPosYs");
        weapons.add(Weapons.SHIP_LASER, Weapons.SOUTH, floats(ayePhones, "mEnemyPosXs")[0], ey[0]);
        // The laser scores its enemy once; a second check finds nothing left to hit, yet the laser
        // stays in flight.
        weapons.checkCollision(ayePhones, scores, ship);
        long score = scores.getScore();
        assertTrue(score > 0);
        weapons.checkCollision(ayePhones, scores, ship);
        assertEquals(score, scores.getScore());
        assertNotEquals(FREE, floats(weapons, "mWeaponPosYs")[0], 0f);
    }

    @Test
    public void deathGripHitBoxLeavesOutItsMargin() {
        spawn(1, 1600);
        float x = floats(ayePhones, "mEnemyPosXs")[0];
        float y = floats(ayePhones, "mEnemyPosYs")[0];
        // Index 0 of mQuadHeights is the phone's height, index 1 the other enemy's.
        int quad = ((int[]) Driver.field(ayePhones, "mEnemyTypes"))[0] == AyePhones.AYEPHONE ? 0 : 1;
        float h = floats(ayePhones, "mQuadHeights")[quad];
        // At width 480 the death grip's half height is 29, less a margin of (1 - 0.930) * 29 / 2.
        weapons.add(Weapons.SHIP_DEATH_GRIP, Weapons.SOUTH, x, y + h + 28.5f);
        weapons.checkCollision(ayePhones, scores, ship);
        assertEquals(0, scores.getScore());
        weapons.add(Weapons.SHIP_DEATH_GRIP, Weapons.SOUTH, x, y + h + 27.5f);
        weapons.checkCollision(ayePhones, scores, ship);
        assertTrue(scores.getScore() > 0);
    }

    @Test
    public void iceballsFlyTowardTheirTarget() {
        float[] xs = floats(weapons, "mEWPosXs");
        float[] ys = floats(weapons, "mEWPosYs");
        // Straight down at a target below.
        weapons.add(Weapons.ENEMY_ICEBALL, 260, 500, 10f, 240, 300);
        // A shallow shot up and to the right.
        weapons.add(Weapons.ENEMY_ICEBALL, 40, 300, 0.3f, 440, 420);
        weapons.updatePos();
        // A y moving from 500 toward 300 falls; the second shot's y rises toward 420, so y grows
        // upward here.
        assertTrue(ys[0] < 500);
        assertTrue(xs[1] > 40);
        assertTrue(ys[1] > 300);
    }

    @Test
    public void shotsGoingDownLeaveOnlyBelowTheScreen() {
        float[] ys = floats(weapons, "mWeaponPosYs");
        weapons.add(Weapons.SHIP_LASER, Weapons.SOUTH, 100, 10);
        weapons.add(Weapons.SHIP_DEATH_GRIP, Weapons.SOUTH, 200, 10);
        // At 16 a step both are at -22 after two steps, still partly on screen.
        weapons.updatePos();
        weapons.updatePos();
        assertEquals(-22f, ys[0], 0f);
        assertEquals(-22f, ys[1], 0f);
        // After step four both are at 10 - 4 * 16 = -54, and their slots read FREE.
        weapons.updatePos();
        weapons.updatePos();
        assertEquals(FREE, ys[0], 0f);
        assertEquals(FREE, ys[1], 0f);
    }
}
