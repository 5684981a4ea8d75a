package com.vallador.podenglish.model;

/**
 * The server's answer to a job: rtnCode below 0 is a failure; msg carries the result.
 */
public class ModelJobResult {
    public int rtnCode;
    public String msg;
}
