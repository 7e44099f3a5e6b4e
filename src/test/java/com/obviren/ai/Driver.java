package com.obviren.ai;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.view.MotionEvent;

import java.lang.reflect.Field;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/**
 * Plays the GL thread's part for the game screen's renderer, with the GL10 stand-in: the surface
 * callbacks at 480x800, then one onDrawFrame a frame, each waiting for the engine's step.
 */
final class Driver {
    static final int WIDTH = 480;
    static final int HEIGHT = 800;

    final ORenderer renderer;
    final Engine engine;
    final GL10 gl = GLStub.create();

    Driver(ORenderer renderer) {
        this.renderer = renderer;
        engine = (Engine) field(renderer, "mEngine");
        renderer.onSurfaceCreated(gl, null);
        renderer.onSurfaceChanged(gl, WIDTH, HEIGHT);
    }

    void frames(int n) throws InterruptedException {
        for (int i = 0; i < n; i++) {
            renderer.onDrawFrame(gl);
            // The frame is stepped once the engine has taken it and waits again.
            while (true) {
                boolean pending;
                synchronized (engine) {
                    pending = (Boolean) field(engine, "mFrame");
                }
                Thread.State s = engine.getState();
                if (!pending && (s == Thread.State.WAITING || s == Thread.State.TERMINATED)) {
                    break;
                }
                Thread.sleep(0, 100000);
            }
        }
    }

    /** An accelerometer reading, in m/s^2 as the sensor gives it. */
    void tilt(float x, float y, float z) {
        SensorEvent event = SensorEventBuilder.newBuilder()
                .setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[] {x, y, z}).build();
        renderer.onSensorChanged(event);
    }

    /** A tap at screen coordinates, y measured down from the top. */
    void tap(float x, float y) {
        MotionEvent up = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0);
        renderer.onTouchEvent(up);
        up.recycle();
    }

    static Object field(Object owner, String name) {
        try {
            Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
