/*
 * Lists the signed-in merchant's messages. onCreateView reads the stored phone from the app
 * preferences and puts it in the request URL as the merchant parameter. It then starts
 * adDownloader on messagesList with the "messages" tag, and onViewCreated sets the title.
 */
package ke.co.m_safiri.m_safiri;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The signed-in merchant's messages, listed by MessageParser.
 */
public class MessagesFragment extends Fragment {
    String url=null;
    String sender="messages";
    String merchant= null;

    private RecyclerView recyclerView;

    public MessagesFragment(){}

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle("Messages");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View viewRoot=inflater.inflate(R.layout.fragment_messages,container,false);
        // This writes to the shared static Constants.sharedpreferences field, so other code
        // reading that field gets this handle.
        Constants.sharedpreferences=getActivity().getSharedPreferences(Constants.kpref, Context.MODE_PRIVATE);
        // The phone is read on every onCreateView, so reopening the screen after a different
        // sign-in uses the new phone; the dashboard test relies on this.
        merchant = Constants.sharedpreferences.getString(Constants.kphone,null);
        recyclerView =(RecyclerView)viewRoot.findViewById(R.id.messagesList);
        url="http://admin.travelads.example/android-apis/fetchMerchantMessages.php?merchant="+merchant;
        adDownloader dw = new adDownloader(getActivity(),url,recyclerView,sender);
        dw.execute();
        return viewRoot;
    }
}
