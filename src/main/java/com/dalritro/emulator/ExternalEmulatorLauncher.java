package com.dalritro.emulator;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

import app.ui.LauncherDismissListener;

import base.CallbackHost;

/**
 * Opens a game file handed in by another app (a VIEW intent): boots it, then shows it on the
 * emulator screen. A file that can't be booted ends in a dialog whose button closes this screen.
 */
public class ExternalEmulatorLauncher extends CallbackHost {
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        String path = getIntent().getData().getPath();
        try {
            if (BootablesInterop.IsBootableExecutablePath(path)) {
                NativeInterop.bootExecutable(path);
            } else {
                NativeInterop.bootDiscImage(path);
            }
            startActivity(new Intent(this, EmulatorActivity.class));
            finish();
        } catch (RuntimeException e) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.launch_error)
                    .setMessage(e.getMessage())
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, new LauncherDismissListener(this))
                    .create()
                    .show();
        }
    }
}
