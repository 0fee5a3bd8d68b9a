/*
 * Binds a list of adverts to ad_row views, showing each advert's title, price and image.
 * adParser's default branch uses it in a two-column grid. Images load through Glide with the nopic
 * drawable as placeholder.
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

public class adAdapter extends RecyclerView.Adapter<adAdapter.ADHolder> implements View.OnClickListener{
    List<advert> data;
    Context c;

    public adAdapter(List<advert> data, Context c){
        // The list is kept by reference, so it is the same adList that adParser fills and reads on
        // taps.
        this.data = data;
        this.c=c;
    }

    @Override
    public ADHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=  LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_row, parent,false);
        ADHolder holder= new ADHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ADHolder holder, int position) {
     advert ad = data.get(position);
        holder.adTitle.setText(ad.getTitle());
        // The price is shown in the view whose id is rating.
        holder.adCost.setText(ad.getPrice());

        // Glide loads with the stored Context c, and nopic shows until the image arrives.
        Glide.with(c)
                .load(ad.getImageURL())
                .placeholder(R.drawable.nopic)
                .into(holder.adImage);

    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of throwing.
        if(data==null)
            return 0;
        return data.size();
    }

    @Override
    public void onClick(View view) {

    }

    public class ADHolder extends RecyclerView.ViewHolder{

        TextView adTitle;
        TextView adLongitude;
        TextView adCost;
        TextView addescription;
        TextView adLatitude;
        ImageView adImage;

        /**
         * Only the image, title and price views are looked up, once per row view, so binding needs
         * no further searches.
         */
        public ADHolder(View itemView) {
            super(itemView);
            adImage= (ImageView) itemView.findViewById(R.id.adID);
            adTitle=(TextView) itemView.findViewById(R.id.ad_title);
            adCost=(TextView) itemView.findViewById(R.id.rating);
        }
    }


}
