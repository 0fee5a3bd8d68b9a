/*
 * RecyclerView adapter that shows a list of advert objects, one my_ad_row per item, with its
 * title, date and image. onCreateViewHolder inflates a row and keeps its three views in an
 * ADHolder, and onBindViewHolder fills them from the advert at that position. Images load through
 * Glide with a placeholder. The adapter keeps the list it was given rather than copying it.
 */
package ke.co.m_safiri.m_safiri;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

public class OneAdAdapter extends RecyclerView.Adapter<OneAdAdapter.ADHolder> implements View.OnClickListener{

    List<advert>data;
    Context c;

    public OneAdAdapter(List<advert> data, Context c) {
        this.data = data;
        this.c = c;
    }

    @Override
    public ADHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater= LayoutInflater.from(parent.getContext());
        // attachToRoot is false because the RecyclerView adds the row itself; passing parent still
        // lets the row's XML layout params apply.
        View v=inflater.inflate(R.layout.my_ad_row,parent,false);
        ADHolder holder=new ADHolder(v);

        return holder;
    }

    @Override
    public void onBindViewHolder(ADHolder holder, int position) {
        advert ad=data.get(position);

        holder.adTitle.setText(ad.getTitle());
        holder.adDate.setText(ad.getAdDate());
        // Glide loads the image asynchronously and shows nopic until it arrives. Calling into on a
        // recycled ImageView replaces any earlier request for that view, so a reused row does not
        // show an older picture.
        Glide.with(c).load(ad.getImageURL())
                .placeholder(R.drawable.nopic).into(holder.adImage);

    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so the RecyclerView shows no rows.
        return (data==null)? 0:data.size();
    }

    @Override
    public void onClick(View view) {

    }
    /**
     * Looks up the row's views once so that each bind avoids repeating findViewById.
     */
    public class ADHolder extends RecyclerView.ViewHolder
    {
        ImageView adImage;
        TextView adTitle, adDate;

        public ADHolder(View itemView) {
            super(itemView);
            adImage=(ImageView)itemView.findViewById(R.id.oneImage);
            adTitle=(TextView)itemView.findViewById(R.id.oneTitle);
            adDate=(TextView)itemView.findViewById(R.id.oneDate);
        }
    }
}
