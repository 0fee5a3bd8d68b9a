/*
 * Lists the entries of Constants.settings and sets the activity title to "Settings" once the view
 * exists. Tapping an entry only shows its text in a short Toast and opens nothing.
 */
package ke.co.m_safiri.m_safiri;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

public class SettingsFragment  extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener{

    ListView lv;
    ArrayAdapter<String> adapter;

    public SettingsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The title is set here, after the view is created, when getActivity() returns the host
        // activity.
        getActivity().setTitle("Settings");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View viewRoot= inflater.inflate(R.layout.fragment_settings, container,false);

        lv=(ListView) viewRoot.findViewById(R.id.fragSettingsList);

       // Entries come from the shared Constants.settings array, in its order.
       adapter=new ArrayAdapter<>(this.getContext(),android.R.layout.simple_list_item_1, Constants.settings);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);

        return viewRoot;
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The cast relies on simple_list_item_1 rows being TextViews.
        TextView textView = (TextView) view;
        String value = textView.getText().toString();
        Toast.makeText(getContext(), value, Toast.LENGTH_SHORT).show();
    }
}
