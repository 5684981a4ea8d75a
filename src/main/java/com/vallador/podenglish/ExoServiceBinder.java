/*
 * Binder that carries an ExoService reference for bound clients to read.
 */
package com.vallador.podenglish;

import android.os.Binder;

public final class ExoServiceBinder extends Binder {
  final ExoService service;

  public ExoServiceBinder(ExoService service) {
    this.service = service;
  }
}
