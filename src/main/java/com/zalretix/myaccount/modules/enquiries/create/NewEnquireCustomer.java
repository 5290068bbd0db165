/*
 * A wizard step that collects a customer's name, mobile, email, district and address, and offers a
 * product picker. The views are bound when the layout is inflated, and the picker is filled from
 * the shared Products.productsList once the view exists. Leaving with EXIT_NEXT copies the five
 * text fields into context variables that later wizard steps can read.
 */
package com.zalretix.myaccount.modules.enquiries.create;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalretix.myaccount.R;
import com.zalretix.myaccount.modules.masters.Products;
import com.zalretix.myaccount.xlibs.ClickToSelectEditText;

import org.codepond.wizardroid.WizardStep;
import org.codepond.wizardroid.persistence.ContextVariable;

public class NewEnquireCustomer extends WizardStep {

    // UI Variables
    @Bind(R.id.inp_new_enquiry_customer_name)
    EditText name;
    @Bind(R.id.inp_new_enquiry_customer_mobile)
    EditText mobile;
    @Bind(R.id.inp_new_enquiry_customer_email)
    EditText email;
    @Bind(R.id.inp_new_enquiry_customer_district)
    EditText district;
    @Bind(R.id.inp_new_enquiry_customer_address)
    EditText address;
    @Bind(R.id.inp_new_enquiry_product)
    ClickToSelectEditText<Products> product;
    String[] products = {"ON GRID", "OFF GRID", "WATER PUMPING", "STREET LIGHT"};
    // other variables
    protected final String TAG = getClass().getSimpleName();
    /**
     * Context variables are shared with the later steps. bindDataFields fills them all.
     */
    @ContextVariable
    private String customer_name;
    @ContextVariable
    private String customer_mobile;
    @ContextVariable
    private String customer_email;
    @ContextVariable
    private String customer_district;
    @ContextVariable
    private String customer_address;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_new_enquire_customer, container, false);
        // Binding must follow inflation, because the views are looked up inside the inflated
        // layout.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // The items come from a static list that CreateEnquiry's loaders fill. The picker shows
        // whatever that list holds when this view is created, so an empty list gives an empty
        // picker.
        product.setItems(Products.productsList);

        product.setOnItemSelectedListener(new ClickToSelectEditText.OnItemSelectedListener<Products>() {
            @Override
            public void onItemSelectedListener(Products item, int selectedIndex) {
                // The selection is only logged; nothing here stores it.
                Log.e(TAG, String.valueOf(item));
            }
        });
    }

    @Override
    public void onExit(int exitCode) {
        // Only EXIT_NEXT copies the fields. Any other code leaves the context variables as they
        // were.
        switch (exitCode) {
            case EXIT_NEXT:
                bindDataFields();
                break;
            default:
                break;
        }
    }

    /**
     * Each getText().toString() gives an empty string for a blank field, so later steps receive ""
     * rather than null; after copying, the step calls notifyIncomplete.
     */
    private void bindDataFields() {
        customer_name = name.getText().toString();
        customer_mobile = mobile.getText().toString();
        customer_email = email.getText().toString();
        customer_district = district.getText().toString();
        customer_address = address.getText().toString();
        notifyIncomplete();
    }

}
