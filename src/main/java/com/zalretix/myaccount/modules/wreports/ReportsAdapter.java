/*
 * Binds B_Report items to rows showing the day and month taken from rdate and an in-to-out time
 * range, all formatted through XUtils. When a holder is created, its row view gets a click
 * listener that passes the holder's current position to the listener supplied by the caller.
 */
package com.zalretix.myaccount.modules.wreports;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalretix.myaccount.R;
import com.zalretix.myaccount.xlibs.XUtils;

import java.util.List;

public class ReportsAdapter extends RecyclerView.Adapter<ReportsAdapter.Holder> {

    private List<B_Report> list;
    private CustomItemClickListener listener;

    public ReportsAdapter(List<B_Report> reportList, CustomItemClickListener listener) {

        this.list = reportList;
        this.listener = listener;
    }

    @Override
    public ReportsAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_report, parent, false);
        final Holder mViewHolder = new Holder(itemView);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position is looked up at tap time, so recycled rows report the item they now
                // show. The listener must be non-null.
                listener.onItemClick(v, mViewHolder.getPosition());
            }
        });

        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(ReportsAdapter.Holder holder, int position) {

        B_Report obj = list.get(position);

        holder.date.setText(XUtils.convertDateFormatDisplayableDate(obj.getRdate()));
        holder.month.setText(XUtils.convertDateFormatDisplayableMonth(obj.getRdate()));
        // The range is the formatted itime, then " - ", then the formatted otime.
        String time = XUtils.convertTimeFormatDisplayable(obj.getItime());
                time += " - ";
                time += XUtils.convertTimeFormatDisplayable(obj.getOtime());
        holder.time.setText(time);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return (null != list ? list.size() : 0);
    }

    class Holder extends RecyclerView.ViewHolder {

        TextView date, month, time;

        Holder(View itemView) {
            super(itemView);

            date = (TextView) itemView.findViewById(R.id.txt_report_date);
            month = (TextView) itemView.findViewById(R.id.txt_report_month);
            time = (TextView) itemView.findViewById(R.id.txt_report_time);
        }
    }

    /**
     * Distinct from the interface of the same name in AttachmentsAdapter; each adapter accepts
     * only its own.
     */
    public interface CustomItemClickListener {
        void onItemClick(View v, int position);
    }
}
