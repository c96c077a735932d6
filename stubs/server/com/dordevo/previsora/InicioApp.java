/*
 * The app's start on this machine, standing in for the device: starts the company server
 * stand-in, points the app's "url_servidor" preference at it, launches the manifest's launcher
 * activity under Robolectric and prints what the first screen shows. It asserts nothing and is no
 * test. Run it with: mvn -q test-compile exec:exec@app
 */
package com.dordevo.previsora;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordevo.previsora.servidor.ServidorEmpresa;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InicioApp {

    public static void main(String[] args) {
        Result resultado = JUnitCore.runClasses(InicioApp.class);
        for (Failure falla : resultado.getFailures()) {
            System.err.println(falla.getTrace());
        }
        System.exit(resultado.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void iniciar() throws Exception {
        ServidorEmpresa servidor = new ServidorEmpresa();
        servidor.start(0);
        Context app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("url_servidor", servidor.getUrl()).commit();

        Intent lanzador = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> clase = Class.forName(lanzador.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(clase, lanzador).setup().get();
        System.out.println("Servidor: " + servidor.getUrl());
        System.out.println("Pantalla: " + clase.getSimpleName());
        imprimir(activity.getWindow().getDecorView());
        servidor.stop();
    }

    private static void imprimir(View vista) {
        if (vista.getVisibility() != View.VISIBLE) {
            return;
        }
        if (vista instanceof TextView) {
            TextView texto = (TextView) vista;
            System.out.println("  " + (texto.getText().length() > 0 ? texto.getText() : "[" + texto.getHint() + "]"));
        } else if (vista instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) vista).getChildCount(); i++) {
                imprimir(((ViewGroup) vista).getChildAt(i));
            }
        }
    }
}
