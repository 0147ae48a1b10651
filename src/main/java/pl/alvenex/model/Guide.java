package pl.alvenex.model;

/** One item of the buyer's guide checklist. */
public class Guide {
    public String text;
    public boolean selected;
}
