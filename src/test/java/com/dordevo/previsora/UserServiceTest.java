/*
 * Imports two users in turn, then checks what the local login, the existence check and getUser
 * return afterwards.
 */
package com.dordevo.previsora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.dordevo.previsora.helpers.Utilidades;
import com.dordevo.previsora.model.User;
import com.dordevo.previsora.service.UserService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The user row the login stores (importarDeJSON), found again by the offline login and by Home.
 */
@RunWith(RobolectricTestRunner.class)
public class UserServiceTest {

    /**
     * Builds the JSON that the import reads, with an email made from the name and an api_token of
     * "token" plus the id, so id 2 gives "token2"; the four custom fields are empty.
     */
    private static JSONObject usuario(int id, String codigo, String nombre) throws Exception {
        return new JSONObject().put("_id", id).put("codigo_vendedor", codigo).put("nombre_vendedor", nombre)
                .put("email", nombre + "@empresa.example").put("api_token", "token" + id)
                .put("custom1", "").put("custom2", "").put("custom3", "").put("custom4", "");
    }

    @Test
    public void usuarioImportadoSeEncuentraConSusCampos() throws Exception {
        UserService.importarDeJSON(Entorno.contexto(), usuario(1, "100", "demo"), "demo", "demo123");
        UserService.importarDeJSON(Entorno.contexto(), usuario(2, "101", "jperez"), "jperez", "perez2024");

        // After the second import the first user neither logs in nor exists locally, so each
        // import replaces the stored user instead of adding one.
        assertNull(UserService.loginLocal(Entorno.contexto(), "demo", "demo123"));
        // A wrong password for the current user also gives null.
        assertNull(UserService.loginLocal(Entorno.contexto(), "jperez", "otra"));
        assertFalse(UserService.existeUsuarioLocal(Entorno.contexto(), "demo"));
        User local = UserService.loginLocal(Entorno.contexto(), "jperez", "perez2024");
        assertEquals("101", local.getCodigo_vendedor());
        assertEquals("jperez", local.getNombre_vendedor());

        User guardado = UserService.getUser(Entorno.contexto());
        assertEquals("jperez", guardado.getUsername());
        // the table keeps the password's SHA-1, not its text
        assertEquals(Utilidades.AeSimpleSHA1.SHA1("perez2024"), guardado.getContrasenia());
        assertEquals("101", guardado.getCodigo_vendedor());
        assertEquals("jperez", guardado.getNombre_vendedor());
        assertEquals("token2", guardado.getApi_token());
    }
}
