/*
 * Lists cricket prediction results in a RecyclerView, binding each Cricket_Match_POJO's
 * getWteamname and getMatchid values into a row inflated from cricket_bet_adapter. Each ViewHolder
 * constructor replaces the adapter's context with its item view's context, as the inner class can
 * reach that field.
 */
package com.valvino.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvino.Model.Cricket_Match_POJO;
import com.valvino.R;

import java.util.List;

public class CricketPredectDataAdapter extends RecyclerView.Adapter<CricketPredectDataAdapter.ViewHolder> {

    /**
     * Package-private list, indexed directly by position; its size is the row count.
     */
    List<Cricket_Match_POJO> cricket_match_pojos;
    private Context context;

    public CricketPredectDataAdapter(List<Cricket_Match_POJO> cricket_match_pojos, Context context) {
        this.cricket_match_pojos = cricket_match_pojos;
        this.context = context;
    }

    @Override
    public CricketPredectDataAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cricket_bet_adapter, viewGroup, false);
        CricketPredectDataAdapter.ViewHolder viewHolder = new CricketPredectDataAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(CricketPredectDataAdapter.ViewHolder viewHolder, int i) {
        final Cricket_Match_POJO cricket_match_pojo = cricket_match_pojos.get(i);
        viewHolder.winningTeam.setText(cricket_match_pojo.getWteamname());
        // The text view named for the coin receives the match id value.
        viewHolder.winningCoin.setText(cricket_match_pojo.getMatchid());
    }

    @Override
    public int getItemCount() {
        return cricket_match_pojos.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView winningTeam,winningCoin,winningStatus;
        public ViewHolder(View itemView) {
            super(itemView);
            // Writes the outer adapter's context field, reachable because this class isn't static.
            context = itemView.getContext();

            winningTeam = itemView.findViewById(R.id.textViewwinningTeam);
            winningCoin = itemView.findViewById(R.id.textViewwinningCoin);
            winningStatus = itemView.findViewById(R.id.textViewWinStatus);
        }
    }
}
