/*
 * Reads the device's OpenGL vendor, renderer and version strings by showing a full-screen
 * GLSurfaceView. Its renderer saves the strings into the "device_info" preferences and then closes
 * the activity. onCreate must set the static deviceInfoPreferences before the surface is created,
 * because the renderer reads it on the GL thread. The view is paused and resumed together with the
 * activity, and the editor sits in a static field shared with the renderer.
 */
package com.brarenor.lspeed.jupryan.activities;

import android.app.Activity;
import android.content.SharedPreferences;
import android.opengl.GLSurfaceView;
import android.os.Bundle;

import java.util.Random;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public final class GetGpuInfo extends Activity {
    public static SharedPreferences deviceInfoPreferences;
    public GLSurfaceView glView;
    public static SharedPreferences.Editor prefsEditor;

    @Override // android.app.Activity
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        deviceInfoPreferences = getSharedPreferences("device_info", MODE_PRIVATE);
        this.glView = new GLSurfaceView(this);
        this.glView.setRenderer(new GpuInfoRenderer());
        setContentView(this.glView);
    }

    @Override // android.app.Activity
    public void onPause() {
        super.onPause();
        GLSurfaceView view = this.glView;
        // glView is null only until onCreate assigns it.
        if (view != null) {
            view.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        GLSurfaceView view = this.glView;
        if (view != null) {
            view.onResume();
        }
    }

    // Stores the GL vendor, renderer and version strings once a surface exists, then closes the activity.
    public final class GpuInfoRenderer implements GLSurfaceView.Renderer {
        public Random random = new Random();

        @Override
        public void onDrawFrame(GL10 gl10) {
            gl10.glClear(GL10.GL_COLOR_BUFFER_BIT);
        }

        @Override
        public void onSurfaceChanged(GL10 gl10, int width, int height) {
        }

        @Override
        public void onSurfaceCreated(GL10 gl10, EGLConfig config) {
            // Picks a random opaque clear colour. onDrawFrame clears to this colour until finish()
            // takes effect.
            gl10.glClearColor(this.random.nextFloat(), this.random.nextFloat(), this.random.nextFloat(), 1.0f);
            SharedPreferences preferences = GetGpuInfo.deviceInfoPreferences;
            // If the preferences were never set, the editor stays null and every write and the
            // apply are skipped, but the activity is still finished.
            prefsEditor = preferences == null ? null : preferences.edit();
            if (prefsEditor != null) {
                prefsEditor.putString("gpu_vendor", gl10.glGetString(GL10.GL_VENDOR));
            }
            if (prefsEditor != null) {
                prefsEditor.putString("gpu_renderer", gl10.glGetString(GL10.GL_RENDERER));
            }
            if (prefsEditor != null) {
                prefsEditor.putString("gpu_version", gl10.glGetString(GL10.GL_VERSION));
            }
            if (prefsEditor != null) {
                prefsEditor.apply();
            }
            // Runs on the GL thread after apply(), closing the activity as soon as the first
            // surface exists.
            GetGpuInfo.this.finish();
        }
    }
}
