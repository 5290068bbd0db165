/*
 * Defines a WizarDroid wizard whose flow runs three steps in the order they are added: customer
 * details, product, then other details.
 */
package com.zalretix.myaccount.modules.enquiries.create;

import org.codepond.wizardroid.WizardFlow;
import org.codepond.wizardroid.layouts.BasicWizardLayout;

public class EnquireWizard extends BasicWizardLayout {
    @Override
    public WizardFlow onSetup() {
        return new WizardFlow.Builder()
                .addStep(NewEnquireCustomer.class)
                .addStep(NewEnquireProduct.class)
                .addStep(NewEnquireOther.class)
                .create();
    }

}
