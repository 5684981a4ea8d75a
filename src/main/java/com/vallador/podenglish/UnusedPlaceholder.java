/*
 * Declares an empty final class with no fields or methods.
 */
package com.vallador.podenglish;

public final class UnusedPlaceholder {}
