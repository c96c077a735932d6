package com.dordevo.previsora;

import androidx.core.content.FileProvider;

/**
 * Proporciona un manejo de archivos generico.
 */
public class GenericFileProvider extends FileProvider{
}
