/*
 * Binds Progress entries to RecyclerView rows inflated from item_timeline: for each position it
 * formats the creation time, builds HTML for the title, date and body, and picks a marker icon
 * from istatus. getItemViewType passes the row's place in the list to TimelineView. RecyclerView
 * hands that value back as viewType to onCreateViewHolder, and the Holder uses it to draw the
 * timeline line. Row clicks reach the listener with the holder's current position. The list is
 * kept by reference, not copied, so later changes appear only after the adapter is notified.
 */
package com.zalretix.myaccount.modules.enquiries.details;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.vipulasri.timelineview.TimelineView;
import com.zalretix.myaccount.R;
import com.zalretix.myaccount.app.AppController;
import com.zalretix.myaccount.xlibs.XUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ProgressAdapter extends RecyclerView.Adapter<ProgressAdapter.Holder> {
    /**
     * May be null, in which case getItemCount reports 0 and no row is bound.
     */
    private List<Progress> list;
    /**
     * Called without a null check on every row click, so it must be non-null.
     */
    private CustomItemClickListener listener;

    ProgressAdapter(List<Progress> list, CustomItemClickListener listener) {
        this.list = list;
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_timeline, parent, false);
        final Holder mViewHolder = new Holder(mView, viewType);
        // The whole row is clickable, not just one child view.
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens, not when the holder is created, so
                // a recycled holder reports the row it currently shows.
                listener.onItemClick(v, mViewHolder.getPosition());
            }
        });
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {

        Progress obj = list.get(position);

        String dateString = obj.getCreatedAt();
        // Server form of createdAt, in 24-hour time.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        // Display form: day first, 12-hour clock with an AM/PM marker, in English so the marker
        // text does not depend on the device locale.
        SimpleDateFormat sdf1 = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss a", Locale.ENGLISH);
        Date date = new Date();

        String formattedDate = "";
        // If parsing fails, formattedDate stays empty and the date line shows only " @ ".
        try {
            date = sdf.parse(dateString);
            formattedDate = sdf1.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        int status = obj.getIstatus();
        // The Integer.valueOf(2) is unboxed again, so this is a plain numeric comparison: status 2
        // gives red and any other value gives green.
        String color = (status == Integer.valueOf(2)) ? "red" : "green";
        String title = "<i><font color='"+color+"'>" + obj.getvIstatus() + "</font>";
        // The && short-circuits, so vIassignto is read only for status 4. Example: status 4,
        // vIstatus S, vIassignto A, vCreatedBy B gives <i><font color='green'>S</font> to A by
        // B</i>.
        if (status == 4 && obj.getvIassignto().trim().length() > 0) {
            title += (" to " + obj.getvIassignto() + "");
        }
        title += (" " + "by" + " " + obj.getvCreatedBy() + "");
        // Closes the italic tag opened at the start of the title, so the assignee and author text
        // are italic too.
        title += "</i>";

        String date_s = "<i>" + " @ " + formattedDate + "</i>";
        // A non-blank fdate adds a bold Date line ended by <br>, and the trimmed remarks follow;
        // when both are blank the body is empty.
        String remarks = (obj.getFdate().trim().length()>0 ? "Date : <b>"+XUtils.convertDateFormatDisplayable(obj.getFdate().trim())+"</b> <br>" : "")+ (obj.getRemarks().trim().length()>0 ? obj.getRemarks().trim() : "");

        // The HTML strings are turned into styled text, so the tags render instead of showing as
        // literal characters.
        holder.date.setText(Html.fromHtml(date_s),TextView.BufferType.SPANNABLE);
        holder.text.setText(Html.fromHtml(remarks),TextView.BufferType.SPANNABLE);
        holder.title.setText(Html.fromHtml(title),TextView.BufferType.SPANNABLE);

        // Default icon for any status other than 2, 3 or 4.
        Integer intId= R.drawable.ic_menu_enquiries;

        if (obj.getIstatus() == 2) {
            intId = R.drawable.ic_menu_not_interested;
        } else if (obj.getIstatus() == 3) {
            intId = R.drawable.ic_menu_followups;
        } else if (obj.getIstatus() == 4) {
            intId = R.drawable.ic_menu_appointments;
        }

        Drawable mDrawable = null;

        // The getDrawable overload that takes a theme exists from API 21 (LOLLIPOP); older devices
        // use the one-argument form. Both read resources through the application singleton, not
        // the row's context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mDrawable = AppController.getInstance().getResources().getDrawable(intId, AppController.getInstance().getTheme());
        } else {
            mDrawable = AppController.getInstance().getResources().getDrawable(intId);
        }

        holder.marker.setMarker(mDrawable);
    }

    @Override
    public int getItemViewType(int position) {
        // The timeline's line type: the first row has no line above, the last none below.
        return TimelineView.getTimeLineViewType(position, getItemCount());
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    /**
     * Receives the clicked row view and its adapter position.
     */
    interface CustomItemClickListener {
        void onItemClick(View v, int position);
    }

    /**
     * Caches the row's child views once per holder, so binding does not repeat the findViewById
     * lookups.
     */
    class Holder extends RecyclerView.ViewHolder {
        AppCompatTextView title, date, text;
        TimelineView marker;

        Holder(View itemView, int viewType) {
            super(itemView);
            title = (AppCompatTextView) itemView.findViewById(R.id.txt_status_title);
            date = (AppCompatTextView) itemView.findViewById(R.id.txt_status_date);
            text = (AppCompatTextView) itemView.findViewById(R.id.txt_status_text);
            marker = (TimelineView) itemView.findViewById(R.id.time_marker);
            // viewType is the row's line type, from getItemViewType.
            marker.initLine(viewType);
        }
    }
}
