/*
 * A wizard step with no fields or state of its own. Its whole view comes from the
 * fragment_new_enquire_other layout.
 */
package com.zalretix.myaccount.modules.enquiries.create;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalretix.myaccount.R;

import org.codepond.wizardroid.WizardStep;

/**
 * Last wizard step. Like NewEnquireProduct, it only inflates its layout.
 */
public class NewEnquireOther extends WizardStep {

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_new_enquire_other, container, false);
    }
}
