package com.valvino.fragment;

import android.widget.BaseAdapter;

/**
 * The bowling figures of the fourth innings; the same as bat_bowl_ining_3 but for its innings and
 * its adapter.
 */
public class bat_bowl_ining_4 extends bat_bowl_ining_3 {

    public bat_bowl_ining_4() {
        // Index 3 is the fourth innings. It is set in the constructor so it holds before
        // onCreateView reads it.
        innings = 3;
    }

    @Override
    BaseAdapter newAdapter() {
        return new bowl_ining4_Adapter(this);
    }
}
