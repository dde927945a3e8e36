/*
 * Robolectric tests that open a game through the external launcher, run it on the emulator screen
 * and drive the drawer, checking the native side through the booted and running fields of
 * ShadowNativeInterop.
 */
package com.dalritro.emulator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.ListView;

import engine.ShadowNativeInterop;

import host.AppHost;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EmulatorTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private ExternalEmulatorLauncher openWithApp(String fileName) throws Exception {
        File file = temp.newFile(fileName);
        // The file gets content so it exists on disk; the launcher receives it as a file Uri in a
        // VIEW intent.
        Files.writeString(file.toPath(), "data");
        return Screens.open(ExternalEmulatorLauncher.class, new Intent(Intent.ACTION_VIEW, Uri.fromFile(file)));
    }

    private EmulatorActivity runGame() throws Exception {
        // A bootable file makes the launcher finish at once, and the intent it started is then
        // opened as the emulator screen.
        assertTrue(openWithApp("game.iso").isFinishing());
        EmulatorActivity emulator = (EmulatorActivity) Screens.open(Screens.next());
        // After the surfaces fire, the test expects surfaceReady to be set, which startEmulation
        // needs before it resumes the machine.
        AppHost.fireSurfaces(emulator.getWindow().getDecorView());
        return emulator;
    }

    @Test
    public void aGameOpenedByAnotherAppRunsOnTheSurface() throws Exception {
        EmulatorActivity emulator = runGame();
        assertTrue(ShadowNativeInterop.booted.endsWith("game.iso"));
        assertTrue(emulator.surfaceReady);
        assertTrue(ShadowNativeInterop.running);
    }

    @Test
    public void onlyFileUrisOpenTheLauncher() {
        PackageManager packages = RuntimeEnvironment.getApplication().getPackageManager();
        Intent file = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse("file:///data/games/Alpha.iso"), "application/octet-stream");
        // Resolving against the package manager checks the manifest's filter: a file Uri reaches
        // the launcher, while a content Uri of the same type reaches no activity.
        assertEquals(ExternalEmulatorLauncher.class.getName(), file.resolveActivity(packages).getClassName());
        Intent content = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse("content://host.documents/document/%2Fdata%2Fgames%2FAlpha.iso"), "application/octet-stream");
        assertNull(content.resolveActivity(packages));
    }

    @Test
    public void aFileThatIsNoGameEndsInADialogThatClosesTheLauncher() throws Exception {
        ExternalEmulatorLauncher launcher = openWithApp("notes.txt");
        // A failed boot starts no activity, so nothing is queued.
        assertNull(Screens.next());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Not a game file: notes.txt", shadowOf(dialog).getMessage().toString());
        // The dialog can't be cancelled, so the launcher stays open until its button is pressed
        // and its listener has run.
        assertFalse(launcher.isFinishing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.settle();
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void theDrawerSavesLoadsOpensSettingsAndExits() throws Exception {
        EmulatorActivity emulator = runGame();
        ListView drawer = emulator.findViewById(R.id.fragment_emulator_drawer_list);
        // Loading before any save makes the native call throw, and the toast carries its message.
        drawer.performItemClick(null, 1, 1);
        assertEquals("Cannot load the state: no state saved in slot 0", ShadowToast.getTextOfLatestToast());

        drawer.performItemClick(null, 0, 0);
        // Cleared so that the next assertions show a load after the save in slot 0 succeeds, adds
        // no second toast and leaves the machine running.
        ShadowNativeInterop.running = false;
        drawer.performItemClick(null, 1, 1);
        assertEquals(1, ShadowToast.shownToastCount());
        assertTrue(ShadowNativeInterop.running);

        drawer.performItemClick(null, 2, 2);
        assertEquals(SettingsActivity.class.getName(), Screens.next().getComponent().getClassName());

        // Position 3 takes the exit branch: the machine pauses and the screen finishes.
        drawer.performItemClick(null, 3, 3);
        assertTrue(emulator.isFinishing());
        assertFalse(ShadowNativeInterop.running);
    }
}
