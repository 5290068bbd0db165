package org.codepond.wizardroid.layouts;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.codepond.wizardroid.R;
import org.codepond.wizardroid.WizardFlow;
import org.codepond.wizardroid.WizardStep;
import org.codepond.wizardroid.persistence.ContextVariable;

/**
 * Stand-in for BasicWizardLayout of the WizarDroid library: shows the steps of the flow that
 * onSetup gives, one at a time, above Previous and Next buttons; on the last step Next reads Finish
 * and ends the activity. Leaving a step calls its onExit and keeps its @ContextVariable fields,
 * which the fields of the same name in the steps shown later receive.
 */
public abstract class BasicWizardLayout extends Fragment implements View.OnClickListener {

    private final Map<String, Object> context = new HashMap<>();
    private WizardFlow flow;
    private int current;
    private Button next;
    private Button previous;

    public abstract WizardFlow onSetup();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wizardroid_basic_wizard, container, false);
        next = (Button) view.findViewById(R.id.wizard_next_button);
        previous = (Button) view.findViewById(R.id.wizard_previous_button);
        next.setOnClickListener(this);
        previous.setOnClickListener(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        flow = onSetup();
        show(0);
    }

    @Override
    public void onClick(View v) {
        boolean forward = v == next;
        WizardStep step = (WizardStep) getChildFragmentManager()
                .findFragmentById(R.id.step_container);
        step.onExit(forward ? WizardStep.EXIT_NEXT : WizardStep.EXIT_PREVIOUS);
        carry(step, true);
        if (forward && current == flow.getSteps().size() - 1) {
            getActivity().finish();
        } else {
            show(current + (forward ? 1 : -1));
        }
    }

    private void show(int index) {
        current = index;
        String name = flow.getSteps().get(index).getName();
        WizardStep step = (WizardStep) Fragment.instantiate(getActivity(), name);
        carry(step, false);
        getChildFragmentManager().beginTransaction().replace(R.id.step_container, step)
                .commit();
        previous.setEnabled(index > 0);
        next.setEnabled(true);
        boolean last = index == flow.getSteps().size() - 1;
        next.setText(last ? R.string.action_finish : R.string.action_next);
    }

    // Copies the step's context variables into the wizard's context (out) or from it (in).
    private void carry(WizardStep step, boolean out) {
        for (Field field : step.getClass().getDeclaredFields()) {
            if (!field.isAnnotationPresent(ContextVariable.class)) {
                continue;
            }
            field.setAccessible(true);
            try {
                if (out) {
                    context.put(field.getName(), field.get(step));
                } else if (context.containsKey(field.getName())) {
                    field.set(step, context.get(field.getName()));
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
