/*
 * Adds nothing to androidx FileProvider; all behaviour is inherited unchanged.
 */
package com.dramevik.dramevik.activity;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
