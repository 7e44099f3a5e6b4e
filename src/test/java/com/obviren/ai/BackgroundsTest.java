package com.obviren.ai;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;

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

    @Test
    public void aTileThatFailsToDecodeLeavesTheTilesUndrawn() throws InterruptedException {
        // As on a device, data that is no image decodes to null.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        Context app = RuntimeEnvironment.getApplication();
        Resources res = app.getResources();
        Resources notImages = new Resources(res.getAssets(), res.getDisplayMetrics(), res.getConfiguration()) {
            @Override
            public InputStream openRawResource(int id) {
                return new ByteArrayInputStream(new byte[] {'n', 'o', 't', ' ', 'a', ' ', 'P', 'N', 'G'});
            }
        };
        Backgrounds bgs = new Backgrounds();
        bgs.loadGLTexture(GLStub.create(), new ContextWrapper(app) {
            @Override
            public Resources getResources() {
                return notImages;
            }
        });
        bgs.setScale(480, 800);
        bgs.updatePos();
        // A draw that never ends is left spinning on its own thread, and fails the test.
        Thread draw = new Thread(() -> bgs.draw(GLStub.create()));
        draw.setDaemon(true);
        draw.start();
        draw.join(10000);
        assertFalse(draw.isAlive());
    }
}
