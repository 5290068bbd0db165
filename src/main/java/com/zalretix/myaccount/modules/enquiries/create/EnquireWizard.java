package com.zalretix.myaccount.modules.enquiries.create;

import org.priratra.wizardroid.WizardFlow;
import org.priratra.wizardroid.layouts.BasicWizardLayout;

/**
 * Three-step wizard. The steps run in the order they are added below.
 */
public class EnquireWizard extends BasicWizardLayout {
    @Override
    public WizardFlow onSetup() {
        // Order: customer, then product, then other.
        return new WizardFlow.Builder()
                .addStep(NewEnquireCustomer.class)
                .addStep(NewEnquireProduct.class)
                .addStep(NewEnquireOther.class)
                .create();
    }

}
