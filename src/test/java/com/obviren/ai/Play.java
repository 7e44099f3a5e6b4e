package com.obviren.ai;

import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * The example run: opens the menu, presses Start, plays the GL thread's part at 480x800 for about
 * a minute with tilts and taps, printing the score as it grows, then closes the game screen and
 * prints the score that the menu shows. Run it with: mvn -B test -Dtest=Play
 */
@RunWith(RobolectricTestRunner.class)
public class Play {
    private static final int FRAME_MILLIS = 16;

    @Test
    public void play() throws Exception {
        Menu menu = Robolectric.setupActivity(Menu.class);
        menu.findViewById(R.id.start).performClick();
        ShadowActivity.IntentForResult started = shadowOf(menu).getNextStartedActivityForResult();
        ActivityController<Game> game = Robolectric.buildActivity(Game.class, started.intent).setup();
        Game screen = game.get();
        Driver driver = new Driver(screen.findViewById(R.id.game_renderer));
        LevelManager level = (LevelManager) Driver.field(driver.renderer, "mLevelMgr");
        Scores scores = (Scores) Driver.field(driver.renderer, "mScores");
        System.out.println("Menu: Start pressed, game screen open");

        long score = -1;
        int frame = 0;
        for (; frame < 60000 / FRAME_MILLIS && !screen.isFinishing(); frame++) {
            // Tilt one way, then the other, every three seconds; tap every half second.
            float tilt = (frame / (3000 / FRAME_MILLIS)) % 2 == 0 ? -3f : 3f;
            driver.tilt(tilt, 7.5f, 6f);
            if (frame % (500 / FRAME_MILLIS) == 0) {
                driver.tap(240, 400);
            }
            // A frame takes its time on the real clock and on Robolectric's, which stands still
            // unless slept.
            SystemClock.sleep(FRAME_MILLIS);
            Thread.sleep(FRAME_MILLIS);
            driver.frames(1);
            if (driver.renderer.getScore() != score) {
                score = driver.renderer.getScore();
                System.out.printf("%5.1f s  score %d  level %d  lives %d%n", frame * FRAME_MILLIS / 1000f,
                        score, level.getLevel(), scores.getLife());
            }
        }
        if (!screen.isFinishing()) {
            screen.onBackPressed();
        }
        System.out.printf("Game screen closed after %.1f s%n", frame * FRAME_MILLIS / 1000f);
        shadowOf(menu).receiveResult(started.intent, shadowOf(screen).getResultCode(),
                shadowOf(screen).getResultIntent());
        game.pause().stop().destroy();
        System.out.println("Menu shows score " + ((TextView) menu.findViewById(R.id.menu_score)).getText());
    }
}
