/*
 * Adapter that shows one row per element of the list, reusing recycled rows through a
 * GameViewHolder kept in each row's tag. Each row shows only its index as text, getItem yields
 * null for any position, and all rows share one long-press listener.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.dalritro.emulator.R;

import java.lang.ref.WeakReference;
import java.util.List;

import base.CallbackHost;

public final class GameListAdapter extends ArrayAdapter {
   public final List items;
   public final int layoutId;
   /**
    * Weak so the adapter does not keep the host reachable; get() can return null once it is
    * collected.
    */
   public final WeakReference<CallbackHost> contextRef;
   public final LongClickToastListener longClickListener;

   @Override
   public final int getCount() {
      return this.items.size();
   }

   @Override
   public final Object getItem(int position) {
      return null;
   }

   @Override
   public final long getItemId(int position) {
      return position;
   }

   @Override
   public final View getView(int position, View convertView, ViewGroup parent) {
      GameViewHolder holder;
      View rowView;
      if (convertView == null) {
         LayoutInflater inflater = (LayoutInflater)this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
         rowView = inflater.inflate(this.layoutId, null);
         // The holder looks up its views inside R.id.childview, so the inflated layout must
         // contain that container.
         holder = new GameViewHolder(rowView.findViewById(R.id.childview));
         rowView.setTag(holder);
      } else {
         rowView = convertView;
         holder = (GameViewHolder)convertView.getTag();
         // Recycled rows get their title made visible and their icon reset to the default box art
         // before reuse; fresh rows take these from the layout.
         holder.title.setVisibility(View.VISIBLE);
         holder.icon.setImageResource(R.drawable.boxart);
      }

      holder.position.setText(String.valueOf(position));
      rowView.setOnLongClickListener(this.longClickListener);
      return rowView;
   }

   public GameListAdapter(CallbackHost ctx, List bootables) {
      // ctx is passed as the Context, so the host type must be a Context; for example a list of 3
      // items gives rows showing "0", "1" and "2".
      super(ctx, R.layout.game_list_item, bootables);
      this.longClickListener = new LongClickToastListener(this);
      this.items = bootables;
      this.layoutId = R.layout.game_list_item;
      this.contextRef = new WeakReference(ctx);
   }
}
