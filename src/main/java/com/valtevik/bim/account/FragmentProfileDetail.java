/*
 * Inflates the fragment_profile_detail layout and creates a DBAdapter for the host activity; it
 * sets no listeners and loads no data, so it returns the inflated view as it is.
 */
package com.valtevik.bim.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valtevik.bim.R;
import com.valtevik.bim.Util.BaseActivityFragment;
import com.valtevik.bim.Util.DBAdapter;

public class FragmentProfileDetail extends BaseActivityFragment {
    View view ;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_profile_detail, container, false);
        db=new DBAdapter(getActivity());
        return view;
    }
}
