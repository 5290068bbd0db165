/*
 * A wizard step that only shows the product layout; it binds no views and keeps no state, so it
 * passes nothing on to later steps.
 */
package com.zalretix.myaccount.modules.enquiries.create;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalretix.myaccount.R;

import org.codepond.wizardroid.WizardStep;

public class NewEnquireProduct extends WizardStep {

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_new_enquire_product, container, false);
    }
}
