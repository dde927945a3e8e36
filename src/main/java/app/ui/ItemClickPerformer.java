/*
 * Turns a list item tap into performClick on the tapped row view, running that view's own click
 * listener.
 */
package app.ui;

import android.view.View;
import android.widget.AdapterView;

public final class ItemClickPerformer implements AdapterView.OnItemClickListener {
   @Override
   public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      view.performClick();
   }
}
