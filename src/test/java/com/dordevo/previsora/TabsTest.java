/*
 * Checks the pager adapter's page count and titles, then attaches its second fragment so the label
 * it draws can be read.
 */
package com.dordevo.previsora;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dordevo.previsora.ui.main.SectionsPagerAdapter;
import com.example.tscdll.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The two tabs of SectionsPagerAdapter, shown in com.example.tscdll.MainActivity's activity_main.
 */
@RunWith(RobolectricTestRunner.class)
public class TabsTest {

    @Test
    public void cadaPestanaMuestraSuTituloYSuNumero() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The adapter is built directly from the activity and its fragment manager, not taken from
        // the activity's own pager.
        SectionsPagerAdapter adapter = new SectionsPagerAdapter(activity, activity.getSupportFragmentManager());
        assertEquals(2, adapter.getCount());
        assertEquals("Pestaña 1", adapter.getPageTitle(0));
        assertEquals("Pestaña 2", adapter.getPageTitle(1));

        Fragment segunda = adapter.getItem(1);
        // commitNow attaches the fragment at once, so requireView on the next line has a view;
        // page index 1 shows the label "2".
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, segunda).commitNow();
        assertEquals("2", ((TextView) segunda.requireView().findViewById(R.id.section_label)).getText().toString());
    }
}
