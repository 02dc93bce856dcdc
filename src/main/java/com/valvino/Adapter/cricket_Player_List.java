/*
 * Shows cricket players in a list, one row per cricket_Player_POJO, with the player's name and
 * numeric id as text.
 */
package com.valvino.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.valvino.Model.cricket_Player_POJO;
import com.valvino.R;

import java.util.List;

public class cricket_Player_List extends ArrayAdapter<cricket_Player_POJO> {

    private List<cricket_Player_POJO> cricketPlayerList;

    private Context mCtx;

    public cricket_Player_List(List<cricket_Player_POJO> cricketPlayerList, Context mCtx) {
        super(mCtx, R.layout.list_cricket_player,cricketPlayerList);
        this.cricketPlayerList = cricketPlayerList;
        this.mCtx = mCtx;
    }

    /**
     * Inflates a new row on each call without using convertView, then fills it from the player at
     * this position in the list passed to the constructor.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(mCtx);
        View listViewItem = inflater.inflate(R.layout.list_cricket_player, null, true);

        TextView playerName = listViewItem.findViewById(R.id.cricketPlayerName);
        TextView playerId = listViewItem.findViewById(R.id.cricketPlayerId);

        cricket_Player_POJO cricketPlayer = cricketPlayerList.get(position);

        playerName.setText(cricketPlayer.getPlayerName());
        // The int pid becomes decimal text with Integer.toString, so 42 shows as "42".
        playerId.setText(Integer.toString(cricketPlayer.getPid()));

        return listViewItem;

    }
}
