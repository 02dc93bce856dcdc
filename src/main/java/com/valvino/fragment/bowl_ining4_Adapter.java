/*
 * Shows the bowling figures held by a bat_bowl_ining_4 instance, one bowling_list_cell row per
 * entry of its bowling_data_list. The row count and each row's text are read from that list
 * whenever the list view asks, so the rows follow its current contents. Each new row is inflated
 * once, and a ViewHolderItem attached as its tag keeps references to its seven TextViews.
 */
package com.valvino.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvino.R;

public class bowl_ining4_Adapter extends BaseAdapter 
{

	/**
	 * Owner supplying both the data list and the activity used for inflation; only the constructor
	 * sets it.
	 */
	bat_bowl_ining_4 main;
	bowl_ining4_Adapter(bat_bowl_ining_4 mainactivity)
	{
		main=mainactivity;
		

	}
	

	@Override
	public int getCount() {
		return main.bowling_data_list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		
		ViewHolderItem viewHolder = new ViewHolderItem();
		if (convertView == null) 
		{
			LayoutInflater vi = (LayoutInflater) main.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// With a null root, the inflated cell is not given layout params from the list.
			convertView = vi.inflate(R.layout.bowling_list_cell,null);
			viewHolder.bowlename= convertView.findViewById(R.id.bowlename);
			viewHolder.over= convertView.findViewById(R.id.O);
			viewHolder.maiden= convertView.findViewById(R.id.M);
			viewHolder.wicket= convertView.findViewById(R.id.W);
			viewHolder.wideBall= convertView.findViewById(R.id.wd);
			viewHolder.noBall= convertView.findViewById(R.id.Nb);
			viewHolder.run= convertView.findViewById(R.id.R);
			// Reused rows reach the else branch and are cast back from this tag, so every recycled
			// view must come from this method.
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolderItem) convertView.getTag();
		}
		
		
		
		// Setting every field on each call keeps a reused row from showing text left over from
		// another position.
		viewHolder.bowlename.setText(main.bowling_data_list.get(position).bowlerId);
		viewHolder.over.setText(main.bowling_data_list.get(position).bowler_over);
		viewHolder.maiden.setText(main.bowling_data_list.get(position).maiden);
		viewHolder.run.setText(main.bowling_data_list.get(position).run);
		viewHolder.wicket.setText(main.bowling_data_list.get(position).bowler_wicket);
		viewHolder.noBall.setText(main.bowling_data_list.get(position).noball);
		viewHolder.wideBall.setText(main.bowling_data_list.get(position).wideball);
			
		return convertView;
	}

	public static class ViewHolderItem
	{
		String matchId, datapath;
		public String flag_url1, flag_url2, 
		team1_fName,team2_fName, team1_id, team2_id,
		batteamscore_str, bowlteamscore_str, decisn, batteamid, bowlteamid, mchState,TW;

		TextView bowlename,over,maiden,run,wicket,wideBall,noBall;
		public TextView vcity, vcountry, time;
		public RelativeLayout vcity_vcountry_layout,bat_score_layout,bowl_score_layout;
		public ImageView flag1, flag2;
	}

	
}
