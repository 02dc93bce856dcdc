/*
 * Each row shows the two player names from a player_vs_player_POJO, and both names share one click
 * listener that forwards the tapped name, the battle's unique id and the host's categories_id to
 * player_vs_player_details. The context field is set by the constructor and then overwritten by
 * each ViewHolder with its row's context. onBindViewHolder casts that context to playerVsPlayer,
 * so the list must be hosted by that activity. The terms label in every row opens the same terms
 * screen.
 */
package com.valvino.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvino.Cricket.playerVsPlayer;
import com.valvino.Cricket.player_vs_player_details;
import com.valvino.MatchSummary.Terms_and_Condition_For_Player_Battle;
import com.valvino.Model.player_vs_player_POJO;
import com.valvino.R;

import java.util.List;

/**
 * Binds player battles; a tap on a player's name opens that player's details for the battle's
 * match and the category the hosting playerVsPlayer screen received.
 */
public class player_vs_player_adapter extends RecyclerView.Adapter<player_vs_player_adapter.ViewHolder> {
    private Context context;

    private List<player_vs_player_POJO> listItems;

    public player_vs_player_adapter(List<player_vs_player_POJO> listItems, Context context) {
        this.listItems = listItems;
        this.context = context;
    }

    @Override
    public player_vs_player_adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.player_vs_player_list, parent, false);
        return new player_vs_player_adapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final player_vs_player_adapter.ViewHolder holder, int position) {
        final player_vs_player_POJO listItem = listItems.get(position);
        holder.compareplayer.setText(listItem.getsPlayer());
        holder.playername.setText(listItem.getcPlayer());

        // Read again on every bind from the host's starting intent; a missing extra gives 0, and a
        // host that is not playerVsPlayer throws ClassCastException here.
        final int categories_id = ((playerVsPlayer) context).getIntent().getIntExtra("categories_id", 0);

        View.OnClickListener openPlayer = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), player_vs_player_details.class);
                // Sends the tapped view's own text, which lets one listener serve both names: a
                // tap on compareplayer sends getsPlayer, and a tap on playername sends getcPlayer.
                intent.putExtra("team", ((TextView) v).getText().toString());
                intent.putExtra("unique", listItem.getUnique_id());
                intent.putExtra("camp", categories_id);
                context.startActivity(intent);
            }
        };
        holder.compareplayer.setOnClickListener(openPlayer);
        holder.playername.setOnClickListener(openPlayer);
        holder.terms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(v.getContext(), Terms_and_Condition_For_Player_Battle.class));
            }
        });
    }

    @Override
    public int getItemCount() {
        // listItems must not be null; the adapter holds the list that was passed in and does not
        // copy it.
        return listItems.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView compareplayer, playername, terms;

        public ViewHolder(View itemView) {
            super(itemView);
            // The row's context is the hosting playerVsPlayer screen, whose extras onBindViewHolder
            // reads.
            context = itemView.getContext();

            compareplayer = itemView.findViewById(R.id.compareplayer);
            playername = itemView.findViewById(R.id.playername);
            terms = itemView.findViewById(R.id.battle_terms);
        }
    }
}
