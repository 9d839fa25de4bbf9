// Stand-in for the device's EGL context, which Robolectric lacks: EGL10 makes one for EGL_NO_CONTEXT, and the
// real one starts the native GL driver. This one holds its handle and has no GL.
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

public class EGLContextImpl extends EGLContext {

    long mEGLContext;

    public EGLContextImpl(long context) {
        mEGLContext = context;
    }

    @Override
    public GL getGL() {
        return null;
    }
}
