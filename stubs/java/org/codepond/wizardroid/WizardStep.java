package org.codepond.wizardroid;

import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Stand-in for WizardStep of the WizarDroid library: one step of a wizard, a Fragment that
 * BasicWizardLayout shows in turn. The layout calls onExit as the user leaves the step;
 * notifyIncomplete disables the wizard's Next button while the step shows.
 */
public abstract class WizardStep extends Fragment {

    public static final int EXIT_NEXT = 0;
    public static final int EXIT_PREVIOUS = 1;

    public void onExit(int exitCode) {
    }

    public final void notifyIncomplete() {
        View wizard = getParentFragment() == null ? null : getParentFragment().getView();
        if (wizard != null) {
            wizard.findViewById(R.id.wizard_next_button).setEnabled(false);
        }
    }
}
