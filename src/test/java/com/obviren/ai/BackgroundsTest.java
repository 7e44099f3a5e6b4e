package com.obviren.ai;

import static org.junit.Assert.*;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BackgroundsTest {

    @Test
    public void aGalaxyOnTheRightEndsAtTheRightEdge() {
        GL10 gl = GLStub.create();
        // The first background goes left, the second right; its type is random.
        for (int i = 0; i < 200; i++) {
            Backgrounds bgs = new Backgrounds();
            bgs.loadGLTexture(gl, RuntimeEnvironment.getApplication());
            bgs.setScale(480, 800);
            bgs.addBg();
            bgs.addBg();
            if (((int[]) Driver.field(bgs, "mBGTypes"))[1] == Backgrounds.GALAXY1_TYPE) {
                // The galaxy is half as wide as the planets: 96 of 480.
                assertEquals(480f - 96f, ((float[]) Driver.field(bgs, "mBGPosXs"))[1], 0f);
                return;
            }
        }
        fail("no galaxy placed on the right");
    }
}
