/*
 * Calls the static inflate(LayoutInflater) of each listed binding class through reflection, all on
 * one inflater over a themed application context. A failure in any class stops the test and is
 * reported under that class's simple name.
 */
package com.dordevo.previsora;

import static org.junit.Assert.assertNotNull;

import android.view.LayoutInflater;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.viewbinding.ViewBinding;

import com.dordevo.previsora.databinding.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.InvocationTargetException;

/**
 * Every binding class inflates its layout and finds each of its views, of the type it casts to.
 */
@RunWith(RobolectricTestRunner.class)
public class BindingsTest {

    /**
     * This list is kept by hand: the binding for a new layout is tested only once it is added
     * here.
     */
    private static final Class<?>[] BINDINGS = {
            ActivityAdherentesListaItemBinding.class, ActivityAfiliadosListaBinding.class,
            ActivityAfiliadosListaItemBinding.class, ActivityCustomListaSelectorBinding.class,
            ActivityDniBinding.class, ActivityHomeBinding.class, ActivityLogDetailBinding.class,
            ActivityPaso2DatosPersonalesBinding.class, ActivityPaso3DireccionBinding.class,
            ActivityPaso4AdherentesAddBinding.class, ActivityPaso4AdherentesBinding.class,
            ActivityPaso5DatosPagoBinding.class, ActivityPaso6FinAfiliacionBinding.class,
            ActivitySincronizarBinding.class, ActivityVisitaBinding.class,
            ContentActivitySincronizar3Binding.class, CounterBinding.class,
            ElementoImpresoraBinding.class, FragmentMainBinding.class,
            ItemListaMaestroCustomBinding.class, LogDetailBinding.class, LogListContentBinding.class,
            NavHeaderActivityNavegacionBinding.class, PrinterBinding.class, PrinterListBinding.class,
            PrinterPdfBinding.class, TextInpuEmpresaBinding.class, TextInpuPasswordBinding.class};

    @Test
    public void cadaBindingInflaYEncuentraSusVistas() throws Exception {
        // The AppTheme wrapper gives the inflater the theme that AppCompat widgets and the
        // layouts' theme attributes need.
        LayoutInflater inflater = LayoutInflater.from(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        for (Class<?> clase : BINDINGS) {
            try {
                // inflate is static, so invoke takes null as its receiver.
                ViewBinding binding = (ViewBinding) clase.getMethod("inflate", LayoutInflater.class)
                        .invoke(null, inflater);
                assertNotNull(clase.getSimpleName(), binding.getRoot());
            } catch (InvocationTargetException e) {
                throw new AssertionError(clase.getSimpleName(), e.getCause());
            }
        }
    }
}
