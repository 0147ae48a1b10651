package pl.alvenex.model;

/** A named group of history measurements; id 1 is the general group. */
public class MeasurmentReport {
    public int id;
    public String name;
    public long timestamp;

    /** The report picker shows the name. */
    @Override
    public String toString() {
        return name;
    }
}
