package com.zenlanor.elegant.model;

/** One theme subject (theme area) of the server's list. */
public class SubjectInfoModel {
    /**
     * All fields start null; none has a default.
     */
    public String id;
    public String typeId;
    public String title;
    public String description;
    public String thumbnail;
}
