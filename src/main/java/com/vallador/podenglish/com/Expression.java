package com.vallador.podenglish.com;

/**
 * An expression of a study with its meaning.
 */
public class Expression {
    public int _id;
    public int expId;
    public int epId;
    public String exp;
    public String mean;
}
