package com.zenlanor.elegant.model;

/** One theme category of the server's type list; type is the value the themes are filtered by. */
public class CategoryItemModel {
    public String title;
    public String type;
    public String imageUrl;
}
