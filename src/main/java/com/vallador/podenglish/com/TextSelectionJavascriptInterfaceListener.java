package com.vallador.podenglish.com;

/**
 * Implementations receive every callback named in this interface.
 */
public interface TextSelectionJavascriptInterfaceListener {
    void tsjiEndSelectionMode();

    void tsjiJSError(String errorMsg);

    /**
     * top, bottom and rect arrive as strings, not numbers.
     */
    void tsjiSelectionChanged(String text, String top, String bottom, String rect);

    void tsjiSetContentWidth(float contentWidth);

    void tsjiStartSelectionMode();
}
