/*
 * Fetches the news-and-schemes feed over Retrofit, fills a state spinner and lists the schemes of
 * the chosen state. onViewCreated shows a loading dialog and enqueues the request. onResponse
 * copies every scheme into filteredList and builds the spinner entries from the distinct states.
 * Each spinner selection filters filteredList into a new list and installs a fresh SchemesAdapter.
 * Row taps come back through onButtonClick, which opens NewsSchemesContentActivity, and
 * onDestroyView dismisses the dialog and cancels the request.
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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

public class SchemesFragment extends Fragment implements OnCLickInterface {

    Spinner state_spin;
    RecyclerView recycler_news;
    /**
     * Kept as a field so onDestroyView can cancel the same request.
     */
    Call<List<CropNewsSchemes>> call;
    ArrayList<Schemes> schemesArrayList;
    /**
     * getActivity() gives null before the fragment is attached, so this value only becomes usable
     * once onAttach replaces it.
     */
    Activity appContext = getActivity();
    private ArrayList<Schemes> filteredList;
    Set<Schemes> filteredSet;
    ArrayList<String> state;
    private TransparentDialog pd;

    /**
     * Both parameters are ignored, and the fragment is created without arguments.
     */
    public static SchemesFragment newInstance(String param1, String param2) {
        return new SchemesFragment();
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast requires the host to be an Activity, since TransparentDialog and the Intents
        // are built from this reference.
        appContext = (Activity) context;

    }

    @Override

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_news, container, false);
        state_spin = v.findViewById(R.id.state_spin);
        recycler_news = v.findViewById(R.id.recycler_news);

        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ApiInterface apiInterface = ApiClient.getTestClient().create(ApiInterface.class);
        pd = new TransparentDialog(appContext, R.drawable.refresh);
        pd.show();
        call = apiInterface.getNewsAndSchemes();

        schemesArrayList = new ArrayList<>();

        call.enqueue(new Callback<List<CropNewsSchemes>>() {
            @Override
            public void onResponse(Call<List<CropNewsSchemes>> call, Response<List<CropNewsSchemes>> response) {
                pd.dismiss();
                // Index 1 of getNschemes() is read below, so the list must hold at least two
                // entries. Otherwise the dialog closes and the spinner is never filled.
                if (response.body() != null && !response.body().isEmpty() && response.body().get(0).getData().getNschemes().size() > 1) {
                    Log.d("Response", response.body().toString());

                    // The schemes are at index 1 of getNschemes().
                    schemesArrayList = response.body().get(0).getData().getNschemes().get(1).getSchemes();
                    // collect the distinct states for the spinner
                    Set<String> statesSet = new HashSet<String>();
                    filteredList = new ArrayList<>();
                    // filteredList keeps every scheme as the source for each spinner filter, while
                    // schemesArrayList is replaced on each selection.
                    for (int i = 0; i < schemesArrayList.size(); i++) {
                        statesSet.add(schemesArrayList.get(i).getNState());
                        filteredList.add(schemesArrayList.get(i));
                    }

                    // HashSet gives no fixed order, so the states can appear in any order. The
                    // placeholder is then put at position 0.
                    state = new ArrayList<>(statesSet);
                    state.add(0, getString(R.string.selectstate));
                    ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(appContext, android.R.layout.simple_spinner_item, state);
                    arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    state_spin.setAdapter(arrayAdapter);
                    state_spin.setVisibility(View.VISIBLE);

                    pd.dismiss();
                    // Selecting the placeholder calls onItemSelected with text that normally
                    // matches no scheme state, so the list starts out empty until a real state is
                    // picked.
                    state_spin.setSelection(0);
                }
            }

            @Override
            public void onFailure(Call<List<CropNewsSchemes>> call, Throwable t) {
                pd.dismiss();
                Log.d("TAG", "Response = " + t.toString());
            }
        });

        state_spin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String item = parent.getItemAtPosition(position).toString();

                // The toast echoes the selected entry, the placeholder included.
                Toast.makeText(appContext, item, Toast.LENGTH_LONG).show();
                // Going through a LinkedHashSet keeps the response order. Only repeats of the same
                // object are merged.
                filteredSet = new LinkedHashSet<>();
                for (int i = 0; i < filteredList.size(); i++) {
                    if (filteredList.get(i).getNState().equals(item)) {
                        filteredSet.add(filteredList.get(i));
                    }
                }
                // For schemes with states [A, B, A], picking A gives the first and third schemes,
                // in that order.
                schemesArrayList = new ArrayList<>(filteredSet);

                // A new layout manager and adapter are built on every selection, instead of
                // updating the existing adapter's data.
                LinearLayoutManager layoutManager = new LinearLayoutManager(appContext);
                recycler_news.setLayoutManager(layoutManager);
                SchemesAdapter adapter = new SchemesAdapter(appContext, schemesArrayList, SchemesFragment.this);
                recycler_news.setAdapter(adapter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A request still in flight is cancelled, so no answer reaches the views that are gone.
        pd.dismiss();
        call.cancel();
    }

    @Override
    public void onStagesClick(int id, View v, Object object) {

    }

    @Override
    public void onButtonClick(int id, View v, Object object, String str) {
        // A null view is ignored, so no detail screen opens.
        if (v != null) {
            Intent intent = new Intent(appContext, NewsSchemesContentActivity.class);
            // The key must match the "schemesDetails" extra that NewsSchemesContentActivity reads.
            // Otherwise the detail screen gets null and shows no scheme.
            intent.putExtra("schemesDetails", (Schemes) object);
            // This passes the row position along under "Id".
            intent.putExtra("Id", id);
            startActivity(intent);
        }
    }

    /**
     * Returns the text, or an empty string when it is null.
     */
    public String isNull(String text) {
        return (text == null ? "" : text);
    }


}
