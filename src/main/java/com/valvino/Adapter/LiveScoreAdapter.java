/*
 * Binds live cricket match data held in the LiveCricket fragment's live_data_list to list rows,
 * reading that list on every call instead of keeping its own copy. getView reuses a row's
 * ViewHolderItem through the view tag, copies the match fields into it, sets texts, flag images
 * and colors, then shows or hides row parts by match state. A row click opens full_scoreboard with
 * the row's data path, status and description and finishes the hosting activity. getItem and
 * getItemId return null and 0 for every position, so row data is reached only through the
 * fragment's list.
 */
package com.valvino.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.valvino.R;
import com.valvino.fragment.LiveCricket;
import com.valvino.fragment.full_scoreboard;

public class LiveScoreAdapter extends BaseAdapter {

	/**
	 * The fragment supplies the data list and, through getActivity, the context used for
	 * inflating, loading images and starting the scoreboard.
	 */
	public LiveScoreAdapter(LiveCricket main)
	{
		this.main = main;
	}
	/**
	 * Per-row holder of view references and of the match strings last bound; static, so it keeps
	 * no reference to the adapter.
	 */
	static class ViewHolderItem
	{
		String TW;
		TextView sname,runs,overs,srs,oversright,bowlteamscore,batteamscore,scnd_sname;
		String decisn,matchId,datapath,team1_fName,team1_id,team2_id;
		TextView time_num,time,status,srs_dot,type;
		String team2_fName;
		TextView team1,team2,vcity,vcountry,mnum;
		String batteamid,bowlteamid,mchState;
		RelativeLayout bg_listview,bowl_score_layout,vcity_vcountry_layout,bat_score_layout;
		String batteamscore_str,bowlteamscore_str;
		 String flag_url1,flag_url2, srs_str;
		ImageView flag1,flag2;
		/**
		 * Two entries picked by position % 2; both are colorPrimary, so every row gets the same
		 * background.
		 */
		private final int[] bgColors = { R.color.colorPrimary,R.color.colorPrimary };


	}
	LiveCricket main;
	@Override
	public int getCount() {
		// Reads the fragment's current list size, so the count follows changes to that list.
		return main.live_data_list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi=convertView;
		final ViewHolderItem viewHolder;
		// Only a new row is inflated and has its views looked up; a recycled row gets them back
		// from its tag, which saves repeated findViewById calls.
		if (convertView == null) {
			viewHolder = new ViewHolderItem();
			LayoutInflater inflater = (LayoutInflater) ((main.getActivity()).getSystemService(Context.LAYOUT_INFLATER_SERVICE));
			vi = inflater.inflate(R.layout.singlelist, null);
			viewHolder.batteamscore = vi.findViewById(R.id.bateamscore);
			viewHolder.srs=vi.findViewById(R.id.srs);
			viewHolder.bg_listview=vi.findViewById(R.id.layout1);
			viewHolder.sname=vi.findViewById(R.id.sname);
			viewHolder.overs = vi.findViewById(R.id.overs);
			viewHolder.status=vi.findViewById(R.id.status);
			viewHolder.srs_dot=vi.findViewById(R.id.srs_dot);
			viewHolder.mnum=vi.findViewById(R.id.mnum);
			viewHolder.team1=vi.findViewById(R.id.team1);
			viewHolder.team2=vi.findViewById(R.id.team2);
			viewHolder.flag1 = vi.findViewById(R.id.flag1);
			viewHolder.flag2 = vi.findViewById(R.id.flag2);
			viewHolder.type=vi.findViewById(R.id.type);
			viewHolder.time=vi.findViewById(R.id.time);
			viewHolder.vcity=vi.findViewById(R.id.grnd);
			viewHolder.vcountry=vi.findViewById(R.id.country);
			viewHolder.scnd_sname=vi.findViewById(R.id.scnd_sname);
			viewHolder.bowlteamscore=vi.findViewById(R.id.bowlteamscore);

			viewHolder.batteamscore = vi.findViewById(R.id.bateamscore);
			viewHolder.bowl_score_layout=vi.findViewById(R.id.layout3);
			viewHolder.bat_score_layout=vi.findViewById(R.id.layout2);
			viewHolder.vcity_vcountry_layout=vi.findViewById(R.id.layout4);
			vi.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolderItem) vi.getTag();
			viewHolder.TW=main.live_data_list.get(position).TW;
		}
		// These fields are rewritten on each bind, so a recycled holder carries the data of the
		// row it now shows; the click listener relies on this for datapath.
		viewHolder.decisn=main.live_data_list.get(position).decisn;
		viewHolder.matchId=main.live_data_list.get(position).matchId;

		viewHolder.datapath=main.live_data_list.get(position).datapath;
		viewHolder.team1_fName=main.live_data_list.get(position).team1_fName;
		viewHolder.team1_id=main.live_data_list.get(position).team1_id;
		viewHolder.team2_id=main.live_data_list.get(position).team2_id;
		viewHolder.batteamid=main.live_data_list.get(position).batteamid;
		viewHolder.bowlteamid=main.live_data_list.get(position).bowlteamid;
		viewHolder.team2_fName=main.live_data_list.get(position).team2_fName;
		viewHolder.mchState=main.live_data_list.get(position).mchState;
		viewHolder.batteamscore_str=main.live_data_list.get(position).batteamscore;
		viewHolder.bowlteamscore_str=main.live_data_list.get(position).bowlteamscore;
		// Flag images come from a fixed path ending in the team id and .png, so a team id of 12
		// loads a file named team_12.png.
		viewHolder.flag_url1 = "http://i.cricketcb.com/cbzandroid/2.0/flags/team_"+viewHolder.team1_id+".png";
		viewHolder.flag_url2 = "http://i.cricketcb.com/cbzandroid/2.0/flags/team_"+viewHolder.team2_id+".png";

		Picasso.with(main.getActivity()).load(viewHolder.flag_url1).into(viewHolder.flag1);
		Picasso.with(main.getActivity()).load(viewHolder.flag_url2).into(viewHolder.flag2);


		viewHolder.srs_str=main.live_data_list.get(position).srs;
		// The suffix is added with no space, so overs of 18.2 show as 18.2Ovs.
		viewHolder.overs.setText(main.live_data_list.get(position).overs+"Ovs");
		viewHolder.status.setText(main.live_data_list.get(position).status);
		viewHolder.mnum.setText(main.live_data_list.get(position).mnum);
		viewHolder.batteamscore.setText(main.live_data_list.get(position).batteamscore);
		viewHolder.team1.setText(main.live_data_list.get(position).team1_sName);
		viewHolder.team2.setText(main.live_data_list.get(position).team2_sName);

		viewHolder.type.setText(main.live_data_list.get(position).type);
		viewHolder.batteamscore.setText(main.live_data_list.get(position).batteamscore);
		viewHolder.bowlteamscore.setText(main.live_data_list.get(position).bowlteamscore);
		viewHolder.vcity.setText(main.live_data_list.get(position).vcity);
		viewHolder.vcountry.setText(main.live_data_list.get(position).vcountry);

		viewHolder.time.setText(main.live_data_list.get(position).stTme);
		// With two colors, even positions take index 0 and odd positions index 1.
		final int colorToUse = position % viewHolder.bgColors.length;
		viewHolder.bg_listview.setBackgroundResource(viewHolder.bgColors[colorToUse]);
		// Even positions such as 0 get #91BF17 and odd ones such as 1 get #3762ff; setting the
		// color on every bind keeps a recycled row from keeping the color of its previous parity.
		viewHolder.bowlteamscore.setTextColor(Color.parseColor(position % 2 == 0 ? "#91BF17" : "#3762ff"));
		viewHolder.batteamscore.setTextColor(Color.parseColor(position % 2 == 0 ? "#91BF17" : "#3762ff"));

		// Series names of 20 characters or more are cut to their first 20 and given "...": a
		// 25-character name shows 20 characters plus the dots, and one of exactly 20 shows all 20
		// plus the dots; shorter names show whole.
		if(viewHolder.srs_str.length()>=20)
		{
			viewHolder.srs.setText(main.live_data_list.get(position).srs.substring(0,20)+"...");

		}
		else
		{
			viewHolder.srs.setText(main.live_data_list.get(position).srs);

		}
		// sname names the batting team and scnd_sname the bowling team, found by testing the team
		// ids against batteamid and bowlteamid in this order; with team1_id 5, batteamid 7 and
		// bowlteamid 5 the second test matches, giving team2 then team1. If no id matches, both
		// labels are cleared so a recycled row shows no old names.
		if (viewHolder.team1_id.equals(viewHolder.batteamid)) {
			viewHolder.sname.setText(main.live_data_list.get(position).team1_sName+": ");
			viewHolder.scnd_sname.setText(main.live_data_list.get(position).team2_sName+": ");
		} else if (viewHolder.team1_id.equals(viewHolder.bowlteamid)) {
			viewHolder.sname.setText(main.live_data_list.get(position).team2_sName+": ");
			viewHolder.scnd_sname.setText(main.live_data_list.get(position).team1_sName+": ");
		} else if (viewHolder.team2_id.equals(viewHolder.batteamid)) {
			viewHolder.sname.setText(main.live_data_list.get(position).team2_sName+": ");
			viewHolder.scnd_sname.setText(main.live_data_list.get(position).team1_sName+": ");
		} else if (viewHolder.team2_id.equals(viewHolder.bowlteamid)) {
			viewHolder.sname.setText(main.live_data_list.get(position).team1_sName+": ");
			viewHolder.scnd_sname.setText(main.live_data_list.get(position).team2_sName+": ");
		} else {
			viewHolder.sname.setText("");
			viewHolder.scnd_sname.setText("");
		}
		// A recycled row first shows every part again, as inflated, so that only the branch of this
		// row's state hides any; a state matching none shows the row as inflated.
		viewHolder.overs.setVisibility(View.VISIBLE);
		viewHolder.mnum.setVisibility(View.VISIBLE);
		viewHolder.time.setVisibility(View.VISIBLE);
		viewHolder.vcity.setVisibility(View.VISIBLE);
		viewHolder.vcountry.setVisibility(View.VISIBLE);
		viewHolder.bowl_score_layout.setVisibility(View.VISIBLE);
		viewHolder.bat_score_layout.setVisibility(View.VISIBLE);
		// Live states keep overs and the batting score but hide start time, venue and the bowling
		// score.
		if (viewHolder.mchState.equals("inprogress")||viewHolder.mchState.equals("stump")||viewHolder.mchState.equals("tea")) {
			viewHolder.time.setVisibility(View.GONE);
			viewHolder.vcity.setVisibility(View.GONE);
			viewHolder.vcountry.setVisibility(View.GONE);
			viewHolder.bowl_score_layout.setVisibility(View.GONE);
			viewHolder.overs.setVisibility(View.VISIBLE);
			viewHolder.bat_score_layout.setVisibility(View.VISIBLE);
		}
		// A preview shows match number, time and venue and hides overs and both scores.
		if (viewHolder.mchState.equals("preview")) {
			viewHolder.overs.setVisibility(View.GONE);
			viewHolder.mnum.setVisibility(View.VISIBLE);
			viewHolder.time.setVisibility(View.VISIBLE);
			viewHolder.vcity.setVisibility(View.VISIBLE);
			viewHolder.vcountry.setVisibility(View.VISIBLE);
			viewHolder.bowl_score_layout.setVisibility(View.GONE);
			viewHolder.bowl_score_layout.setVisibility(View.GONE);
			viewHolder.bat_score_layout.setVisibility(View.GONE);

		}
		// A completed match shows both scores and hides overs, time and venue.
		if (viewHolder.mchState.equals("complete")) {
			viewHolder.overs.setVisibility(View.GONE);
			viewHolder.time.setVisibility(View.GONE);
			viewHolder.vcity.setVisibility(View.GONE);
			viewHolder.vcountry.setVisibility(View.GONE);
			viewHolder.bowl_score_layout.setVisibility(View.VISIBLE);
			viewHolder.bat_score_layout.setVisibility(View.VISIBLE);
		}
		// A delay hides every part listed here but status; since mchState can equal only one of
		// these strings, at most one state block runs per bind.
		if (viewHolder.mchState.equals("delay")) {
			viewHolder.overs.setVisibility(View.GONE);
			viewHolder.time.setVisibility(View.GONE);
			viewHolder.mnum.setVisibility(View.GONE);
			viewHolder.status.setVisibility(View.VISIBLE);
			viewHolder.vcity.setVisibility(View.GONE);
			viewHolder.vcountry.setVisibility(View.GONE);
			viewHolder.bowl_score_layout.setVisibility(View.GONE);
			viewHolder.bat_score_layout.setVisibility(View.GONE);

		}

		// Status and description are captured from this bind, while datapath is read from the
		// holder at click time; since the holder is rebound with its view, both belong to the row
		// the view currently shows.
		final String st=main.live_data_list.get(position).status;
		final String mDesc=main.live_data_list.get(position).mchDesc;
		vi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The intent carries FLAG_ACTIVITY_NEW_TASK, and the hosting activity is finished
				// right after starting the scoreboard, which takes it off the back stack.
				Intent i=new Intent(main.getActivity(),full_scoreboard.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				i.putExtra("datapath", viewHolder.datapath);
				i.putExtra("status",st);
				i.putExtra("matchDesc",mDesc);
				main.startActivity(i);
				main.getActivity().finish();
			}
		});
		return vi;
	}

}
