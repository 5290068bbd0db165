package com.zalretix.myaccount.modules.enquiries.createpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of CreateEnquiry, named in its layout; its pages are the layout's own children.
 */
public class XploViewPager extends ViewPager {

    public XploViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
