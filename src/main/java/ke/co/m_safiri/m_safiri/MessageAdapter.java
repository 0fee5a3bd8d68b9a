/*
 * Binds a list of Message objects to RecyclerView rows. onCreateViewHolder inflates message_row,
 * and MessageHolder caches its four TextViews. onBindViewHolder copies the Message at that
 * position into them.
 */
package ke.co.m_safiri.m_safiri;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * One row a message: who sent it, the text, its date and status.
 */
public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MessageHolder> {
    /**
     * The list is kept by reference, so later changes to it appear only after the adapter is
     * notified.
     */
    List<Message> data;

    public MessageAdapter(List<Message> data) {
        this.data = data;
    }

    @Override
    public MessageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.message_row, parent, false);
        return new MessageHolder(v);
    }

    @Override
    public void onBindViewHolder(MessageHolder holder, int position) {
        Message m = data.get(position);
        holder.from.setText(m.getFrom());
        holder.message.setText(m.getMessage());
        holder.date.setText(m.getDate());
        holder.status.setText(m.getStatus());
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows rather than a NullPointerException, so onBindViewHolder is
        // then never called.
        return (data==null)? 0:data.size();
    }

    /**
     * Looks each TextView up once per holder, so recycled rows are rebound without calling
     * findViewById again.
     */
    public class MessageHolder extends RecyclerView.ViewHolder {
        TextView from, message, date, status;

        public MessageHolder(View itemView) {
            super(itemView);
            from=(TextView)itemView.findViewById(R.id.msgFrom);
            message=(TextView)itemView.findViewById(R.id.msgText);
            date=(TextView)itemView.findViewById(R.id.msgDate);
            status=(TextView)itemView.findViewById(R.id.msgStatus);
        }
    }
}
