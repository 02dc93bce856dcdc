/*
 * Shows a profile menu of six buttons and opens a separate activity for each tap. onCreateView
 * inflates fragment_profile, looks up each button by id and then gives each button its own click
 * listener, so the lookups must finish before any listener is registered. The fragment keeps no
 * state beyond these button references.
 */
package com.valvino.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.valvino.Activity_Bet_Tab;
import com.valvino.MatchSummary.How_to_Play;
import com.valvino.Misc.Activity_My_Account;
import com.valvino.Misc.help_Us_To_Improve;
import com.valvino.Misc.my_Wallet;
import com.valvino.R;

public class profile_fragment extends  Fragment
{
	private Button  suggestion, howToPlayYoutube, myAccount, myBat, myWallet, wantShop;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		super.onCreateView(inflater, container, savedInstanceState);
				 

		// The false flag leaves attaching the view to the container to the fragment framework,
		// which adds the returned view itself.
		View rootview = inflater.inflate(R.layout.fragment_profile, container, false);
				
		suggestion = rootview.findViewById(R.id.title_suggestion);
		howToPlayYoutube = rootview.findViewById(R.id.how_toplay_youtube);
		myAccount = rootview.findViewById(R.id.my_account);
		myBat = rootview.findViewById(R.id.my_bat);
		myWallet = rootview.findViewById(R.id.my_wallet);
		wantShop = rootview.findViewById(R.id.title_shop);
		
		// Each listener is bound to one button; its identity check compares the clicked view with
		// the field holding that button.
		howToPlayYoutube.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(v == howToPlayYoutube)
				{
					// The host activity from getActivity() is the Intent's context, and the
					// launched screen opens on top of it.
					Intent i = new Intent(getActivity(), How_to_Play.class);
					startActivity(i);
			}
		
		}
	});
	
	suggestion.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(v == suggestion)
			{
				Intent i = new Intent(getActivity(), help_Us_To_Improve.class);
				startActivity(i);
			}
			
		}
	});
	
	myAccount.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(v == myAccount)
			{
				Intent i = new Intent(getActivity(), Activity_My_Account.class);
				startActivity(i);
			}
			
		}
	});
	
	myBat.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(v == myBat)
			{
				Intent i = new Intent(getActivity(), Activity_Bet_Tab.class);
				startActivity(i);
			}
			
		}
	});
	myWallet.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(v == myWallet)
			{
				Intent i = new Intent(getActivity(), my_Wallet.class);
				startActivity(i);
			}
			
		}
	});
	
	wantShop.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(v == wantShop)
			{
				Intent i = new Intent(getActivity(), my_Wallet.class);
				startActivity(i);
			}
			
		}
	});
				
				 
				// The returned view becomes the fragment's UI, and the button fields keep pointing
				// into it for the listeners.
				return rootview;
		
	}
}
