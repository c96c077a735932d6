/*
 * Base for models that write a JSON array of rows into the local database through
 * saveToDBfromJSON.
 */
package com.dordevo.previsora.model;

import android.content.Context;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;

public abstract class Modelo implements Serializable {

    public abstract void saveToDBfromJSON(Context context, JSONArray results, String username) throws JSONException;
}
