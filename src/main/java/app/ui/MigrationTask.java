/*
 * Runs a storage migration for one Uri off the UI thread behind a progress dialog, then reports
 * the result. Any exception from migrate is kept in error rather than thrown, and onPostExecute
 * shows it in an alert or, if there is none, a short success toast.
 */
package app.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import com.dalritro.emulator.R;

import migration.MigrationHelper;

public final class MigrationTask extends AsyncTask<Void, Void, Void> {
   public ProgressDialog progressDialog;
   public final Context context;
   public final Uri uri;
   public final MigrationHelper migrator;
   /**
    * Written on the background thread and read in onPostExecute; AsyncTask orders those steps, so
    * the read sees the write.
    */
   public Exception error;

   @Override
   public final Void doInBackground(Void... unused) {
      try {
         this.migrator.migrate(this.uri);
         return null;
      } catch (Exception e) {
         this.error = e;
         return null;
      }
   }

   @Override
   public final void onPostExecute(Void result) {
      if (this.progressDialog != null && this.progressDialog.isShowing()) {
         try {
            this.progressDialog.dismiss();
         } catch (Exception e) {
         }
      }

      if (this.error != null) {
         // The text comes from getMessage, which may be null, giving "Failed: null".
         new AlertDialog.Builder(this.context)
            .setTitle(this.context.getString(R.string.migration_title))
            .setMessage(String.format("Failed: %s", this.error.getMessage()))
            .create()
            .show();
      } else {
         Toast.makeText(this.context, "Migration complete.", Toast.LENGTH_SHORT).show();
      }
   }

   public MigrationTask(Context context, Uri uri) {
      this.context = context;
      this.uri = uri;
      this.migrator = new MigrationHelper(context);
   }

   @Override
   public final void onPreExecute() {
      this.progressDialog = ProgressDialog.show(this.context, this.context.getString(R.string.migration_title), this.context.getString(R.string.migration_task_msg), true);
   }
}
