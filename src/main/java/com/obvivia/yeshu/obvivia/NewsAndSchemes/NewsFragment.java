/*
 * Loads news items, lets the user pick a state from a spinner and lists only that state's items;
 * tapping an item opens NewsSchemesContentActivity with it. onAttach stores the host activity and
 * onCreateView finds the spinner and the list. onViewCreated shows a TransparentDialog, starts the
 * request and registers the spinner listener. The response fills filteredList with every item and
 * fills the spinner with the distinct states under a leading prompt. Each selection rebuilds
 * newsArrayList and a fresh NewsAdapter from filteredList.
 */
package com.obvivia.yeshu.obvivia.NewsAndSchemes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvivia.yeshu.obvivia.PD.ApiClient;
import com.obvivia.yeshu.obvivia.PD.ApiInterface;
import com.obvivia.yeshu.obvivia.PD.OnCLickInterface;
import com.obvivia.yeshu.obvivia.R;
import com.obvivia.yeshu.obvivia.TransparentDialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link NewsFragment#newInstance} factory method to
 * create an instance of this fragment.
 */

public class NewsFragment extends Fragment implements OnCLickInterface {
    Spinner state_spin;
    ArrayList<String> state;
    ArrayList<News> newsArrayList;
    RecyclerView recycler_news;
    private TransparentDialog pd;
    /**
     * Kept as a field so onDestroyView can cancel it.
     */
    Call<List<CropNewsSchemes>> call;
    /**
     * Holds every item of the response in response order. The spinner always filters from this
     * list, since newsArrayList is replaced on each selection.
     */
    private ArrayList<News> filteredList;
    Set<News> filteredSet;
    /**
     * The fragment has no host yet when its fields are set, so this starts null until onAttach
     * assigns it.
     */
    Activity appContext= getActivity();

    public NewsFragment() {
        // Required empty public constructor
    }

    /**
     * Both parameters are ignored.
     */
    public static NewsFragment newInstance(String param1, String param2) {
        return new NewsFragment();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The cast throws unless the host context is an Activity.
        appContext = (Activity) context;


    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fragment_news, container, false);
        state_spin=view.findViewById(R.id.state_spin);
        recycler_news=view.findViewById(R.id.recycler_news);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ApiInterface apiService =
                ApiClient.getTestClient().create(ApiInterface.class);
        // appContext is already set here, because onAttach runs before the view callbacks.
        pd = new TransparentDialog(appContext, R.drawable.refresh);
        pd.show();
        call = apiService.getNewsAndSchemes();
        newsArrayList = new ArrayList<>();
        call.enqueue(new Callback<List<CropNewsSchemes>>() {
            @Override
            public void onResponse(Call<List<CropNewsSchemes>> call, Response<List<CropNewsSchemes>> response) {
                pd.dismiss();
                // A null or empty body, or an empty first Nschemes list, leaves the spinner
                // without an adapter and the list empty.
                if (response.body() !=null && !response.body().isEmpty() && !response.body().get(0).getData().getNschemes().isEmpty())
                {

                    Log.d("Response", response.body().toString());

                    // Only the first response element and its first NSchemes entry are read.
                    Data objData=response.body().get(0).getData();
                    NSchemes objNSchemes= objData.getNschemes().get(0);

                    newsArrayList=objNSchemes.getNews();

                    filteredList = new ArrayList<>();
                    Set<String> statesSet = new HashSet<>();
                    // For states A, B, A, the set holds A and B, while filteredList keeps all
                    // three items.
                    for(int i=0;i<newsArrayList.size();i++)
                    {
                        String stateName=newsArrayList.get(i).getNState();
                        statesSet.add(stateName);
                        filteredList.add(newsArrayList.get(i));

                    }

                    // HashSet order is not defined, so the order of the states in the spinner can
                    // vary; the prompt goes in at index 0 ahead of them.
                    state= new ArrayList<String>(statesSet);
                    state.add(0,getString(R.string.selectstate));
                    ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(appContext, android.R.layout.simple_spinner_item, state);
                    arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    state_spin.setAdapter(arrayAdapter);
                    state_spin.setVisibility(View.VISIBLE);
                    pd.dismiss();

                    // Position 0 is the prompt, which matches no item's state unless a state has
                    // the same text, so the list starts empty until a state is chosen.
                    state_spin.setSelection(0);
                }

            }

            @Override
            public void onFailure(Call<List<CropNewsSchemes>> call, Throwable t) {
                pd.dismiss();
                Log.d("TAG","Response = "+t.toString());
            }
        });
        // The listener is set before the response arrives, but the spinner has no items until
        // onResponse gives it an adapter, and filteredList is built before that.
        state_spin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String choose = parent.getItemAtPosition(position).toString();

                // News does not override equals or hashCode, so the set drops only repeats of the
                // same object. The resulting list keeps the response order.
                filteredSet = new LinkedHashSet<>();
                for(int i=0;i<filteredList.size();i++)
                {
                    String newsState=filteredList.get(i).getNState();
                    // Plain String equals, so this is an exact, case-sensitive match against the
                    // spinner text.
                    if(newsState.equals(choose))
                    {
                        filteredSet.add(filteredList.get(i));

                    }

                }
                // A new list, layout manager and adapter are built on every selection, replacing
                // the old ones.
                newsArrayList = new ArrayList<>(filteredSet);
                LinearLayoutManager layoutManager = new LinearLayoutManager(appContext);
                recycler_news.setLayoutManager(layoutManager);
                NewsAdapter cropNewsAdapter=new NewsAdapter(appContext,newsArrayList,NewsFragment.this);
                recycler_news.setAdapter(cropNewsAdapter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void onButtonClick(int position, View view, Object object, String flag) {
        // NewsAdapter always passes a root view, so this branch runs for every row tap.
        if(view!=null)
        {
            Intent intent=new Intent(appContext, NewsSchemesContentActivity.class);
            News news=(News)object;
            // News is Serializable, so it travels whole in the extra; Id is the position within
            // the currently filtered list.
            intent.putExtra("newsDetails", news);
            intent.putExtra("Id",position);
            startActivity(intent);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A request still in flight is cancelled, so no answer reaches the views that are gone.
        pd.dismiss();
        call.cancel();
    }

    /**
     * Required by OnCLickInterface; taps on stages do nothing here.
     */
    @Override
    public void onStagesClick(int position, View view, Object object) {

    }
}
