package com.vallador.podenglish.com;

/**
 * Implementations receive every callback named in this interface.
 */
public interface TextSelectionJavascriptInterfaceListener {
    void tsjiEndSelectionMode();

    void tsjiJSError(String errorMsg);

    /**
     * handleBounds and menuBounds arrive as strings, not numbers.
     */
    void tsjiSelectionChanged(String range, String text, String handleBounds, String menuBounds);

    void tsjiSetContentWidth(float contentWidth);

    void tsjiStartSelectionMode();
}
