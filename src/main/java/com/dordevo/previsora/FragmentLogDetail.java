/*
 * Shows the details of one sync run inside the log screens. The fragment receives the run's log
 * entries as a TreeMap in the "item_obj" argument, keyed and ordered by string, and uses the first
 * entry's start time as the collapsing toolbar title. onCreateView then turns the entries into
 * plain text, one block per table, leaving out successful tables that received no records. Like
 * the activities, it sends the user to the login screen when no seller code is stored.
 */
package com.dordevo.previsora;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.dordevo.previsora.helpers.Sincronizador;
import com.dordevo.previsora.helpers.Utilidades;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.TreeMap;

public class FragmentLogDetail extends Fragment {

    private String usuarioLogeado;

    /**
     * Starts empty, so when no "item_obj" argument is given the detail text is empty rather than
     * failing.
     */
    TreeMap<String, Sincronizador.LogItem> mitems = new TreeMap<String, Sincronizador.LogItem>();
    private FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public FragmentLogDetail() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utilidades.logUser(getContext(), getActivity());
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        usuarioLogeado = preferences.getString("codigo_vendedor", null);
        if (usuarioLogeado == null) {
            Toast.makeText(getActivity(), "Debe iniciar sesión!", Toast.LENGTH_LONG).show();
            startActivity(new Intent(getActivity(), ActivityLogin.class));
        }

        // getArguments() is used without a null check, so the fragment must be created with an
        // arguments bundle.
        if (getArguments().containsKey("item_obj")) {
            mitems = (TreeMap<String, Sincronizador.LogItem>) getArguments().getSerializable("item_obj");
            CollapsingToolbarLayout appBarLayout = getActivity().findViewById(R.id.toolbar_layout);
            if (appBarLayout != null) {
                // firstEntry is the entry with the smallest key, and it is null for an empty map,
                // so a passed map must hold at least one entry.
                appBarLayout.setTitle(mitems.firstEntry().getValue().getHoraInicio());
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout.
        View rootView = inflater
                .inflate(R.layout.log_detail, container, false);

        // Show the log entries as text in a TextView, skipping successful ones without records.
        if (mitems != null) {
            String texto = "";
            for (Sincronizador.LogItem li : mitems.values()) {
                // An entry is shown when it brought records or its result does not start with
                // "OK". For example, "OK" with 0 records is skipped, "OK" with 5 records is shown,
                // and an error result with 0 records is shown.
                if (li.getCant_registros() > 0 || !li.getResultado().startsWith("OK")) {
                    texto += System.getProperty("line.separator") + "Tabla: " + li.getTabla() + System.getProperty("line.separator") +
                            "Resultado: " + li.getResultado() + System.getProperty("line.separator") +
                            "Duración: " + String.valueOf(li.getDuracion()) + " segundo/s" + System.getProperty("line.separator") +
                            "Registros: " + li.getCant_registros() + System.getProperty("line.separator");
                }
            }

            ((TextView) rootView.findViewById(R.id.log_detail)).setText(texto);
        }

        return rootView;
    }

}
