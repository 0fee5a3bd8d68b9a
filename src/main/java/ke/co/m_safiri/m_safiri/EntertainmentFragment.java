/*
 * Builds the entertainment screen, which has a list of fixed town names, a button and a recycler
 * view. On creation it runs an adDownloader for category 4 adverts into the recycler view with the
 * sender tag "top_ads". Tapping a town opens LocationFilterActivity with that town and category
 * "4". The button goes to NewAdActivity when the phone key is stored in shared preferences,
 * meaning a login exists, and goes to LoginActivity otherwise.
 */
package ke.co.m_safiri.m_safiri;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

public class EntertainmentFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    ListView lv;
    Button btn;
    ArrayAdapter<String> adapter;
    private RecyclerView recyclerView;
    String url=null;
    /**
     * Tag passed to adDownloader alongside the URL and recycler view.
     */
    String sender="top_ads";

    public EntertainmentFragment() {
        // Required empty public constructor
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View viewRoot=inflater.inflate(R.layout.fragment_entertainment, container, false);
        recyclerView =(RecyclerView)viewRoot.findViewById(R.id.entList);
        lv =(ListView)viewRoot.findViewById(R.id.fragEntList);
        adapter =new ArrayAdapter<String>(getContext(),android.R.layout.simple_list_item_1, Constants.locations);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);
        btn =(Button) viewRoot.findViewById(R.id.btnEnt);
        btn.setOnClickListener(this);
        // Category 4 matches the "4" sent on a town tap, which LocationFilterActivity titles "Ent
        // joints".
        url= "http://admin.travelads.example/android-apis/getAdverts.php?category=4";
        adDownloader dw = new adDownloader(getActivity(),url,recyclerView,sender);
        dw.execute();
        return viewRoot;
    }

    @Override
    public void onClick(View view) {

        switch(view.getId()){
            case R.id.btnEnt:
                // The preferences are re-read on each click, so a logout done elsewhere is seen
                // here.
                Constants.sharedpreferences=getActivity().getSharedPreferences(Constants.kpref, Context.MODE_PRIVATE);
                if(Constants.sharedpreferences.contains(Constants.kphone)){
                    Intent i =new Intent(getContext(),NewAdActivity.class);
                    startActivity(i);

                }else{
                    Intent i =new Intent(getContext(),LoginActivity.class);
                    startActivity(i);
                }
                break;
        }

    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // simple_list_item_1 rows are TextViews, so the cast holds and the text is the tapped
        // town, for example "Kisumu".
        TextView textView = (TextView) view;
        String theItem  =textView.getText().toString();

        Intent loc = new Intent(getContext(),LocationFilterActivity.class);
        loc.putExtra("town",theItem);
        // Passed as a String because LocationFilterActivity switches on the string code.
        loc.putExtra("category","4");
        startActivity(loc);
    }
}
