/*
 * Shows each B_DWorks as a checkbox row, checked from the item's selected flag. Each tap is
 * written back into the item, so the list passed in holds the user's selection.
 */
package com.zalretix.myaccount.modules.wreports;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.zalretix.myaccount.R;

import java.util.List;

public class DWorksAdapter extends RecyclerView.Adapter<DWorksAdapter.Holder> {

    private List<B_DWorks> list;

    public DWorksAdapter(List<B_DWorks> workList) {
        this.list = workList;
    }

    @Override
    public DWorksAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_work, parent, false);
        return new Holder(itemView);
    }

    @Override
    public void onBindViewHolder(DWorksAdapter.Holder holder, final int position) {

        B_DWorks obj = list.get(position);

        holder.name.setText(obj.getName());
        // The item rides on the checkbox as its tag, so the click handler can reach it from the
        // view alone.
        holder.name.setTag(list.get(position));
        holder.name.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                CheckBox cb = (CheckBox) v;
                B_DWorks wrk = (B_DWorks) cb.getTag();
                wrk.setSelected(cb.isChecked());
                // Writes the same state again through the position captured at bind time; normally
                // this is the same object as the tag.
                list.get(position).setSelected(cb.isChecked());
            }
        });
        // Runs after the listener is set, but setChecked does not fire an OnClickListener, so
        // restoring state on a reused row leaves the item alone.
        holder.name.setChecked(obj.isSelected());
    }

    @Override
    public int getItemCount() {
        return (null != list ? list.size() : 0);
    }

    class Holder extends RecyclerView.ViewHolder {

        CheckBox name;

        Holder(View itemView) {
            super(itemView);

            name = (CheckBox) itemView.findViewById(R.id.chk_work_name);
        }
    }
}
