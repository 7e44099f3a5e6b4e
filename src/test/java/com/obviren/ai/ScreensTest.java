/*
 * Drives the menu and game activities through Robolectric, checking which screen each menu button
 * starts, that the game screen's score comes back to the menu, and that activity pause, resume and
 * destroy reach the engine. Results are not delivered on their own here, so the test hands the
 * game's result to the menu itself. Frames come from Driver, since no GL thread calls the
 * renderer.
 */
package com.obviren.ai;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void startOpensTheGameScreen() {
        Menu menu = Robolectric.setupActivity(Menu.class);
        menu.findViewById(R.id.start).performClick();
        // Started for a result, which is what lets the score come back to the menu.
        ShadowActivity.IntentForResult started = shadowOf(menu).getNextStartedActivityForResult();
        assertEquals(Game.class.getName(), started.intent.getComponent().getClassName());
    }

    @Test
    public void plotOpens() {
        Menu menu = Robolectric.setupActivity(Menu.class);
        menu.findViewById(R.id.plot).performClick();
        Intent started = shadowOf(menu).getNextStartedActivity();
        assertEquals(Plot.class.getName(), started.getComponent().getClassName());
        Plot plot = Robolectric.buildActivity(Plot.class, started).setup().get();
        assertFalse(plot.isFinishing());
    }

    @Test
    public void gameScreenHandsItsScoreBackToTheMenu() throws Exception {
        Menu menu = Robolectric.setupActivity(Menu.class);
        menu.findViewById(R.id.start).performClick();
        ShadowActivity.IntentForResult started = shadowOf(menu).getNextStartedActivityForResult();
        ActivityController<Game> game = Robolectric.buildActivity(Game.class, started.intent).setup();
        ORenderer renderer = game.get().findViewById(R.id.game_renderer);
        // One frame is stepped first, so the engine has run before any points are added.
        new Driver(renderer).frames(1);
        Scores scores = (Scores) Driver.field(renderer, "mScores");
        synchronized (scores) {
            // A single P1000_TYPE add is worth 1000, the text checked on the menu below.
            scores.add(Scores.P1000_TYPE, 100, 100);
        }

        game.get().onBackPressed();
        assertTrue(game.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(game.get()).getResultCode());
        // receiveResult passes the game screen's result intent to the menu, which writes the score
        // into its view.
        shadowOf(menu).receiveResult(started.intent, Activity.RESULT_OK,
                shadowOf(game.get()).getResultIntent());
        assertEquals("1000", ((TextView) menu.findViewById(R.id.menu_score)).getText().toString());
        game.pause().stop().destroy();
    }

    @Test
    public void pausingResumingAndDestroyingReachTheRenderer() throws Exception {
        ActivityController<Game> game = Robolectric.buildActivity(Game.class).setup();
        Driver driver = new Driver(game.get().findViewById(R.id.game_renderer));
        driver.frames(2);
        assertEquals(1, driver.engine.getGameState());

        game.pause();
        // The pause changes the state at once; the resume sets 5, and the next frame brings it
        // back to 1.
        assertEquals(4, driver.engine.getGameState());
        game.resume();
        assertEquals(5, driver.engine.getGameState());
        driver.frames(1);
        assertEquals(1, driver.engine.getGameState());

        game.pause().stop().destroy();
        // Destroying the activity sets state 3 and ends the engine's thread.
        assertEquals(3, driver.engine.getGameState());
        assertFalse(driver.engine.isAlive());
    }
}
