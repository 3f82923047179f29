/*
 * Hosts a bottom navigation bar and swaps fragments into R.id.content with the activity's
 * framework FragmentManager. Each time its view is created it shows FragmentAktivitas there. The
 * selection listener then replaces that fragment for the music item and leaves the content alone
 * for the timeline item.
 */
package com.valtevik.bim.PostMusic;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.valtevik.bim.R;
import com.valtevik.bim.Util.BaseActivityTab;
import com.valtevik.bim.Util.DBAdapter;
import com.valtevik.bim.account.FragmentProfileDetail;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;

public class FragmentPost extends BaseActivityTab {
    View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_postmusic,container, false);
        db = new DBAdapter(getActivity());

        BottomNavigationViewEx navigation = view.findViewById(R.id.bnve);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

        navigation.enableAnimation(true);
        navigation.enableShiftingMode(false);
        navigation.enableItemShiftingMode(false);


        // commit schedules the transaction instead of running it at once, so the replacement
        // happens after this method returns the view.
        FragmentTransaction mFragmentTransaction = getActivity().getFragmentManager().beginTransaction();
        // This compiles only because FragmentAktivitas is an android.app.Fragment through
        // BaseActivityFragment.
        Fragment mFragment = new FragmentAktivitas();

        mFragmentTransaction.replace(R.id.content, mFragment);
        mFragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        mFragmentTransaction.commit();

        return view;
    }

    /**
     * Field initializers run before onCreateView, so this listener already exists when it is
     * registered there.
     */
    public BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {
                // Returning true shows the item as selected after the profile detail fragment
                // replaces the content.
                case R.id.navigation_music: {
                    FragmentTransaction mFragmentTransaction = getActivity().getFragmentManager().beginTransaction();
                    Fragment mFragment = new FragmentProfileDetail();

                    mFragmentTransaction.replace(R.id.content, mFragment);
                    mFragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    mFragmentTransaction.commit();

                    return true;
                }

                // Only marks the item as selected; the fragment in R.id.content stays as it is.
                case R.id.navigation_timeline: {
                    return true;
                }

            }
            // For any other id the item is not shown as selected.
            return false;
        }
    };

}
