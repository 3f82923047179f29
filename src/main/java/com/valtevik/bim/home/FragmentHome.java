/*
 * Home screen fragment that shows three server-backed lists: recent songs and popular songs in two
 * horizontal RecyclerViews, and band hits in a vertical one. onCreateView inflates the layout,
 * wires the header taps, attaches touch listeners that read the tapped row's first data field and
 * open a detail screen, then starts the three loads. Each Load method assigns the shared
 * mResultCallback and then issues a Volley request through the base class. On a 200 result the
 * returned list is stored in the matching LIST_ field and bound to its RecyclerView through a new
 * adapter. The tap handlers read those same LIST_ fields, so a tap only opens a screen once the
 * matching response has arrived.
 */
package com.valtevik.bim.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.valtevik.bim.Adapter.AdapterAlbumhits;
import com.valtevik.bim.Adapter.AdapterPopular;
import com.valtevik.bim.Adapter.AdapterRecent;
import com.valtevik.bim.R;
import com.valtevik.bim.Util.BaseActivityFragment;
import com.valtevik.bim.Util.DBAdapter;
import com.valtevik.bim.Util.RecycleViewAdapter;
import com.valtevik.bim.Util.RecyclerTouchListener;
import com.valtevik.bim.Util.Volley_Result;
import com.valtevik.bim.account.Band;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.relex.circleindicator.CircleIndicator;

public class FragmentHome extends BaseActivityFragment {

    /**
     * Static, so it points at whichever FragmentHome instance assigned it most recently.
     */
    private static ViewPager mPager;
    /**
     * LIST_RECENT, LIST_POPULAR and LIST_ALBUM hold the rows of the last successful response. The
     * touch listeners cast their entries by adapter position, so each list must stay in the same
     * order as the adapter bound with it. They stay null until notify200 runs.
     */
    ArrayList LIST_BULETIN,LIST_ALBUM,LIST_RECENT,LIST_POPULAR;
    View view;
    CircleIndicator indicator;
    RelativeLayout RLberita,RLbulletin;

    private RecyclerView recyclerView1;
    private RecyclerView recyclerView2;
    private RecyclerView recyclerView3;
    private List<RecycleViewAdapter> LIST_VIEW = new ArrayList<>();
    private List<RecycleViewAdapter> LIST_VIEW2 = new ArrayList<>();

    private ArrayList<String> GAMBARArray = new ArrayList<String>();
    private ArrayList<String> DESCArray = new ArrayList<String>();


    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home, container, false);

        // db is inherited from the base class and is rebuilt with the host activity each time the
        // view is created.
        db=new DBAdapter(getActivity());

        recyclerView1 = view.findViewById(R.id.recyclerView1);
        recyclerView2 = view.findViewById(R.id.recyclerView2);
        recyclerView3 = view.findViewById(R.id.recyclerView3);


        RelativeLayout  LOADBAND = view.findViewById(R.id.LOADBAND);
        TextView LOADRECENT = view.findViewById(R.id.LOADRECENT);
        TextView LOADPOPULAR = view.findViewById(R.id.LOADPOPULAR);

        LOADBAND.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


            }
        });
        // The recent and popular headers pass their full-list screen class to the base class's
        // intent helper.
        LOADRECENT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent(ListMusicRecent.class);
            }
        });
        LOADPOPULAR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intent(ListMusicPopular.class);
            }
        });


/*
LOAD LAGU TERBARU
 */
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL, false);
        layoutManager1.setReverseLayout(false);
        recyclerView2.setHasFixedSize(true);
        recyclerView2.setLayoutManager(layoutManager1);
        // Taps look up the row in LIST_RECENT by adapter position and send its get_Data1 value as
        // the "id" extra to DetailMusik. If the list is still null because no response has
        // arrived, or the position is past its end, the exception is swallowed and the tap does
        // nothing.
        recyclerView2.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerView2, new RecyclerTouchListener.ClickListener() {
            public void onClick(View view, int position) {
                try{
                    String id= ((RecycleViewAdapter) LIST_RECENT.get(position)).get_Data1();
                    Intent i=new Intent(getActivity(),DetailMusik.class);
                    i.putExtra("id",id);
                    startActivity(i);
                }catch (Exception e){}
            }

            public void onLongClick(View view, int position) {
            }
        }));


         /*
LOAD LAGU POPULAR
 */
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL, false);
        layoutManager.setReverseLayout(false);
        recyclerView1.setHasFixedSize(true);
        recyclerView1.setLayoutManager(layoutManager);
        // Same lookup as the recent row, but against LIST_POPULAR.
        recyclerView1.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerView1, new RecyclerTouchListener.ClickListener() {

            public void onClick(View view, int position) {
                try{
                    String id= ((RecycleViewAdapter) LIST_POPULAR.get(position)).get_Data1();
                    Intent i=new Intent(getActivity(),DetailMusik.class);
                    i.putExtra("id",id);
                    startActivity(i);
                }catch (Exception e){}
            }

            public void onLongClick(View view, int position) {
            }
        }));


        /*
LOAD ALBUM HITS
 */
        recyclerView3.setHasFixedSize(true);
        // Vertical layout, unlike the two horizontal rows above.
        recyclerView3.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Tapped rows send get_Data1 as "id_band" to the Band screen; failures are swallowed as in
        // the other lists.
        recyclerView3.addOnItemTouchListener(new RecyclerTouchListener(getActivity(),recyclerView1, new RecyclerTouchListener.ClickListener() {
            public void onClick(View view, int position) {
                try{
                    String id= ((RecycleViewAdapter) LIST_ALBUM.get(position)).get_Data1();
                    Intent i=new Intent(getActivity(), Band.class);
                    i.putExtra("id_band",id);
                    startActivity(i);
                }catch (Exception e){}
            }

            public void onLongClick(View view, int position) {
            }
        }));


        // Each load is wrapped separately, so an exception thrown while starting one request does
        // not stop the later requests from starting or the view from being returned.
        try {
            LoadRecent();
        } catch (Exception e) {
        }
        try {
            LoadPopular();
        } catch (Exception e) {
        }
        try {
            LoadAlbumHits();
        } catch (Exception e) {
        }

        return view;

    }

    public void LoadPopular() {
        // mResultCallback is a single base-class field that each Load method replaces right before
        // its VolleyRunner call. It has to be assigned first, because VolleyRunner takes no
        // callback argument.
        mResultCallback = new Volley_Result() {
            @Override
            public void notify200(String Tag, String response, String message, ArrayList list) {
                // Storing the list before binding keeps the tap handler's lookups aligned with the
                // rows the adapter shows.
                LIST_POPULAR=list;
                AdapterPopular adapter = new AdapterPopular(list, getActivity());
                recyclerView1.setVisibility(View.VISIBLE);
                recyclerView1.setAdapter(adapter);
            }

            @Override
            public void notify204(String Tag, String response, String message) {
                // A 204 result only shows the server's message and leaves the list untouched, so
                // any rows bound earlier stay visible.
                showToast(message);
            }

            @Override
            public void notifyError(String TAG, VolleyError error) {
                showToast("Can't Connect To Server");
            }
        };

        Map<String, String> hashMapParams = new HashMap<>();
        // No parameters are sent: the empty map is converted and passed along with the request tag
        // and the endpoint.
        VolleyRunner("URL_POPULAR_MUSIC", ConvertObject(hashMapParams), "https://music-api.example/api/popular-music", true);
    }


    /**
     * Fills LIST_RECENT and recyclerView2 from the recent-music endpoint.
     */
    public void LoadRecent() {
        mResultCallback = new Volley_Result() {
            @Override
            public void notify200(String Tag, String response, String message, ArrayList list) {
                LIST_RECENT=list;
                AdapterRecent adapter = new AdapterRecent(list, getActivity());
                recyclerView2.setVisibility(View.VISIBLE);
                recyclerView2.setAdapter(adapter);
            }

            @Override
            public void notify204(String Tag, String response, String message) {
                showToast(message);
            }

            @Override
            public void notifyError(String TAG, VolleyError error) {
                showToast("Can't Connect To Server");
            }
        };

        Map<String, String> hashMapParams = new HashMap<>();
        VolleyRunner("URL_RECENT_MUSIC", ConvertObject(hashMapParams), "https://music-api.example/api/recent-music", true);
    }

    public void LoadAlbumHits() {
        mResultCallback = new Volley_Result() {
            @Override
            public void notify200(String Tag, String response, String message, ArrayList list) {
                LIST_ALBUM=list;
                AdapterAlbumhits adapter = new AdapterAlbumhits(list, getActivity());
                recyclerView3.setVisibility(View.VISIBLE);
                recyclerView3.setAdapter(adapter);


            }

            @Override
            public void notify204(String Tag, String response, String message) {
                showToast(message);
            }

            @Override
            public void notifyError(String TAG, VolleyError error) {
                showToast("Can't Connect To Server");
            }
        };

        Map<String, String> hashMapParams = new HashMap<>();
        VolleyRunner("URL_BANT_HITS", ConvertObject(hashMapParams), "https://music-api.example/api/band-hits", true);
    }

}
