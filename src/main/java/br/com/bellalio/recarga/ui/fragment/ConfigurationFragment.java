/*
 * Shows three checkboxes tied to the boolean preferences prefKey_remember_1, prefKey_remember_5
 * and prefKey_remember_27. When the view is created, populateConfigs loads each stored value into
 * its box, treating an unset key as true. setListeners then saves each toggle back at once. The
 * order matters: states are set before the listeners exist, so loading them causes no writes.
 */
package br.com.bellalio.recarga.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import br.com.bellalio.castamere.utils.PreferencesUtils;
import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.ui.fragment.base.BaseFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

public class ConfigurationFragment extends BaseFragment {

    @BindView(R.id.checkbox_notification_1)
    CheckBox mDay1Checkbox;
    @BindView(R.id.checkbox_notification_5)
    CheckBox mDay5Checkbox;
    @BindView(R.id.checkbox_notification_27)
    CheckBox mDay27Checkbox;

    /**
     * Takes no arguments; the fragment's state lives entirely in preferences.
     */
    public static ConfigurationFragment newInstance() {
        return new ConfigurationFragment();
    }

    public ConfigurationFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_configuration, container, false);
        ButterKnife.bind(this, rootView);

        populateConfigs();
        setListeners();

        return rootView;
    }

    public void populateConfigs() {
        // With true as the default, a fresh install shows all three boxes checked.
        mDay1Checkbox.setChecked(PreferencesUtils.getBooleanPreference(getContext(), R.string.prefKey_remember_1, true));
        mDay5Checkbox.setChecked(PreferencesUtils.getBooleanPreference(getContext(), R.string.prefKey_remember_5, true));
        mDay27Checkbox.setChecked(PreferencesUtils.getBooleanPreference(getContext(), R.string.prefKey_remember_27, true));
    }

    public void setListeners() {
        // Each toggle is saved at once under its own key; nothing is batched or saved when the
        // screen closes.
        mDay1Checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PreferencesUtils.savePreference(getContext(), R.string.prefKey_remember_1, isChecked);
            }
        });

        mDay5Checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PreferencesUtils.savePreference(getContext(), R.string.prefKey_remember_5, isChecked);
            }
        });

        mDay27Checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PreferencesUtils.savePreference(getContext(), R.string.prefKey_remember_27, isChecked);
            }
        });
    }
}
