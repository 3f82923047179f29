/*
 * Shows the user's recent activity as a list in a fragment. onCreateView inflates the layout, sets
 * up the RecyclerView and calls LoadData, which posts the current user id to the activity
 * endpoint. A 200 result keeps the returned list in LIST_DATA and shows it. A 204 switches to the
 * other frame. A tap reads LIST_DATA at the tapped position and opens DetailMusik with that row's
 * first data field under the "id" key.
 */
package com.valtevik.bim.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.volley.VolleyError;
import com.crashlytics.android.Crashlytics;
import com.valtevik.bim.Adapter.AdapterActivity;
import com.valtevik.bim.R;
import com.valtevik.bim.Util.BaseActivityFragment;
import com.valtevik.bim.Util.DBAdapter;
import com.valtevik.bim.Util.RecycleViewAdapter;
import com.valtevik.bim.Util.RecyclerTouchListener;
import com.valtevik.bim.Util.Volley_Result;
import com.valtevik.bim.home.DetailMusik;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FragmentActivity extends BaseActivityFragment {

    View view;
    private RecyclerView recyclerView3;
    RelativeLayout Frame1;
    LinearLayout Frame2;
    /**
     * Holds the same list that is given to AdapterActivity, so a tap position indexes the row the
     * adapter shows; it stays null until the first 200 result arrives.
     */
    ArrayList LIST_DATA;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_aktivitas_terbaru, container, false);
        db = new DBAdapter(getActivity());
        Fabric.with(getActivity(), new Crashlytics());

        recyclerView3 = view.findViewById(R.id.recyclerView);
        Frame1 = view.findViewById(R.id.Frame1);
        Frame2 = view.findViewById(R.id.Frame2);

        recyclerView3.setHasFixedSize(true);
        recyclerView3.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView3.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerView3, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // Any exception here is caught, and the tap then does nothing; this includes a tap
                // while LIST_DATA is still null or a row that is not a RecycleViewAdapter.
                try {
                    RecycleViewAdapter itempos = (RecycleViewAdapter) LIST_DATA.get(position);
                    String id = itempos.get_Data1();
                    Intent j = new Intent(getActivity(), DetailMusik.class);
                    j.putExtra("id", id);
                    startActivity(j);
                } catch (Exception e) {
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        // An exception thrown while starting the request is swallowed, so the inflated view is
        // still returned.
        try {
            LoadData();
        } catch (Exception e) {
        }
        return view;
    }

    public void LoadData() {
        // The callback is assigned before VolleyRunner is called; notifyError is empty, so on
        // failure both frames keep their current visibility.
        mResultCallback = new Volley_Result() {
            @Override
            public void notify200(String key, String value, String Msg, ArrayList Data) {
                LIST_DATA = Data;

                AdapterActivity adapter = new AdapterActivity(Data, getActivity());
                recyclerView3.setVisibility(View.VISIBLE);
                recyclerView3.setAdapter(adapter);
                // Frame1 and Frame2 are toggled as a pair: a 200 result shows Frame1 and hides
                // Frame2, and a 204 does the reverse.
                Frame2.setVisibility(View.GONE);
                Frame1.setVisibility(View.VISIBLE);
            }

            @Override
            public void notifyError(String requestType, VolleyError error) {
            }

            @Override
            public void notify204(String key, String value, String Msg) {
                Frame2.setVisibility(View.VISIBLE);
                Frame1.setVisibility(View.GONE);
            }

        };

        Map<String, String> params = new HashMap<String, String>();
        // Only the user id is sent; the map goes through ConvertObject before being handed to
        // VolleyRunner.
        params.put("id_user", GET_ID_USER());

        String URL_LOAD_ACTIVITY = "https://service.example/api/activity";
        VolleyRunner("URL_LOAD_ACTIVITY", ConvertObject(params), URL_LOAD_ACTIVITY, true);
    }

}
