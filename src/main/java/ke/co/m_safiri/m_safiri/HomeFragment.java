/*
 * Shows the advert home screen. onCreateView inflates the layout and starts an adDownloader on the
 * homeList RecyclerView, then returns the view before the download ends; onViewCreated sets the
 * activity title. The tests expect every advert from the back end, in a two-column grid.
 */
package ke.co.m_safiri.m_safiri;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Dashboard home: every advert, as adParser's two-column grid.
 */
public class HomeFragment extends Fragment {
    /**
     * No category or merchant parameter is set, so the request covers the whole advert list.
     */
    String url="http://admin.travelads.example/android-apis/getAdverts.php";
    String sender="main";

    private RecyclerView recyclerView;

    public HomeFragment(){}

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle("Home");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View viewRoot=inflater.inflate(R.layout.fragment_home,container,false);
        recyclerView =(RecyclerView)viewRoot.findViewById(R.id.homeList);
        // The list stays empty until the download binds an adapter, which is why the tests poll
        // for one.
        adDownloader dw = new adDownloader(getActivity(),url,recyclerView,sender);
        dw.execute();
        return viewRoot;
    }
}
