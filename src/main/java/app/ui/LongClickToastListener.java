/*
 * Long-press handler that shows a short fixed toast using the adapter's weakly held context and
 * returns true, so the press is consumed.
 */
package app.ui;

import android.view.View;
import android.widget.Toast;

public final class LongClickToastListener implements View.OnLongClickListener {
   public final GameListAdapter adapter;

   @Override
   public final boolean onLongClick(View v) {
      Toast.makeText(this.adapter.contextRef.get(), "No data to display.", Toast.LENGTH_SHORT).show();
      return true;
   }

   public LongClickToastListener(GameListAdapter adapter) {
      this.adapter = adapter;
   }
}
