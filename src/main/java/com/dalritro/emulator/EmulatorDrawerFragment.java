/*
 * Drawer fragment that inflates a layout holding a list and fills it with four fixed
 * string-resource entries. onCreateView must run first, because onActivityCreated uses the
 * drawerList it found there. Item clicks go to a DrawerItemClickListener created with this
 * fragment and code 2.
 */
package com.dalritro.emulator;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.drawerlayout.widget.DrawerLayout;

import handlers.DrawerItemClickListener;

import request.RequestConfig;

public class EmulatorDrawerFragment extends Fragment
{
	public View drawerView;
	public ListView drawerList;
	public DrawerLayout drawerLayout;

	public RequestConfig settings;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		// The cast requires the layout root to be a LinearLayout; attachToRoot is false because
		// the fragment manager attaches the returned view itself.
		LinearLayout view = (LinearLayout)inflater.inflate(R.layout.fragment_emulator_drawer, container, false);
		drawerList = view.findViewById(R.id.fragment_emulator_drawer_list);		
		return view;
	}
	
	@Override
	public final void onActivityCreated(Bundle savedInstanceState)
	{		
		super.onActivityCreated(savedInstanceState);
		
		// Array order fixes the clicked position: 0 savestate, 1 loadstate, 2 settings, 3 exit.
		drawerList.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_activated_1,
			android.R.id.text1, new String[]
		{
			getString(R.string.emulator_drawer_savestate),
			getString(R.string.emulator_drawer_loadstate),
			getString(R.string.main_menu_settings),
			getString(R.string.emulator_drawer_exit),
		}));

		drawerList.setOnItemClickListener(new DrawerItemClickListener(this, 2));
	}
}
