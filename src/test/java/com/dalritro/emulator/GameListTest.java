/*
 * Robolectric tests of the game list screen: a picked folder fills the list with the files the
 * engine accepts, and the migrate control copies a picked folder into the app's files or reports
 * why it could not. The pick helper drives the folder picker through LocalDocumentsProvider.
 */
package com.dalritro.emulator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import host.AppHost;
import host.LocalDocumentsProvider;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameListTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /** Taps the control, and the folder picker answers with the folder. */
    private static void pick(MainActivity main, int control, File folder) {
        // The tap must start the document tree picker; its intent is fed back below as the answer.
        Intent picker = Screens.tap(main, control);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.getAction());
        Uri tree = LocalDocumentsProvider.pick(folder);
        // Delivers RESULT_OK with the tree Uri to onActivityResult, and settle lets the search or
        // migration task it starts finish.
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(tree));
        AppHost.settle();
    }

    @Test
    public void aPickedFolderListsItsGamesAndARowTellsThereIsNoData() throws Exception {
        File games = temp.newFolder("games");
        // The test expects two of these three files to be kept as games.
        for (String name : new String[] {"alpha.iso", "beta.elf", "notes.txt"}) Files.writeString(new File(games, name).toPath(), name);
        MainActivity main = Screens.open(MainActivity.class, new Intent());
        ListView list = main.findViewById(R.id.games_list);
        // The search started by onCreate finds no games before any folder is picked.
        assertEquals(0, list.getAdapter().getCount());

        pick(main, R.id.add_folder, games);
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        // The progress dialog is dismissed once the search ends, and it keeps its last message.
        assertFalse(progress.isShowing());
        assertEquals(main.getString(R.string.search_games_populating), shadowOf(progress).getMessage().toString());
        assertEquals(2, main.bootables.size());
        assertEquals(2, list.getAdapter().getCount());
        for (int i = 0; i < 2; i++) {
            View row = list.getAdapter().getView(i, null, list);
            // Each row shows its index and the default box art, and a long click on it toasts that
            // there is no data.
            assertEquals(String.valueOf(i), ((TextView) row.findViewById(R.id.currentPosition)).getText().toString());
            assertEquals(R.drawable.boxart, shadowOf(((ImageView) row.findViewById(R.id.game_icon)).getDrawable()).getCreatedFromResId());
            assertTrue(row.performLongClick());
            assertEquals("No data to display.", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void migrationCopiesTheFolderOrTellsWhyItFailed() throws Exception {
        File old = temp.newFolder("old");
        // A nested folder checks that the copy keeps subfolders as folders below getFilesDir.
        new File(old, "memcards").mkdir();
        Files.writeString(new File(old, "memcards/slot1.ps2").toPath(), "card");
        Files.writeString(new File(old, "config.xml").toPath(), "<config/>");
        MainActivity main = Screens.open(MainActivity.class, new Intent());

        pick(main, R.id.migrate_data, old);
        assertEquals("Migration complete.", ShadowToast.getTextOfLatestToast());
        assertEquals("card", Files.readString(new File(main.getFilesDir(), "memcards/slot1.ps2").toPath()));
        assertEquals("<config/>", Files.readString(new File(main.getFilesDir(), "config.xml").toPath()));

        // Picking a file instead of a folder hands in a Uri that is no folder, and the test
        // expects a shown dialog whose message starts with "Failed: ".
        pick(main, R.id.migrate_data, new File(old, "config.xml"));
        AlertDialog failed = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(failed.isShowing());
        assertTrue(shadowOf(failed).getMessage().toString().startsWith("Failed: "));
    }
}
