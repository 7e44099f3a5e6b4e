package com.obviren.ai;

import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicInteger;
import javax.microedition.khronos.opengles.GL10;

/**
 * A stand-in for the device's OpenGL ES driver, which cannot be had here: Robolectric never
 * gives a GLSurfaceView a surface, so the GL thread never calls the renderer. Tests play that
 * thread's part with this GL10 (GLU.gluOrtho2D works with it too): glGenTextures(n, textures,
 * offset) hands out fresh names counting from 1; every other call does nothing and returns
 * 0, false or null.
 */
public final class GLStub {

    private GLStub() {
    }

    /** A new GL10 stand-in with its own texture-name counter. */
    public static GL10 create() {
        AtomicInteger names = new AtomicInteger();
        return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "glGenTextures":
                            if (args.length == 3 && args[1] instanceof int[]) {
                                int[] textures = (int[]) args[1];
                                for (int i = 0; i < (Integer) args[0]; i++) {
                                    textures[(Integer) args[2] + i] = names.incrementAndGet();
                                }
                            }
                            return null;
                        case "equals":
                            return proxy == args[0];
                        case "hashCode":
                            return System.identityHashCode(proxy);
                        case "toString":
                            return "GLStub";
                        default:
                            return defaultValue(method.getReturnType());
                    }
                });
    }

    private static Object defaultValue(Class<?> type) {
        if (type == boolean.class) return false;
        if (type == int.class) return 0;
        if (type == float.class) return 0f;
        if (type == long.class) return 0L;
        if (type == double.class) return 0d;
        if (type == short.class) return (short) 0;
        if (type == byte.class) return (byte) 0;
        if (type == char.class) return (char) 0;
        return null;
    }
}
