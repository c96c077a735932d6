/*
 * A picker screen: it lists the records of the master list chosen by the caller, lets the user
 * search and re-sort them, and returns the tapped record. The caller passes "nombre" for the
 * title, "id_maestro" and optionally "filtro_previo"; the last two go into every VariosService
 * query. A tap ends with RESULT_OK and the record in the "maestro" extra, and back ends with
 * RESULT_CANCELED. Every search or sort goes through popularListaOrdenada, which queries again and
 * installs a new adapter whose getView shows code and description.
 */
package com.dordevo.previsora;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CursorAdapter;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dordevo.previsora.helpers.Utilidades;
import com.dordevo.previsora.service.VariosService;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class ActivityCustomListaSelector extends AppCompatActivity {
    private String usuarioLogeado;
    /**
     * Last search text. Menu sorts reuse it so the active search survives a change of order.
     */
    private String ultimaBusqueda = "";
    private SearchView searchView;
    private FirebaseCrashlytics crashlytics=FirebaseCrashlytics.getInstance();
    /**
     * Taken from the "id_maestro" extra, or 0 when absent. It is passed to every query and to the
     * final lookup.
     */
    private Integer id_maestro;
    /**
     * Optional filter from the caller, or null when missing. It also decides the starting order in
     * onCreate.
     */
    private String filtro_previo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utilidades.logUser(ActivityCustomListaSelector.this,ActivityCustomListaSelector.this);
        setContentView(R.layout.activity_custom_lista_selector);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        usuarioLogeado = prefs.getString("codigo_vendedor", null);
        if (usuarioLogeado == null) {
            Toast.makeText(ActivityCustomListaSelector.this, "Debe iniciar sesión!", Toast.LENGTH_LONG).show();
            startActivity(new Intent( ActivityCustomListaSelector.this, ActivityLogin.class));
        }

        // BARRA DE HERRAMIENTAS / TOOLBAR
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        Toolbar toolbarTitulo = findViewById(R.id.toolbarTitulo);
        toolbarTitulo.setVisibility(View.VISIBLE);
        String nombreMaestro = getIntent().getStringExtra("nombre");
        if(nombreMaestro!=null) {
            toolbarTitulo.setTitle("Seleccione " + nombreMaestro);
        }
        // reset de búsqueda previamente hecha
        ultimaBusqueda="";
        id_maestro = getIntent().getIntExtra("id_maestro", 0);
        filtro_previo = getIntent().getStringExtra("filtro_previo");

        // With no caller filter the list starts in description order; with one it starts in code
        // order.
        if(filtro_previo==null){
            popularListaOrdenada("descripcion ASC", ultimaBusqueda);
        } else {
            popularListaOrdenada("codigo ASC", ultimaBusqueda);
        }
    }


    //////////////////////////////////////////
    //EVENTOS
    @Override

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back ends the screen with RESULT_CANCELED and an empty intent, so the caller can tell a
        // cancel from a pick.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            Intent returnIntent = new Intent();
            setResult(Activity.RESULT_CANCELED, returnIntent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        ((CursorAdapter) ((ListView) findViewById(R.id.listaMaestros)).getAdapter()).changeCursor(null);
        super.onDestroy();
    }

    //////////////////////////////////////////
    //FUNCIONES AUX

    //defecto busca por descripción, però podría buscar por codigo

    public void popularListaOrdenada(String campoOrden, String textoBuscado) {
        // Every query passes id_maestro and filtro_previo together with an order string such as
        // "codigo ASC" and the current search text.
        Cursor todosLosMaestros = VariosService.getAllMaestroCustomFromDB(this.getApplicationContext(),id_maestro,campoOrden,textoBuscado, filtro_previo);
        ListView listaMaestros = findViewById(R.id.listaMaestros);
        // The previous adapter's cursor is closed before its adapter is replaced.
        if (listaMaestros.getAdapter() != null) {
            ((CursorAdapter) listaMaestros.getAdapter()).changeCursor(null);
        }
        listaMaestros.setAdapter(null);
        listaMaestros.setAdapter(new MaestrosCursorAdapter(ActivityCustomListaSelector.this, todosLosMaestros));
        // Recupera el maestro a abrir cuando se lo selecciona en el ListView
        listaMaestros.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> a, View v, int posicion, long id) {
                Intent returnIntent = new Intent();
                // The tapped row's _id is used to reload the record through
                // getMaestroCustomFromDB, and that record is returned as the result.
                returnIntent.putExtra("maestro", VariosService.getMaestroCustomFromDB(getApplicationContext(),id_maestro,Long.valueOf(id),""));
                setResult(Activity.RESULT_OK, returnIntent);
                finish();
            }
        });
    }

    //////////////////////////////////////////
    //IMPLEMENT SEARCHABLE EN ACTION BAR

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_lista_maestros, menu);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);

        MenuItem searchMenuItem = menu.findItem(R.id.action_buscar);
        searchView = (SearchView) searchMenuItem.getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(this.getComponentName()));
        searchView.setSubmitButtonEnabled(true);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextChange(String textoBuscado) {
                // Typing always switches back to description order, even after code order was
                // chosen, because the order string is fixed here.
                ultimaBusqueda = textoBuscado;
                popularListaOrdenada("descripcion ASC", ultimaBusqueda);
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }
        });
        // The search box is shown expanded and focused, so the user can start typing as soon as
        // the menu is built.
        searchView.setIconifiedByDefault(false);
        searchView.requestFocus();
        return true;
    }
    //////////////////////////////////////////
    //BUSQUEDA & FILTROS & ORDENACION
    //////////////////////////////////////////

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Both sorts pass ultimaBusqueda, so changing the order keeps the current search text.
            case R.id.action_ordenar_codigo:
                popularListaOrdenada("codigo ASC", ultimaBusqueda);
                return true;
            case R.id.action_ordenar_nombre:
                popularListaOrdenada("descripcion ASC", ultimaBusqueda);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    //////////////////////////////////////////
    //CLASES AUXILIARES
    public class MaestrosCursorAdapter extends CursorAdapter {
        public MaestrosCursorAdapter(Context context, Cursor cursor) {
            // Flag 0 registers no content observer; the list changes only when
            // popularListaOrdenada sets a new adapter.
            super(context, cursor, 0);
        }
        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            return LayoutInflater.from(context).inflate(R.layout.item_lista_maestro_custom, parent, false);
        }
        @Override
        public void bindView(View view, Context context, Cursor cursor) { /* sino peta por Override  */  }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Check if an existing view is being reused, otherwise inflate the view
            View listItemView = convertView;
            if (listItemView == null) {
                listItemView = getLayoutInflater().inflate(R.layout.item_lista_maestro_custom, parent, false);
            }
            // Lookup view for data population
            ListView listaMaestros = findViewById(R.id.listaMaestros);
            // getItemAtPosition returns the adapter's cursor moved to this position, so the reads
            // below see this row.
            Cursor itemMaestro = (Cursor) listaMaestros.getItemAtPosition(position);

            // The row text is the code and the description joined by one space, for example "01
            // Norte".
            String codigoDescripcion = itemMaestro.getString(itemMaestro.getColumnIndexOrThrow("codigo")) + " "
                    + itemMaestro.getString(itemMaestro.getColumnIndexOrThrow("descripcion"));

            TextView lineaMaestro = listItemView.findViewById(R.id.lineaMaestro);
            lineaMaestro.setText(codigoDescripcion);
            return listItemView;
        }
    }

}
