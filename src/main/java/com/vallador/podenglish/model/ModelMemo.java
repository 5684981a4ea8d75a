package com.vallador.podenglish.model;

/**
 * A user's translation and memo of a subtitle line, with counts, as the memo endpoints send it.
 */
public class ModelMemo {
    public String st_translation;
    public String st_memo;
    public int trans_cnt;
    public int memo_cnt;
    public int like_cnt;
    public int my_like_cnt;
    public String auth_user_email;
}
