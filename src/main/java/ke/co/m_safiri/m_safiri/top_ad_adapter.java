/*
 * Shows a list of advert objects in a RecyclerView, one top_ads_row layout per item with its title
 * and first image. onCreateViewHolder inflates a row, and ADHolder looks up its two views once.
 * onBindViewHolder then fills those views for a given position, loading the image with Glide. The
 * list is kept by reference, so later changes to it show only after the adapter is notified.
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

public class top_ad_adapter extends RecyclerView.Adapter<top_ad_adapter.ADHolder> implements View.OnClickListener {
   List<advert> data;
   Context c;

    @Override
    public void onClick(View v) {

    }

    public class ADHolder extends RecyclerView.ViewHolder{

        ImageView adImage;
        TextView adTitle;

    public ADHolder(View itemView) {
        super(itemView);

        // The lookups run once per holder, so rebinding a recycled row does not search the layout
        // again.
        adImage=(ImageView)itemView.findViewById(R.id.topViewPic);
        adTitle=(TextView)itemView.findViewById(R.id.topViewTitle);


    }
}

    public top_ad_adapter(List<advert> data, Context c) {
        this.data=data;
        this.c=c;
    }

    @Override
    public ADHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so the row's layout parameters apply, and attachToRoot is false
        // because RecyclerView attaches the row itself.
        View itemView= LayoutInflater.from(parent.getContext()).inflate(R.layout.top_ads_row,parent,false);
        ADHolder adHolder=new ADHolder(itemView);
        return adHolder;
    }

    @Override
    public void onBindViewHolder(ADHolder holder, int position) {
//        Putting data using model to display
        advert ad= data.get(position);
        holder.adTitle.setText(ad.getTitle());
        // Glide loads the first image URL into the row and shows the nopic drawable until the load
        // completes.
        Glide.with(c)
                .load(ad.getImageURL())
                .placeholder(R.drawable.nopic)
                .into(holder.adImage);


    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items, so the RecyclerView shows an empty list instead of
        // throwing.
        return (data==null) ? 0:data.size();
    }


}
