/*
 * Background game scan for MainActivity behind a progress dialog opened in onPreExecute.
 * doInBackground scans storage paths on devices below Android 11, then each persisted folder
 * grant, then fetches the sorted bootable list, sending progress text to the UI thread through
 * showStatus. onPostExecute stores the list on the activity, shows it and closes the dialog.
 */
package app.ui;

import android.app.ProgressDialog;
import android.content.UriPermission;
import android.os.AsyncTask;
import android.os.Build;

import com.dalritro.emulator.Bootable;
import com.dalritro.emulator.BootablesInterop;
import com.dalritro.emulator.MainActivity;
import com.dalritro.emulator.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import dispatch.UiRunnable;
import androidx.documentfile.provider.DocumentFile;
import storage.ScanPaths;

public final class GameSearchTask extends AsyncTask<String, Void, List<Bootable>> {
   public ProgressDialog progressDialog;
   public final MainActivity activity;
   public final boolean fullScan;

   @Override
   public final List<Bootable> doInBackground(String... args) {
      // Path-based scanning runs only below API level 30; on newer devices only persisted folder
      // grants are scanned.
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
         this.showStatus(this.activity.getString(R.string.search_games_scanning));
         if (this.fullScan) {
            HashSet<String> fullScanPaths = ScanPaths.getPaths();
            // A full scan with no paths is skipped, while a quick scan is still called with an
            // empty array.
            if (!fullScanPaths.isEmpty()) {
               BootablesInterop.fullScanBootables(fullScanPaths.toArray(new String[0]));
            }
         } else {
            BootablesInterop.scanBootables(ScanPaths.getPaths().toArray(new String[0]));
         }
      }

      List<UriPermission> perms = this.activity.getContentResolver().getPersistedUriPermissions();
      // Titles are fetched only when at least one folder grant exists.
      if (!perms.isEmpty()) {
         this.showStatus(this.activity.getString(R.string.search_games_scan_folders));

         for (UriPermission perm : perms) {
            MainActivity.addScanFolder(DocumentFile.fromTreeUri(this.activity, perm.getUri()));
         }

         this.showStatus(this.activity.getString(R.string.search_games_fetching_titles));
         BootablesInterop.fetchGameTitles();
      }

      this.showStatus(this.activity.getString(R.string.search_games_fetching));
      Bootable[] bootables = BootablesInterop.getBootables(this.activity.bootablesSort);
      // Copied into an ArrayList because Arrays.asList is fixed-size, giving callers a resizable
      // list.
      return new ArrayList<>(Arrays.asList(bootables));
   }

   @Override
   public final void onPostExecute(List<Bootable> bootables) {
      this.showStatus(this.activity.getString(R.string.search_games_populating));
      // Stored on the activity before showGames, so the activity's field matches the list being
      // shown.
      this.activity.bootables = bootables;
      this.activity.showGames(bootables);
      if (this.progressDialog != null && this.progressDialog.isShowing()) {
         // Exceptions from dismiss are caught and dropped, so a failed dismiss does not escape the
         // callback after the games are already shown.
         try {
            this.progressDialog.dismiss();
         } catch (Exception e) {
         }
      }

   }

   public GameSearchTask(MainActivity activity, boolean fullScan) {
      super();
      this.activity = activity;
      this.fullScan = fullScan;
   }

   public final void showStatus(String text) {
      this.activity.runOnUiThread(new UiRunnable(this, 19, text));
   }

   @Override
   public final void onPreExecute() {
      this.progressDialog = ProgressDialog.show(this.activity, this.activity.getString(R.string.search_games), this.activity.getString(R.string.search_games_msg), true);
   }
}
