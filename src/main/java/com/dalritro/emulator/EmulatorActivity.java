package com.dalritro.emulator;

import android.os.Bundle;
import android.view.SurfaceView;

import app.ui.SurfaceCallback;

import base.CallbackHost;

/**
 * Runs the booted game on a surface, with the emulator drawer at its side.
 */
public class EmulatorActivity extends CallbackHost {
    public boolean surfaceReady;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.emulator);
        ((SurfaceView) findViewById(R.id.emulator_view)).getHolder().addCallback(new SurfaceCallback(this));

        EmulatorDrawerFragment drawer = new EmulatorDrawerFragment();
        drawer.drawerLayout = findViewById(R.id.drawer_layout);
        drawer.drawerView = findViewById(R.id.emulator_drawer);
        getFragmentManager().beginTransaction().replace(R.id.emulator_drawer, drawer).commit();
    }

    /** Resumes the machine once the surface is ready for it. */
    public final void startEmulation() {
        if (this.surfaceReady) {
            NativeInterop.resumeMachine();
        }
    }
}
