/*
 * Binds a list of B_Attachment items to RecyclerView rows, each showing a 1-based serial number
 * and the attachment name. Rows are inflated from list_row_attachment. When a holder is created, a
 * click listener is set on its row view; on a tap it passes the holder's current position to the
 * CustomItemClickListener given to the constructor.
 */
package com.zalretix.myaccount.modules.wreports;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalretix.myaccount.R;

import java.util.List;

public class AttachmentsAdapter extends RecyclerView.Adapter<AttachmentsAdapter.Holder> {

    private List<B_Attachment> list;
    private CustomItemClickListener listener;

    public AttachmentsAdapter(List<B_Attachment> attachmentList, CustomItemClickListener listener) {

        this.list = attachmentList;
        this.listener = listener;
    }

    @Override
    public AttachmentsAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_attachment, parent, false);
        final Holder mViewHolder = new Holder(itemView);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens, not when the holder is built, so a
                // recycled row reports the item it shows now. The listener must be non-null.
                listener.onItemClick(v, mViewHolder.getPosition());
            }
        });

        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(AttachmentsAdapter.Holder holder, int position) {

        B_Attachment obj = list.get(position);

        // Serial numbers follow position: index 0 shows 1, index 4 shows 5.
        holder.sno.setText(String.valueOf(position + 1));

        holder.name.setText(obj.getName());
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return (null != list ? list.size() : 0);
    }

    class Holder extends RecyclerView.ViewHolder {

        TextView sno, name;

        Holder(View itemView) {
            super(itemView);

            sno = (TextView) itemView.findViewById(R.id.txt_attachment_sno);
            name = (TextView) itemView.findViewById(R.id.txt_attachment_name);
        }
    }

    public interface CustomItemClickListener {
        void onItemClick(View v, int position);
    }
}
