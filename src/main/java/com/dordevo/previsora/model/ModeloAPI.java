/*
 * Serializable base whose subclasses write a JSON array to the database; the save also takes an
 * isArchivoLocalData flag.
 */
package com.dordevo.previsora.model;

import android.content.Context;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;

public abstract class ModeloAPI implements Serializable {

    public abstract void saveToDBfromJSON(Context context, JSONArray results, boolean isArchivoLocalData, String username) throws JSONException;
}
