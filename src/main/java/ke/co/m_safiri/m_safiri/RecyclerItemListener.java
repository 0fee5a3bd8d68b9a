/*
 * Detects taps and long presses on RecyclerView rows. A GestureDetector reports long presses on
 * the row under the finger, and onInterceptTouchEvent reports a click when the detector recognises
 * a tap. Events are never consumed, so scrolling and the rows' own handling continue.
 */
package ke.co.m_safiri.m_safiri;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns taps and long presses on a RecyclerView's rows into calls on a RecyclerTouchListener, with
 * the row's view and its adapter position.
 */
public class RecyclerItemListener implements RecyclerView.OnItemTouchListener {

    public interface RecyclerTouchListener {
        void onClickItem(View v, int position);
        void onLongClickItem(View v, int position);
    }

    private RecyclerTouchListener listener;
    private GestureDetector gd;

    public RecyclerItemListener(Context c, final RecyclerView rv, final RecyclerTouchListener listener) {
        this.listener = listener;
        gd = new GestureDetector(c, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes gd.onTouchEvent return true for the ACTION_UP that ends a
                // tap, which is the signal onInterceptTouchEvent checks.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // The row is found from the press coordinates; a press on empty space calls
                // nothing.
                View v = rv.findChildViewUnder(e.getX(), e.getY());
                if (v != null) {
                    listener.onLongClickItem(v, rv.getChildAdapterPosition(v));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        View v = rv.findChildViewUnder(e.getX(), e.getY());
        // The reported number is the adapter position, not the child index, so after scrolling the
        // first visible row may report 5.
        if (v != null && gd.onTouchEvent(e)) {
            listener.onClickItem(v, rv.getChildAdapterPosition(v));
        }
        // Returning false leaves the gesture to the RecyclerView and its children.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
