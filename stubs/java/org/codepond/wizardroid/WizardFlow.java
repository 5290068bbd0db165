package org.codepond.wizardroid;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for WizardFlow of the WizarDroid library: the step classes of a wizard in their order,
 * made with its Builder.
 */
public class WizardFlow {

    private final List<Class<? extends WizardStep>> steps;

    private WizardFlow(List<Class<? extends WizardStep>> steps) {
        this.steps = steps;
    }

    public List<Class<? extends WizardStep>> getSteps() {
        return steps;
    }

    public static class Builder {

        private final List<Class<? extends WizardStep>> steps = new ArrayList<>();

        public Builder addStep(Class<? extends WizardStep> step) {
            steps.add(step);
            return this;
        }

        public WizardFlow create() {
            return new WizardFlow(steps);
        }
    }
}
