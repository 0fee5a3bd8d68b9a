/*
 * Shows a tappable list of towns above a row of top adverts for category 3, and offers a button
 * for posting an advert. onCreateView fills the town list from Constants.locations and starts an
 * adDownloader whose "top_ads" sender makes adParser fill the recycler as a horizontal row. A town
 * tap opens LocationFilterActivity with that town and category "3". The button opens NewAdActivity
 * when a phone entry is stored in preferences, and LoginActivity otherwise.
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

public class RestaurantsFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    ListView lv;
    Button btn;
    ArrayAdapter<String> adapter;
    /**
     * sender stays "top_ads", which sends the download through adParser's horizontal-row branch.
     */
    String sender, url;
    private RecyclerView recyclerView;

    public RestaurantsFragment() {
        url=null;
        sender = "top_ads";
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View viewRoot= inflater.inflate(R.layout.fragment_restaurants, container,false);

        recyclerView= (RecyclerView) viewRoot.findViewById(R.id.restList);
        lv=(ListView) viewRoot.findViewById(R.id.fragRestList);

        btn= (Button) viewRoot.findViewById(R.id.btnRest);
        btn.setOnClickListener(this);

        // The adapter shows the shared Constants.locations entries, so the text of a tapped row is
        // one of these values.
        adapter=new ArrayAdapter<> (this.getContext(),android.R.layout.simple_list_item_1,Constants.locations );
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);

        url = "http://admin.travel-listings.example/android-apis/getAdverts.php?category=3";
        // The activity is the Context that adDownloader and adParser use for their dialogs, toasts
        // and for starting AdActivity.
        adDownloader dw = new adDownloader(getActivity(),url,recyclerView,sender);
        // The download is started on every onCreateView, so a rebuilt view fetches the adverts
        // again.
        dw.execute();

        return viewRoot;
    }

    public void openRegistration(View v){


    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btnRest:
                // Constants.sharedpreferences is a static field shared across screens, and it is
                // reassigned here on each button press.
                Constants.sharedpreferences = getActivity().getSharedPreferences(Constants.kpref, Context.MODE_PRIVATE);
                // Only the presence of the phone is checked, not its value.
                if(Constants.sharedpreferences.contains(Constants.kphone)){
                    Intent i = new Intent(this.getContext(), NewAdActivity.class);
                    startActivity(i);
                }else {
                    Intent i = new Intent(this.getContext(), LoginActivity.class);
                    startActivity( i);
                }
                break;

        }

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The cast holds because simple_list_item_1 rows are TextViews.
        TextView textView = (TextView) view;
        String value = textView.getText().toString();

        Intent loc = new Intent(this.getContext(),LocationFilterActivity.class);
        loc.putExtra("town", value);
        // "3" is the same category as the one in the download URL above.
        loc.putExtra("category", "3");
        startActivity(loc);


    }
}
