package migration;

import android.content.Context;
import android.net.Uri;

import androidx.documentfile.provider.DocumentFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies an old data folder, picked as a document tree, into the app's data folder.
 */
public final class MigrationHelper {
    public final Context context;

    public MigrationHelper(Context context) {
        this.context = context;
    }

    /** Copies every file of the tree, folders kept; throws when the Uri is no readable folder. */
    public final void migrate(Uri uri) throws IOException {
        DocumentFile folder = DocumentFile.fromTreeUri(this.context, uri);
        if (folder == null || !folder.isDirectory() || !folder.canRead()) {
            throw new IOException("not a readable folder: " + uri);
        }
        copy(folder, this.context.getFilesDir());
    }

    private void copy(DocumentFile folder, File target) throws IOException {
        if (!target.isDirectory() && !target.mkdirs()) {
            throw new IOException("cannot create " + target);
        }
        for (DocumentFile file : folder.listFiles()) {
            File to = new File(target, file.getName());
            if (file.isDirectory()) {
                copy(file, to);
                continue;
            }
            try (InputStream in = this.context.getContentResolver().openInputStream(file.getUri());
                 OutputStream out = new FileOutputStream(to)) {
                if (in == null) throw new IOException("cannot read " + file.getUri());
                in.transferTo(out);
            }
        }
    }
}
