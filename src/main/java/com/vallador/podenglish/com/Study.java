package com.vallador.podenglish.com;

/**
 * An episode taken into study, from EPStudyList or from study_list.
 */
public class Study {
    public int _id;
    public int epId;
    public String epTitle;
    public String epDesc;
    public String epImageUrl;
    public String fileUrl;
    public String scriptUrl;
    public String feedTitle;
}
