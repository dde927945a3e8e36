/*
 * Looks up a row's icon, title and index views once, so recycled rows reuse them without new
 * findViewById calls; ids absent from the row leave fields null.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalritro.emulator.R;

public final class GameViewHolder {
   public final View root;
   public final ImageView icon;
   public final TextView title;
   public final TextView position;

   public GameViewHolder(View row) {
      this.root = row;
      this.icon = row.findViewById(R.id.game_icon);
      this.title = row.findViewById(R.id.game_text);
      this.position = row.findViewById(R.id.currentPosition);
   }
}
