/*
 * Builds a screen whose single list is filled from a network request. onCreateView inflates the
 * layout, creates the inherited DBAdapter and sets up recyclerView3 with a linear layout manager
 * and a touch listener, then calls LoadAlbumHits. LoadAlbumHits assigns the inherited
 * mResultCallback and then calls VolleyRunner. On the success callback the returned DataArray is
 * kept in LIST_ALBUM and shown through a new AdapterAlbumhits. The other two callbacks only show a
 * toast.
 */
package com.valtevik.bim.PostMusic;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.android.volley.VolleyError;
import com.valtevik.bim.Adapter.AdapterAlbumhits;
import com.valtevik.bim.R;
import com.valtevik.bim.Util.BaseActivityFragment;
import com.valtevik.bim.Util.DBAdapter;
import com.valtevik.bim.Util.RecycleViewAdapter;
import com.valtevik.bim.Util.RecyclerTouchListener;
import com.valtevik.bim.Util.Volley_Result;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FragmentAktivitas extends BaseActivityFragment {
    View view;
    ArrayList LIST_BULETIN, LIST_BERITA, LIST_ALBUM;
    RelativeLayout RLbulletin,RLberita;
    private static ViewPager mPager;
    private List<RecycleViewAdapter> LIST_VIEW = new ArrayList<RecycleViewAdapter>();
    private List<RecycleViewAdapter> LIST_VIEW2 = new ArrayList<RecycleViewAdapter>();
    private RecyclerView recyclerView3;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_aktivitas_terbaru,container, false);
        // db is inherited from BaseActivityFragment and gets a fresh DBAdapter each time the view
        // is created.
        db = new DBAdapter(getActivity());

        recyclerView3 = view.findViewById(R.id.recyclerViewhits);
        // Lets the RecyclerView skip resizing itself when adapter contents change; it has no
        // adapter until the success callback sets one.
        recyclerView3.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView3.setLayoutManager(layoutManager);
        recyclerView3.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerView3, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                try{
                    ((RecycleViewAdapter) (LIST_ALBUM.get(position))).get_Data1();
                }catch (Exception e){
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
        // Any exception thrown while setting up the request is swallowed, so the view is still
        // returned.
        try
        {
            LoadAlbumHits();
        }
        catch (Exception a)
        {

        }
        return view;
    }
    public void LoadAlbumHits() {
        // The callback is assigned before VolleyRunner is called, so this screen's handlers are in
        // place when the request starts.
        mResultCallback = new Volley_Result() {
            @Override
            public void notify200(String TAG, String response, String Msg, ArrayList DataArray) {

                // Kept so the click listener can look items up by the same position the adapter
                // shows.
                LIST_ALBUM = DataArray;
                // Each success builds a new adapter over DataArray rather than updating an old
                // one.
                AdapterAlbumhits adapter = new AdapterAlbumhits(DataArray, getActivity());
                recyclerView3.setVisibility(View.VISIBLE);
                recyclerView3.setAdapter(adapter);
            }

            @Override
            public void notify204(String TAG, String response, String Msg) {
                showToast(Msg);
            }

            @Override
            public void notifyError(String TAG, VolleyError error) {
                // A fixed message, since this path receives a VolleyError rather than a server
                // message.
                showToast("Can't Connect To Server");
            }
        };
        // Left empty, so the request carries no parameters.
        HashMap<String, String> params = new HashMap<>();
        VolleyRunner("URL_RECENT_MUSIC", ConvertObject(params), "https://music-app.example/api/recent-music", true);
    }
}
