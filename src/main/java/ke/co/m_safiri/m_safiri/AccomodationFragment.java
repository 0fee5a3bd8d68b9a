/*
 * Builds the accommodation screen, which has a list of fixed town names, a button and a recycler
 * view. On creation it starts an adDownloader for category 2 adverts, aimed at the recycler view
 * with the sender tag "top_ads". Tapping a town opens LocationFilterActivity with that town and
 * category "2". The button opens NewAdActivity when the shared preferences hold the phone key,
 * which LoginActivity writes after a successful login, and opens LoginActivity otherwise.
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

public class AccomodationFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    ListView lv;
    Button btn;
    ArrayAdapter<String> adapter;
    String url=null;
    /**
     * Tag handed to adDownloader with the recycler view and URL; LocationFilterActivity passes
     * "location" and AdsFragment "my_ads" instead.
     */
    String sender="top_ads";

    private RecyclerView recyclerView;

    public AccomodationFragment(){}
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View viewRoot=inflater.inflate(R.layout.fragment_accomodation,container,false);
        recyclerView = (RecyclerView)viewRoot.findViewById(R.id.accList);
        lv=(ListView)viewRoot.findViewById(R.id.fragAccList);
        adapter =new ArrayAdapter<String>(getContext(),android.R.layout.simple_list_item_1, Constants.locations);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);
        btn = (Button)viewRoot.findViewById(R.id.btnAcc);
        btn.setOnClickListener(this);
        // Category 2 here matches the "2" sent on a town tap, which LocationFilterActivity titles
        // "Accommodation".
        url= "http://admin.travelads.example/android-apis/getAdverts.php?category=2";
        adDownloader dw = new adDownloader(getActivity(),url,recyclerView,sender);
        dw.execute();
        return viewRoot;
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()){
            case R.id.btnAcc:
                // The static preferences field is reassigned before each check, so the test reads
                // the current file, which logOut in DashboardActivity clears.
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
        // Rows come from simple_list_item_1, so each row view is a TextView whose text is a
        // Constants.locations entry; tapping "Nakuru" sends town "Nakuru".
        TextView textView = (TextView) view;
        String theItem  =textView.getText().toString();

        Intent loc = new Intent(getContext(),LocationFilterActivity.class);
        loc.putExtra("town",theItem);
        // Sent as a String because LocationFilterActivity switches on the string value.
        loc.putExtra("category","2");
        startActivity(loc);
    }
}
