package com.zalretix.myaccount.xlibs;

import android.content.Context;
import android.content.DialogInterface;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.AlertDialog;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

/**
 * A read-only field that opens a list of the items' labels when tapped. The chosen label becomes
 * the text, and getSelectedPosition gives its index in the list passed to setItems, or -1.
 */
public class ClickToSelectEditText<T extends Listable> extends TextInputEditText {

    private List<T> mItems;
    private int mSelectedPosition = -1;
    private OnItemSelectedListener<T> onItemSelectedListener;

    public ClickToSelectEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(false);
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showItems();
            }
        });
    }

    public void setItems(List<T> items) {
        mItems = items;
        mSelectedPosition = -1;
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    // Clearing the text, as the forms do when they reset the field, also clears the choice.
    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (text.length() == 0) {
            mSelectedPosition = -1;
        }
    }

    // Selects the item at index as if it had been chosen, without calling the listener.
    public void setSelectedItem(int index) {
        mSelectedPosition = index;
        setText(mItems.get(index).getLabel());
    }

    public void setOnItemSelectedListener(OnItemSelectedListener<T> listener) {
        onItemSelectedListener = listener;
    }

    private void showItems() {
        if (mItems == null) {
            return;
        }
        CharSequence[] labels = new CharSequence[mItems.size()];
        for (int i = 0; i < mItems.size(); i++) {
            labels[i] = mItems.get(i).getLabel();
        }
        new AlertDialog.Builder(getContext())
                .setTitle(getHint())
                .setItems(labels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setSelectedItem(which);
                        if (onItemSelectedListener != null) {
                            onItemSelectedListener.onItemSelectedListener(mItems.get(which), which);
                        }
                    }
                })
                .show();
    }

    public interface OnItemSelectedListener<T> {
        void onItemSelectedListener(T item, int selectedIndex);
    }
}
