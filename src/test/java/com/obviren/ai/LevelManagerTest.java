/*
 * Checks that a level banner which has run its 202 steps and is ready for the next texture stays
 * ready when setScale changes the height.
 */
package com.obviren.ai;

import static org.junit.Assert.*;

import android.media.AudioManager;
import android.media.SoundPool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LevelManagerTest {

    @Test
    public void aParkedBannerStaysParkedThroughAResize() {
        LevelManager level = new LevelManager(new SoundPool(20, AudioManager.STREAM_MUSIC, 0));
        level.loadGLTexture(GLStub.create(), RuntimeEnvironment.getApplication(), 1);
        level.setScale(480, 800);
        level.checkLevel(0);
        // The banner fades in and out, then parks, in 202 steps.
        for (int i = 0; i < 202; i++) {
            level.updatePos();
        }
        assertTrue(level.getReadyForTexLoad());
        // Only the height changes, from 800 to 762, and it must not undo the ready state.
        level.setScale(480, 762);
        assertTrue(level.getReadyForTexLoad());
    }
}
