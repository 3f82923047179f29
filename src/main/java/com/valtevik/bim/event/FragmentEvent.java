/*
 * Lists events in a fragment. onCreateView sets up the RecyclerView and calls LoadEvent, which
 * sends an empty parameter map to the event endpoint. A 200 result keeps the returned list in
 * LIST_ALBUM and shows it through AdapterEvent. A tap reads the row at that position and opens
 * DetailEvent with the row's first data field under id_event, the key DetailEvent reads. A 204
 * shows the server message and a failure shows a connection toast.
 */
package com.valtevik.bim.event;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.VolleyError;
import com.valtevik.bim.Adapter.AdapterEvent;
import com.valtevik.bim.R;
import com.valtevik.bim.Util.BaseActivityFragment;
import com.valtevik.bim.Util.DBAdapter;
import com.valtevik.bim.Util.RecycleViewAdapter;
import com.valtevik.bim.Util.RecyclerTouchListener;
import com.valtevik.bim.Util.Volley_Result;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FragmentEvent extends BaseActivityFragment {

    View view;
    private RecyclerView recyclerView3;

    /**
     * Must be the same list passed to AdapterEvent so a tap position maps to the row on screen; it
     * is null until the first 200 result.
     */
    ArrayList LIST_ALBUM;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_event, container, false);
        db = new DBAdapter(getActivity());

        recyclerView3 = view.findViewById(R.id.recyclerViewhits);

        recyclerView3.setNestedScrollingEnabled(false);
        recyclerView3.setHasFixedSize(true);
        recyclerView3.setLayoutManager(new LinearLayoutManager(getActivity()));

        recyclerView3.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerView3, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                RecycleViewAdapter itempos = (RecycleViewAdapter) LIST_ALBUM.get(position);
                String id = itempos.get_Data1();
                Intent j = new Intent(getActivity(), DetailEvent.class);
                // The key must match the id_event extra that DetailEvent reads in onCreate.
                j.putExtra("id_event", id);
                startActivity(j);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
        // An exception thrown while starting the request is swallowed, so the inflated view is
        // still returned.
        try {
            LoadEvent();
        } catch (Exception e) {
        }
        return view;
    }

    public void LoadEvent(){
        mResultCallback = new Volley_Result() {
            @Override
            public void notify200(String key, String value, String Msg, ArrayList Data) {
                LIST_ALBUM = Data;
                AdapterEvent adapter = new AdapterEvent(Data, getActivity());
                recyclerView3.setVisibility(View.VISIBLE);
                recyclerView3.setAdapter(adapter);
            }

            @Override
            public void notifyError(String requestType, VolleyError error) {
                showToast( "Can't Connect To Server");
            }

            @Override
            public void notify204(String key, String value, String Msg) {
                showToast(Msg);
            }


        };
        // The map stays empty; unlike the activity list, no user id is sent with this request.
        Map<String, String> params = new HashMap<String, String>();
        String URL_LOAD_EVENT = "https://service.example/api/event";
        VolleyRunner("URL_LOAD_EVENT", ConvertObject(params), URL_LOAD_EVENT, true);
    }



}
