/*
 * Builds the Game activity through Robolectric, takes the renderer's level, ship, enemy, weapon
 * and score objects out of it by reflection, and steps play through Driver with frames, tilts and
 * taps. The objects are read once after setup and are the same instances the engine steps, so
 * checks after each frame see its updates. Any test-side edit to a shared object happens inside
 * that object's monitor, because the engine's thread reads and writes it. Game states appear only
 * as the numbers the engine reports.
 */
package com.obviren.ai;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;
import android.view.Surface;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDisplay;

/**
 * The game as the game screen plays it: ORenderer's callbacks with the GL10 stand-in, tilts and
 * taps, and the engine stepping once a frame.
 */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
    /**
     * Kept so pause, resume and teardown can drive the activity lifecycle.
     */
    private ActivityController<Game> game;
    private ORenderer renderer;
    private Driver driver;
    private LevelManager level;
    private Ship ship;
    private AyePhones ayePhones;
    private Weapons weapons;
    private Scores scores;

    @Before
    public void openGameScreen() {
        game = Robolectric.buildActivity(Game.class).setup();
        renderer = game.get().findViewById(R.id.game_renderer);
        // The constructor calls onSurfaceCreated and onSurfaceChanged at 480x800 before any frame
        // is drawn.
        driver = new Driver(renderer);
        level = (LevelManager) Driver.field(renderer, "mLevelMgr");
        ship = (Ship) Driver.field(renderer, "mShip");
        ayePhones = (AyePhones) Driver.field(renderer, "mAyePhones");
        weapons = (Weapons) Driver.field(renderer, "mWeapons");
        scores = (Scores) Driver.field(renderer, "mScores");
    }

    @After
    public void closeGameScreen() {
        // ScreensTest shows destroy ending the engine thread, so no engine outlives its test.
        game.pause().stop().destroy();
    }

    /** Holds the phone tilted to the right, upright enough that the ship keeps its height. */
    private void tiltRight() {
        for (int i = 0; i < 20; i++) {
            // A negative x reading steers right, as plays() checks with ship.getX() growing.
            driver.tilt(-3f, 7.5f, 6f);
        }
    }

    /**
     * Each P1000_TYPE add is worth 1000 points, so addScore(5) gives 5000. Holding the scores
     * monitor keeps the engine out while the sprites fade and the points go in; 800 thousands runs
     * 32 fade batches.
     */
    private void addScore(int thousands) {
        synchronized (scores) {
            for (int i = 0; i < thousands; i++) {
                // The 25 point sprites must fade before more points are taken.
                if (i % 25 == 0) {
                    for (int j = 0; j < 110; j++) {
                        scores.updatePos();
                    }
                }
                scores.add(Scores.P1000_TYPE, 100, 100);
            }
        }
    }

    /**
     * Writes both coordinates of one slot under the ayePhones monitor, so the engine never sees
     * half a move.
     */
    private void put(String xs, String ys, int slot, float x, float y) {
        synchronized (ayePhones) {
            ((float[]) Driver.field(ayePhones, xs))[slot] = x;
            ((float[]) Driver.field(ayePhones, ys))[slot] = y;
        }
    }

    @Test
    public void plays() throws Exception {
        driver.frames(1);
        assertEquals(1, level.getLevel());
        // The array is held by reference, so after later frames it shows the new positions.
        float[] bgs = (float[]) Driver.field(Driver.field(renderer, "mBackgrounds"), "mBGPosYs");
        float bg = bgs[0];
        driver.frames(1);
        // -HEIGHT is the value an empty slot holds, which the enemy wait below also relies on.
        assertTrue("backgrounds scroll", bgs[0] > bg && bg != -Driver.HEIGHT);

        // The level 1 banner fades in and out in 202 steps; the next frame loads the next one.
        driver.frames(200);
        // 1 + 1 + 200 frames make exactly the banner's 202 steps, so level 1's texture is still
        // the loaded one; one frame more loads level 2's.
        assertEquals(1, Driver.field(level, "mTexLoaded"));
        driver.frames(1);
        assertEquals(2, Driver.field(level, "mTexLoaded"));

        float x = ship.getX();
        tiltRight();
        driver.frames(30);
        assertTrue("tilt steers", ship.getX() > x);

        // The sound is checked on the SoundPool shadow, which records each resource played.
        driver.tap(240, 100);
        SoundPool pool = (SoundPool) Driver.field(renderer, "mSoundPool");
        assertTrue("a tap fires", shadowOf(pool).wasResourcePlayed(R.raw.fire));

        // The first enemy comes after 1.5 s; a shot that meets it scores.
        float[] ys = (float[]) Driver.field(ayePhones, "mEnemyPosYs");
        float[] xs = (float[]) Driver.field(ayePhones, "mEnemyPosXs");
        // Up to 1000 frames, ending as soon as slot 0 leaves the empty value.
        for (int i = 0; i < 1000 && ys[0] == -Driver.HEIGHT; i++) {
            driver.frames(1);
        }
        assertNotEquals(-Driver.HEIGHT, ys[0], 0f);
        synchronized (weapons) {
            // A fireball placed exactly on the enemy meets it during the next frame's collision
            // check.
            weapons.add(Weapons.SHIP_FIREBALL, Weapons.SOUTH, xs[0], ys[0]);
        }
        driver.frames(1);
        assertTrue("hits score", scores.getScore() > 0);
    }

    @Test
    public void aRotatedScreenKeepsItsSurfaceSize() {
        // With the display turned 90 degrees, the renderer must keep 800x480 as given and not swap
        // it.
        shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(Surface.ROTATION_90);
        renderer.onSurfaceChanged(driver.gl, 800, 480);
        assertEquals(800, Driver.field(renderer, "mWidth"));
        assertEquals(480, Driver.field(renderer, "mHeight"));
    }

    @Test
    public void levelAdvancesWithItsSpeeds() throws Exception {
        driver.frames(1);
        addScore(5);
        driver.frames(1);
        // Levels rise by one a frame, so one frame after reaching 5000 points gives level 2.
        assertEquals(2, level.getLevel());
        assertEquals(level.getShipVelocity(), (Float) Driver.field(ship, "mWidthMoveMax"), 0f);
        assertEquals(level.getEnemyShotXVelocity(), (Float) Driver.field(weapons, "mEWXMove"), 0f);
        assertEquals(1, Driver.field(ayePhones, "mMaxAliens"));
        assertEquals(level.getAlienVelocity(), (Float) Driver.field(ayePhones, "mAlienVelocity"), 0f);

        // A resize rescales LevelManager's speeds, and the next step hands them on again.
        renderer.onSurfaceChanged(driver.gl, 400, 700);
        driver.frames(1);
        // At 400x700: 400 * 0.0075 = 3.0 for the ship and 700 * 0.003 = 2.1 for enemies.
        assertEquals(400 * 0.0075f, (Float) Driver.field(ship, "mWidthMoveMax"), 1e-4f);
        assertEquals(700 * 0.003f, (Float) Driver.field(ayePhones, "mEnemyVelocity"), 1e-4f);
    }

    @Test
    public void pauseButtonAndScreenPauseHoldPlay() throws Exception {
        driver.frames(1);
        tiltRight();
        float bx = (Float) Driver.field(scores, "mButtonPosX");
        // mButtonPosY counts up from the bottom while taps count down from the top, so the tap y
        // is HEIGHT minus it.
        float by = Driver.HEIGHT - (Float) Driver.field(scores, "mButtonPosY");

        driver.tap(bx, by);
        // The tap changes the state at once, on the calling thread, with no frame needed.
        assertEquals(4, driver.engine.getGameState());
        float x = ship.getX();
        driver.frames(10);
        assertEquals("frames do not resume play", 4, driver.engine.getGameState());
        // The tilt is still held, yet the ship has not moved.
        assertEquals(x, ship.getX(), 0f);

        // The screen resuming does not restart a game that the player paused.
        game.pause().resume();
        // In ScreensTest a pause and resume alone move the state from 4 to 5; here the player's
        // pause keeps it at 4.
        driver.frames(1);
        assertEquals(4, driver.engine.getGameState());

        driver.tap(bx, by);
        assertEquals(5, driver.engine.getGameState());
        driver.frames(10);
        assertEquals(1, driver.engine.getGameState());
        // The tilt held since before the pause moves the ship once play resumes.
        assertTrue(ship.getX() > x);
    }

    @Test
    public void aHitCostsOneLife() throws Exception {
        driver.frames(1);
        synchronized (weapons) {
            // An iceball 50 above the ship, aimed at it at speed 100, reaches it within three
            // frames and takes one of the seven starting lives.
            weapons.add(Weapons.ENEMY_ICEBALL, ship.getX(), ship.getY() - 50, 100f, ship.getX(), ship.getY());
        }
        driver.frames(3);
        assertEquals(6, scores.getLife());
        assertTrue(ship.isHit());

        // An enemy passes the ship while it is in its hit state ...
        put("mEnemyPosXs", "mEnemyPosYs", 0, ship.getX(), ship.getY());
        driver.frames(1);
        assertEquals(6, scores.getLife());

        // ... and explodes against it, costing one life, once the ship has recovered.
        Thread.sleep(2500);
        driver.frames(1);
        put("mEnemyPosXs", "mEnemyPosYs", 0, ship.getX(), ship.getY());
        driver.frames(1);
        assertEquals(5, scores.getLife());
        // The enemy that exploded is gone, so a second frame costs no further life.
        driver.frames(1);
        assertEquals(5, scores.getLife());
    }

    @Test
    public void shootersFireAtTheShip() throws Exception {
        driver.frames(1);
        addScore(25);
        driver.frames(3);
        // 25000 points and three frames take level 1 to 4, one level a frame.
        assertEquals(4, level.getLevel());
        // Level 4 brings a shooting enemy, and an alien every 5 s; one fires every 2 s, aimed at the ship.
        for (int i = 0; i < 1000 && scores.getLife() == 7; i++) {
            driver.frames(1);
        }
        assertEquals(6, scores.getLife());
        // No enemy rammed the ship: that would have exploded.
        SoundPool pool = (SoundPool) Driver.field(renderer, "mSoundPool");
        // The missing explosion sound shows the life went to a shot.
        assertFalse(shadowOf(pool).wasResourcePlayed(R.raw.explosion));
    }

    @Test
    public void powerUpsTakeEffect() throws Exception {
        driver.frames(1);
        // Writing slot 0's type through the array reference and putting the slot on the ship makes
        // the next frame collect that power-up.
        int[] types = (int[]) Driver.field(ayePhones, "mPWUPTypes");
        types[0] = Weapons.SHIP_DOUBLE_MISSILE;
        put("mPWUPPosXs", "mPWUPPosYs", 0, ship.getX(), ship.getY());
        driver.frames(1);
        assertEquals(Weapons.SHIP_DOUBLE_MISSILE, ship.getWeapon());
        SoundPool pool = (SoundPool) Driver.field(renderer, "mSoundPool");
        assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.pwup));

        synchronized (scores) {
            scores.setLifeChange(-2);
        }
        types[0] = AyePhones.LIFE_PWUP;
        put("mPWUPPosXs", "mPWUPPosYs", 0, ship.getX(), ship.getY());
        driver.frames(1);
        // Seven lives less two is 5, and the life power-up brings it to 6.
        assertEquals(6, scores.getLife());

        // Peace: every enemy on screen explodes and scores nothing.
        put("mEnemyPosXs", "mEnemyPosYs", 0, 100, 300);
        types[0] = AyePhones.PEACE_PWUP;
        put("mPWUPPosXs", "mPWUPPosYs", 0, ship.getX(), ship.getY());
        driver.frames(1);
        // The enemy's slot is empty again, and the score stays at 0 because nothing scored earlier
        // in this test.
        assertEquals(-Driver.HEIGHT, ((float[]) Driver.field(ayePhones, "mEnemyPosYs"))[0], 0f);
        assertEquals(0, scores.getScore());
    }

    @Test
    public void losingTheLastLifeEndsTheGame() throws Exception {
        driver.frames(1);
        synchronized (scores) {
            // A change of -7 takes all seven starting lives.
            scores.setLifeChange(-7);
        }
        driver.frames(1);
        assertTrue(level.getGameOver());
        // Play goes on under the game-over banner until it has faded out.
        driver.frames(150);
        assertEquals(1, driver.engine.getGameState());
        driver.frames(60);
        // State 3 comes once the banner has faded, and the activity is then finishing.
        assertEquals(3, driver.engine.getGameState());
        assertTrue(game.get().isFinishing());
    }

    @Test
    public void reachingTheLastScoreWinsAndEndsTheGame() throws Exception {
        driver.frames(1);
        addScore(800);
        driver.frames(25);
        // 800000 points and 25 frames take level 1 to 26, one level a frame.
        assertEquals(26, level.getLevel());
        driver.frames(150);
        assertEquals(1, driver.engine.getGameState());
        driver.frames(60);
        assertEquals(3, driver.engine.getGameState());
        assertTrue(game.get().isFinishing());
    }
}
