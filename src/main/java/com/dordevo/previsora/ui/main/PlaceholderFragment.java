/*
 * Builds a tab page through newInstance, which keeps the section number in the fragment's
 * arguments. onCreateView reads that number back and shows it as text.
 */
package com.dordevo.previsora.ui.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.dordevo.previsora.databinding.FragmentMainBinding;

/**
 * One tab of SectionsPagerAdapter, showing its section number.
 */
public class PlaceholderFragment extends Fragment {

    private static final String ARG_SECTION_NUMBER = "section_number";

    /**
     * The number goes in the arguments Bundle rather than in a field because Android restores
     * arguments when it recreates the fragment.
     */
    public static PlaceholderFragment newInstance(int index) {
        PlaceholderFragment fragment = new PlaceholderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_SECTION_NUMBER, index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentMainBinding binding = FragmentMainBinding.inflate(inflater, container, false);
        // requireArguments throws if the fragment was made without newInstance. Had arguments
        // existed without the key, getInt would give 0.
        binding.sectionLabel.setText(String.valueOf(requireArguments().getInt(ARG_SECTION_NUMBER)));
        return binding.getRoot();
    }
}
