// Stand-in for the device's graphics: Robolectric can run neither EGL nor GLES, so this shadow of
// libGDX's AndroidGraphics hands the game a GL that draws nothing and drives its frames on the
// main looper, every 16 ms of the looper's clock, as a GLSurfaceView's thread would.
package com.valvomex.lostrun.device;

import android.os.Handler;
import android.os.Looper;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * onResumeGLSurfaceView sets running and posts surface creation and sizing, then frame redraws and
 * reposts itself until onPauseGLSurfaceView clears running.
 */
@Implements(value = AndroidGraphics.class, isInAndroidSdk = false)
public class ShadowAndroidGraphics {
    private static final int WIDTH = 800, HEIGHT = 480, FRAME_MS = 16;

    @RealObject
    private AndroidGraphics graphics;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final GL10 gl = newGL();
    private boolean running;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (!running) return;
            graphics.onDrawFrame(gl);
            handler.postDelayed(this, FRAME_MS);
        }
    };

    @Implementation
    protected boolean checkGL20() {
        // Always true here, whereas libGDX checks the EGL configuration for GLES 2.0 support.
        return true;
    }

    @Implementation
    protected void updateSafeAreaInsets() {
    }

    @Implementation
    public void onSurfaceCreated(GL10 unused, EGLConfig config) {
        // Only installs the proxy GL, while libGDX's own method also does the GL and display
        // setup.
        graphics.setGL20((GL20) gl);
    }

    @Implementation
    public void onResumeGLSurfaceView() {
        running = true;
        handler.post(() -> {
            graphics.onSurfaceCreated(gl, null);
            graphics.onSurfaceChanged(gl, WIDTH, HEIGHT);
            handler.postDelayed(frame, FRAME_MS);
        });
    }

    @Implementation
    public void onPauseGLSurfaceView() {
        running = false;
    }

    /** A GL20 (and GL10) that keeps no state: it hands out ids, reports success and draws nothing. */
    private static GL10 newGL() {
        int[] ids = {0};
        return (GL10) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] {GL20.class, GL10.class},
                (proxy, method, args) -> {
                    String name = method.getName();
                    Class<?> type = method.getReturnType();
                    if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
                        int pname = (Integer) args[1];
                        ((IntBuffer) args[2]).put(0, pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS ? 1 : 0);
                    } else if (name.startsWith("glGen") && args != null && args.length == 2 && args[1] instanceof IntBuffer) {
                        IntBuffer buffer = (IntBuffer) args[1];
                        for (int i = 0; i < (Integer) args[0]; i++) buffer.put(buffer.position() + i, ++ids[0]);
                    }
                    if (name.equals("glCheckFramebufferStatus")) return GL20.GL_FRAMEBUFFER_COMPLETE;
                    if (name.equals("glCreateShader") || name.equals("glCreateProgram") || name.startsWith("glGen"))
                        return type == int.class ? ++ids[0] : null;
                    if (type == String.class) return name.equals("glGetString") ? "OpenGL ES 2.0" : "";
                    if (type == boolean.class) return false;
                    if (type == int.class) return 0;
                    if (type == float.class) return 0f;
                    return null;
                });
    }
}
