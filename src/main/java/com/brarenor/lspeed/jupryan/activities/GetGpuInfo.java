package com.brarenor.lspeed.jupryan.activities;

import android.app.Activity;
import android.content.SharedPreferences;
import android.opengl.GLSurfaceView;
import android.os.Bundle;

import java.util.Random;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public final class GetGpuInfo extends Activity {
    /**
     * Static, so the renderer reads them through the class. deviceInfoPreferences is null until
     * onCreate assigns it, hence the null checks in onSurfaceCreated.
     */
    public static SharedPreferences deviceInfoPreferences;
    public GLSurfaceView glView;
    public static SharedPreferences.Editor prefsEditor;

    @Override // android.app.Activity
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        deviceInfoPreferences = getSharedPreferences("device_info", 0);
        this.glView = new GLSurfaceView(this);
        GLSurfaceView gLSurfaceView = this.glView;
        gLSurfaceView.setRenderer(new GpuInfoRenderer());
        setContentView(this.glView);
    }

    @Override // android.app.Activity
    public void onPause() {
        super.onPause();
        GLSurfaceView gLSurfaceView = this.glView;
        if (gLSurfaceView != null) {
            gLSurfaceView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        GLSurfaceView gLSurfaceView = this.glView;
        if (gLSurfaceView != null) {
            gLSurfaceView.onResume();
        }
    }

    // Stores the GL vendor, renderer and version strings once a surface exists, then closes the activity.
    public final class GpuInfoRenderer implements GLSurfaceView.Renderer {
        public Random random = new Random();

        @Override
        public void onDrawFrame(GL10 gl10) {
            // 16384 is GL_COLOR_BUFFER_BIT
            gl10.glClear(16384);
        }

        @Override
        public void onSurfaceChanged(GL10 gl10, int i, int i2) {
        }

        @Override
        public void onSurfaceCreated(GL10 gl10, EGLConfig eGLConfig) {
            // glGetString needs a current GL context, so the strings are read here rather than in
            // onCreate. The random clear colour only shows in frames drawn before the activity
            // closes.
            gl10.glClearColor(this.random.nextFloat(), this.random.nextFloat(), this.random.nextFloat(), 1.0f);
            SharedPreferences preferences = GetGpuInfo.deviceInfoPreferences;
            SharedPreferences.Editor editorEdit = preferences == null ? null : preferences.edit();
            prefsEditor = editorEdit;
            // 7936, 7937 and 7938 are GL_VENDOR, GL_RENDERER and GL_VERSION
            if (editorEdit != null) {
                editorEdit.putString("gpu_vendor", gl10.glGetString(7936));
            }
            SharedPreferences.Editor editor = prefsEditor;
            if (editor != null) {
                editor.putString("gpu_renderer", gl10.glGetString(7937));
            }
            SharedPreferences.Editor editor2 = prefsEditor;
            if (editor2 != null) {
                editor2.putString("gpu_version", gl10.glGetString(7938));
            }
            SharedPreferences.Editor editor3 = prefsEditor;
            if (editor3 != null) {
                // apply() writes asynchronously, so finishing right after does not wait on disk.
                editor3.apply();
            }
            GetGpuInfo.this.finish();
        }
    }
}
