/*
 * RecyclerView adapter that shows each Abstatus as a row with its name and count, and passes row
 * taps to a listener along with the row's position.
 */
package com.zalretix.myaccount.modules.dashboard;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalretix.myaccount.R;

import java.util.List;

public class AbstatusAdapter extends RecyclerView.Adapter<AbstatusAdapter.Holder> {

    /**
     * Callback for row taps; position is the holder's position at the moment of the tap.
     */
    interface CustomItemClickListener {
        void onItemClick(View v, int position);
    }

    class Holder extends RecyclerView.ViewHolder {
        TextView status, count;
        Holder(View view) {
            super(view);
            status = (TextView) view.findViewById(R.id.txt_status_name);
            count = (TextView) view.findViewById(R.id.txt_status_count);
        }
    }
    /**
     * Kept by reference, so changes to the caller's list show after a notify call; a null list
     * gives zero rows.
     */
    private List<Abstatus> list;
    private CustomItemClickListener listener;
    public AbstatusAdapter(
            List<Abstatus> abstatusList, CustomItemClickListener listener) {
        this.list = abstatusList;
        this.listener = listener;
    }

    @Override
    public AbstatusAdapter.Holder onCreateViewHolder(
            final ViewGroup parent, int viewType) {
        View mView =
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_row_abstatus, parent, false);
        final Holder mViewHolder = new Holder(mView);
        // One listener is set per created holder, and the position is read at click time, so a
        // recycled holder reports the row it currently shows.
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v, mViewHolder.getPosition());
            }
        });
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Abstatus obj = list.get(position);
        holder.status.setText(obj.getName());
        holder.count.setText(String.valueOf(obj.getCount()));
    }

    @Override
    public int getItemCount() {
        if (list != null) {
            return list.size();
        } else {
            return 0;
        }
    }
}
