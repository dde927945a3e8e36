/*
 * Turns a tap on the emulator drawer's list into a native machine call or a screen change, using
 * the fragment's host activity and its drawerLayout and drawerView, which must be set before the
 * first tap.
 */
package handlers;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.dalritro.emulator.EmulatorDrawerFragment;
import com.dalritro.emulator.NativeInterop;
import com.dalritro.emulator.R;
import com.dalritro.emulator.SettingsActivity;

/**
 * The emulator drawer's items: 0 save state, 1 load state, 2 settings, 3 exit. Each closes the
 * drawer.
 */
public final class DrawerItemClickListener implements AdapterView.OnItemClickListener {
    public final EmulatorDrawerFragment fragment;
    public final int kind;

    public DrawerItemClickListener(EmulatorDrawerFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Activity activity = this.fragment.getActivity();
        // Any position other than 0, 1 or 2 takes the default branch, so it pauses the machine and
        // ends the screen.
        switch (position) {
            case 0 -> NativeInterop.saveState(0);
            case 1 -> {
                try {
                    NativeInterop.loadState(0);
                } catch (RuntimeException e) {
                    // A failed load only shows a toast built from the native message; the drawer
                    // still closes below.
                    Toast.makeText(activity, activity.getString(R.string.emulator_drawer_loadstate_failed, e.getMessage()), Toast.LENGTH_SHORT).show();
                }
            }
            case 2 -> activity.startActivity(new Intent(activity, SettingsActivity.class));
            default -> {
                NativeInterop.pauseMachine();
                activity.finish();
            }
        }
        this.fragment.drawerLayout.closeDrawer(this.fragment.drawerView);
    }
}
