/*
 * Shows cricket prediction categories in a RecyclerView, each row with text from getBio and an
 * image loaded by Picasso from getImageUrl. At bind time the adapter reads two team names and a
 * match id from the intent of the hosting Cricket_Categorie activity. A row click starts the
 * screen chosen by the row's position, passing some of those values with the row's categories id.
 * The context field is shared with the inner ViewHolder, whose constructor replaces it with the
 * item view's context, and that context is then used for the cast and for startActivity.
 */
package com.valvino.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.valvino.Categories.Cricket_Categorie;
import com.valvino.Cricket.To_win_the_match;
import com.valvino.Cricket.To_win_the_toss;
import com.valvino.Cricket.Top_scorer_of_cricket;
import com.valvino.Cricket.Total_runs_in_match;
import com.valvino.Cricket.bowler_Of_The_Match;
import com.valvino.Cricket.man_Of_The_Match;
import com.valvino.Cricket.playerVsPlayer;
import com.valvino.Cricket.super_Fours;
import com.valvino.Cricket.super_Sixes;
import com.valvino.Model.Categories_Data_holder;
import com.valvino.R;

import java.util.List;

public class Categories_Adapter extends RecyclerView.Adapter<Categories_Adapter.ViewHolder> {
    /**
     * Used for Picasso, for the cast to Cricket_Categorie and for starting screens; set by the
     * constructor and then overwritten by each ViewHolder created.
     */
    private Context context;

    private List<Categories_Data_holder> listItems;

    public Categories_Adapter(List<Categories_Data_holder> listItems, Context context) {
        this.listItems = listItems;
        this.context = context;
    }

    @Override
    public Categories_Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so the row's layout params apply, but attachToRoot is false because
        // RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.game_categories_list, parent, false);
        Categories_Adapter.ViewHolder viewHolder = new Categories_Adapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final Categories_Adapter.ViewHolder holder, final int position) {
        // The position indexes listItems directly, so the list's order decides which screen each
        // row opens in the switch below.
        final Categories_Data_holder listItem = listItems.get(position);


        holder.biography.setText(listItem.getBio());
        Picasso.with(context).load(listItem.getImageUrl()).into(holder.imageView);


        // The cast throws ClassCastException unless the context is a Cricket_Categorie; a missing
        // extra gives null, which String.valueOf turns into the text "null", so team1 and team2
        // are never null.
        final String team1 = String.valueOf(((Cricket_Categorie)context).getIntent().getStringExtra("team_1"));
        final String team2 = String.valueOf(((Cricket_Categorie)context).getIntent().getStringExtra("team_2"));
        // A missing unique_id extra gives 0.
        final int uniqueid=(((Cricket_Categorie)context).getIntent().getIntExtra("unique_id",0));

        // The listener keeps the position and item from this bind, so a click uses the values the
        // row was last bound with.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            Intent intent;

            // Each list position opens its own prediction screen
            switch (position){

                // Positions 0, 1, 8 and 9 send both team names, the match id and the categories
                // id; the other cases send fewer extras, so each case lists its own.
                case 0:  intent = new Intent(v.getContext(), To_win_the_toss.class);
                intent.putExtra("team1",team1);
                intent.putExtra("team2",team2);
                intent.putExtra("uniqueid",uniqueid);
                intent.putExtra("categories_id",listItem.getCategories_id());

                break;

                    case 1:
                        intent = new Intent (v.getContext(),To_win_the_match.class);
                        intent.putExtra("team1",team1);
                        intent.putExtra("team2",team2);
                        intent.putExtra("uniqueid",uniqueid);
                        intent.putExtra("categories_id",listItem.getCategories_id());

                        break;

                    // Positions 2 and 4 to 7 send only the match id and the categories id.
                    case 2:
                        intent = new Intent ( v.getContext(),Top_scorer_of_cricket.class);
                        intent.putExtra("uniqueid",uniqueid);
                        intent.putExtra("categories_id",listItem.getCategories_id());
                        break;

                    // Position 3 sends only the categories id.
                    case 3:
                        intent = new Intent (v.getContext(),playerVsPlayer.class);
                        intent.putExtra("categories_id",listItem.getCategories_id());
                        break;

                    case 4:
                         intent = new Intent(v.getContext(), super_Sixes.class);
                         intent.putExtra("uniqueid",uniqueid);
                        intent.putExtra("categories_id",listItem.getCategories_id());
                        break;

                    case 5:
                         intent = new Intent(v.getContext(), super_Fours.class);
                        intent.putExtra("uniqueid",uniqueid);
                        intent.putExtra("categories_id",listItem.getCategories_id());
                        break;

                    case 6:
                        intent = new Intent(v.getContext(), man_Of_The_Match.class);
                        intent.putExtra("uniqueid",uniqueid);
                        intent.putExtra("categories_id",listItem.getCategories_id());
                        break;

                    case 7:
                        intent = new Intent(v.getContext(), bowler_Of_The_Match.class);
                        intent.putExtra("uniqueid",uniqueid);
                        intent.putExtra("categories_id",listItem.getCategories_id());
                        break;

                    case 8:
                        intent = new Intent(v.getContext(), Total_runs_in_match.class);
                        intent.putExtra("team1",team1);
                        intent.putExtra("team2",team2);
                        intent.putExtra("uniqueid",uniqueid);
                        intent.putExtra("categories_id",listItem.getCategories_id());
                        break;

                    // Positions 8 and 9 both open Total_runs_in_match with the same four extras,
                    // so only their items' categories ids tell them apart.
                    case 9:
                        intent = new Intent(v.getContext(), Total_runs_in_match.class);
                        intent.putExtra("team1",team1);
                        intent.putExtra("team2",team2);
                        intent.putExtra("uniqueid",uniqueid);
                        intent.putExtra("categories_id",listItem.getCategories_id());
                        break;

                default:
                    intent = null;
                    break;

            }
            context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return listItems.size();
    }

    /**
     * Inner, not static, so its constructor can write the adapter's context field.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        public TextView biography,cat_id;
        public ImageView imageView;
        public int categories_id;

        public ViewHolder(View itemView) {
            super(itemView);

            // Each new holder replaces the adapter's context with its item view's context, which
            // the inflater took from the parent.
            context = itemView.getContext();

            biography = itemView.findViewById(R.id.bio1);
            imageView = itemView.findViewById(R.id.image1);
        }
    }
}
