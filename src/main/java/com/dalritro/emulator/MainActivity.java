package com.dalritro.emulator;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ListView;

import androidx.documentfile.provider.DocumentFile;

import app.ui.ActivityPreloader;
import app.ui.CallbackBinder;
import app.ui.GameListAdapter;
import app.ui.GameSearchTask;
import app.ui.ItemClickPerformer;
import app.ui.MigrationTask;

import base.CallbackHost;

import com.google.android.gms.ads.MobileAds;

import interstitial.Callback;

import request.RequestConfig;

import java.util.List;
import java.util.Objects;

import ads.AdRequestWrapper;

/**
 * The game list: games found in the folders the app may read. The user can add a games folder and
 * migrate an old data folder.
 */
public class MainActivity extends CallbackHost {
    public static final int REQUEST_CODE = 1;
    public static final int MIGRATION_REQUEST_CODE = 2;

    public Callback callback;
    public List<Bootable> bootables;
    /**
     * The sort handed to BootablesInterop.getBootables.
     */
    public int bootablesSort;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.main);
        // The AdMob interstitial, when the extras handed on from Ready ask for it.
        Bundle extras = getIntent().getExtras();
        if (extras != null && Objects.equals(extras.getString("showAdmob"), "yes")) {
            MobileAds.initialize(this, new ActivityPreloader(2));
            Callback.load(this, extras.getString("interstitial"), new AdRequestWrapper(new RequestConfig(13)), new CallbackBinder(this, 2));
        }
        findViewById(R.id.add_folder).setOnClickListener(v -> pickFolder(REQUEST_CODE));
        findViewById(R.id.migrate_data).setOnClickListener(v -> pickFolder(MIGRATION_REQUEST_CODE));
        new GameSearchTask(this, false).execute();
    }

    private void pickFolder(int requestCode) {
        startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), requestCode);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        if (requestCode == REQUEST_CODE) {
            // Kept across restarts, so every later search scans this folder too.
            getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            new GameSearchTask(this, false).execute();
        } else if (requestCode == MIGRATION_REQUEST_CODE) {
            new MigrationTask(this, uri).execute();
        }
    }

    public final void showGames(List<Bootable> games) {
        ListView list = findViewById(R.id.games_list);
        list.setAdapter(new GameListAdapter(this, games));
        list.setOnItemClickListener(new ItemClickPerformer());
    }

    /**
     * Registers each file of the folder as a game; the engine keeps those it can boot.
     */
    public static void addScanFolder(DocumentFile folder) {
        for (DocumentFile file : folder.listFiles()) {
            BootablesInterop.tryRegisterBootable(file.getUri().toString());
        }
    }
}
