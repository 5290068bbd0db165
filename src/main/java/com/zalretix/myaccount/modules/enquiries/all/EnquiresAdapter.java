/*
 * Draws each Enquire as a row with an id tile, the name, the mobile number and a status icon,
 * inside a rounded border coloured from the row's data. Rows are read from the list given at
 * construction, which Enquires supplies as the shared Enquire.enquireList, so the adapter shows
 * whatever that list holds when a row binds. Clicks and long clicks on a row's view go to the
 * supplied listeners along with the holder's position at that moment.
 */
package com.zalretix.myaccount.modules.enquiries.all;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.zalretix.myaccount.R;
import com.zalretix.myaccount.xlibs.XploBorders;

import java.util.List;

public class EnquiresAdapter extends RecyclerView.Adapter<EnquiresAdapter.Holder> {

    /**
     * Held by reference. getItemCount treats a null list as zero rows.
     */
    private List<Enquire> list;
    private CustomItemClickListener listener;
    private CustomItemLongClickListener longlistener;


    public interface CustomItemClickListener {
        void onItemClick(View v, int position);
    }

    public interface CustomItemLongClickListener {
        boolean onItemLongClicked(View v, int position);
    }

    public EnquiresAdapter(List<Enquire> list, CustomItemClickListener listener) {
        this.list = list;
        this.listener = listener;
    }

    public EnquiresAdapter(List<Enquire> list, CustomItemClickListener listener, CustomItemLongClickListener longListener) {
        this.list = list;
        this.listener = listener;
        this.longlistener = longListener;
    }

    /**
     * Looks up its child views once at creation, so each bind only sets content on views it
     * already holds.
     */
    class Holder extends RecyclerView.ViewHolder {

        TextView name, mobile, status;
        ImageView image, simage;
        RelativeLayout root;

        Holder(View v) {
            super(v);
            name = (TextView) v.findViewById(R.id.txt_enquire_name);
            mobile = (TextView) v.findViewById(R.id.txt_enquire_mobile);
            status = (TextView) v.findViewById(R.id.txt_enquire_status);

            image = (ImageView) v.findViewById(R.id.imageView);
            simage = (ImageView) v.findViewById(R.id.img_enquire_status);

            root = (RelativeLayout) v.findViewById(R.id.list_row_enquire_root);

        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        final View mView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_row_enquire, viewGroup, false);
        final Holder mViewHolder = new Holder(mView);
        // Listeners are attached once per created view, not on every bind. They read the position
        // at click time, so a recycled row reports its current place.
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = mViewHolder.getPosition();
                listener.onItemClick(v, position);
            }
        });
        mView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int position = mViewHolder.getPosition();
                longlistener.onItemLongClicked(v, position);
                // Returns false whatever the listener answers, so the long press is never marked
                // as consumed.
                return false;
            }
        });
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Enquire obj = list.get(position);

        ColorGenerator generator = ColorGenerator.MATERIAL;
        // The colour key is name joined with vIproduct, so the same pair always maps to the same
        // palette colour, and a change to either part may change it.
        int color = generator.getColor(obj.getName() + obj.getVIproduct());

        TextDrawable.IBuilder builder = TextDrawable.builder().beginConfig().useFont(Typeface.DEFAULT)
                .fontSize(22)
                .toUpperCase()
                .endConfig()
                .roundRect(5);
        // The tile shows the numeric id as text, so id 42 gives a tile reading 42; toUpperCase has
        // no effect on digits.
        TextDrawable ic1 = builder.build(String.valueOf(obj.getId()), color);
        holder.image.setImageDrawable(ic1);

        holder.name.setText(obj.getName());
        holder.mobile.setText(obj.getMobile());

        // Starts at the default icon, and status 2, 3 or 4 overrides it. For example, 3 picks
        // ic_menu_followups and 1 keeps the default. The status is compared as an int, so a null
        // value would throw here.
        Integer simage = R.drawable.ic_menu_enquiries;
        Integer status = obj.getIstatus();
        if (status == 2) {
            simage = R.drawable.ic_menu_not_interested;
        } else if (status == 3) {
            simage = R.drawable.ic_menu_followups;
        } else if (status == 4) {
            simage = R.drawable.ic_menu_appointments;
        }
        holder.simage.setImageResource(simage);

        float topLeftRadius = 8;
        float topRightRadius = 8;
        float bottomLeftRadius = 8;
        float bottomRightRadius = 8;

        // All four corners use radius 8, and the border takes the same colour as the tile, so the
        // two match.
        Drawable drawable = XploBorders.getBorder(Color.WHITE, 1, color, topLeftRadius, topRightRadius,
                bottomLeftRadius, bottomRightRadius);
        // setBackground exists only from API 16, so older devices use setBackgroundDrawable
        // instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
            holder.root.setBackgroundDrawable(drawable);
        else
            holder.root.setBackground(drawable);

    }

    @Override
    public int getItemCount() {
        // A null list shows as empty rather than failing.
        return (list != null) ? list.size() : 0;
    }

}
