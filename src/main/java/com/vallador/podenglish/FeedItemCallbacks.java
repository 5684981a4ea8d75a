package com.vallador.podenglish;

/**
 * An empty interface: it declares no methods, so implementing it requires nothing.
 */
public interface FeedItemCallbacks {
}
