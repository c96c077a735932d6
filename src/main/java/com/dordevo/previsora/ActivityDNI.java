/*
 * An empty activity that only inherits AppCompatActivity's default behaviour.
 */
package com.dordevo.previsora;

import androidx.appcompat.app.AppCompatActivity;

public class ActivityDNI extends AppCompatActivity {
}
